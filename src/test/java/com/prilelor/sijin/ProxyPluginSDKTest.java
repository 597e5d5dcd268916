/*
 * Drives JyslSDK the way a game would, under Robolectric, with StubServer started once for the
 * class, and checks what reaches the game's callback and PrileLorConfig. Before every test, setUp
 * builds a fresh activity, clears UnionSDK's paid flag and runs init, onCreate and initSDK, so
 * each test starts with code 1 already in codes. The callback records every result code in arrival
 * order in codes and keeps the data per code in data. Tests that wait use ChannelTestBase.await,
 * which also runs main-looper work between polls, and several swap the app's channel with
 * setChannel to script its answers.
 */
package com.prilelor.sijin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.zk.chameleon.channel.ChannelTestBase.await;
import static com.zk.chameleon.channel.ChannelTestBase.setChannel;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.galratro.core.UnionSDK;
import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.openapi.JyslSDK;
import com.welrilio.channel.zkchannel.GalraTroZKChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.ChannelTestBase.LifecycleRecorder;
import com.zk.stub.StubServer;
import com.zk.stub.UnionServer;
import com.zk.stub.ZkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The plug-in's jobs as the framework stand-in starts them, over the app's channel and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProxyPluginSDKTest {

    /**
     * The SDK object from getInstance; setUp runs init on it again before every test with a new
     * activity and callback.
     */
    private final JyslSDK sdk = JyslSDK.getInstance();
    /**
     * Synchronized wrapper, so the callback can append while an await loop reads the list.
     */
    private final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds one entry per code, so a later callback with the same code replaces the earlier data,
     * such as a second login's user.
     */
    private final Map<Integer, JSONObject> data = Collections.synchronizedMap(new HashMap<>());
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Reset before init so a paid flag left by another test cannot turn this test's first pay
        // into a success.
        UnionSDK.setPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends its code and stores its data under that code, so tests can assert
        // on the order and on the content separately.
        sdk.init(activity, (code, d) -> { codes.add(code); data.put(code, d); });
        sdk.onCreate(null);
        sdk.initSDK();
    }

    /**
     * Clears codes first, so the wait ends at this login's code 4 and not at one from an earlier
     * login; returns the user data sent with that code.
     */
    private JSONObject login() throws InterruptedException {
        codes.clear();
        sdk.login();
        await(() -> codes.contains(4));
        return data.get(4);
    }

    @Test
    public void initTellsTheGameItsIds() throws Exception {
        // Only init's code 1 has arrived, since setUp runs init and initSDK but never logs in.
        assertEquals(List.of(1), codes);
        JSONObject ids = data.get(1);
        // Joins the three ids with slashes so one assertion checks all of them in order.
        assertEquals("1001/2001/3001", ids.get("game_id") + "/" + ids.get("partner_id") + "/" + ids.get("channel_id"));
        assertTrue(PrileLorConfig.getInstance().isInit());
    }

    @Test
    public void loginChecksTheTokenAndKeepsTheUser() throws Exception {
        JSONObject user = login();
        assertEquals(user.getString("token"), PrileLorConfig.sToken);
        assertEquals(user.getString("user_id"), PrileLorConfig.sUid);
        assertEquals(PrileLorConfig.sUid, PrileLorConfig.sAccount);
        assertEquals(user.getString("username"), PrileLorConfig.sUserName);
        assertTrue(PrileLorConfig.getInstance().isLogin());
        // The user the game received must also match a session StubServer handed out, by both user
        // id and user name.
        assertTrue(StubServer.SESSIONS.values().stream().anyMatch(s -> s.optString("user_id").equals(PrileLorConfig.sUid)
                && s.optString("user_name").equals(PrileLorConfig.sUserName)));
    }

    @Test
    public void aFailedTokenCheckStartsLoginAgain() throws Exception {
        // One-element array so the anonymous channel below can count its login calls.
        int[] logins = new int[1];
        setChannel(new GalraTroZKChannelAPI() {
            public void login(Activity a, IDispatcherCb cb, IAccountActionListener l) {
                // Only the first call answers, with "none" as session and user id; later calls
                // never answer, so the wait stops at exactly two logins.
                if (++logins[0] == 1) {
                    cb.onFinished(0, new JSONObject(Map.of("session_id", "none", "user_id", "none")));
                }
            }
        });
        sdk.login();
        await(() -> logins[0] == 2);
        // The rejected token reaches the game as neither a login code nor any other code; codes
        // still holds only init's 1.
        assertEquals(List.of(1), codes);
    }

    @Test
    public void logoutTellsTheGameAndLogsInAgain() throws Exception {
        String before = login().getString("user_id");
        codes.clear();
        sdk.logout();
        // Code 7 is asserted without waiting, so logout delivers it before it returns; the await
        // after it shows that a new login follows and gives a different user id.
        assertEquals(List.of(7), codes);
        assertFalse(PrileLorConfig.getInstance().isLogin());
        await(() -> codes.contains(4));
        assertNotEquals(before, PrileLorConfig.sUid);
    }

    @Test
    public void aChannelLogoutTellsTheGameAfterTheDelay() throws Exception {
        login();
        codes.clear();
        UnionSDK.getInstance().logout(activity);
        // Advances the main looper by 1999 ms with no code delivered, then by 1 ms more and code 7
        // arrives, so the logout notice waits exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(List.of(), codes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(7), codes);
        await(() -> codes.contains(4));
    }

    /**
     * Price 6, product p1, role level 7 and server 12 are fixed; only the pay type varies between
     * calls.
     */
    private static DcPayParam pay(String payType) {
        DcPayParam param = new DcPayParam();
        param.setPrice(6);
        param.setProductId("p1");
        param.setRoleLevel("7");
        param.setServerId("12");
        param.setPayType(payType);
        return param;
    }

    @Test
    public void payTakesTheOrderThenTheChannelBuy() throws Exception {
        login();
        codes.clear();
        sdk.pay(pay("1"));
        // With paid false this pay ends with one code; the final assertion shows it is 11.
        await(() -> codes.size() == 1);
        // The second pay runs with paid true and ends with code 9; finally resets the flag even
        // when the await times out.
        UnionSDK.setPaid(true);
        try {
            sdk.pay(pay("1"));
            await(() -> codes.size() == 2);
        } finally {
            UnionSDK.setPaid(false);
        }
        assertEquals(List.of(11, 9), codes);
    }

    @Test
    public void payTypesTwoAndThreeStopBeforeTheChannel() throws Exception {
        for (String type : new String[] {"2", "3"}) {
            // Cleared per type, so the check for "payinfo2Server" sees only this type's run.
            ShadowLog.clear();
            sdk.pay(pay(type));
            // Waits until pay has logged its type, then requires that no log line mentions
            // payinfo2Server.
            await(() -> logged("payType = " + type));
            assertFalse(logged("payinfo2Server"));
        }
        // Neither type sent any code to the game, leaving only init's 1.
        assertEquals(List.of(1), codes);
    }

    /**
     * Substring match over the logs of every tag.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void roleReportsGoToTheChannelWithTheKeysOfEachKind() throws Exception {
        DcRoleParam role = new DcRoleParam();
        role.setServerId("12");
        role.setRoleId("r1");
        role.setRoleLevel("7");
        role.setRoleLevelTime("1700000100");
        // Marks taken before the calls, so only events and reports sent during this test are
        // counted.
        int zkMark = ZkServer.EVENTS.size(), unionMark = UnionServer.REPORTS.size();
        sdk.enterGame(role);
        sdk.createRole(role);
        sdk.roleUpLevel(role);
        Map<String, JSONObject> reports = new HashMap<>();
        // Each poll rebuilds the map from the events after the mark, keyed by path plus action,
        // and drops init events; it waits for three role reports and two new reports on
        // UnionServer.
        await(() -> {
            // Holds the list's lock while walking the sub-list, as entries may be added while the
            // test reads them.
            synchronized (ZkServer.EVENTS) {
                for (JSONObject event : ZkServer.EVENTS.subList(zkMark, ZkServer.EVENTS.size())) {
                    reports.put(event.optString("path") + event.optString("action"), event);
                }
            }
            reports.remove("init");
            return reports.size() == 3 && UnionServer.REPORTS.size() == unionMark + 2;
        });
        // Each event keeps its payload as a JSON string under "data", so it is parsed again.
        JSONObject enter = new JSONObject(reports.get("enter/server").getString("data"));
        JSONObject create = new JSONObject(reports.get("role0").getString("data"));
        JSONObject level = new JSONObject(reports.get("role1").getString("data"));
        // enter/server carries vip_lv 0, repo_time copied from roleLevelTime 1700000100 and
        // role_level 7; role0 has vip 0, balance 0 and no repo_time; role1 has an empty vip_lv,
        // the same repo_time and server_id 12.
        assertEquals("0/1700000100/7", enter.get("vip_lv") + "/" + enter.get("repo_time") + "/" + enter.get("role_level"));
        assertEquals("0/0/false", create.get("vip") + "/" + create.get("balance") + "/" + create.has("repo_time"));
        assertEquals("/1700000100/12", level.get("vip_lv") + "/" + level.get("repo_time") + "/" + level.get("server_id"));
    }

    @Test
    public void backPressAsksTheUnionExitAndContinueKeepsTheGame() throws Exception {
        // true means the back press is taken, shown by the exit dialog it opens.
        assertTrue(sdk.onBackPressed());
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("继续游戏", exit.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // The negative button is the one labelled "继续游戏"; after it, the channel is swapped for one
        // whose exit answers -1 with no data.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        setChannel(new GalraTroZKChannelAPI() {
            public void exit(Activity a, IDispatcherCb cb) {
                cb.onFinished(-1, null);
            }
        });
        sdk.onBackPressed();
        AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
        // The second back press shows a different dialog from the first.
        assertNotEquals(exit, own);
        own.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs posted main-looper work, so a finish started by the click would already show in
        // isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleCallsReachTheChannel() throws Exception {
        // Installed after setUp's onCreate, so only the calls below are recorded.
        LifecycleRecorder channel = new LifecycleRecorder();
        setChannel(channel);
        sdk.onCreate(null);
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onDestroy();
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(1, 0, null);
        sdk.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Each call reaches the channel once and in the order made.
        assertEquals(List.of("create", "start", "resume", "pause", "stop", "restart", "destroy", "intent", "result",
                "permissions"), channel.calls);
    }
}
