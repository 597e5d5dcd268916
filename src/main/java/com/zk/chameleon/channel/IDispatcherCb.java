/*
 * Result callback that receives an int status and a JSON object.
 */
package com.zk.chameleon.channel;

import org.json.JSONObject;

public interface IDispatcherCb {
	void onFinished(int status, JSONObject data);
}
