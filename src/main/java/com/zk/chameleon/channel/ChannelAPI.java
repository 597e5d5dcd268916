/*
 * Abstract base of a channel integration. ChannelManager.loadChannelAPI creates the subclass
 * through Class.forName and newInstance, so the subclass needs an accessible no-argument
 * constructor. Subclasses implement the account calls (init, login, logout, exit), role reporting,
 * payment and each Activity lifecycle hook. Results go back through IDispatcherCb.onFinished as a
 * status and a JSON object.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * The channel's part of the ZKChannelInterface calls; the class the channel setting names extends this.
 */
public abstract class ChannelAPI {

	/** Put into the login request as "extra" when non-null. */
	public Object loginExtra;

	public abstract void init(Activity activity, IDispatcherCb callback);

	/**
	 * The listener lets the channel tell the game of an account logout through onAccountLogout.
	 */
	public abstract void login(Activity activity, IDispatcherCb callback, IAccountActionListener listener);

	public abstract void logout(Activity activity, IDispatcherCb callback);

	public abstract boolean onLoginRsp(ZKChannelUserInfo userInfo);

	public abstract void exit(Activity activity, IDispatcherCb callback);

	/**
	 * Reports one of the four InfomationType role events with its JSON data and returns a boolean.
	 */
	public abstract boolean logReport(Activity activity, InfomationType type, JSONObject data);

	/**
	 * The short form: hands on to the full one with the defaults of ZKChannelInterface's deprecated buy
	 * (role level "1", balance 0, vip level "1", union "无帮派").
	 */
	public void buy(Activity activity, String order_id, int total_charge, String callback_url, String product_id, String product_name, int product_amount, String product_desc, String role_id, String role_name, String server_name, String server_id, String extend, IDispatcherCb callback) {
		// Every other argument passes on unchanged, with the four defaults placed between
		// role_name and server_name, so a subclass implements only the long overload.
		buy(activity, order_id, total_charge, callback_url, product_id, product_name, product_amount, product_desc, role_id, role_name, "1", 0, "1", "无帮派", server_name, server_id, extend, callback);
	}

	/**
	 * The one buy each channel must implement; besides the order fields it carries role level,
	 * balance, vip level and union name.
	 */
	public abstract void buy(Activity activity, String order_id, int total_charge, String callback_url, String product_id, String product_name, int product_amount, String product_desc, String role_id, String role_name, String role_level, int balance, String vip_level, String union_name, String server_name, String server_id, String extend, IDispatcherCb callback);

	/**
	 * The lifecycle hooks take the Activity as an argument because this class does not itself
	 * extend Activity.
	 */
	public abstract void onCreate(Activity activity, Bundle bundle);

	public abstract void onStart(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onRestart(Activity activity);

	public abstract void onNewIntent(Activity activity, Intent intent);

	public abstract void onSaveInstanceState(Activity activity, Bundle outState);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

	public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	public abstract void onBackPressed(Activity activity);
}
