package com.zk.chameleon.channel;

import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Requests to the ZK server: signed POSTs (ServiceInfo public parameters and sign) sent off the UI thread, answered
 * on the sending thread with the server's status and data. The server answers {"status":0,"data":{...}}; a request
 * that cannot be sent answers -1, and the data is never null.
 */
public class ZKEventAnalysisCenter {

	/** Base URL of the ZK server, set at start from the settings. */
	static String serverUrl;

	/**
	 * Set by a successful login or by setMuserInfo; once set, every request carries its user_id.
	 */
	private static ZKChannelUserInfo mUserInfo;

	public static void setMuserInfo(ZKChannelUserInfo userInfo) {
		mUserInfo = userInfo;
	}

	public static void Init(String game_id, String package_id, String channel_id) {
		post("init", ServiceInfo.putSignAndExtraData(params(game_id, package_id, channel_id)), null);
	}

	/** Exchanges the channel's code for the ZK user: user_id, user_name, access_token, cp_userID, cp_sessionID. */
	public static void Login(String game_id, String package_id, String channel_id, Map<String, Object> respinfo, final IDispatcherCb callback) {
		Map<String, Object> params = params(game_id, package_id, channel_id);
		// respinfo goes in after the common parameters, so a key of the same name in it overrides
		// them.
		params.putAll(respinfo);
		post("login", ServiceInfo.putSign(params), new IDispatcherCb() {
			@Override
			public void onFinished(int status, JSONObject data) {
				if (status == 0) {
					ZKChannelUserInfo userInfo = new ZKChannelUserInfo();
					userInfo.setUserId(data.optString("user_id"));
					// Replaced only on status 0; a failed login keeps the previous user.
					mUserInfo = userInfo;
				}
				// Runs on the request thread, not the UI thread.
				callback.onFinished(status, data);
			}
		});
	}

	/** The channel's own login answer (no code) for a cp_userID and cp_sessionID. */
	public static void loginWithoutCode(String game_id, String package_id, String channel_id, JSONObject channelInfo, IDispatcherCb callback) {
		Map<String, Object> params = params(game_id, package_id, channel_id);
		for (Iterator<String> keys = channelInfo.keys(); keys.hasNext(); ) {
			String key = keys.next();
			// opt keeps the JSON types; HttpUtil sends each value as its String.valueOf text.
			params.put(key, channelInfo.opt(key));
		}
		post("login/channel", ServiceInfo.putSign(params), callback);
	}

	/** Creates the server order (order_no, callback_url); answers -1 when no order can be had. */
	public static void Buy(String game_id, String package_id, String channel_id, ZKAgentPayInfo payInfo, final IDispatcherCb callback) {
		Map<String, Object> params = params(game_id, package_id, channel_id);
		params.putAll(payInfo.params);
		post("order", ServiceInfo.putSign(params), new IDispatcherCb() {
			@Override
			public void onFinished(int status, JSONObject data) {
				// Status 0 with a missing or empty order_no is turned into -1.
				callback.onFinished(status == 0 && data.optString("order_no").length() > 0 ? 0 : -1, data);
			}
		});
	}

	public static void UploadRoleInfo(String game_id, String package_id, String channel_id, JSONObject data, String action, String server_id) {
		Map<String, Object> params = params(game_id, package_id, channel_id);
		params.put("action", action);
		params.put("server_id", server_id);
		// The JSONObject is sent as its toString text inside the form.
		params.put("data", data);
		post("role", ServiceInfo.putSignAndExtraData(params), null);
	}

	public static void EnterGameInfo(String game_id, String package_id, String channel_id, String first_access, String has_role, String server_id) {
		Map<String, Object> params = params(game_id, package_id, channel_id);
		params.put("is_first_access", first_access);
		params.put("has_role", has_role);
		params.put("server_id", server_id);
		post("enter", ServiceInfo.putSignAndExtraData(params), null);
	}

	public static void EnterGameServerInfo(String game_id, String package_id, String channel_id, String server_id, JSONObject data) {
		Map<String, Object> params = params(game_id, package_id, channel_id);
		params.put("server_id", server_id);
		params.put("data", data);
		post("enter/server", ServiceInfo.putSignAndExtraData(params), null);
	}

	private static Map<String, Object> params(String game_id, String package_id, String channel_id) {
		// The public parameters come first; game, package, channel and user id overwrite any keys
		// of the same name.
		Map<String, Object> params = ServiceInfo.getServerPublicParams();
		params.put("game_id", game_id);
		params.put("package_id", package_id);
		params.put("channel_id", channel_id);
		// Before any login the request carries no user_id at all.
		if (mUserInfo != null) {
			params.put("user_id", mUserInfo.getUserId());
		}
		return params;
	}

	private static void post(final String path, final Map<String, Object> params, final IDispatcherCb callback) {
		// A new thread for each request; concurrent requests may finish in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Starts as a failure: any exception, a missing "status" included, leaves -1.
				int status = -1;
				JSONObject data = new JSONObject();
				try {
					JSONObject response = HttpUtil.post(serverUrl + path, params);
					status = response.getInt("status");
					// Missing or non-object data keeps the empty object, so callbacks never see
					// null.
					data = response.optJSONObject("data") == null ? data : response.getJSONObject("data");
				} catch (Exception e) {
					LogUtil.e("ZK server " + path + " failed: " + e);
					try {
						// The failure text reaches the callback under "msg".
						data.put("msg", String.valueOf(e));
					} catch (Exception ignored) {
					}
				}
				LogUtil.d("ZKFX", path + " -> " + status + " " + data);
				// Requests sent without a callback get no answer; the result is only logged.
				if (callback != null) {
					callback.onFinished(status, data);
				}
			}
		}).start();
	}
}
