/*
 * Builds the {code, account} JSON object a channel returns from login; putOpt skips a null
 * account, so the one-argument form yields only the code.
 */
package com.zk.chameleon.channel;

import org.json.JSONException;
import org.json.JSONObject;

/** The channel's login answer that ZKChannelInterface.login reads. */
public class JsonMaker {

	public static JSONObject makeLoginResponse(String code) {
		return makeLoginResponse(code, null);
	}

	public static JSONObject makeLoginResponse(String code, String account) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.putOpt("account", account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
