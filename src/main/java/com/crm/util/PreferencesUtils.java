/*
 * Reads and writes strings and ints in the app's private preference file named crm.
 */
package com.crm.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in one SharedPreferences file. */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "crm";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write succeeded.
        return prefs(context).edit().putString(key, value).commit();
    }

    /** @return the value, or null when it is not set */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        return prefs(context).edit().putInt(key, value).commit();
    }

    /** @return the value, or -1 when it is not set */
    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from a missing key.
        return prefs(context).getInt(key, -1);
    }
}
