/*
 * Stand-in for the China Telecom account library: keeps the carrier app id and key it is
 * initialised with and traces the init to the given logger.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class CtAuth {

    private static final CtAuth instance = new CtAuth();

    private String appId;
    private String appKey;

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appKey, TraceLogger logger) {
        this.appId = appId;
        this.appKey = appKey;
        if (logger != null) {
            logger.info("CtAuth", "init appId=" + appId + " keySet=" + !appKey.isEmpty());
        }
    }
}
