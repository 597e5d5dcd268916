package com.chuanglan.shanyan_sdk.core;

import com.chuanglan.shanyan_sdk.tool.LogReporter;

/**
 * Delivers the phone-info result and then reports it. All report arguments are fixed at
 * construction, so later changes to the owner's state do not affect them.
 */
class AuthManager$2 implements Runnable {
    final AuthManager owner;
    final int code;
    final String message;
    final String operator;
    final int processName;
    final String step;
    final String status;
    final String elapsed;
    final long totalTime;
    final long costTime;
    final String resultCode;
    final String type;
    final boolean fromInit;
    final boolean fromCache;

    AuthManager$2(AuthManager owner, int code, String message, String operator, int processName, String step, String status, String elapsed, long totalTime, long costTime, String resultCode, String type, boolean fromInit, boolean fromCache) {
        this.owner = owner;
        this.code = code;
        this.message = message;
        this.operator = operator;
        this.processName = processName;
        this.step = step;
        this.status = status;
        this.elapsed = elapsed;
        this.totalTime = totalTime;
        this.costTime = costTime;
        this.resultCode = resultCode;
        this.type = type;
        this.fromInit = fromInit;
        this.fromCache = fromCache;
    }

    @Override
    public void run() {
        // The report is sent only when a phone-info listener is set. Without one, neither the
        // callback nor the report happens.
        if (AuthManager.getPhoneInfoListener(owner) != null) {
            AuthManager.getPhoneInfoListener(owner).getPhoneInfoStatus(code, message);
            AuthManager.setStartTime(owner, null);
            LogReporter.getInstance().report(code, operator, processName, step, status, message, elapsed, totalTime, costTime, resultCode, type, fromInit, fromCache);
        }
    }
}
