/* Stand-in for the host framework's utility entry x: app() is the running Application. */
package com.obnetia.framework.util;

import android.app.ActivityThread;
import android.app.Application;

public class x {

    public static Application app() {
        return ActivityThread.currentApplication();
    }
}
