/*
 * Receives notice from the channel that the account logged out.
 */
package com.zk.chameleon.channel;

public interface IAccountActionListener {
	void onAccountLogout();
}
