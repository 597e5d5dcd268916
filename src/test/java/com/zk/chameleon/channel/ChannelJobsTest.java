/*
 * Calls ZKChannelInterface's static jobs as the app does and waits on Result objects with
 * ChannelTestBase.await. setUp in the base clears isInit, the paid flag and the order table, so
 * tests that need it run init and login again. Each test checks the layer's outputs against what
 * StubServer, ZkServer and UnionServer record, the logs, shown dialogs and toasts, and the order
 * database.
 */
package com.zk.chameleon.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.db.OrderDbManager;
import com.welrilio.channel.zkchannel.GalraTroZKChannelAPI;
import com.zk.chameleon.channel.exception.GalraTroRuntimeException;
import com.zk.stub.StubServer;
import com.zk.stub.UnionServer;
import com.zk.stub.ZkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The jobs of the channel layer, through ZKChannelInterface as the app joins it (GalraTroZKChannelAPI over UnionSDK). */
public class ChannelJobsTest extends ChannelTestBase {

	@Test
	public void initAnswersZeroAndRefusesWithoutAgentIds() throws Exception {
		// A first init succeeds; after game_id is set to null by reflection, a second init shows
		// the toast and an open dialog.
		init();
		set(ZKChannelInterface.class, null, "game_id", null);
		Result<Integer> result = new Result<>();
		ZKChannelInterface.init(activity, result);
		assertEquals("初始化失败,渠道信息不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// done false means neither onSuccess nor onFailure was called: the refused init never
		// answers.
		assertFalse(result.done);
	}

	@Test
	public void loginExchangesTheUnionCodeAndTellsTheChannel() throws Exception {
		init();
		JSONObject cp = login().value;
		// The channel's session_id finds the server session; its cp_userID is the user id the
		// channel got and its access_token is the one UnionSDK keeps.
		JSONObject session = StubServer.SESSIONS.get(cp.getString("session_id"));
		assertEquals(session.getString("cp_userID"), cp.getString("user_id"));
		assertEquals(session.getString("access_token"), UnionSDK.getInstance().getUserInfo().getAccess_token());
	}

	@Test
	public void loginSendsTheAgentAppIdAndReportsKeepTheAppId() throws Exception {
		// Mark taken before init, so the first event after it is this test's first ZK event.
		int mark = ZkServer.EVENTS.size();
		ShadowLog.clear();
		init();
		login();
		String sent = null;
		// Keeps the last channelLoginInfo message; substring(17) drops the 17-character
		// "channelLoginInfo:" prefix, leaving the JSON sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZKFX")) {
			sent = item.msg.startsWith("channelLoginInfo:") ? item.msg.substring(17) : sent;
		}
		// Login sends the agent app id, while the event on ZkServer carries a different app id,
		// zk10001.
		assertEquals("agent10001", new JSONObject(sent).getString("app_id"));
		await(() -> ZkServer.EVENTS.size() > mark);
		assertEquals("zk10001", ZkServer.EVENTS.get(mark).getString("app_id"));
	}

	@Test
	public void channelLogoutReachesTheGameListener() throws Exception {
		init();
		login();
		ShadowLog.clear();
		ZKChannelInterface.logout(activity);
		// The listener is counted once, then the channel logs its success line.
		await(() -> logouts == 1);
		await(() -> ShadowLog.getLogsForTag("ZKFX").stream().anyMatch(item -> "channel logout success".equals(item.msg)));
	}

