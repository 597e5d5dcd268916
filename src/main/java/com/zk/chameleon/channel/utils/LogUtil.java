/*
 * Android logging at four levels under one fixed tag, plus a debug form that takes the caller's
 * tag.
 */
package com.zk.chameleon.channel.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "ZKChannel";

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
