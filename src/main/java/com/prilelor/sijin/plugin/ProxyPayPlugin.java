/*
 * Posts a pay's order request to the framework's SDK_ORDER address and reports the answer to the
 * caller's PartnerController callback. payOrderId gathers the user, the game, partner and channel
 * ids from PrileLorConfig and the DcPayParam fields into one parameter map and sends it through
 * DcHttp. The anonymous BaseJsonResponse then routes each kind of answer: an object goes to
 * onSuccess, a failure to onFaile, and a server message to a toast.
 */
package com.prilelor.sijin.plugin;

import android.app.Activity;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.funHttp.httputil.BaseJsonResponse;
import com.obnetia.framework.funHttp.httputil.DcHttp;
import com.obnetia.framework.funHttp.httputil.HttpContract;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.ToastUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the framework's server for the order of a pay before the channel's payment opens. The callback gets
 * {orderId, payType} on success, or the server's message (empty when no answer came) on failure.
 */
public class ProxyPayPlugin
{
    public static void payOrderId(final Activity activity, String uid, DcPayParam param,
                                  final PartnerController.SuccessCallback callback) {
        // The TreeMap sends the parameters in key order, so channel_id comes first and user_id
        // last.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("user_id", uid);
        map.put("game_id", PrileLorConfig.JYSL_GAMEID);
        map.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
        map.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
        map.put("price", String.valueOf(param.getPrice()));
        map.put("product_id", param.getProductId());
        map.put("product_name", param.getProductName());
        map.put("product_desc", param.getProductDesc());
        map.put("role_id", param.getRoleId());
        map.put("role_name", param.getRoleName());
        map.put("role_level", param.getRoleLevel());
        map.put("server_id", param.getServerId());
        map.put("server_name", param.getServerName());
        map.put("pay_type", param.getPayType());
        DcHttp.url(HttpContract.SDK_ORDER)
                .param(map)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        DcLogUtil.d("payOrderId", "order " + jsonObject);
                        callback.onSuccess(jsonObject);
                    }

                    // An array answer reaches neither callback method, so the caller hears nothing
                    // for it.
                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        // optString gives an empty string when the failure object has no msg
                        // field.
                        String msg = jsonObject != null ? jsonObject.optString("msg") : "";
                        DcLogUtil.e("payOrderId", "onFaile msg: " + msg);
                        callback.onFaile(msg);
                    }

                    @Override
                    public void onMessage(String str) {
                        // Server messages go straight to a toast on the calling activity, not to
                        // the callback.
                        ToastUtil.showToast(activity, str);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
