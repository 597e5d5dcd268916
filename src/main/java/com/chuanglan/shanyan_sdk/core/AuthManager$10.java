package com.chuanglan.shanyan_sdk.core;

import android.os.SystemClock;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.tool.AuthenticationManager;
import com.chuanglan.shanyan_sdk.tool.InitManager;
import com.chuanglan.shanyan_sdk.tool.LogReporter;
import com.chuanglan.shanyan_sdk.tool.PreInitManager;
import com.chuanglan.shanyan_sdk.utils.DeviceInfo;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;
import com.chuanglan.shanyan_sdk.utils.SpUtils;

/**
 * 初始化结果回调
 */

class AuthManager$10 implements InitManager.InitListener {

    private String startTime;
    final AuthManager owner;

    AuthManager$10(AuthManager owner) {
        this.owner = owner;
        this.startTime = System.currentTimeMillis() + "";
    }

    @Override
    public void onInitStart(int code) {
        // initStatus is 1 while init runs, 0 after a failure and 2 after a success.
        SdkConfig.initStatus.set(1);
    }

    @Override
    public void onInitFail(int code, int processName, String result, String operator, String type, long totalTime, long costTime) {
        String requestId = DeviceInfo.getOperatorType(AuthManager.getContext(owner));
        SdkConfig.initStatus.set(0);
        // 2: 取号, 3: 拉起授权页, 11: 本机号校验
        if (processName == 2) {
            // Cleared before the phone-info failure is posted.
            SdkConfig.requestRunning.set(false);
            AuthManager.postPhoneInfoResult(owner, code, requestId, processName, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, true);
            // getAndSet consumes a queued open-auth request, so its failure is posted at most
            // once.
            if (SdkConfig.pendingOpenLoginAuth.getAndSet(false)) {
                owner.postOpenLoginAuthResult(code, requestId, 3, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, false);
            }
        } else if (processName == 3) {
            // Any queued open-auth flag is dropped because this failure already answers the
            // open-auth call.
            SdkConfig.pendingOpenLoginAuth.set(false);
            SdkConfig.requestRunning.set(false);
            owner.postOpenLoginAuthResult(code, requestId, processName, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, false);
        } else if (processName == 11) {
            // Uses the uptime clock from verifyStartUptime, so wall-clock changes do not skew the
            // duration.
            long time = SystemClock.uptimeMillis() - SdkConfig.verifyStartUptime;
            AuthManager.postAuthenticationResult(owner, code, result);
            LogReporter.getInstance().report(code, requestId, processName, "1", "0", result, costTime + "", time, time, operator, type, true, false);
        } else {
            // Plain init call. The init result goes out first, then at most one queued request
            // fails with the same code, checked in the order open-auth, phone-info,
            // authentication.
            AuthManager.postInitResult(owner, code, result);
            if (SdkConfig.pendingOpenLoginAuth.getAndSet(false)) {
                owner.postOpenLoginAuthResult(code, requestId, 3, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, false);
            } else if (SdkConfig.pendingPhoneInfo.getAndSet(false)) {
                SdkConfig.requestRunning.set(false);
                AuthManager.postPhoneInfoResult(owner, code, requestId, 2, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, true);

            } else if (SdkConfig.pendingAuthentication.getAndSet(false)) {
                AuthManager.postAuthenticationResult(owner, code, result);
                // This branch times from verifyRequestUptime, unlike the processName 11 branch,
                // which uses verifyStartUptime.
                long time = SystemClock.uptimeMillis() - SdkConfig.verifyRequestUptime;
                LogReporter.getInstance().report(code, requestId, 11, "1", "0", result, costTime + "", time, time, operator, type, true, false);
            } else {
                LogReporter.getInstance().report(code, requestId, processName, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, true);

            }
        }
        // initRunning is cleared on every failure path, after the results are posted.
        SdkConfig.initRunning.set(false);
        SdkLogger.debug("ProcessShanYanLogger", "InitFailEnd--code=" + code + "_processName==" + processName + "_result==" + result);
    }

    @Override
    public void onInitSuccess(int code, int processName, String result, String type, boolean fromCache, long totalTime, long costTime) {
        // Missing keys give empty strings, which are passed to CtAuth init unchanged.
        String processId = SpUtils.get(AuthManager.getContext(owner), "ctccAppid", "");
        String processKey = SpUtils.get(AuthManager.getContext(owner), "ctccAppkey", "");
        // A CtAuth init exception is only printed; initStatus still becomes 2 below.
        try {
            if (SdkConfig.debugMode) {
                // In debug mode the library's trace output is routed to SdkLogger.
                CtAuth.getInstance().init(AuthManager.getContext(owner), processId, processKey, new TraceLogger() {
                    @Override
                    public void debug(String str, String str1) {
                        SdkLogger.debug("TraceShanYanLogger", "debug--S==" + str + "_S1==" + str1);
                    }

                    @Override
                    public void info(String str, String str1) {
                        SdkLogger.debug("TraceShanYanLogger", "info--S==" + str + "_S1==" + str1);
                    }

                    @Override
                    public void warn(String str, String str1, Throwable th) {
                        SdkLogger.debug("TraceShanYanLogger", "warn--S==" + str + "_S1==" + str1 + "_Throwable==" + th);
                    }
                });
            } else {
                CtAuth.getInstance().init(AuthManager.getContext(owner), processId, processKey, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkConfig.initStatus.set(2);
        // For -1 only the init result is posted; initRunning is not cleared on that path.
        if (-1 != processName) {
            String requestId = DeviceInfo.getOperatorType(AuthManager.getContext(owner));
            if (processName == 2) {
                // A phone-info request goes straight on to pre-init for process 2.
                PreInitManager.getInstance().start(processName, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                LogReporter.getInstance().report(code, requestId, processName, "1", "1", result, costTime + "", totalTime, totalTime, code + "", type, true, fromCache);
            } else if (processName != 3) {
                if (processName == 11) {
                    long time = SystemClock.uptimeMillis() - SdkConfig.verifyStartUptime;
                    AuthenticationManager.getInstance().verify(AuthManager.getAppContext(owner));
                    LogReporter.getInstance().report(code, requestId, processName, "1", "1", result, costTime + "", time, time, code + "", type, true, fromCache);
                } else {
                    AuthManager.postInitResult(owner, code, result);
                    // Only read, not cleared. The flag stays set so the pre-init callback can
                    // consume it and start login.
                    if (SdkConfig.pendingOpenLoginAuth.get()) {
                        PreInitManager.getInstance().start(3, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                    } else if (SdkConfig.pendingPhoneInfo.getAndSet(false)) {
                        PreInitManager.getInstance().start(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                    } else if (SdkConfig.pendingAuthentication.getAndSet(false)) {
                        AuthenticationManager.getInstance().verify(AuthManager.getAppContext(owner));
                    }
                    LogReporter.getInstance().report(code, requestId, processName, "1", "1", result, costTime + "", totalTime, totalTime, code + "", type, true, fromCache);
                }
            } else {
                PreInitManager.getInstance().start(processName, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                LogReporter.getInstance().report(code, requestId, processName, "1", "1", result, costTime + "", totalTime, totalTime, code + "", type, true, fromCache);
            }
            SdkConfig.initRunning.set(false);
            SdkLogger.debug("ProcessShanYanLogger", "InitSuccessEnd--code=" + code + "_processName==" + processName + "_result==" + result);
        } else {
            AuthManager.postInitResult(owner, code, result);
        }
    }

}
