/*
 * Turns a set of library versions into a single "name/version" string joined by spaces, stored
 * next to a ContentInfoWrapper.
 */
package app.library;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSummary {
    public final String libraryVersions;
    public final ContentInfoWrapper versionInfo;

    public LibraryVersionSummary(Set<LibraryVersion> libraryVersions, ContentInfoWrapper versionInfo) {
        this.libraryVersions = joinVersions(libraryVersions);
        this.versionInfo = versionInfo;
    }

    /**
     * The output follows the set's iteration order; for entries (a, 1) and (b, 2) it gives "a/1
     * b/2", and an empty set gives an empty string.
     */
    public static String joinVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder sb = new StringBuilder();

        for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext();) {
            LibraryVersion version = iterator.next();
            sb.append(version.libraryName).append('/').append(version.version);

            // A space is added only when another entry follows, so the string has no trailing
            // space.
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }
}
