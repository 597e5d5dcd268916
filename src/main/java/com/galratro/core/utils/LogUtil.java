/*
 * Debug logging under one fixed tag, through Android's Log.d.
 */
package com.galratro.core.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("GalraTro", msg);
    }
}
