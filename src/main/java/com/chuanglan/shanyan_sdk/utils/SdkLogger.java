/*
 * Debug-only logging: SdkConfig.debugMode is read on every call, so switching it takes effect at
 * once.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.util.Log;

import com.chuanglan.shanyan_sdk.SdkConfig;

public class SdkLogger {

    /** Logs only in debug mode (SdkConfig.debugMode). */
    public static void debug(String tag, String msg) {
        if (SdkConfig.debugMode) {
            Log.d(tag, msg);
        }
    }
}
