package com.chuanglan.shanyan_sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.AuthenticationListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.AuthenticationManager;
import com.chuanglan.shanyan_sdk.tool.InitManager;
import com.chuanglan.shanyan_sdk.tool.LogReporter;
import com.chuanglan.shanyan_sdk.tool.LoginManager;
import com.chuanglan.shanyan_sdk.tool.NetworkSwitcher;
import com.chuanglan.shanyan_sdk.tool.PreInitManager;
import com.chuanglan.shanyan_sdk.tool.TokenManager;

/**
 * 一键登录入口: init, phone-info pre-fetch, auth page with one-key login, local-number verification.
 * Process numbers: 1 init, -1 init again after a success, 2 phone info, 3 open auth page, 4 one-key
 * login, 11 local-number verification. A request asked while init runs waits in a pending* flag;
 * one asked before a successful init starts init with its own process number. Results reach the
 * app's listeners on the main thread. No anonymous or local class here: AuthManager$N are the
 * callbacks.
 */
public class AuthManager implements View.OnClickListener {

    private static final AuthManager instance = new AuthManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private Context appContext;
    private String appId;
    private String startTime;
    private String verifyTime;
    private View loginButton;
    private InitListener initListener;
    private GetPhoneInfoListener phoneInfoListener;
    private OpenLoginAuthListener openLoginAuthListener;
    private OneKeyLoginListener oneKeyLoginListener;
    private AuthenticationListener authenticationListener;
    private ActionListener actionListener;

