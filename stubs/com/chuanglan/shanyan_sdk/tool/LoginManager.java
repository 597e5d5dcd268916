/*
 * Stand-in for the one-key-login auth page and its gateway login: the page opens with a ready SIM
 * and mobile data, else fails; a click on its login button is reported as a page action.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.utils.DeviceInfo;

public class LoginManager {

    public interface LoginListener {
        void onLoginStart();

        void onLoginFail(int code, String operator, String result, int processName, String fromCache, String simSerial, long totalTime, long costTime, long onlineTime);

        void onLoginSuccess(int code, String operator, String result, String fromCache, long totalTime, long costTime, long onlineTime);
    }

    private static final LoginManager instance = new LoginManager();

    private LoginListener listener;
    private AuthPageActionListener actionListener;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void setActionListener(AuthPageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void login(Context context, String shanYanAppId, String selfFlag, String simSerial, String appId, long costTime, long totalTime) {
        listener.onLoginStart();
        String op = DeviceInfo.getOperatorType(context);
        long online = SystemClock.uptimeMillis() - costTime;
        int fault = NetworkSwitcher.fault(context, true);
        if (fault != 0) {
            listener.onLoginFail(fault, op, NetworkSwitcher.message(fault), 3, "0", simSerial, costTime, costTime, online);
        } else {
            listener.onLoginSuccess(1000, op, "{\"operator\":\"" + op + "\"}", "0", costTime, costTime, online);
        }
    }

    /** Type 2: the login button; code 1: clicked. */
    public void clickLogin() {
        if (actionListener != null) {
            actionListener.setAuthPageActionListener(2, 1, "点击一键登录按钮");
        }
    }
}
