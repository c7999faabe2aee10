/*
 * Static helpers over one private preferences file, "weiwei", looked up through the application
 * context on each call. Writes use apply(), so a value reads back at once while the disk write
 * finishes in the background.
 */
package com.weixin.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdebex.weiwei.AppContext;

/**
 * The app's stored settings. A string that was never stored, or stored as null, reads as null.
 */
public class SharedUtil {
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("weiwei", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Missing keys read as 0 here and as false in getBoolean, so an unset key looks the same as a
     * stored 0 or false.
     */
    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
