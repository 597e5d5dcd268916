/*
 * Asks for a pay order through ProxyPayPlugin.payOrderId for user u1 and a price-6 p1 item, and
 * checks the order StubServer returns. The callback writes either the order JSON or a failure text
 * into a one-element array, and await polls until that slot is set. The test starts the server and
 * inits JyslSDK itself, with a callback that ignores every result.
 */
package com.prilelor.sijin.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zk.chameleon.channel.ChannelTestBase.await;

import android.app.Activity;

import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.httpcontroller.PartnerController;
import com.obnetia.openapi.JyslSDK;
import com.zk.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyPayPluginTest {

    @Test
    public void payOrderIdGetsAnOrderFromTheFrameworkServer() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JyslSDK.getInstance().init(activity, (code, data) -> { });
        DcPayParam param = new DcPayParam();
        param.setPrice(6);
        param.setProductId("p1");
        // Array so the anonymous callback can write the answer; it stays null until either method
        // runs.
        final String[] answer = new String[1];
        ProxyPayPlugin.payOrderId(activity, "u1", param, new PartnerController.SuccessCallback() {
            @Override
            public void onFaile(String tip) {
                // The prefix makes a failure non-JSON, so parsing it below throws and fails the
                // test.
                answer[0] = "failed " + tip;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                answer[0] = jsonObject.toString();
            }
        });
        await(() -> answer[0] != null);
        JSONObject order = new JSONObject(answer[0]);
        // The server's order id starts with "JY" and the order's payType is 1.
        assertTrue(order.getString("orderId").startsWith("JY"));
        assertEquals(1, order.getInt("payType"));
    }
}
