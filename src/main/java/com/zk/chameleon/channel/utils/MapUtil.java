package com.zk.chameleon.channel.utils;

import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

	/** The entries ordered by key, as the signature needs them. */
	public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
		// A new sorted copy; the given map is left unchanged. A null key throws.
		return new TreeMap<String, Object>(map);
	}
}
