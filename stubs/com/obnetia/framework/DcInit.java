/*
 * Stand-in for the host framework's init step: once the channel plug-in's init succeeds, the framework
 * finishes its own init and hands back to the plug-in's initChannelSDK.
 */
package com.obnetia.framework;

import com.obnetia.framework.util.DcLogUtil;
import com.prilelor.sijin.ProxyPluginSDK;

public class DcInit {

    private static final DcInit instance = new DcInit();

    public static DcInit getInstance() {
        return instance;
    }

    public void beginInit() {
        DcLogUtil.d("DcInit", "framework init done");
        ProxyPluginSDK.getInstance().initChannelSDK();
    }
}
