package com.chuanglan.shanyan_sdk.core;

import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.tool.AuthenticationManager;
import com.chuanglan.shanyan_sdk.tool.LogReporter;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;

class AuthManager$13 implements AuthenticationManager.VerifyListener {
    final AuthManager owner;

    AuthManager$13(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void onVerifyStart() {
        // Wall-clock start. Both result callbacks overwrite it with verifyRequestUptime before
        // reporting.
        AuthManager.setVerifyTime(owner, System.currentTimeMillis() + "");
    }

    /**
     * On failure the step field carries processName as text.
     */
    public void onNumberVerifyFail(int code, String operator, String result, int processName, String fromCache, String simSerial, long totalTime) {
        SdkLogger.debug("ProcessShanYanLogger", "code=" + code + "result=" + result);
        AuthManager.setVerifyTime(owner, SdkConfig.verifyRequestUptime + "");
        // Duration runs on the uptime clock from verifyStartUptime and is reported alongside
        // totalTime.
        long time = SystemClock.uptimeMillis() - SdkConfig.verifyStartUptime;
        AuthManager.postAuthenticationResult(owner, code, result);
        LogReporter.getInstance().report(code, operator, 11, processName + "", "0", result, AuthManager.getVerifyTime(owner), totalTime, time, code + "", simSerial, false, false);
    }

    public void onNumberVerifySuccess(int code, String operator, String result, String fromCache, long totalTime) {
        SdkLogger.debug("ProcessShanYanLogger", "code=" + code + "result=" + result);
        AuthManager.setVerifyTime(owner, SdkConfig.verifyRequestUptime + "");
        long time = SystemClock.uptimeMillis() - SdkConfig.verifyStartUptime;
        AuthManager.postAuthenticationResult(owner, code, result);
        LogReporter.getInstance().report(code, operator, 11, "11", "1", "本机号校验成功", AuthManager.getVerifyTime(owner), totalTime, time, code + "", "本机号校验成功", false, false);
    }
}
