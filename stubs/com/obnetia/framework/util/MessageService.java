/* Stand-in for the host framework's message service, joined after login: the connection is logged. */
package com.obnetia.framework.util;

import android.app.Activity;

import com.obnetia.framework.PrileLorConfig;

public class MessageService {

    public static void getConnet(Activity activity) {
        DcLogUtil.d("MessageService", "connected for user " + PrileLorConfig.sUid);
    }
}
