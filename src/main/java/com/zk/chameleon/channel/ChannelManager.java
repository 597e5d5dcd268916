package com.zk.chameleon.channel;

import com.zk.chameleon.channel.utils.LogUtil;

public class ChannelManager {

	private static final ChannelManager sInstance = new ChannelManager();

	public static ChannelManager getInstance() {
		return sInstance;
	}

	/** Makes the channel API whose class the channel setting names; null when it cannot be made. */
	public ChannelAPI loadChannelAPI(String className) {
		try {
			// Needs a public no-argument constructor; any failure, a class that is not a
			// ChannelAPI included, ends in null.
			return (ChannelAPI) Class.forName(className).newInstance();
		} catch (Exception e) {
			LogUtil.e("load channel api " + className + " failed: " + e);
			return null;
		}
	}
}
