package com.chuanglan.shanyan_sdk.utils;

import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.SdkConfig;

public class PreLoginUtils {

    /** Marks the start of an auth-page login: its start times, and no failure yet. */
    public static void prepare() {
        // Uptime does not jump when the user changes the clock, so it suits elapsed time.
        SdkConfig.loginStartUptime = SystemClock.uptimeMillis();
        SdkConfig.loginStartTime = System.currentTimeMillis();
        SdkConfig.loginFailed.set(false);
    }
}
