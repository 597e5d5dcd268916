/*
 * Checks the rules the channel jobs rest on: the request sign, the order table's add, update and
 * purge rules, and how login branches on the channel's answer. Scripted is a channel whose login
 * answers with fixed data, so each branch can be reached on purpose. The last test loads the OP
 * channel by class name and runs init, login, buy, exit and logout through it. Fields changed by
 * reflection are set back in finally blocks so later tests start from the same state.
 */
package com.zk.chameleon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.welrilio.channel.zkchannel.GalraTroZKChannelAPI;
import com.zk.chameleon.channel.channel.GalraTroOPChannelAPI;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The rules and branches the channel jobs rest on, and the OP channel. */
public class ChannelRulesTest extends ChannelTestBase {

	@Test
	public void signCoversTheSortedParametersAndTheAppKey() throws Exception {
		init();
		// Reverse-ordered map, so the sign must sort the keys itself: "a=x&b=2" plus the app key
		// gives the expected digest.
		Map<String, Object> params = new TreeMap<>(Collections.reverseOrder());
		params.put("a", "x");
		params.put("b", 2);
		// Fixes the digest format as lowercase hex, using the known MD5 of "abc".
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtil.md5("abc"));
		assertEquals(EncryptUtil.md5("a=x&b=2zk-app-key-1001"), ServiceInfo.getSign(params));

		set(SdkInfo.class, SdkInfo.getInstance(), "mUnionAppKey", "another-key");
		try {
			// With a different app key the login is refused with code 2 and a "sign error"
			// message; finally sets the field back to null.
			Result<JSONObject> refused = login();
			assertEquals(2, refused.code);
			assertTrue(refused.message.contains("sign error"));
		} finally {
			set(SdkInfo.class, SdkInfo.getInstance(), "mUnionAppKey", null);
		}
	}

	@Test
	public void orderDaoStoresWithSdkTypeDeletesListedAndPurgesAtThreeTries() throws Exception {
		// A second add of the same order number returns false.
		assertTrue(dao.add(order("a")));
		assertFalse(dao.add(order("a")));
		dao.add(order("b"));
		dao.add(order("c"));
		dao.update();
		dao.update();
		// After two updates, delete of "a" returns false, and b and c remain with their charge of
		// 600.
		assertFalse(dao.delete(Collections.singletonList("a")));
		List<String> left = dao.findAllOrderNo();
		Collections.sort(left);
		assertEquals(Arrays.asList("b", "c"), left);
		assertEquals(600, dao.findAll(left).get(0).getTotal_charge());
		// A third update, then delete of an empty list returns true and leaves the table empty:
		// rows go after three tries.
		dao.update();
		assertTrue(dao.delete(Collections.<String>emptyList()));
		assertTrue(dao.findAllOrderNo().isEmpty());

		com.galratro.core.common.bean.SdkInfo union = com.galratro.core.common.bean.SdkInfo.getInstance();
		set(union.getClass(), union, "mSDKTP", null);
		try {
			assertFalse(dao.add(order("d")));
		} finally {
			union.init(activity);
		}
	}

	private static PayInfo order(String orderNo) {
		PayInfo info = new PayInfo();
		info.setOrder_no(orderNo);
		info.setTotal_charge(600);
		return info;
	}

	/** A channel whose login answers the given status and data. */
	static class Scripted extends GalraTroZKChannelAPI {
		/**
		 * Status and data sent to the login callback, right away and on the caller's thread.
		 */
		final int status;
		final JSONObject answer;

		Scripted(int status, JSONObject answer) {
			this.status = status;
			this.answer = answer;
		}

		@Override
		public void login(Activity activity, IDispatcherCb callback, IAccountActionListener listener) {
			callback.onFinished(status, answer);
		}
	}

	@Test
	public void loginBranchesOnSessionIdThenCodeThenChannelAnswer() throws Exception {
		init();
		JSONObject withSession = new JSONObject().put("session_id", "s-1").put("user_id", "u-1").put("code", "c-1");
		setChannel(new Scripted(0, withSession));
		// With a session_id, the channel's data is passed on as the same object.
		assertSame(withSession, login().value);

		setChannel(new Scripted(0, new JSONObject().put("code", "not-given-out")));
		// A code the server never gave out fails with code 1.
		assertEquals(1, login().code);

		// With only an account, the server creates a session, and logging in again gives the same
		// user id.
		setChannel(new Scripted(0, new JSONObject().put("account", "channel-account")));
		JSONObject first = login().value;
		assertNotNull(StubServer.SESSIONS.get(first.getString("session_id")));
		assertEquals(first.getString("user_id"), login().value.getString("user_id"));

		// Status 4 with no data reaches the listener's onAccountLogout.
		setChannel(new Scripted(4, null));
		ZKChannelInterface.login(activity, new Result<JSONObject>(), listener);
		await(() -> logouts == 1);
	}

	@Test
	public void opChannelTakesPartInTheJobs() throws Exception {
		// The OP channel, loaded by class name, replaces the app's channel before init.
		setChannel(ChannelManager.getInstance().loadChannelAPI(GalraTroOPChannelAPI.class.getName()));
		init();
		assertTrue(login().value.getString("session_id").length() > 0);

		Result<Integer> unpaid = new Result<>();
		ZKChannelInterface.buy(activity, "cp-op-1", 600, "p1", "gems", 60, "60 gems", "r1", "hero", "s1", "server 1", "ext", unpaid);
		assertEquals(11, await(unpaid).code);
		UnionSDK.setPaid(true);
		assertEquals(Integer.valueOf(0), buy("cp-op-2").value);

		Result<Integer> quit = new Result<>();
		ZKChannelInterface.exit(activity, quit);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Integer.valueOf(0), quit.value);

		ZKChannelInterface.logout(activity);
		await(() -> logouts == 1);
	}
}