	@Test
	public void exitDialogAnswersContinueOrExit() throws Exception {
		init();
		Result<Integer> keep = new Result<>();
		ZKChannelInterface.exit(activity, keep);
		// The negative button answers through onFailure with code 1; the positive button below
		// answers onSuccess with 0.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, keep.code);
		Result<Integer> quit = new Result<>();
		ZKChannelInterface.exit(activity, quit);
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Integer.valueOf(0), quit.value);
	}

	@Test
	public void buyTakesTheServerOrderThenTheChannelPay() throws Exception {
		init();
		login();
		Result<Integer> unpaid = new Result<>();
		// The 12-argument buy with paid false fails with code 11 and the message "支付失败".
		ZKChannelInterface.buy(activity, "cp-1", 600, "p1", "gems", 60, "60 gems", "r1", "hero", "s1", "server 1", "ext", unpaid);
		assertEquals(11, await(unpaid).code);
		assertEquals("支付失败", unpaid.message);

		UnionSDK.setPaid(true);
		assertEquals(Integer.valueOf(0), buy("cp-2").value);
		// The successful buy leaves one order row in the table.
		assertEquals(1, dao.findAllOrderNo().size());

		Result<Integer> noOrder = new Result<>();
		// The 17-argument buy with an empty out-trade number fails with code -1 and "获取订单失败".
		ZKChannelInterface.buy(activity, "", 600, "p1", "gems", 60, "60 gems", "r1", "hero", "10", 0, "1", "guild", "s1", "server 1", "ext", new JSONObject(), noOrder);
		assertEquals(-1, await(noOrder).code);
		assertEquals("获取订单失败", noOrder.message);
	}

	@Test
	public void reportsReachTheChannelAndTheZkServer() throws Exception {
		init();
		int zkMark = ZkServer.EVENTS.size(), unionMark = UnionServer.REPORTS.size();
		// The same role data is sent for every InfomationType value.
		JSONObject data = new JSONObject().put("role_id", "r1").put("role_level", "7").put("server_id", "12").put("has_role", "1");
		for (InfomationType type : InfomationType.values()) {
			ZKChannelInterface.uploadInformation(activity, type, data);
		}
		// Waits for four ZK reports besides init and three new UnionServer reports.
		await(() -> reports(zkMark).size() == 4 && UnionServer.REPORTS.size() == unionMark + 3);
		assertEquals(Arrays.asList("enter", "enter/server", "role0", "role1"), reports(zkMark));
		List<String> union = new ArrayList<>();
		// Union reports are sorted before comparing, so their arrival order does not matter; all
		// carry game_id 5001 and role_level 7, two with type 0 and one with type 1.
		for (JSONObject report : UnionServer.REPORTS.subList(unionMark, unionMark + 3)) {
			union.add(report.getString("game_id") + "/" + report.getString("type") + "/" + report.getString("role_level"));
		}
		Collections.sort(union);
		assertEquals(Arrays.asList("5001/0/7", "5001/0/7", "5001/1/7"), union);
	}

	/** The analysis reports since mark, but init: path, and the action of role reports. */
	private static List<String> reports(int mark) {
		// Sorting makes the list independent of arrival order; a role event with action 0 gives
		// "role0".
		List<String> paths = new ArrayList<>();
		synchronized (ZkServer.EVENTS) {
			for (JSONObject event : ZkServer.EVENTS.subList(mark, ZkServer.EVENTS.size())) {
				if (!event.optString("path").equals("init")) {
					paths.add(event.optString("path") + event.optString("action"));
				}
			}
		}
		Collections.sort(paths);
		return paths;
	}

	@Test
	public void lifecycleReachesTheChannelAndInfoGivesTheIds() throws Exception {
		LifecycleRecorder channel = new LifecycleRecorder();
		setChannel(channel);
		// No init here; the calls are forwarded anyway, including onBackPressed and
		// onSaveInstanceState.
		ZKChannelInterface.onCreate(activity, null);
		ZKChannelInterface.onStart(activity);
		ZKChannelInterface.onResume(activity);
		ZKChannelInterface.onPause(activity);
		ZKChannelInterface.onStop(activity);
		ZKChannelInterface.onRestart(activity);
		ZKChannelInterface.onDestroy(activity);
		ZKChannelInterface.onNewIntent(activity, new Intent());
		ZKChannelInterface.onActivityResult(activity, 1, 0, null);
		ZKChannelInterface.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
		ZKChannelInterface.onBackPressed(activity);
		ZKChannelInterface.onSaveInstanceState(activity, new Bundle());
		assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "restart", "destroy", "intent", "result",
				"permissions", "back", "save"), channel.calls);

		// Gives the three ids as strings in the order 1001, 2001, 3001.
		assertArrayEquals(new String[] {"1001", "2001", "3001"}, ZKChannelInterface.getZKChannelInfo());
		try {
			// isInit is false from setUp and init never ran, so onLoginRsp throws.
			ZKChannelInterface.onLoginRsp(new ZKChannelUserInfo());
			fail("onLoginRsp before init");
		} catch (GalraTroRuntimeException expected) {
		}
	}

	@Test
	public void pendingOrdersAreUploadedAtLoginUntilConfirmedOrPurged() throws Exception {
		init();
		login();
		// The paid buy leaves the order paid in the table, and U-unknown is added by hand as a
		// second pending row.
		UnionSDK.setPaid(true);
		buy("cp-3");
		String paid = dao.findAllOrderNo().get(0);
		PayInfo unknown = new PayInfo();
		unknown.setOrder_no("U-unknown");
		dao.add(unknown);

		// Each login uploads the pending rows: the paid order is removed at once, while U-unknown
		// stays with its try count at 1.
		login();
		await(() -> !dao.findAllOrderNo().contains(paid));
		assertEquals(1, tries("U-unknown"));
		login();
		await(() -> tries("U-unknown") == 2);
		// The third login empties the table, purging U-unknown after its third try.
		login();
		await(() -> dao.findAllOrderNo().isEmpty());
	}

	private static int tries(String orderNo) {
		// Reads the try count of the order from payOder.
		android.database.Cursor cursor = OrderDbManager.getInstance().openDatabase()
				.rawQuery("SELECT num FROM payOder WHERE order_no=?", new String[] {orderNo});
		// -1 when no row matches; cursor and database are closed before returning.
		int num = cursor.moveToNext() ? cursor.getInt(0) : -1;
		cursor.close();
		OrderDbManager.getInstance().closeDatabase();
		return num;
	}
}
