package com.zk.chameleon.channel;

import android.app.Application;

/**
 * Loads the channel API that the settings name at start, before any ZKChannelInterface call.
 */
public class ZKChannelApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so any request made once the channel is loaded already has its base URL.
		ZKEventAnalysisCenter.serverUrl = ZKChannelSdkInfo.getServerUrl(this);
		ZKChannelInterface.loadChannelImp(this);
	}
}
