/*
 * Shared constant, read by code that walks the country string sets.
 */
package app.ui;

public final class GameConstants {
    /** Index of the last country_<i>_* string set. */
    public static final Integer lastCountryIndex = 5;
}
