package com.syvotix.zkfaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnetia.framework.PrileLorConfig;
import com.zk.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The app's start (README, "Start"): the stand-in server on 127.0.0.1, then the app as Robolectric runs it from the
 * manifest (the Application, then GameActivity) through init and login, with the app's log on stdout. Its name keeps
 * it out of the plain test run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Robolectric.buildActivity(GameActivity.class).setup();
        // Up to 1000 tries of 20 ms, about 20 s, running the main looper between tries until
        // login's code 4 has been logged.
        for (int i = 0; i < 1000 && !results().contains("4"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first result the game logged must be init's 1.
        assertEquals("1", results().get(0));
        assertTrue("logged in", results().contains("4") && PrileLorConfig.getInstance().isLogin());
        System.out.println("init result " + results().get(0) + "; logged in: user_id " + PrileLorConfig.sUid
                + ", name " + PrileLorConfig.sUserName);
    }

    /** The result codes the game logged. */
    private static List<String> results() {
        // The code is the second space-separated word of each log line: "result 4" gives "4". A
        // line of a single word would throw here.
        return ShadowLog.getLogsForTag(GameActivity.TAG).stream().map(item -> item.msg.split(" ")[1])
                .collect(Collectors.toList());
    }
}
