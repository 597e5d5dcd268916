package com.chuanglan.shanyan_sdk.core;

import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.tool.LogReporter;
import com.chuanglan.shanyan_sdk.tool.LoginManager;
import com.chuanglan.shanyan_sdk.tool.PreInitManager;
import com.chuanglan.shanyan_sdk.tool.TokenManager;
import com.chuanglan.shanyan_sdk.utils.DeviceInfo;
import com.chuanglan.shanyan_sdk.utils.PreLoginUtils;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;
import com.chuanglan.shanyan_sdk.utils.SpUtils;

/**
 * Pre-init results, dispatched by process number: 3 open-auth, 4 one-key login, anything else
 * phone info.
 */
class AuthManager$11 implements PreInitManager.PreInitListener {
    final AuthManager owner;

    AuthManager$11(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPreInitStart() {
    }

    @Override
    public void onPreInitFail(int code, String operator, String result, int processName, String type, String fromCache, long totalTime, long costTime, long onlineTime, boolean isGetPhoneNumberHandler) {
        SpUtils.put(AuthManager.getContext(owner), "preInitStatus", false);
        SdkConfig.requestRunning.set(false);
        // Uptime minus costTime. For example, uptime 50000 and costTime 48800 give 1200.
        long endTime = SystemClock.uptimeMillis() - costTime;
        // Defaults to 3, in seconds.
        long preFailFlag = SpUtils.get(AuthManager.getContext(owner), "preFailFlag", 3L);
        if (!"cache".equals(fromCache)) {
            // Only non-cached failures set timeend. With the default 3 it is now + 3000 ms.
            SpUtils.put(AuthManager.getContext(owner), "timeend", System.currentTimeMillis() + (preFailFlag * 1000));
        }
        if (processName != 3) {
            // Process 4 notifies only the one-key listener. Other values post phone info and also
            // fail any queued open-auth request.
            if (processName != 4) {
                AuthManager.postPhoneInfoResult(owner, code, operator, processName, "2", "0", result, onlineTime + "", totalTime, endTime, type, fromCache, false, isGetPhoneNumberHandler);
                if (SdkConfig.pendingOpenLoginAuth.getAndSet(false)) {
                    owner.postOpenLoginAuthResult(code, operator, 3, "2", "0", result, onlineTime + "", totalTime, endTime, type, fromCache, false, isGetPhoneNumberHandler);
                }
            } else {
                AuthManager.postOneKeyLoginResult(owner, code, result);
                LogReporter.getInstance().report(code, operator, 4, "2", "0", result, onlineTime + "", totalTime, endTime, type, fromCache, false, isGetPhoneNumberHandler);
            }
        } else {
            SdkConfig.pendingOpenLoginAuth.set(false);
            owner.postOpenLoginAuthResult(code, operator, 3, "2", "0", result, onlineTime + "", totalTime, endTime, type, fromCache, false, isGetPhoneNumberHandler);
        }
        SdkLogger.debug("ProcessShanYanLogger", "PreInitialFailEnd--code=" + code + "_processName==" + processName + "_result==" + result);
    }

    @Override
    public void onPreInitSuccess(int code, String operator, String result, String processName, String appId, int processId, long onlineTime, long costTime, long totalTime, boolean selfOnly, String fromCache, String selfFlag, String simSerial) {
        // The SIM serial and operator are stored together with the success flags.
        SpUtils.put(AuthManager.getContext(owner), "preInitStatus", true);
        long endTime = SystemClock.uptimeMillis() - costTime;
        SpUtils.put(AuthManager.getContext(owner), "preResult", true);
        SpUtils.put(AuthManager.getContext(owner), "SIMSerial", DeviceInfo.getSimSerial(AuthManager.getContext(owner)));
        SpUtils.put(AuthManager.getContext(owner), "SIMOperator", DeviceInfo.getSimOperator(AuthManager.getContext(owner)));
        if (processId == 3) {
            SdkLogger.debug("ProcessShanYanLogger", "preInitialCheck--code=" + code + "processName==" + processId + "result==" + result);
            // Process 3 clears the queued flag and starts login at once.
            SdkConfig.pendingOpenLoginAuth.set(false);
            PreLoginUtils.prepare();
            LoginManager.getInstance().login(AuthManager.getAppContext(owner), AuthManager.getAppId(owner), selfFlag, simSerial, appId, costTime, totalTime);
            // processId is always 3 here, so only non-cached results are reported.
            if (!"cache".equals(fromCache) || 3 != processId) {
                LogReporter.getInstance().report(code, operator, processId, "2", "1", result, totalTime + "", onlineTime, endTime, code + "", fromCache, false, selfOnly);
            }
        } else {
            if (processId != 4) {
                // With no queued open-auth, requestRunning is cleared here. Otherwise it stays set
                // while login runs.
                if (SdkConfig.pendingOpenLoginAuth.getAndSet(false)) {
                    PreLoginUtils.prepare();
                    LoginManager.getInstance().login(AuthManager.getAppContext(owner), AuthManager.getAppId(owner), selfFlag, simSerial, appId, costTime, totalTime);
                } else {
                    SdkConfig.requestRunning.set(false);
                }
                AuthManager.postPhoneInfoResult(owner, code, operator, processId, "2", "1", result, totalTime + "", onlineTime, endTime, code + "", fromCache, false, selfOnly);
                SdkLogger.debug("ProcessShanYanLogger", "PreInitialSuccessEnd--code=" + code + "processName==" + processId + "result==" + result);
            } else {
                SdkLogger.debug("ProcessShanYanLogger", "preInitialCheck--code=" + code + "processName==" + processId + "result==" + result);
                String accessCode;
                String gwAuth;
                // CTCC uses its access code plus gwAuth. Every other operator uses the cucc access
                // code with an empty gwAuth.
                if ("CTCC".equals(operator)) {
                    accessCode = SpUtils.get(AuthManager.getContext(owner), "ctcc_accessCode", "");
                    gwAuth = SpUtils.get(AuthManager.getContext(owner), "ctcc_gwAuth", "");
                } else {
                    accessCode = SpUtils.get(AuthManager.getContext(owner), "cucc_accessCode", "");
                    gwAuth = "";
                }
                LogReporter.getInstance().report(code, operator, processId, "2", "1", result, totalTime + "", onlineTime, endTime, code + "", fromCache, false, selfOnly);
                // The report goes out before the token request starts.
                TokenManager.getInstance().requestToken(appId, accessCode, gwAuth, AuthManager.getAppId(owner), costTime, totalTime);
            }
        }
    }
}
