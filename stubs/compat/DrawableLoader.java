// Stands in for the core library's ContextCompat.getDrawable.
package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    public static Drawable getDrawable(Context context, int id) {
        // Calls Context.getDrawable on every API level, whereas ContextCompat loads the drawable
        // from the resources below API 21.
        return context.getDrawable(id);
    }
}
