/*
 * Static window and toast helpers for Android UI code; neither keeps any state.
 */
package com.galratro.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class UiUtil {

    /** Shows or hides the bottom navigation bar of the window. */
    public static void setNavBarVisibility(Window window, boolean visible) {
        if (window == null) {
            return;
        }
        int flags = window.getDecorView().getSystemUiVisibility();
        int hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Only the two hide bits change and every other system UI flag already set stays, so
        // showing clears just those bits.
        window.getDecorView().setSystemUiVisibility(visible ? flags & ~hide : flags | hide);
    }

    public static void showShortToastOnUiThread(final Context context, final String msg) {
        // Posting to the main looper lets any thread call this; the toast appears later, not
        // before the method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
