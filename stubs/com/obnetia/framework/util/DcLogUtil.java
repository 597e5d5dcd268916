/* Stand-in for the host framework's log helper (android.util.Log, tag "DcLog" when none is given). */
package com.obnetia.framework.util;

import android.util.Log;

public class DcLogUtil {

    public static void d(String msg) {
        Log.d("DcLog", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e("DcLog", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
