/* Stand-in for the host framework's event reporting to its back end: the event is logged. */
package com.obnetia.framework.httpcontroller;

import com.obnetia.framework.util.DcLogUtil;

public class EventController {

    public static void sendEvent(String event, String type, String value, String result) {
        DcLogUtil.d("EventController", type + " " + event + " value=" + value + " result=" + result);
    }
}
