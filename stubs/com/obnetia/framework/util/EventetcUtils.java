/* Stand-in for the host framework's third-party registration event report: the event is logged. */
package com.obnetia.framework.util;

import android.content.Context;

public class EventetcUtils {

    public static void BeginThird_reg_event(Context context, String type, String extra) {
        DcLogUtil.d("EventetcUtils", "third register event type=" + type + " extra=" + extra);
    }
}
