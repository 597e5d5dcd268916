/*
 * Stand-in for the carrier gateway's token service: exchanges an access code it issued (once) for
 * a fresh login token over mobile data; answers through the login listener.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.utils.DeviceInfo;

import java.util.UUID;

public class TokenManager {

    private static final TokenManager instance = new TokenManager();

    private Context context;
    private LoginManager.LoginListener listener;

    public static TokenManager getInstance() {
        return instance;
    }

    public void setListener(Context context, LoginManager.LoginListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestToken(String appId, String accessCode, String gwAuth, String shanYanAppId, long costTime, long totalTime) {
        String op = DeviceInfo.getOperatorType(context);
        long online = SystemClock.uptimeMillis() - costTime;
        int fault = NetworkSwitcher.fault(context, true);
        String message = NetworkSwitcher.message(fault);
        if (fault == 0 && !PreInitManager.getInstance().consume(accessCode)) {
            fault = 1023;
            message = "accessCode无效";
        }
        if (fault != 0) {
            listener.onLoginFail(fault, op, message, 4, "0", "", costTime, costTime, online);
        } else {
            // The token is a fresh UUID made on the device and answered synchronously, not one
            // issued by the carrier's server.
            listener.onLoginSuccess(1000, op, "{\"token\":\"" + UUID.randomUUID() + "\"}", "0", costTime, costTime, online);
        }
    }
}
