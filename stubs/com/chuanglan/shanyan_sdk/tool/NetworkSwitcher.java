/*
 * Stand-in for the carrier gateway's switch to the mobile data network: answers from the device's
 * own connectivity state. Also the device check the other gateway stand-ins share.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkSwitcher {

    public interface SwitchListener {
        void onSwitchStart();

        void onSwitchFail(int code, String result);

        void onSwitchSuccess(int code, String result);
    }

    private static final NetworkSwitcher instance = new NetworkSwitcher();

    public static NetworkSwitcher getInstance() {
        return instance;
    }

    public void requestMobile(Context context, SwitchListener listener) {
        listener.onSwitchStart();
        if (mobileConnected(context)) {
            listener.onSwitchSuccess(1000, "切换移动网络成功");
        } else {
            listener.onSwitchFail(1003, message(1003));
        }
    }

    static boolean mobileConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /** 0 when the SIM is ready (and mobile data is on, if needed); else the failure code. */
    static int fault(Context context, boolean needData) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return 1023;
        }
        return needData && !mobileConnected(context) ? 1003 : 0;
    }

    static String message(int code) {
        return code == 1023 ? "SIM卡未就绪" : "移动数据未开启";
    }
}