    public static AuthManager getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debug) {
        SdkConfig.debugMode = debug;
    }

    /** Initialises with the app id; the result goes to the listener. */
    public void init(Context context, String appId, InitListener listener) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.initListener = listener;
        startTime = System.currentTimeMillis() + "";
        LoginManager.LoginListener loginListener = new AuthManager$12(this);
        PreInitManager.getInstance().setListener(appContext, appId, new AuthManager$11(this));
        LoginManager.getInstance().setListener(loginListener);
        TokenManager.getInstance().setListener(appContext, loginListener);
        AuthenticationManager.getInstance().setListener(new AuthManager$13(this));
        SdkConfig.switchStartTime = System.currentTimeMillis();
        NetworkSwitcher.getInstance().requestMobile(appContext, new AuthManager$1(this));
        if (SdkConfig.initStatus.get() == 2) {
            InitManager.getInstance().init(appContext, appId, -1, new AuthManager$10(this));
        } else {
            startInit(1);
        }
    }

    private void startInit(int processName) {
        SdkConfig.initRunning.set(true);
        InitManager.getInstance().init(appContext, appId, processName, new AuthManager$10(this));
    }

    /** Pre-fetches the phone info (access code) from the carrier. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        phoneInfoListener = listener;
        startTime = System.currentTimeMillis() + "";
        SdkConfig.requestRunning.set(true);
        if (SdkConfig.initStatus.get() == 2) {
            PreInitManager.getInstance().start(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
        } else if (SdkConfig.initRunning.get()) {
            SdkConfig.pendingPhoneInfo.set(true);
        } else {
            startInit(2);
        }
    }

    /**
     * Opens the auth page; a click on loginButton then starts the one-key login. Asked while init
     * or a pre-fetch runs, it waits and follows them.
     */
    public void openLoginAuth(View loginButton, OpenLoginAuthListener openLoginAuthListener, OneKeyLoginListener oneKeyLoginListener) {
        this.loginButton = loginButton;
        this.openLoginAuthListener = openLoginAuthListener;
        this.oneKeyLoginListener = oneKeyLoginListener;
        loginButton.setOnClickListener(this);
        SdkConfig.oneKeyLoginMode = false;
        startTime = System.currentTimeMillis() + "";
        if (SdkConfig.initRunning.get() || SdkConfig.requestRunning.get()) {
            SdkConfig.pendingOpenLoginAuth.set(true);
            return;
        }
        SdkConfig.requestRunning.set(true);
        if (SdkConfig.initStatus.get() == 2) {
            PreInitManager.getInstance().start(3, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
        } else {
            startInit(3);
        }
    }

    /** The login button of the auth page: one-key login, the button stays disabled until the result. */
    @Override
    public void onClick(View v) {
        v.setClickable(false);
        LoginManager.getInstance().clickLogin();
        SdkConfig.oneKeyLoginMode = true;
        SdkConfig.loginClickUptime = SystemClock.uptimeMillis();
        PreInitManager.getInstance().start(4, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
    }

    /** Local-number verification; the result goes to the listener. */
    public void startAuthentication(AuthenticationListener listener) {
        authenticationListener = listener;
        startTime = System.currentTimeMillis() + "";
        SdkConfig.verifyRequestUptime = SystemClock.uptimeMillis();
        SdkConfig.verifyStartUptime = SdkConfig.verifyRequestUptime;
        if (SdkConfig.initStatus.get() == 2) {
            AuthenticationManager.getInstance().verify(appContext);
        } else if (SdkConfig.initRunning.get()) {
            SdkConfig.pendingAuthentication.set(true);
        } else {
            startInit(11);
        }
    }

    /** The app's listener for auth-page actions. */
    public void setActionListener(ActionListener listener) {
        actionListener = listener;
        LoginManager.getInstance().setActionListener(new AuthManager$6(this));
    }

    void postOpenLoginAuthResult(int code, String operator, int processName, String step, String status, String message, String elapsed, long totalTime, long costTime, String resultCode, String type, boolean fromInit, boolean fromCache) {
        mainHandler.post(new AuthManager$4(this, code, message));
        LogReporter.getInstance().report(code, operator, processName, step, status, message, elapsed, totalTime, costTime, resultCode, type, fromInit, fromCache);
    }

    static void postPhoneInfoResult(AuthManager owner, int code, String operator, int processName, String step, String status, String message, String elapsed, long totalTime, long costTime, String resultCode, String type, boolean fromInit, boolean fromCache) {
        owner.mainHandler.post(new AuthManager$2(owner, code, message, operator, processName, step, status, elapsed, totalTime, costTime, resultCode, type, fromInit, fromCache));
    }

    static void postInitResult(AuthManager owner, int code, String message) {
        owner.mainHandler.post(new AuthManager$14(owner, code, message));
    }

    static void postOneKeyLoginResult(AuthManager owner, int code, String message) {
        owner.mainHandler.post(new AuthManager$3(owner, code, message));
    }

    static void postAuthenticationResult(AuthManager owner, int code, String message) {
        owner.mainHandler.post(new AuthManager$5(owner, code, message));
    }

    static Context getContext(AuthManager owner) {
        return owner.context;
    }

    static Context getAppContext(AuthManager owner) {
        return owner.appContext;
    }

    static String getAppId(AuthManager owner) {
        return owner.appId;
    }

    static String getStartTime(AuthManager owner) {
        return owner.startTime;
    }

    static void setStartTime(AuthManager owner, String startTime) {
        owner.startTime = startTime;
    }

    static String getVerifyTime(AuthManager owner) {
        return owner.verifyTime;
    }

    static void setVerifyTime(AuthManager owner, String verifyTime) {
        owner.verifyTime = verifyTime;
    }

    static View getLoginButton(AuthManager owner) {
        return owner.loginButton;
    }

    static InitListener getInitListener(AuthManager owner) {
        return owner.initListener;
    }

    static GetPhoneInfoListener getPhoneInfoListener(AuthManager owner) {
        return owner.phoneInfoListener;
    }

    static OpenLoginAuthListener getOpenLoginAuthListener(AuthManager owner) {
        return owner.openLoginAuthListener;
    }

    static OneKeyLoginListener getOneKeyLoginListener(AuthManager owner) {
        return owner.oneKeyLoginListener;
    }

    static AuthenticationListener getAuthenticationListener(AuthManager owner) {
        return owner.authenticationListener;
    }

    static ActionListener getActionListener(AuthManager owner) {
        return owner.actionListener;
    }
}
