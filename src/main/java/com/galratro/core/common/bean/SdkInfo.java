package com.galratro.core.common.bean;

import android.content.Context;

import com.zk.chameleon.channel.ZKChannelSdkInfo;

/**
 * Union SDK settings from the application's meta-data.
 */
public class SdkInfo {

    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final SdkInfo sInstance = new SdkInfo();

    private String mSDKTP;
    private String mUnionServerUrl;

    public static SdkInfo getInstance() {
        return sInstance;
    }

    /**
     * UnionApplication.onCreate calls this, and both values are null until then.
     */
    public void init(Context context) {
        mSDKTP = getMetaData(context, "ZK_SDKTP");
        // Callers append paths such as "navbar" directly, so this value needs its trailing slash.
        mUnionServerUrl = getMetaData(context, "UNION_SERVER_URL");
    }

    /** The union server's base URL. */
    public String getUnionServerUrl() {
        return mUnionServerUrl;
    }

    /** The SDK type; pending orders are kept only while it is set. */
    public String getmSDKTP() {
        return mSDKTP;
    }

    /** The meta-data value as a string (a number is an Integer in the bundle); null when absent. */
    public static String getMetaData(Context context, String key) {
        return ZKChannelSdkInfo.getMetaData(context, key);
    }
}
