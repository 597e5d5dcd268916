/*
 * Robolectric tests of the Baidu statistics plug-in, driven through JyslSDK's public calls.
 * BaiduAction.CALLS records each call the plug-in makes as text and is cleared before a test,
 * while results collects every code the SDK's result callback receives. Each test triggers hooks,
 * pays or logs in, then compares the recorded calls, advancing the main looper's clock where a
 * delayed call matters.
 */
package com.obnetia.baidu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.mobads.action.BaiduAction;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.plugin.DcOaid;
import com.obnetia.framework.plugin.DcPublicPlugin;
import com.obnetia.framework.plugin.DcStatistics;
import com.obnetia.openapi.JyslSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The statistics plug-in as the framework stand-in drives it (settings from the manifest: id 12345, mode "1", threshold 6). */
@RunWith(RobolectricTestRunner.class)
public class DcBaiduActionTest {

    private Activity activity;
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() {
        BaiduAction.CALLS.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JyslSDK.getInstance().init(activity, (code, data) -> results.add(code));
    }

    private static DcRoleParam role(String level) {
        DcRoleParam role = new DcRoleParam();
        role.setRoleLevel(level);
        return role;
    }

    private static void pay(float price, int code) {
        DcPayParam param = new DcPayParam();
        param.setPrice(price);
        param.setProductId("p1");
        param.setPayType("2"); // the plug-in stops at the order: the test gives the result itself
        JyslSDK.getInstance().pay(param);
        // The result is fired at once with the given code; in the tests below a payment answered
        // with 9 can be reported, while one answered with 11 never is.
        JyslSDK.getInstance().getResultCallback().onResult(code, new JSONObject());
    }

    @Test
    public void initReachesBaiduActionThenTheOaidAfterTheDelay() {
        assertEquals(List.of("setPrivacyStatus 1", "setPrintLog true", "init 12345 stubbaidukey", "setActivateInterval 7"),
                BaiduAction.CALLS);
        // At 1999 ms the four init calls are still the only ones; the OAID call arrives at exactly
        // 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(4, BaiduAction.CALLS.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("setOaid " + DcOaid.getInstance().getOaid(), BaiduAction.CALLS.get(4));
    }

    @Test
    public void eitherSettingEmptyKeepsEveryHookSilent() throws Exception {
        // Lets the OAID call from setUp's init run first, so that it does not land in the cleared
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each pair blanks one of the two settings, and either blank must silence the init,
        // lifecycle, role, login and pay hooks alike.
        for (String[] idAndKey : new String[][] {{"", "stubbaidukey"}, {"12345", ""}}) {
            PrileLorConfig.JYSL_PLUG_APPID_Baidu = idAndKey[0];
            PrileLorConfig.JYSL_PLUG_APPEKY_Baidu = idAndKey[1];
            BaiduAction.CALLS.clear();
            DcStatistics.getInstance().init(activity);
            JyslSDK.getInstance().onResume();
            JyslSDK.getInstance().onPause();
            JyslSDK.getInstance().enterGame(role("5"));
            JyslSDK.getInstance().createRole(role("1"));
            JyslSDK.getInstance().roleUpLevel(role("6"));
            DcPublicPlugin.getInstance().loginSuccessData(new JSONObject("{user_id:'u1',token:'t',is_new:1}"));
            pay(10, 9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(List.of(), BaiduAction.CALLS);
        }
    }

    @Test
    public void roleUpLogsUpgradeWithTheLevelAndRegisterLogsOnSuccessOnly() throws Exception {
        BaiduAction.CALLS.clear();
        // Entering the game at level 5 records nothing; only the level-up logs UPGRADE.
        JyslSDK.getInstance().enterGame(role("5"));
        JyslSDK.getInstance().roleUpLevel(role("6"));
        // A register call with false adds nothing, and the login answer with is_new 0 adds nothing
        // either; REGISTER comes from the is_new 1 answer.
        DcStatistics.getInstance().register("channel", false);
        DcPublicPlugin.getInstance().loginSuccessData(new JSONObject("{user_id:'u1',token:'t',is_new:0}"));
        DcPublicPlugin.getInstance().loginSuccessData(new JSONObject("{user_id:'u2',token:'t',is_new:1}"));
        assertEquals(List.of("logAction UPGRADE {\"UPGRADE\":\"6\"}", "logAction REGISTER {}"), BaiduAction.CALLS);
        // Both login answers send code 4 to the result callback, whatever is_new is.
        assertEquals(List.of(4, 4), results);
    }

    @Test
    public void modeOneReportsEachPaidPurchaseFromTheThreshold() {
        BaiduAction.CALLS.clear();
        // The price 5 is below the threshold and skipped; 6 meets it and is logged as 6; 8
        // answered with 11 is skipped.
        pay(5, 9);
        pay(6, 9);
        pay(8, 11);
        // A zero threshold lets the price 1 purchase through.
        PrileLorConfig.JYSL_UP_MONEY_Baidu = 0;
        pay(1, 9);
        assertEquals(List.of("logAction PURCHASE {\"purchase_money\":6}", "logAction PURCHASE {\"purchase_money\":1}"),
                BaiduAction.CALLS);
        assertEquals(List.of(9, 9, 11, 9), results);
    }

    @Test
    public void modeTwoReportsOnlyTheFirstPaidPurchaseRememberedInPreferences() {
        PrileLorConfig.JYSL_UP_Baidu = "2";
        BaiduAction.CALLS.clear();
        // The unpaid 1 is skipped and the first paid purchase, 3, is logged; the later 8 is not,
        // though it is also paid.
        pay(1, 11);
        pay(3, 9);
        pay(8, 9);
        assertEquals(List.of("logAction PURCHASE {\"purchase_money\":3}"), BaiduAction.CALLS);
        // After the first report, the preference PrileLorQuickHandUp in file PrileLorData holds
        // "0".
        assertEquals("0", activity.getSharedPreferences("PrileLorData", 0).getString("PrileLorQuickHandUp", null));
    }
}
