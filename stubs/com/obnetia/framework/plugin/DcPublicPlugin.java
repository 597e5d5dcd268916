/*
 * Stand-in for the host framework's public plug-in: tells the game the login result (onResult(4, data) with
 * user_id, token, username) and reports a new account's registration to the statistics plug-ins.
 */
package com.obnetia.framework.plugin;

import com.obnetia.openapi.JyslSDK;

import org.json.JSONObject;

public class DcPublicPlugin {

    private static final DcPublicPlugin instance = new DcPublicPlugin();

    public static DcPublicPlugin getInstance() {
        return instance;
    }

    public void loginSuccessData(JSONObject data) {
        if (data.optInt("is_new") == 1) {
            DcStatistics.getInstance().register("channel", true);
        }
        JyslSDK.getInstance().getResultCallback().onResult(4, data);
    }
}
