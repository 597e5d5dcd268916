/*
 * Stand-in for the carrier gateway's local-number verification: with a ready SIM and mobile data
 * it answers a fresh verification token, else the failure.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.utils.DeviceInfo;

import java.util.UUID;

public class AuthenticationManager {

    public interface VerifyListener {
        void onVerifyStart();

        void onNumberVerifyFail(int code, String operator, String result, int processName, String fromCache, String simSerial, long totalTime);

        void onNumberVerifySuccess(int code, String operator, String result, String fromCache, long totalTime);
    }

    private static final AuthenticationManager instance = new AuthenticationManager();

    private VerifyListener listener;

    public static AuthenticationManager getInstance() {
        return instance;
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    public void verify(Context context) {
        long start = SystemClock.uptimeMillis();
        listener.onVerifyStart();
        String op = DeviceInfo.getOperatorType(context);
        int fault = NetworkSwitcher.fault(context, true);
        if (fault != 0) {
            listener.onNumberVerifyFail(fault, op, NetworkSwitcher.message(fault), 11, "0", DeviceInfo.getSimSerial(context), SystemClock.uptimeMillis() - start);
        } else {
            // This token is a UUID made on the device and answered at once on the caller's thread,
            // not one issued by the carrier's server.
            listener.onNumberVerifySuccess(1000, op, "{\"token\":\"" + UUID.randomUUID() + "\"}", "0", SystemClock.uptimeMillis() - start);
        }
    }
}
