package com.galratro.core;

import com.galratro.core.common.bean.SdkInfo;
import com.zk.chameleon.channel.ZKChannelApplication;

/**
 * Application base of the union channels: reads the union settings, then the channel layer loads its channel API.
 */
public class UnionApplication extends ZKChannelApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before any activity starts, so SdkInfo's settings are set before activities
        // read them.
        SdkInfo.getInstance().init(this);
    }
}
