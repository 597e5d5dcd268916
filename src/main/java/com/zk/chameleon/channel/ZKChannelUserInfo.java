/*
 * Plain holder for a logged-in user's id, account, access token and VIP flag;
 * ZKEventAnalysisCenter.Login fills only the id, from the server's user_id.
 */
package com.zk.chameleon.channel;

public class ZKChannelUserInfo {

	private String userId;
	private String userAccount;
	private String accesstoken;
	private boolean vip;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
}
