/*
 * Sets up the app under Robolectric for the channel tests and starts StubServer once per class.
 * setUp gives each test a new activity, clears ZKChannelInterface.isInit and UnionSDK's paid flag,
 * and empties the order table, so tests choose their own order of init, login and buy. Result
 * records how a callback answered, and await polls it or any condition, running main-looper work
 * between tries. set writes private fields by reflection, which setChannel uses to put another
 * ChannelAPI in place; the helpers below wrap init, login and buy with the arguments the tests
 * share.
 */
package com.zk.chameleon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.galratro.core.UnionSDK;
import com.galratro.core.db.OrderDao;
import com.welrilio.channel.zkchannel.GalraTroZKChannelAPI;
import com.zk.stub.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app as Robolectric starts it from the manifest (ZKZKChannelApplication), a game activity and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {

	/**
	 * Records the answer of one job: value on success, code and message on failure.
	 */
	static class Result<T> implements ZKChannelUnionCallBack<T> {
		volatile boolean done;
		volatile T value;
		volatile int code;
		volatile String message;

		public void onSuccess(T value) {
			this.value = value;
			// done is written last; as both fields are volatile, a thread that sees done true also
			// sees the value or the code and message.
			done = true;
		}

		public void onFailure(int code, String message) {
			this.code = code;
			this.message = message;
			done = true;
		}
	}

	Activity activity;
	OrderDao dao;
	/**
	 * Volatile so await's polling sees counts made on another thread.
	 */
	volatile int logouts;
	final ZKChannelAccountActionListener listener = new ZKChannelAccountActionListener() {
		public void onAccountLogout() {
			logouts++;
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		set(ZKChannelInterface.class, null, "isInit", false);
		UnionSDK.setPaid(false);
		dao = OrderDao.getInstance(activity);
		// Deletes every stored order number, so each test starts with an empty order table.
		dao.delete(dao.findAllOrderNo());
	}

	/**
	 * target is null for a static field.
	 */
	static void set(Class<?> type, Object target, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

	/** Test-only: puts another channel API where the app's start put the one the settings name. */
	public static void setChannel(ChannelAPI channel) throws Exception {
		set(ZKChannelInterface.class, null, "_channelAPI", channel);
	}

	/** The app's channel, recording the lifecycle calls that reach it. */
	public static class LifecycleRecorder extends GalraTroZKChannelAPI {
		public final List<String> calls = new ArrayList<>();

		public void onCreate(Activity a, Bundle b) { calls.add("create"); }
		public void onStart(Activity a) { calls.add("start"); }
		public void onResume(Activity a) { calls.add("resume"); }
		public void onPause(Activity a) { calls.add("pause"); }
		public void onStop(Activity a) { calls.add("stop"); }
		public void onRestart(Activity a) { calls.add("restart"); }
		public void onDestroy(Activity a) { calls.add("destroy"); }
		public void onNewIntent(Activity a, Intent i) { calls.add("intent"); }
		public void onActivityResult(Activity a, int r, int c, Intent i) { calls.add("result"); }
		public void onRequestPermissionsResult(Activity a, int r, String[] p, int[] g) { calls.add("permissions"); }
		public void onBackPressed(Activity a) { calls.add("back"); }
		public void onSaveInstanceState(Activity a, Bundle b) { calls.add("save"); }
	}

	/** Polls the condition, running the main looper's work between tries, for at most 10 s. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 500 tries 20 ms apart, about 10 s; the looper is idled each time so posted
		// main-thread work can make progress.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks once more after the loop, so a timeout fails with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}

	static <T> Result<T> await(Result<T> result) throws InterruptedException {
		await(() -> result.done);
		return result;
	}

	void init() throws InterruptedException {
		Result<Integer> result = new Result<>();
		ZKChannelInterface.init(activity, result);
		// init must succeed with the value 0.
		assertEquals(Integer.valueOf(0), await(result).value);
	}

	Result<JSONObject> login() throws InterruptedException {
		Result<JSONObject> result = new Result<>();
		ZKChannelInterface.login(activity, result, listener);
		return await(result);
	}

	Result<Integer> buy(String outTradeNo) throws InterruptedException {
		Result<Integer> result = new Result<>();
		// The 17-argument buy with the shared test values; only the out-trade number varies.
		ZKChannelInterface.buy(activity, outTradeNo, 600, "p1", "gems", 60, "60 gems", "r1", "hero", "10", 0, "1", "guild", "s1", "server 1", "ext", result);
		return await(result);
	}

	/** Answers the latest dialog with one of its buttons. */
	static void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Idles the main looper after the click, so the dialog's answer is delivered before the
		// caller checks.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
