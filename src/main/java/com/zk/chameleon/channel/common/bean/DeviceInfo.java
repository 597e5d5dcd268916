/*
 * Eager singleton that keeps device facts as one JSON string; before init runs, getExtraData
 * returns "{}".
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device facts sent as "extra" with the analysis requests.
 */
public class DeviceInfo {

	private static final DeviceInfo sInstance = new DeviceInfo();

	private String mExtraData = "{}";

	public static DeviceInfo getInstance() {
		return sInstance;
	}

	public void init(Context context) {
		try {
			// Builds the model, the Android release and the package name into JSON text; if that
			// throws, the earlier value is kept.
			mExtraData = new JSONObject().put("model", Build.MODEL).put("os_version", Build.VERSION.RELEASE)
					.put("package", context.getPackageName()).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getExtraData() {
		return mExtraData;
	}
}
