/*
 * Robolectric tests of the AuthManager singleton's one-key login flow: init, the phone-info
 * prefetch, the auth page opened on a button, the login that a click on that button starts, and
 * verification. A shadow telephony manager supplies the SIM state, and the connectivity shadow
 * supplies the mobile network. Each listener appends a line to got. The tests compare those lines
 * after idling the main looper, which is where the answers arrive.
 */
package com.chuanglan.shanyan_sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private final AuthManager am = AuthManager.getInstance();
    private final List<String> got = new ArrayList<>();
    private Application app;
    private ShadowTelephonyManager tm;
    private Button button;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setReadPhoneStatePermission(true);
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        tm.setSimOperator("46000");
        tm.setSimSerialNumber("89860001");
        button = new Button(app);
        reset();
    }

    /**
     * SdkConfig's status and flags are static and survive from one test to the next; clearing them
     * here lets each test start uninitialised.
     */
    private void reset() {
        SdkConfig.initStatus.set(0);
        for (java.util.concurrent.atomic.AtomicBoolean f : new java.util.concurrent.atomic.AtomicBoolean[]{SdkConfig.initRunning,
                SdkConfig.requestRunning, SdkConfig.pendingOpenLoginAuth, SdkConfig.pendingPhoneInfo, SdkConfig.pendingAuthentication}) {
            f.set(false);
        }
        got.clear();
    }

    /**
     * Listener answers are posted to the main looper, so nothing reaches got until this runs.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init(String appId) {
        am.init(app, appId, (c, m) -> got.add("init " + c + " " + m));
    }

    private void phoneInfo() {
        am.getPhoneInfo((c, m) -> got.add("phone " + c + " " + m));
    }

    private void openAuth() {
        am.openLoginAuth(button, (c, m) -> got.add("open " + c), (c, m) -> got.add("key " + c + " " + m));
    }

    private void verify() {
        // Tokens of 36 hex-and-dash characters are replaced by T so that the expected line stays
        // fixed across runs.
        am.startAuthentication((c, m) -> got.add("verify " + c + " " + m.replaceAll("[0-9a-f-]{36}", "T")));
    }

    private void mobileData(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info);
    }

    private String last() {
        return got.get(got.size() - 1);
    }

    @Test
    public void initAnswersTheInitListener() {
        init("app1");
        idle();
        assertEquals("[init 1000 初始化成功]", got.toString());
        // A failed init after a successful one still reports its own failure code.
        init("");
        idle();
        assertEquals("init 1001 appId为空", last());
    }

    @Test
    public void phoneInfoWithAndWithoutSim() {
        init("app1");
        idle();
        phoneInfo();
        idle();
        assertEquals("phone 1022 {\"operator\":\"CMCC\"}", last());
        // The SIM serial and operator read during the prefetch are stored in SpUtils preferences.
        assertEquals("89860001", SpUtils.get(app, "SIMSerial", ""));
        assertEquals("46000", SpUtils.get(app, "SIMOperator", ""));
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        phoneInfo();
        idle();
        assertEquals("phone 1023 SIM卡未就绪", last());
    }

    @Test
    public void openAuthThenOneKeyLogin() {
        init("app1");
        idle();
        openAuth();
        idle();
        assertEquals("open 1000", last());
        button.performClick();
        // The button is disabled while a login runs and is enabled again once the result has been
        // delivered.
        assertFalse(button.isClickable());
        idle();
        assertTrue(last(), last().matches("key 1000 \\{\"token\":\"[0-9a-f-]{36}\"}"));
        assertTrue(button.isClickable());
    }

    @Test
    public void verificationAnswersItsListener() {
        init("app1");
        idle();
        verify();
        idle();
        assertEquals("verify 1000 {\"token\":\"T\"}", last());
    }

    @Test
    public void authPageActionsReachTheActionListener() {
        init("app1");
        idle();
        am.setActionListener((type, code, m) -> got.add("action " + type + " " + code));
        openAuth();
        idle();
        button.performClick();
        // Besides the login result, the click is reported to the action listener as type 2, code
        // 1.
        assertTrue(got.contains("action 2 1"));
    }

    @Test
    public void requestsAskedDuringInitFollowIt() {
        init("app1");
        // Requests issued before idling wait for the running init and are answered after it, in
        // order. A failed init passes its code and message on to the waiting request.
        phoneInfo();
        idle();
        assertEquals("[init 1000 初始化成功, phone 1022 {\"operator\":\"CMCC\"}]", got.toString());
        reset();
        init("app1");
        openAuth();
        idle();
        assertEquals("[init 1000 初始化成功, open 1000]", got.toString());
        reset();
        init("");
        verify();
        idle();
        assertEquals("[init 1001 appId为空, verify 1001 appId为空]", got.toString());
    }

    @Test
    public void failedInitStartedByPreFetchFailsItAndTheQueuedOpenAuth() {
        init("");
        idle();
        phoneInfo();
        openAuth();
        idle();
        assertEquals("[init 1001 appId为空, phone 1001 appId为空, open 1001]", got.toString());
        // A failed init does not stay cached: a later init with a valid id succeeds, and so does
        // the next openAuth.
        init("app1");
        idle();
        openAuth();
        idle();
        assertEquals("open 1000", last());
    }

    @Test
    public void preInitFailuresAnswerTheirProcessAndCtccLoginUsesItsAccessCode() {
        init("app1");
        idle();
        // Failures found before the login starts go to the listener of the call that met them.
        // Opening reports 1023 to the open listener, and clicking reports it to the key listener.
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        openAuth();
        idle();
        assertEquals("open 1023", last());
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        openAuth();
        idle();
        assertEquals("open 1000", last());
        tm.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        button.performClick();
        idle();
        assertEquals("key 1023 SIM卡未就绪", last());
        assertTrue(button.isClickable());
        tm.setSimState(TelephonyManager.SIM_STATE_READY);
        // With the operator switched to 46003, a click still yields a token.
        tm.setSimOperator("46003");
        button.performClick();
        idle();
        assertTrue(last(), last().startsWith("key 1000 {\"token\""));
    }

    @Test
    public void loginFailuresGoToTheListenerOfTheMode() {
        init("app1");
        idle();
        // The original mobile NetworkInfo is kept so it can be put back after null has removed
        // mobile data.
        NetworkInfo mobile = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        mobileData(null);
        openAuth();
        idle();
        assertEquals("open 1003", last());
        // Besides the 1003 answer, the failed open sets the static loginFailed flag.
        assertTrue(SdkConfig.loginFailed.get());
        mobileData(mobile);
        openAuth();
        idle();
        assertEquals("open 1000", last());
        mobileData(null);
        button.performClick();
        idle();
        assertEquals("key 1003 移动数据未开启", last());
        assertTrue(button.isClickable());
    }
}
