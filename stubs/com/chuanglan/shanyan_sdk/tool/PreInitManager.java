/*
 * Stand-in for the carrier gateway's pre-fetch (取号): with a ready SIM card it issues a fresh access
 * code for the SIM's operator and stores it where the token request reads it; without one it
 * fails.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.utils.DeviceInfo;
import com.chuanglan.shanyan_sdk.utils.SpUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PreInitManager {

    public interface PreInitListener {
        void onPreInitStart();

        void onPreInitFail(int code, String operator, String result, int processName, String type, String fromCache, long totalTime, long costTime, long onlineTime, boolean isGetPhoneNumberHandler);

        void onPreInitSuccess(int code, String operator, String result, String processName, String appId, int processId, long onlineTime, long costTime, long totalTime, boolean selfOnly, String fromCache, String selfFlag, String simSerial);
    }

    private static final PreInitManager instance = new PreInitManager();

    private final Set<String> accessCodes = new HashSet<>();
    private Context context;
    private String appId;
    private PreInitListener listener;

    public static PreInitManager getInstance() {
        return instance;
    }

    public void setListener(Context context, String appId, PreInitListener listener) {
        this.context = context;
        this.appId = appId;
        this.listener = listener;
    }

    /** operator null: the SIM's operator. */
    public synchronized void start(int processName, String operator, long startUptime, long startTime) {
        listener.onPreInitStart();
        String op = operator != null ? operator : DeviceInfo.getOperatorType(context);
        long online = SystemClock.uptimeMillis() - startUptime;
        int fault = NetworkSwitcher.fault(context, false);
        if (fault != 0) {
            listener.onPreInitFail(fault, op, NetworkSwitcher.message(fault), processName, "0", "0", startTime, startUptime, online, false);
            return;
        }
        // The access code is a random UUID made locally and kept in accessCodes, so TokenManager
        // can accept it, instead of one issued by the carrier's server.
        String accessCode = UUID.randomUUID().toString();
        accessCodes.add(accessCode);
        if ("CTCC".equals(op)) {
            SpUtils.put(context, "ctcc_accessCode", accessCode);
            SpUtils.put(context, "ctcc_gwAuth", UUID.randomUUID().toString());
        } else {
            SpUtils.put(context, "cucc_accessCode", accessCode);
        }
        listener.onPreInitSuccess(1022, op, "{\"operator\":\"" + op + "\"}", processName + "", appId, processName, online, startUptime, startTime, false, "0", "0", DeviceInfo.getSimSerial(context));
    }

    /** true once for an access code this gateway issued. */
    synchronized boolean consume(String accessCode) {
        return accessCodes.remove(accessCode);
    }
}
