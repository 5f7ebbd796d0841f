package com.zenbefen.android.util;

import android.content.Context;

/**
 * Looks classes and resources up by name.
 */
public class ReflectUtil {

    /** The class of that name, or null when it is not in the app. */
    public static Class getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Id of the app drawable of that name; 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
