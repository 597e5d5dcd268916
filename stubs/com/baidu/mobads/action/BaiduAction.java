/*
 * Stand-in for the ad-tracking SDK's action reporter: keeps what it is given (privacy status, app id and key,
 * activate interval, oaid, the actions logged with their params) in CALLS and its fields, and logs it.
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduAction {

    /** Every call in order, e.g. "init 12345 key" or "logAction PURCHASE {\"purchase_money\":6}". */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();
    public static int appId;
    public static String appKey, oaid;

    public static void setPrivacyStatus(int status) {
        keep("setPrivacyStatus " + status);
    }

    public static void setOaid(String value) {
        oaid = value;
        keep("setOaid " + value);
    }

    public static void setPrintLog(boolean printLog) {
        keep("setPrintLog " + printLog);
    }

    public static void init(Context context, int id, String key) {
        appId = id;
        appKey = key;
        keep("init " + id + " " + key);
    }

    public static void setActivateInterval(Context context, int days) {
        keep("setActivateInterval " + days);
    }

    public static void logAction(String action, JSONObject params) {
        keep("logAction " + action + " " + params);
    }

    private static void keep(String call) {
        CALLS.add(call);
        Log.d("BaiduAction", call);
    }
}
