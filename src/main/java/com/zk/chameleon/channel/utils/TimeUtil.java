package com.zk.chameleon.channel.utils;

public class TimeUtil {

	/** Seconds since the epoch. */
	public static String unixTimeString() {
		// Truncated, not rounded: 1999 ms gives "1".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
