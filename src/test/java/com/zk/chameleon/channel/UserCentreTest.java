/*
 * Drives the user centre through the activity that ChannelTestBase supplies. openAfterLogin runs
 * init and login, waits until the float entry Button appears in the window's decor view, clicks
 * it, idles the main looper and fetches the fragment tagged "FloatViewDetail". The tests then
 * check which page the fragment's WebView loads, how the server-filled nav list switches between
 * that page and the native layout, the empty-list and signed-out cases, and logout. One test swaps
 * the static UnionServer.NAV_ITEMS and restores it in finally.
 */
package com.zk.chameleon.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.galratro.core.UnionSDK;
import com.galratro.core.usercenter.widget.FloatViewDetail;
import com.zk.stub.UnionServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The user centre as the app opens it: the float entry after login, FloatViewDetail with its page, nav bar and logout. */
public class UserCentreTest extends ChannelTestBase {

	static final String PAGES = "http://127.0.0.1:18631/union/page/";

	@Test
	public void afterLoginTheFloatEntryOpensTheUserCentrePage() throws Exception {
		FloatViewDetail detail = openAfterLogin();
		assertEquals(PAGES + "usercenter", shadowOf(webView(detail)).getLastLoadedUrl());

		FloatViewDetail typed = new FloatViewDetail();
		typed.setContext(activity);
		// The third base-info argument is the page URL, so this dialog must load exactly PAGES +
		// "type" rather than the usercenter page.
		typed.setBaseInfo("name", "id", PAGES + "type");
		typed.show(activity.getFragmentManager(), "typed");
		// Idling runs the pending fragment transaction, so the view and its WebView exist before
		// webView() reads them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PAGES + "type", shadowOf(webView(typed)).getLastLoadedUrl());
	}

	@Test
	public void navBarFillsFromTheServerAndItsItemsSwitchThePage() throws Exception {
		FloatViewDetail detail = openAfterLogin();
		ListView nav = view(detail, "dalan_uc_lv_left_bar");
		// The nav list fills from the server off the test thread, so it is polled until both items
		// arrive; until one is picked the WebView stays GONE.
		await(() -> nav.getAdapter() != null && nav.getAdapter().getCount() == 2);
		WebView web = webView(detail);
		assertEquals(View.GONE, web.getVisibility());

		nav.performItemClick(null, 1, 1);
		assertEquals(PAGES + "gift", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		// webviewBack answers true while a web item is shown; after item 0 brings back
		// dalan_uc_flyt it answers false.
		assertTrue(detail.webviewBack());

		nav.performItemClick(null, 0, 0);
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, view(detail, "dalan_uc_flyt").getVisibility());
		assertFalse(detail.webviewBack());
	}

	@Test
	public void noItemsHideTheLeftBarAndAFailureIsToasted() throws Exception {
		// NAV_ITEMS is shared static state, so it is saved and put back in finally; otherwise the
		// empty list would leak into later tests.
		JSONArray items = UnionServer.NAV_ITEMS;
		UnionServer.NAV_ITEMS = new JSONArray();
		try {
			FloatViewDetail detail = openAfterLogin();
			View leftBar = view(detail, "dalan_uc_llyt_left_bar");
			await(() -> leftBar.getVisibility() == View.GONE);
		} finally {
			UnionServer.NAV_ITEMS = items;
		}
		// With no session left, a bare FloatViewDetail gets a refusal, which shows as the
		// "refused" toast.
		UnionSDK.getInstance().logout(activity);
		FloatViewDetail signedOut = new FloatViewDetail();
		signedOut.setContext(activity);
		signedOut.show(activity.getFragmentManager(), "signedOut");
		await(() -> "refused".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logoutControlClosesTheDialogAndLogsOut() throws Exception {
		FloatViewDetail detail = openAfterLogin();
		view(detail, "dalan_uc_btn_logout").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(detail.isAdded());
		assertNull(UnionSDK.getInstance().getUserInfo());
		// The logout count is polled rather than asserted, so it passes even if the callback
		// arrives after the click returns.
		await(() -> logouts == 1);
		assertNull(floatEntry());
	}

	private FloatViewDetail openAfterLogin() throws Exception {
		init();
		login();
		await(() -> floatEntry() != null);
		floatEntry().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (FloatViewDetail) activity.getFragmentManager().findFragmentByTag("FloatViewDetail");
	}

	/**
	 * The entry is the first Button among the decor view's direct children, or null if there is
	 * none; openAfterLogin polls on that null.
	 */
	private Button floatEntry() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof Button) {
				return (Button) decor.getChildAt(i);
			}
		}
		return null;
	}

	private <T extends View> T view(FloatViewDetail detail, String id) {
		// The id is resolved by name at runtime, and getIdentifier gives 0 for a name the
		// resources don't define.
		return detail.getView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	private static WebView webView(FloatViewDetail detail) {
		ViewGroup userCenter = (ViewGroup) detail.getView();
		// The WebView must be the last child of the fragment's root; a layout that puts another
		// view after it breaks this cast.
		return (WebView) userCenter.getChildAt(userCenter.getChildCount() - 1);
	}
}
