/*
 * Posts the session's access token to the union server's navbar endpoint and turns the JSON answer
 * into a callback. HttpUtil.post blocks, so the callback runs on the caller's thread.
 */
package com.galratro.core.server.account;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.zk.chameleon.channel.utils.HttpUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    /**
     * The user centre's nav items from the union server for the session's user: onSuccess(JSONArray), or
     * onFailure(message). Call it off the UI thread.
     */
    public void getGameNavBar(UnionCallBack callBack) {
        UnionUserInfo userInfo = UnionSDK.getInstance().getUserInfo();
        Map<String, Object> params = new HashMap<String, Object>();
        // With no logged-in user an empty token is sent rather than skipping the request.
        params.put("access_token", userInfo == null ? "" : userInfo.getAccess_token());
        JSONObject answer;
        try {
            answer = HttpUtil.post(SdkInfo.getInstance().getUnionServerUrl() + "navbar", params);
        } catch (Exception e) {
            // Any exception from the request ends in this fixed network-error message.
            callBack.onFailure("网络异常");
            return;
        }
        // A missing status reads as -1 and takes the failure branch.
        if (answer.optInt("status", -1) == 0) {
            callBack.onSuccess(answer.optJSONObject("data").optJSONArray("items"));
        } else {
            callBack.onFailure(answer.optJSONObject("data").optString("msg"));
        }
    }
}
