package com.zk.chameleon.channel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel settings, read from the application's meta-data; null when absent.
 */
public class ZKChannelSdkInfo {

	public static String getChannelProject(Context context) {
		return getMetaData(context, "ZK_CHANNEL_API");
	}

	public static String getAgentGameID(Context context) {
		return getMetaData(context, "ZK_AGENT_GAME_ID");
	}

	public static String getAgentChannelID(Context context) {
		return getMetaData(context, "ZK_AGENT_CHANNEL_ID");
	}

	public static String getAgentPackageID(Context context) {
		return getMetaData(context, "ZK_AGENT_PACKAGE_ID");
	}

	/** Base URL of the ZK server, ending in "/". */
	public static String getServerUrl(Context context) {
		// Request paths such as "login" are appended to it directly, with no separator added.
		return getMetaData(context, "ZK_SERVER_URL");
	}

	/** The meta-data value as text; null when absent. */
	public static String getMetaData(Context context, String key) {
		try {
			// Our own package not being found is answered with null, the same as a missing key.
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// a numeric value is an Integer in the bundle
			Object value = metaData == null ? null : metaData.get(key);
			// For example, a manifest value of 12345 comes back as "12345".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
