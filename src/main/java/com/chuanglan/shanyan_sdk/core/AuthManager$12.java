package com.chuanglan.shanyan_sdk.core;

import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.tool.LogReporter;
import com.chuanglan.shanyan_sdk.tool.LoginManager;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;
import com.chuanglan.shanyan_sdk.utils.SpUtils;

class AuthManager$12 implements LoginManager.LoginListener {
    final AuthManager owner;

    AuthManager$12(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginFail(int code, String operator, String result, int processName, String fromCache, String simSerial, long totalTime, long costTime, long onlineTime) {
        SdkConfig.requestRunning.set(false);
        // processId only labels the debug log line.
        int processId = 3;
        // 1031 always goes to the open-auth listener, even in one-key mode.
        if (code == 1031) {
            owner.postOpenLoginAuthResult(code, operator, 3, "3", "0", result, onlineTime + "", SystemClock.uptimeMillis() - totalTime, SystemClock.uptimeMillis() - costTime, fromCache, simSerial, false, false);
        } else if (SdkConfig.oneKeyLoginMode) {
            long time = SystemClock.uptimeMillis() - SdkConfig.loginStartUptime;
            String str = "4";
            if (code == 1011) {
                time = 0;
                str = "0";
            } else if (code == 1023) {
                str = "2";
            }
            AuthManager.postOneKeyLoginResult(owner, code, result);
            LogReporter.getInstance().report(code, operator, 4, str, "0", result, SdkConfig.loginStartTime + "", time, SystemClock.uptimeMillis() - SdkConfig.loginClickUptime, fromCache, simSerial, false, false);
            processId = 4;
        } else {
            // loginFailed is set only on the open-auth path.
            SdkConfig.loginFailed.set(true);
            String step = code == 1023 ? "2" : "3";
            owner.postOpenLoginAuthResult(code, operator, 3, step, "0", result, onlineTime + "", SystemClock.uptimeMillis() - totalTime, SystemClock.uptimeMillis() - costTime, fromCache, simSerial, false, false);
        }
        SdkLogger.debug("ProcessShanYanLogger", "LoginFailEnd--code=" + code + "processName==" + processId + "result==" + result);
    }


    @Override
    public void onLoginSuccess(int code, String operator, String result, String fromCache, long totalTime, long costTime, long onlineTime) {
        SdkConfig.requestRunning.set(false);
        SpUtils.put(AuthManager.getContext(owner), "preResult", true);
        int processId;
        if (SdkConfig.oneKeyLoginMode) {
            long time = SystemClock.uptimeMillis() - SdkConfig.loginStartUptime;
            String str = "4";
            String str2 = result;
            // 1022 is only reported, with step "2". In one-key mode the listener is not called for
            // it.
            if (code == 1022) {
                str = "2";
            } else {
                AuthManager.postOneKeyLoginResult(owner, code, result);
                str2 = "一键登录成功";
            }
            LogReporter.getInstance().report(code, operator, 4, str, "1", str2, SdkConfig.loginStartTime + "", time, SystemClock.uptimeMillis() - SdkConfig.loginClickUptime, code + "", str2, false, false);
            processId = 4;
        } else {
            // In open-auth mode 1022 is likewise only reported, and the open-auth listener is not
            // notified.
            if (code == 1022) {
                LogReporter.getInstance().report(code, operator, 3, "2", "1", result, onlineTime + "", SystemClock.uptimeMillis() - totalTime, SystemClock.uptimeMillis() - costTime, code + "", result, false, false);
            } else {
                owner.postOpenLoginAuthResult(code, operator, 3, "3", "1", result, onlineTime + "", SystemClock.uptimeMillis() - totalTime, SystemClock.uptimeMillis() - costTime, code + "", "拉起授权页成功", false, false);
            }
            processId = 3;
        }
        SdkLogger.debug("ProcessShanYanLogger", "LoginSuccessEnd--code=" + code + "processName==" + processId + "result==" + result);
    }
}
