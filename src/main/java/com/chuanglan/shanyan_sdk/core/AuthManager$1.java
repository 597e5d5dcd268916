package com.chuanglan.shanyan_sdk.core;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.tool.LogReporter;
import com.chuanglan.shanyan_sdk.tool.NetworkSwitcher;
import com.chuanglan.shanyan_sdk.utils.DeviceInfo;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;

/**
 * 网络切换回调，上报切换结果
 */
class AuthManager$1 implements NetworkSwitcher.SwitchListener {

    /**
     * Fixed at construction from DeviceInfo.getOperatorType, so every switch report from this
     * listener carries the same value.
     */
    String requestId;

    final AuthManager owner;

    AuthManager$1(AuthManager owner) {
        this.owner = owner;
        requestId = DeviceInfo.getOperatorType(AuthManager.getContext(owner));

    }

    @Override
    public void onSwitchStart() {
        AuthManager.setStartTime(owner, System.currentTimeMillis() + "");
        SdkLogger.debug("NetworkShanYanLogger", "SwitchStart__");
    }

    @Override
    public void onSwitchFail(int code, String result) {
        SdkLogger.debug("NetworkShanYanLogger", "Switchfailcode--" + code + "_result==" + result);
        // Elapsed time counts from SdkConfig.switchStartTime, not from the start time set in
        // onSwitchStart. The same value fills both duration slots.
        long time = System.currentTimeMillis() - SdkConfig.switchStartTime;
        LogReporter.getInstance().report(code, requestId, 1, "0", "0", result, AuthManager.getStartTime(owner), time, time, "0", result, false, false);

    }

    @Override
    public void onSwitchSuccess(int code, String result) {
        SdkLogger.debug("NetworkShanYanLogger", "Switchsuccesscode--" + code + "_result==" + result);
        long time = System.currentTimeMillis() - SdkConfig.switchStartTime;
        // Same report as on failure except the status flags, which are "1" here.
        LogReporter.getInstance().report(code, requestId, 1, "0", "1", result, AuthManager.getStartTime(owner), time, time, "1", result, false, false);
    }
}
