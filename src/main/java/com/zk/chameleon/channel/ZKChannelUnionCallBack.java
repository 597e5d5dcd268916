package com.zk.chameleon.channel;

public interface ZKChannelUnionCallBack<T> {
	/**
	 * The typed result on success; on failure, a code and a message.
	 */
	void onSuccess(T result);

	void onFailure(int code, String message);
}
