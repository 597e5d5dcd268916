/*
 * Shows a full-screen dialog for a user center: it inflates a layout, appends a web view, wires a
 * left navigation list and a logout button, and sizes itself as a panel anchored to the bottom.
 * setContext must be called before the fragment shows, because inflation, resource lookups, the
 * web view and changeHalf all use that context. initVirable starts a background NavBarLoader whose
 * results come back through NavBarCallback and are posted onto the list view.
 * NavItemChangeListener and NavVisibilityListener switch between the default layout and web pages
 * and hide the bar when it is empty. These helper classes read and write the package-private
 * fields directly.
 */
package com.galratro.core.usercenter.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galratro.core.res.UIManager;
import com.galratro.core.utils.UiUtil;
import com.welrilio.union.res.BaseWebView;

public class FloatViewDetail extends DialogFragment {
	BaseWebView webView;
	private LinearLayout userCenter;
	Context context;
	/**
	 * Set by NavItemChangeListener: true after a nav item with a link was opened, false after one
	 * without; read by webviewBack.
	 */
	Boolean isweb=false;
	LeftNavBarAdapter navAdapter;
	ListView navListView;
	ParementHelper parementHelper;
	LinearLayout leftBarLayout;
	/**
	 * Empty by default; a non-empty value is loaded as a URL after the first page in onCreateView.
	 */
	private String typeAuto="";
	public void setContext(Context context) {
		this.context = context;
	}
	public void setBaseInfo(String userName, String userID) {
	}
	public void setBaseInfo(String userName, String userID,String type) {
		// Only the type argument is kept; it takes effect only if set before onCreateView runs.
		this.typeAuto=type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar_Fullscreen);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// An anonymous Dialog is used so that cancel, which back presses and outside touches go
		// through, first hides the soft keyboard using the fragment view's window token.
		return new Dialog(getActivity(), getTheme()) {
			@Override
			public void cancel() {
				// 取消前先收起软键盘
				if (getActivity() != null && getView() != null) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(getView().getWindowToken(),
								0);
					}
				}
				super.cancel();
			}
		};
	}
	
	private void initVirable(){
		// Needs userCenter already inflated, so this method runs from onCreateView after the web
		// view is added.
		navListView = (ListView) userCenter.findViewById(UIManager.getID(context, "dalan_uc_lv_left_bar"));
		leftBarLayout = (LinearLayout) userCenter.findViewById(UIManager.getID(context, "dalan_uc_llyt_left_bar"));
		parementHelper = new ParementHelper(userCenter.findViewById(UIManager.getID(context, "dalan_uc_flyt")));
		navAdapter = new LeftNavBarAdapter(context, new NavItemChangeListener(this), new NavVisibilityListener(this));
		navListView.setOnItemClickListener(navAdapter);
		userCenter.findViewById(UIManager.getID(context, "dalan_uc_btn_logout")).setOnClickListener(new LogoutClickListener(this));
		userCenter.setOnClickListener(new KeyboardHideListener(this));
		// The nav items are fetched off the main thread; the callback posts results back through
		// navListView.
		new Thread(new NavBarLoader(this)).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context != null) {
			userCenter = (LinearLayout) LayoutInflater.from(context).inflate(
					UIManager.getLayout(context,
							"zk_new_main_user_center_common_layout"), null);
		}
		webView = new BaseWebView(context);
		
		String newUrl=FloatViewManager.floatViewExtraUrl;
		// A URL set on FloatViewManager takes precedence; otherwise a fixed default page is
		// loaded.
		if(newUrl!=null){
			webView.loadUrl(newUrl);
		}else {
			webView.loadUrl("http://172.16.1.54:8080/#/");
		}
		
		// The web view fills the remaining space of the root layout.
		userCenter.addView(webView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		initVirable();
		
		getDialog().setCanceledOnTouchOutside(true);
		setCancelable(true);
		if (context != null) {
			if (getDialog().getWindow() != null) {
				// Picks the dialog animation style that matches the current orientation.
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					getDialog()
							.getWindow()
							.setWindowAnimations(
									UIManager
											.getStyle(context,
													"zk_animate_dialog"));
				} else {
					getDialog()
							.getWindow()
							.setWindowAnimations(
									UIManager
											.getStyle(
													context,
													"zk_animate_dialog_landscape"));
				}
			}
		}
		// A URL given through setBaseInfo replaces the page loaded above.
		if(!TextUtils.isEmpty(typeAuto)){
			try {
				
				webView.loadUrl(typeAuto);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return userCenter;
	}

	public Boolean webviewBack(){
		// Returns whether the back press was used: while a nav page is showing, the web view goes
		// back one page; false lets the caller handle back itself.
		if(isweb){
			webView.goBack();
		}
		return isweb;
	}
	
	// 显示默认布局
	void showDefaultLayout() {
		// Hiding the web view leaves the rest of the inflated layout as the visible content.
		webView.setVisibility(View.GONE);
	}

	// 隐藏默认布局，显示网页
	public void hideDefaultLayout(String title) {
		webView.setVisibility(View.VISIBLE);
	}

	// 加载导航项的链接
	void loadNavUrl(String url) {
		webView.loadUrl(url);
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		return super.show(transaction, tag);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 隐藏底部虚拟按键
		UiUtil.setNavBarVisibility(getDialog().getWindow(), false);
		if (getDialog().getWindow() != null) {
			// A transparent window background makes the inflated layout the only thing drawn.
			getDialog().getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Recomputes the window size after rotation.
		changeHalf();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// 隐藏底部虚拟按键
		UiUtil.setNavBarVisibility(getDialog().getWindow(), false);
		// Resizing on each resume keeps the window in step with the orientation at that moment.
		changeHalf();
	}

	private void changeHalf() {
		// Sizes the window from screen metrics: in portrait it takes the full width and a height
		// of 1.5 times the screen width, e.g. 1080 px wide gives 1620 px tall. In landscape it
		// takes the full height and a width of 1.5 times the screen height. Orientation is read
		// from the context's resources, not from newConfig.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (getDialog().getWindow() != null) {
			Window win = getDialog().getWindow();
			WindowManager.LayoutParams params = win.getAttributes();
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, (int) (dm.widthPixels * 1.5));
			} else {
				getDialog().getWindow().setLayout((int) (dm.heightPixels * 1.5),LayoutParams.MATCH_PARENT);
			}
			// The content behind is not dimmed, and the panel is anchored to the bottom start
			// corner.
			params.dimAmount = 0f;
			params.gravity = Gravity.START | Gravity.BOTTOM;
			win.setAttributes(params);
		}
	}
	
}
