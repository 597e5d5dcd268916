package com.galratro.core.res;

import android.content.Context;

/**
 * Looks resources up by name in the app's package, so the SDK needs no generated R of its own.
 */
public class UIManager {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getID(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource of that name and type exists. Lookup by name is slower than
        // using an R field.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
