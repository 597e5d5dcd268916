/*
 * Typed get and put over one private SharedPreferences file; every put goes through apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values (pre-fetch state, SIM data, access codes) in its own SharedPreferences.
 */
public class SpUtils {

    /**
     * All keys share this file, so renaming it starts the SDK with no stored values.
     */
    private static final String NAME = "shanyan_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String get(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
