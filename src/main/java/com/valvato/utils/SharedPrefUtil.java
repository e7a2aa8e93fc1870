/*
 * Typed reads and writes of app settings, all against one preferences file named by NAME. Each
 * getter returns its default when the key is absent. Each save commits with apply, which returns
 * before the value reaches disk, though a read right after already sees the new value.
 */
package com.valvato.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and state, kept in one preferences file.
 */
public class SharedPrefUtil {
    /**
     * Every method opens the file through prefs, so changing this name would leave values saved
     * under the old name unread.
     */
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
