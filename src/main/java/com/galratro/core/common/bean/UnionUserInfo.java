/*
 * The session user's token and union ids; AccountManager and PayManager read access_token from it
 * through UnionSDK.getUserInfo, while union_user_account is only set.
 */
package com.galratro.core.common.bean;

public class UnionUserInfo {

    private String access_token;
    private String union_user_id;
    private String union_user_account;

    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }
    public String getUnion_user_id() { return union_user_id; }
    public void setUnion_user_id(String union_user_id) { this.union_user_id = union_user_id; }
    public void setUnion_user_account(String union_user_account) { this.union_user_account = union_user_account; }
}
