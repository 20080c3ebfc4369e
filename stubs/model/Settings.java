// Stands in for the crash-reporting library's settings.
package model;

public class Settings {
}
