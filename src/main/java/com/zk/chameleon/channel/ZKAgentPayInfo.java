/*
 * Collects order fields by name in one key-sorted map, which ZKEventAnalysisCenter.Buy copies into
 * its request. Setting a field again replaces its value, and a field that was never set is left
 * out of the request.
 */
package com.zk.chameleon.channel;

import java.util.Map;
import java.util.TreeMap;

/**
 * The order that ZKEventAnalysisCenter.Buy asks the ZK server for; each setter fills the request parameter of its name.
 */
public class ZKAgentPayInfo {

	/**
	 * Package-private so that Buy, in the same package, can read the map directly.
	 */
	final Map<String, Object> params = new TreeMap<String, Object>();

	public void setOut_trade_no(String out_trade_no) {
		params.put("out_trade_no", out_trade_no);
	}

	public void setRole_name(String role_name) {
		params.put("role_name", role_name);
	}

	public void setRole_id(String role_id) {
		params.put("role_id", role_id);
	}

	public void setCoin(int coin) {
		params.put("coin", coin);
	}

	public void setServer_name(String server_name) {
		params.put("server_name", server_name);
	}

	public void setProduct_id(String product_id) {
		params.put("product_id", product_id);
	}

	public void setTotal_fee(int total_fee) {
		params.put("total_fee", total_fee);
	}

	public void setServer_id(String server_id) {
		params.put("server_id", server_id);
	}

	public void setExtend(String extend) {
		params.put("extend", extend);
	}

	@Override
	public String toString() {
		// Prints the sorted map, e.g. ZKAgentPayInfo{coin=10, total_fee=600}.
		return "ZKAgentPayInfo" + params;
	}
}
