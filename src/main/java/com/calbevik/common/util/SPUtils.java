/*
 * Stores and reads settings as a simple key-value store. The value's runtime type picks the typed
 * setter or getter, and anything else is kept as text.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbevik.common.CApplication;

/**
 * The app's settings in one SharedPreferences file. getParam returns a value of the default's
 * type.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * Fetched on each call from the application instance, so CApplication must be created first.
     */
    private static SharedPreferences sp() {
        return CApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other type, null included, is stored as its String.valueOf text. Null becomes
            // "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The default's type picks the getter. If a key was stored with a different type,
     * SharedPreferences throws ClassCastException.
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Reached for String, Double or null defaults. A null default is returned as the text
        // "null".
        return sp.getString(key, String.valueOf(defaultObject));
    }

    public static void clearAll() {
        sp().edit().clear().apply();
    }
}
