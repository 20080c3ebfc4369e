// Stands in for the core library's cache of a reflected View field.
package viewsupport;

import java.lang.reflect.Field;

public final class ViewFieldCache {
    public static Field field;
}
