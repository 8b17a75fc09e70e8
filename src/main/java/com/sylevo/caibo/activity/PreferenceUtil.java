/*
 * Reads and writes single values in one preference file, reopening it by name on every call. Each
 * write is saved through commit, which blocks until it is stored.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the shared preference file "com.sylevo.caibo.setting", opened in private
 * mode (0).
 */
public final class PreferenceUtil {
    /**
     * Returns -1 when the key is absent, so a missing key cannot be told apart from a stored -1.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("com.sylevo.caibo.setting", 0);
        return sp.getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.sylevo.caibo.setting", 0).edit();
        editor.putInt(key, value);
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here.
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.sylevo.caibo.setting", 0).edit();
        // A null value removes the key, so getString returns null for it afterwards.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }

        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.sylevo.caibo.setting", 0).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Defaults to true for an absent key, so a flag like isfirstquit reads as true until
     * putBoolean stores false.
     */
    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("com.sylevo.caibo.setting", 0);
        return sp.getBoolean(key, true);
    }

    /**
     * Null is the default for an absent key, so callers must handle a null result.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("com.sylevo.caibo.setting", 0);
        return sp.getString(key, null);
    }
}
