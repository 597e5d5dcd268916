package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM data read from the TelephonyManager.
 */
public class DeviceInfo {

    private static TelephonyManager tm(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The SIM's MCC+MNC, "" when unknown. */
    public static String getSimOperator(Context context) {
        String operator = tm(context).getSimOperator();
        // Null becomes "", so getOperatorType can call matches without a null check.
        return operator == null ? "" : operator;
    }

    /** CMCC, CUCC or CTCC from the SIM's MCC+MNC, else UNKNOWN. */
    public static String getOperatorType(Context context) {
        String operator = getSimOperator(context);
        // matches must cover the whole string, so "46000" matches but "460001" does not.
        if (operator.matches("460(00|02|04|07|08)")) {
            return "CMCC";
        } else if (operator.matches("460(01|06|09)")) {
            return "CUCC";
        } else if (operator.matches("460(03|05|11)")) {
            return "CTCC";
        }
        return "UNKNOWN";
    }

    /** The SIM serial, "" when unknown or not permitted. */
    public static String getSimSerial(Context context) {
        try {
            String serial = tm(context).getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }
}
