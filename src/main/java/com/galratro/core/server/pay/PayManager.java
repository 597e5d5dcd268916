/*
 * Re-sends the payment orders kept in the local order store to the union server and prunes the
 * store from the answer. The order numbers are read on the calling thread; building the request,
 * posting it and updating the store run on a new Thread started by each call.
 */
package com.galratro.core.server.pay;

import android.app.Activity;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.db.OrderDao;
import com.galratro.core.utils.LogUtil;
import com.zk.chameleon.channel.utils.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayManager {

    private static final PayManager sInstance = new PayManager();

    public static PayManager getInstance() {
        return sInstance;
    }

    /**
     * Sends the orders OrderDao keeps to the union server with the session's token, off the UI thread. Every kept
     * order has its retry count raised, then those the server confirms are deleted (and with them any order that
     * has reached three tries).
     */
    public void uploadPay(final Activity activity) {
        final OrderDao dao = OrderDao.getInstance(activity);
        final List<String> orders = dao.findAllOrderNo();
        // Nothing kept means no thread, no request and no retry-count change.
        if (orders.isEmpty()) {
            return;
        }
        // Reads the UNION_SERVER_URL meta-data directly, the same key SdkInfo.init stores, and
        // appends pay/upload.
        final String url = SdkInfo.getMetaData(activity, "UNION_SERVER_URL") + "pay/upload";
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> confirmed = new ArrayList<String>();
                try {
                    JSONArray list = new JSONArray();
                    for (PayInfo info : dao.findAll(orders)) {
                        list.put(new JSONObject().put("order_no", info.getOrder_no()).put("product_id", info.getProduct_id())
                                .put("total_charge", info.getTotal_charge()).put("currency_code", info.getCurrency_code()));
                    }
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("access_token", UnionSDK.getInstance().getUserInfo().getAccess_token());
                    params.put("orders", list);
                    // The answer must hold data.confirmed as an array of order-number strings; any
                    // other shape throws and is caught below.
                    JSONArray answer = HttpUtil.post(url, params).getJSONObject("data").getJSONArray("confirmed");
                    for (int i = 0; i < answer.length(); i++) {
                        confirmed.add(answer.getString(i));
                    }
                } catch (Exception e) {
                    // A failure is only logged; confirmed keeps whatever was added before it,
                    // possibly nothing, and the steps below still run.
                    LogUtil.d("uploadPay failed: " + e);
                }
                LogUtil.d("uploadPay confirmed " + confirmed + " of " + orders);
                // update runs before delete, and runs even after a failed upload.
                dao.update();
                dao.delete(confirmed);
            }
        }).start();
    }
}
