/*
 * Runs the one-key login flow as a single shared object. Each public call records the app's
 * listener and a wall-clock start stamp. It then takes one of three paths: it hands a process
 * number straight to PreInitManager or AuthenticationManager, parks the request in a SdkConfig
 * pending flag while init runs, or starts init carrying that number. The nested listener classes
 * registered in init receive the manager outcomes, update the SdkConfig flags, start the next step
 * and serve parked requests. Results for the app are posted as Runnable tasks to a main-looper
 * Handler, and the outcomes are passed to LogReporter with step, status and timing values. The
 * other public calls rely on init having run, since only init sets the contexts and app id and
 * registers the manager callbacks.
 */
package com.chuanglan.shanyan_sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.TraceLogger;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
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
import com.chuanglan.shanyan_sdk.utils.DeviceInfo;
import com.chuanglan.shanyan_sdk.utils.PreLoginUtils;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;
import com.chuanglan.shanyan_sdk.utils.SpUtils;

/**
 * 一键登录入口: init, phone-info pre-fetch, auth page with one-key login, local-number verification.
 * Process numbers: 1 init, -1 init again after a success, 2 phone info, 3 open auth page, 4 one-key
 * login, 11 local-number verification. A request asked while init runs waits in a pending* flag;
 * one asked before a successful init starts init with its own process number. Results reach the
 * app's listeners on the main thread. The managers' callbacks and the result tasks are the nested
 * classes at the end.
 */
public class AuthManager implements View.OnClickListener {

    /**
     * Created eagerly and shared process-wide, so every request overwrites the single set of
     * listener fields below; a second openLoginAuth, for instance, replaces the listeners of the
     * first.
     */
    private static final AuthManager instance = new AuthManager();

    /**
     * Bound to the main looper, so every result task posted through it runs on the UI thread,
     * whatever thread the manager callbacks arrive on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The context as passed to init; the callbacks use it for DeviceInfo and SpUtils reads, while
     * the managers receive appContext.
     */
    private Context context;
    private Context appContext;
    private String appId;
    /**
     * Wall-clock milliseconds as a string, restamped by each public request and by onSwitchStart.
     * The phone-info, open-auth, verification and init result tasks reset it to null after calling
     * their listener. NetworkSwitchListener passes it to LogReporter.
     */
    private String startTime;
    /**
     * Set to a wall-clock string by onVerifyStart, then replaced by the verification request
     * uptime when the verify result arrives.
     */
    private String verifyTime;
    /**
     * Button handed to openLoginAuth; onClick disables it and OneKeyLoginResultTask enables it
     * again.
     */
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
        // Read by InitResultListener.onInitSuccess, which attaches a TraceLogger to CtAuth only
        // when this is true, so it takes effect on the next successful init.
        SdkConfig.debugMode = debug;
    }

    /** Initialises with the app id; the result goes to the listener. */
    public void init(Context context, String appId, InitListener listener) {
        // These fields must be assigned before the listeners are built: NetworkSwitchListener's
        // constructor reads the context to derive its operator type, and the callbacks read appId
        // and appContext later.
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.initListener = listener;
        startTime = System.currentTimeMillis() + "";
        LoginManager.LoginListener loginListener = new LoginResultListener(this);
        // Registers one callback object per manager. LoginManager and TokenManager share the same
        // LoginResultListener, so auth-page outcomes and one-key token outcomes both arrive there.
        PreInitManager.getInstance().setListener(appContext, appId, new PreInitResultListener(this));
        LoginManager.getInstance().setListener(loginListener);
        TokenManager.getInstance().setListener(appContext, loginListener);
        AuthenticationManager.getInstance().setListener(new VerifyResultListener(this));
        // Stamped just before requestMobile so the switch callbacks can measure the elapsed
        // wall-clock time from this point.
        SdkConfig.switchStartTime = System.currentTimeMillis();
        NetworkSwitcher.getInstance().requestMobile(appContext, new NetworkSwitchListener(this));
        // Already initialised: init runs again with process number -1, which skips startInit, so
        // initRunning stays clear, and onInitSuccess for -1 only posts the init result. Otherwise
        // a normal init runs with process number 1.
        if (SdkConfig.initStatus.get() == 2) {
            InitManager.getInstance().init(appContext, appId, -1, new InitResultListener(this));
        } else {
            startInit(1);
        }
    }

    private void startInit(int processName) {
        // Raised before the call so any request asked while init runs is parked in a pending flag
        // instead of starting a second init; the init callbacks clear it.
        SdkConfig.initRunning.set(true);
        InitManager.getInstance().init(appContext, appId, processName, new InitResultListener(this));
    }

    /** Pre-fetches the phone info (access code) from the carrier. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        phoneInfoListener = listener;
        startTime = System.currentTimeMillis() + "";
        // Set before branching so an openLoginAuth asked while this pre-fetch runs is parked. It
        // is cleared by the init or pre-fetch failure callbacks, or after a successful pre-fetch
        // when no open-auth request waits.
        SdkConfig.requestRunning.set(true);
        if (SdkConfig.initStatus.get() == 2) {
            // Init done: the pre-fetch starts directly with process number 2, and
            // PreInitResultListener handles its outcome.
            PreInitManager.getInstance().start(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
        } else if (SdkConfig.initRunning.get()) {
            // Init in progress: the request is parked; onInitSuccess with process 1 then starts
            // the pre-fetch, and onInitFail answers with a failure.
            SdkConfig.pendingPhoneInfo.set(true);
        } else {
            // Not initialised and no init running: init starts carrying 2, so onInitSuccess starts
            // the pre-fetch right after it.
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
        // The manager itself handles the click, which makes onClick the one-key login step.
        loginButton.setOnClickListener(this);
        // false routes login outcomes in LoginResultListener to the open-auth listener until the
        // button is clicked.
        SdkConfig.oneKeyLoginMode = false;
        startTime = System.currentTimeMillis() + "";
        // Waits if init or another pre-fetch or open request is running. For example, getPhoneInfo
        // followed by openLoginAuth before the pre-fetch ends parks this call. onPreInitSuccess
        // for process 2 then calls login directly, or onPreInitFail reports a process-3 failure.
        if (SdkConfig.initRunning.get() || SdkConfig.requestRunning.get()) {
            SdkConfig.pendingOpenLoginAuth.set(true);
            return;
        }
        // Marks this request as running so a further openLoginAuth is parked; LoginResultListener
        // clears it on the login outcome.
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
        // Further clicks are not delivered until OneKeyLoginResultTask makes the button clickable
        // again.
        v.setClickable(false);
        LoginManager.getInstance().clickLogin();
        // Set before the pre-init call so LoginResultListener treats the following outcomes as
        // one-key login results. loginClickUptime is the base of the click-to-result time it
        // reports.
        SdkConfig.oneKeyLoginMode = true;
        SdkConfig.loginClickUptime = SystemClock.uptimeMillis();
        // Process number 4: onPreInitSuccess then reads the stored access code and asks
        // TokenManager for the token.
        PreInitManager.getInstance().start(4, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
    }

    /** Local-number verification; the result goes to the listener. */
    public void startAuthentication(AuthenticationListener listener) {
        authenticationListener = listener;
        startTime = System.currentTimeMillis() + "";
        // Both stamps start equal. verifyStartUptime measures time in the init and verify
        // callbacks, while verifyRequestUptime feeds the parked-failure timing and the verifyTime
        // string.
        SdkConfig.verifyRequestUptime = SystemClock.uptimeMillis();
        SdkConfig.verifyStartUptime = SdkConfig.verifyRequestUptime;
        // Same three-way choice as getPhoneInfo: verify at once, park until init ends, or start
        // init carrying 11.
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
        // Wraps the app listener so LoginManager page actions are forwarded to it and logged.
        LoginManager.getInstance().setActionListener(new PageActionListener(this));
    }

    void postOpenLoginAuthResult(int code, String operator, int processName, String step, String status, String message, String elapsed, long totalTime, long costTime, String resultCode, String type, boolean fromInit, boolean fromCache) {
        // The result task is posted to the main thread, but the log report is made here, on the
        // calling thread, whether or not an open-auth listener is set. postPhoneInfoResult instead
        // reports inside its task, and only when a phone-info listener exists.
        mainHandler.post(new OpenLoginAuthResultTask(this, code, message));
        LogReporter.getInstance().report(code, operator, processName, step, status, message, elapsed, totalTime, costTime, resultCode, type, fromInit, fromCache);
    }

    static void postPhoneInfoResult(AuthManager owner, int code, String operator, int processName, String step, String status, String message, String elapsed, long totalTime, long costTime, String resultCode, String type, boolean fromInit, boolean fromCache) {
        // All arguments are copied into the task, which calls the listener and reports to
        // LogReporter together on the main thread.
        owner.mainHandler.post(new PhoneInfoResultTask(owner, code, message, operator, processName, step, status, elapsed, totalTime, costTime, resultCode, type, fromInit, fromCache));
    }

    static void postInitResult(AuthManager owner, int code, String message) {
        // Init, one-key and verification results carry only code and message; their callers make
        // any LogReporter call themselves.
        owner.mainHandler.post(new InitResultTask(owner, code, message));
    }

    static void postOneKeyLoginResult(AuthManager owner, int code, String message) {
        owner.mainHandler.post(new OneKeyLoginResultTask(owner, code, message));
    }

    static void postAuthenticationResult(AuthManager owner, int code, String message) {
        owner.mainHandler.post(new AuthenticationResultTask(owner, code, message));
    }

    /**
     * Static accessors let the nested static classes, which hold only an owner reference, read and
     * write the private fields.
     */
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

    /**
     * 网络切换回调，上报切换结果
     */
    static class NetworkSwitchListener implements NetworkSwitcher.SwitchListener {

        String requestId;

        final AuthManager owner;

        NetworkSwitchListener(AuthManager owner) {
            this.owner = owner;
            // Operator type of the device, read once at construction from the owner's context and
            // sent as the operator field of both switch reports.
            requestId = DeviceInfo.getOperatorType(AuthManager.getContext(owner));

        }

        @Override
        public void onSwitchStart() {
            // Restamps the owner's start time, which the reports below pass as their
            // elapsed-string argument.
            AuthManager.setStartTime(owner, System.currentTimeMillis() + "");
            SdkLogger.debug("NetworkShanYanLogger", "SwitchStart__");
        }

        @Override
        public void onSwitchFail(int code, String result) {
            SdkLogger.debug("NetworkShanYanLogger", "Switchfailcode--" + code + "_result==" + result);
            // Wall-clock time since init stamped switchStartTime, used for both time arguments;
            // for example, 1,000,250 − 1,000,000 = 250 ms. The report carries status 0 here and 1
            // on success, always under process number 1.
            long time = System.currentTimeMillis() - SdkConfig.switchStartTime;
            LogReporter.getInstance().report(code, requestId, 1, "0", "0", result, AuthManager.getStartTime(owner), time, time, "0", result, false, false);

        }

        @Override
        public void onSwitchSuccess(int code, String result) {
            SdkLogger.debug("NetworkShanYanLogger", "Switchsuccesscode--" + code + "_result==" + result);
            long time = System.currentTimeMillis() - SdkConfig.switchStartTime;
            LogReporter.getInstance().report(code, requestId, 1, "0", "1", result, AuthManager.getStartTime(owner), time, time, "1", result, false, false);
        }
    }

    /**
     * Carries every report argument so that the listener call and the LogReporter report happen
     * together on the main thread.
     */
    static class PhoneInfoResultTask implements Runnable {
        final AuthManager owner;
        final int code;
        final String message;
        final String operator;
        final int processName;
        final String step;
        final String status;
        final String elapsed;
        final long totalTime;
        final long costTime;
        final String resultCode;
        final String type;
        final boolean fromInit;
        final boolean fromCache;

        PhoneInfoResultTask(AuthManager owner, int code, String message, String operator, int processName, String step, String status, String elapsed, long totalTime, long costTime, String resultCode, String type, boolean fromInit, boolean fromCache) {
            this.owner = owner;
            this.code = code;
            this.message = message;
            this.operator = operator;
            this.processName = processName;
            this.step = step;
            this.status = status;
            this.elapsed = elapsed;
            this.totalTime = totalTime;
            this.costTime = costTime;
            this.resultCode = resultCode;
            this.type = type;
            this.fromInit = fromInit;
            this.fromCache = fromCache;
        }

        @Override
        public void run() {
            // With no phone-info listener set, the result is dropped and nothing is reported; with
            // one, startTime is cleared after the app has been told.
            if (AuthManager.getPhoneInfoListener(owner) != null) {
                AuthManager.getPhoneInfoListener(owner).getPhoneInfoStatus(code, message);
                AuthManager.setStartTime(owner, null);
                LogReporter.getInstance().report(code, operator, processName, step, status, message, elapsed, totalTime, costTime, resultCode, type, fromInit, fromCache);
            }
        }
    }

    static class OneKeyLoginResultTask implements Runnable {
        final AuthManager owner;
        final int code;
        final String message;

        OneKeyLoginResultTask(AuthManager owner, int code, String message) {
            this.owner = owner;
            this.code = code;
            this.message = message;
        }

        @Override
        public void run() {
            if (AuthManager.getOneKeyLoginListener(owner) != null) {
                AuthManager.getOneKeyLoginListener(owner).getOneKeyLoginStatus(code, message);
                // Re-enabled only after the app hears the result, ending the disabled state set in
                // onClick.
                AuthManager.getLoginButton(owner).setClickable(true);
            }
        }
    }

    static class OpenLoginAuthResultTask implements Runnable {
        final AuthManager owner;
        final int code;
        final String message;

        OpenLoginAuthResultTask(AuthManager owner, int code, String message) {
            this.owner = owner;
            this.code = code;
            this.message = message;
        }

        @Override
        public void run() {
            // startTime is cleared only when an open-auth listener received the result.
            if (AuthManager.getOpenLoginAuthListener(owner) != null) {
                AuthManager.getOpenLoginAuthListener(owner).getOpenLoginAuthStatus(code, message);
                AuthManager.setStartTime(owner, null);
            }
        }
    }

    static class AuthenticationResultTask implements Runnable {
        final AuthManager owner;
        final int code;
        final String message;

        AuthenticationResultTask(AuthManager owner, int code, String message) {
            this.owner = owner;
            this.code = code;
            this.message = message;
        }

        @Override
        public void run() {
            // startTime is cleared only when a verification listener received the result.
            if (AuthManager.getAuthenticationListener(owner) != null) {
                AuthManager.getAuthenticationListener(owner).authenticationRespond(code, message);
                AuthManager.setStartTime(owner, null);
            }
        }
    }

    static class PageActionListener implements AuthPageActionListener {
        final AuthManager owner;

        PageActionListener(AuthManager owner) {
            this.owner = owner;
        }

        @Override
        public void setAuthPageActionListener(int _type, int _code, String _message) {
            // Forwards type, code and message unchanged to the app listener before logging them.
            AuthManager.getActionListener(owner).ActionListner(_type, _code, _message);
            SdkLogger.debug("ProcessShanYanLogger", "_type=" + _type + "_code=" + _code + "_message=" + _message);
        }
    }

    /**
     * 初始化结果回调
     */
    static class InitResultListener implements InitManager.InitListener {

        private String startTime;
        final AuthManager owner;

        InitResultListener(AuthManager owner) {
            this.owner = owner;
            this.startTime = System.currentTimeMillis() + "";
        }

        @Override
        public void onInitStart(int code) {
            // Status 1 marks init as running; success sets 2 and failure sets 0.
            SdkConfig.initStatus.set(1);
        }

        @Override
        public void onInitFail(int code, int processName, String result, String operator, String type, long totalTime, long costTime) {
            // Operator type of the device, passed to the reports below as their operator argument.
            String requestId = DeviceInfo.getOperatorType(AuthManager.getContext(owner));
            // Status 0 makes the next public request start a fresh init instead of taking the
            // direct path.
            SdkConfig.initStatus.set(0);
            // 2: 取号, 3: 拉起授权页, 11: 本机号校验
            if (processName == 2) {
                // Process 2 started this init. The running mark set by getPhoneInfo is cleared and
                // the phone-info listener gets the failure. A parked openLoginAuth, which waited
                // on this same request, also fails under process 3.
                SdkConfig.requestRunning.set(false);
                AuthManager.postPhoneInfoResult(owner, code, requestId, processName, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, true);
                if (SdkConfig.pendingOpenLoginAuth.getAndSet(false)) {
                    owner.postOpenLoginAuthResult(code, requestId, 3, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, false);
                }
            } else if (processName == 3) {
                // Process 3 started it: any parked open request is dropped and this one fails.
                // requestRunning is cleared here and initRunning at the end, so later calls are
                // not parked.
                SdkConfig.pendingOpenLoginAuth.set(false);
                SdkConfig.requestRunning.set(false);
                owner.postOpenLoginAuthResult(code, requestId, processName, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, false);
            } else if (processName == 11) {
                // Verification time since startAuthentication; for example, asked at uptime 20,000
                // and failing at 20,350 gives 350 ms.
                long time = SystemClock.uptimeMillis() - SdkConfig.verifyStartUptime;
                AuthManager.postAuthenticationResult(owner, code, result);
                LogReporter.getInstance().report(code, requestId, processName, "1", "0", result, costTime + "", time, time, operator, type, true, false);
            } else {
                // Process 1 or -1: the init listener is told first. Then at most one parked
                // request fails, checked in the order open-auth, phone info, verification. Only
                // the first flag found set is consumed here.
                AuthManager.postInitResult(owner, code, result);
                if (SdkConfig.pendingOpenLoginAuth.getAndSet(false)) {
                    owner.postOpenLoginAuthResult(code, requestId, 3, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, false);
                } else if (SdkConfig.pendingPhoneInfo.getAndSet(false)) {
                    SdkConfig.requestRunning.set(false);
                    AuthManager.postPhoneInfoResult(owner, code, requestId, 2, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, true);

                } else if (SdkConfig.pendingAuthentication.getAndSet(false)) {
                    AuthManager.postAuthenticationResult(owner, code, result);
                    // A parked verification is timed from verifyRequestUptime rather than
                    // verifyStartUptime.
                    long time = SystemClock.uptimeMillis() - SdkConfig.verifyRequestUptime;
                    LogReporter.getInstance().report(code, requestId, 11, "1", "0", result, costTime + "", time, time, operator, type, true, false);
                } else {
                    // No parked request: only the init failure is reported.
                    LogReporter.getInstance().report(code, requestId, processName, "1", "0", result, costTime + "", totalTime, totalTime, operator, type, true, true);

                }
            }
            // Cleared last; from here on, new requests are no longer parked and, with initStatus
            // 0, they start init again.
            SdkConfig.initRunning.set(false);
            SdkLogger.debug("ProcessShanYanLogger", "InitFailEnd--code=" + code + "_processName==" + processName + "_result==" + result);
        }

        @Override
        public void onInitSuccess(int code, int processName, String result, String type, boolean fromCache, long totalTime, long costTime) {
            // The carrier app id and key stored under these SpUtils keys, defaulting to empty
            // strings, are handed to CtAuth.init.
            String processId = SpUtils.get(AuthManager.getContext(owner), "ctccAppid", "");
            String processKey = SpUtils.get(AuthManager.getContext(owner), "ctccAppkey", "");
            try {
                // In debug mode CtAuth gets a TraceLogger that forwards its debug, info and warn
                // lines to SdkLogger under one tag; otherwise it gets null.
                if (SdkConfig.debugMode) {
                    CtAuth.getInstance().init(AuthManager.getContext(owner), processId, processKey, new TraceLogger() {
                        @Override
                        public void debug(String str, String str1) {
                            SdkLogger.debug("TraceShanYanLogger", "debug--S==" + str + "_S1==" + str1);
                        }

                        @Override
                        public void info(String str, String str1) {
                            SdkLogger.debug("TraceShanYanLogger", "info--S==" + str + "_S1==" + str1);
                        }

                        @Override
                        public void warn(String str, String str1, Throwable th) {
                            SdkLogger.debug("TraceShanYanLogger", "warn--S==" + str + "_S1==" + str1 + "_Throwable==" + th);
                        }
                    });
                } else {
                    CtAuth.getInstance().init(AuthManager.getContext(owner), processId, processKey, null);
                }
            } catch (Exception e) {
                // An exception from CtAuth.init is only printed; init is still marked successful
                // below.
                e.printStackTrace();
            }
            // Set before the follow-up step, so public calls made from now on take their direct
            // paths.
            SdkConfig.initStatus.set(2);
            // -1 is the re-init that init starts when already initialised. It only posts the init
            // result and leaves initRunning alone, since startInit never set it.
            if (-1 != processName) {
                String requestId = DeviceInfo.getOperatorType(AuthManager.getContext(owner));
                if (processName == 2) {
                    // Process 2: the requested pre-fetch starts. The phone-info listener is
                    // answered from PreInitResultListener, and the init listener is not called.
                    PreInitManager.getInstance().start(processName, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                    LogReporter.getInstance().report(code, requestId, processName, "1", "1", result, costTime + "", totalTime, totalTime, code + "", type, true, fromCache);
                } else if (processName != 3) {
                    if (processName == 11) {
                        // Verification asked before init: it starts now, and the init leg is
                        // reported with its time measured from verifyStartUptime.
                        long time = SystemClock.uptimeMillis() - SdkConfig.verifyStartUptime;
                        AuthenticationManager.getInstance().verify(AuthManager.getAppContext(owner));
                        LogReporter.getInstance().report(code, requestId, processName, "1", "1", result, costTime + "", time, time, code + "", type, true, fromCache);
                    } else {
                        // Process 1: the init listener is told, then at most one parked request
                        // starts, open-auth first.
                        AuthManager.postInitResult(owner, code, result);
                        // Read without clearing: the flag stays set until onPreInitSuccess or
                        // onPreInitFail for process 3 resets it.
                        if (SdkConfig.pendingOpenLoginAuth.get()) {
                            PreInitManager.getInstance().start(3, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                        } else if (SdkConfig.pendingPhoneInfo.getAndSet(false)) {
                            PreInitManager.getInstance().start(2, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                        } else if (SdkConfig.pendingAuthentication.getAndSet(false)) {
                            AuthenticationManager.getInstance().verify(AuthManager.getAppContext(owner));
                        }
                        LogReporter.getInstance().report(code, requestId, processName, "1", "1", result, costTime + "", totalTime, totalTime, code + "", type, true, fromCache);
                    }
                } else {
                    // Process 3: the open-auth pre-fetch starts, and onPreInitSuccess then starts
                    // the auth-page login.
                    PreInitManager.getInstance().start(processName, null, SystemClock.uptimeMillis(), System.currentTimeMillis());
                    LogReporter.getInstance().report(code, requestId, processName, "1", "1", result, costTime + "", totalTime, totalTime, code + "", type, true, fromCache);
                }
                // Cleared once the follow-up step has started; requestRunning, raised by
                // getPhoneInfo or openLoginAuth, is left for the pre-fetch and login callbacks to
                // clear.
                SdkConfig.initRunning.set(false);
                SdkLogger.debug("ProcessShanYanLogger", "InitSuccessEnd--code=" + code + "_processName==" + processName + "_result==" + result);
            } else {
                AuthManager.postInitResult(owner, code, result);
            }
        }

    }

    static class PreInitResultListener implements PreInitManager.PreInitListener {
        final AuthManager owner;

        PreInitResultListener(AuthManager owner) {
            this.owner = owner;
        }

        @Override
        public void onPreInitStart() {
        }

        @Override
        public void onPreInitFail(int code, String operator, String result, int processName, String type, String fromCache, long totalTime, long costTime, long onlineTime, boolean isGetPhoneNumberHandler) {
            // Stores the failed pre-init status and clears requestRunning, so new open-auth
            // requests are no longer parked behind this one.
            SpUtils.put(AuthManager.getContext(owner), "preInitStatus", false);
            SdkConfig.requestRunning.set(false);
            // costTime is subtracted from the current uptime to give the time passed to
            // LogReporter; for example, 10,500 − 10,000 = 500 ms.
            long endTime = SystemClock.uptimeMillis() - costTime;
            // Back-off in seconds, default 3. A non-cache failure stores timeend as now plus
            // preFailFlag × 1000, for example now + 3,000 ms.
            long preFailFlag = SpUtils.get(AuthManager.getContext(owner), "preFailFlag", 3L);
            if (!"cache".equals(fromCache)) {
                SpUtils.put(AuthManager.getContext(owner), "timeend", System.currentTimeMillis() + (preFailFlag * 1000));
            }
            // Branching by process: 2 answers the phone-info listener and fails a parked open
            // request, 4 answers the one-key listener, and 3 fails the open request.
            if (processName != 3) {
                if (processName != 4) {
                    AuthManager.postPhoneInfoResult(owner, code, operator, processName, "2", "0", result, onlineTime + "", totalTime, endTime, type, fromCache, false, isGetPhoneNumberHandler);
                    if (SdkConfig.pendingOpenLoginAuth.getAndSet(false)) {
                        owner.postOpenLoginAuthResult(code, operator, 3, "2", "0", result, onlineTime + "", totalTime, endTime, type, fromCache, false, isGetPhoneNumberHandler);
                    }
                } else {
                    // The one-key result task also makes the login button clickable again.
                    AuthManager.postOneKeyLoginResult(owner, code, result);
                    LogReporter.getInstance().report(code, operator, 4, "2", "0", result, onlineTime + "", totalTime, endTime, type, fromCache, false, isGetPhoneNumberHandler);
                }
            } else {
                SdkConfig.pendingOpenLoginAuth.set(false);
                owner.postOpenLoginAuthResult(code, operator, 3, "2", "0", result, onlineTime + "", totalTime, endTime, type, fromCache, false, isGetPhoneNumberHandler);
            }
            SdkLogger.debug("ProcessShanYanLogger", "PreInitialFailEnd--code=" + code + "_processName==" + processName + "_result==" + result);
        }

        @Override
        public void onPreInitSuccess(int code, String operator, String result, String processName, String appId, int processId, long onlineTime, long costTime, long totalTime, boolean selfOnly, String fromCache, String selfFlag, String simSerial) {
            // A success stores both status flags and snapshots the SIM serial and operator read
            // from DeviceInfo.
            SpUtils.put(AuthManager.getContext(owner), "preInitStatus", true);
            long endTime = SystemClock.uptimeMillis() - costTime;
            SpUtils.put(AuthManager.getContext(owner), "preResult", true);
            SpUtils.put(AuthManager.getContext(owner), "SIMSerial", DeviceInfo.getSimSerial(AuthManager.getContext(owner)));
            SpUtils.put(AuthManager.getContext(owner), "SIMOperator", DeviceInfo.getSimOperator(AuthManager.getContext(owner)));
            if (processId == 3) {
                SdkLogger.debug("ProcessShanYanLogger", "preInitialCheck--code=" + code + "processName==" + processId + "result==" + result);
                SdkConfig.pendingOpenLoginAuth.set(false);
                // Process 3: the parked flag is cleared and the auth-page login starts, with
                // prepare running right before login.
                PreLoginUtils.prepare();
                LoginManager.getInstance().login(AuthManager.getAppContext(owner), AuthManager.getAppId(owner), selfFlag, simSerial, appId, costTime, totalTime);
                // Inside this branch processId is 3, so the test reduces to reporting only when
                // the result did not come from cache.
                if (!"cache".equals(fromCache) || 3 != processId) {
                    LogReporter.getInstance().report(code, operator, processId, "2", "1", result, totalTime + "", onlineTime, endTime, code + "", fromCache, false, selfOnly);
                }
            } else {
                if (processId != 4) {
                    // A parked openLoginAuth continues with login and keeps requestRunning set,
                    // since the login is now the running request. Without one, the pre-fetch is
                    // over and the flag is cleared.
                    if (SdkConfig.pendingOpenLoginAuth.getAndSet(false)) {
                        PreLoginUtils.prepare();
                        LoginManager.getInstance().login(AuthManager.getAppContext(owner), AuthManager.getAppId(owner), selfFlag, simSerial, appId, costTime, totalTime);
                    } else {
                        SdkConfig.requestRunning.set(false);
                    }
                    // The phone-info listener is answered in both cases.
                    AuthManager.postPhoneInfoResult(owner, code, operator, processId, "2", "1", result, totalTime + "", onlineTime, endTime, code + "", fromCache, false, selfOnly);
                    SdkLogger.debug("ProcessShanYanLogger", "PreInitialSuccessEnd--code=" + code + "processName==" + processId + "result==" + result);
                } else {
                    SdkLogger.debug("ProcessShanYanLogger", "preInitialCheck--code=" + code + "processName==" + processId + "result==" + result);
                    String accessCode;
                    String gwAuth;
                    // Process 4: the token inputs come from SpUtils, keyed by operator. CTCC uses
                    // its access code and gwAuth; any other operator uses the cucc access code
                    // with an empty gwAuth.
                    if ("CTCC".equals(operator)) {
                        accessCode = SpUtils.get(AuthManager.getContext(owner), "ctcc_accessCode", "");
                        gwAuth = SpUtils.get(AuthManager.getContext(owner), "ctcc_gwAuth", "");
                    } else {
                        accessCode = SpUtils.get(AuthManager.getContext(owner), "cucc_accessCode", "");
                        gwAuth = "";
                    }
                    LogReporter.getInstance().report(code, operator, processId, "2", "1", result, totalTime + "", onlineTime, endTime, code + "", fromCache, false, selfOnly);
                    // TokenManager's callback is the LoginResultListener registered in init, where
                    // oneKeyLoginMode sends the outcome to the one-key listener.
                    TokenManager.getInstance().requestToken(appId, accessCode, gwAuth, AuthManager.getAppId(owner), costTime, totalTime);
                }
            }
        }
    }

    static class LoginResultListener implements LoginManager.LoginListener {
        final AuthManager owner;

        LoginResultListener(AuthManager owner) {
            this.owner = owner;
        }

        @Override
        public void onLoginStart() {
        }

        @Override
        public void onLoginFail(int code, String operator, String result, int processName, String fromCache, String simSerial, long totalTime, long costTime, long onlineTime) {
            // Any login outcome ends the running request.
            SdkConfig.requestRunning.set(false);
            int processId = 3;
            // Code 1031 always counts as an open-auth failure at step 3, even after the click.
            if (code == 1031) {
                owner.postOpenLoginAuthResult(code, operator, 3, "3", "0", result, onlineTime + "", SystemClock.uptimeMillis() - totalTime, SystemClock.uptimeMillis() - costTime, fromCache, simSerial, false, false);
            } else if (SdkConfig.oneKeyLoginMode) {
                // One-key failure timing: time since loginStartUptime, with the last time argument
                // measured since the click. For example, clicked at 50,000 and failing at 50,800
                // gives 800 ms. Code 1011 logs step 0 with time 0, 1023 logs step 2, and any other
                // code logs step 4.
                long time = SystemClock.uptimeMillis() - SdkConfig.loginStartUptime;
                String str = "4";
                if (code == 1011) {
                    time = 0;
                    str = "0";
                } else if (code == 1023) {
                    str = "2";
                }
                AuthManager.postOneKeyLoginResult(owner, code, result);
                LogReporter.getInstance().report(code, operator, 4, str, "0", result, SdkConfig.loginStartTime + "", time, SystemClock.uptimeMillis() - SdkConfig.loginClickUptime, fromCache, simSerial, false, false);
                processId = 4;
            } else {
                // The auth page did not open: loginFailed is raised, and the step is 2 for code
                // 1023 and 3 otherwise, with both times taken as uptime minus the passed stamps.
                SdkConfig.loginFailed.set(true);
                String step = code == 1023 ? "2" : "3";
                owner.postOpenLoginAuthResult(code, operator, 3, step, "0", result, onlineTime + "", SystemClock.uptimeMillis() - totalTime, SystemClock.uptimeMillis() - costTime, fromCache, simSerial, false, false);
            }
            SdkLogger.debug("ProcessShanYanLogger", "LoginFailEnd--code=" + code + "processName==" + processId + "result==" + result);
        }

        @Override
        public void onLoginSuccess(int code, String operator, String result, String fromCache, long totalTime, long costTime, long onlineTime) {
            SdkConfig.requestRunning.set(false);
            // Stores preResult true for any login success.
            SpUtils.put(AuthManager.getContext(owner), "preResult", true);
            int processId;
            if (SdkConfig.oneKeyLoginMode) {
                long time = SystemClock.uptimeMillis() - SdkConfig.loginStartUptime;
                String str = "4";
                String str2 = result;
                // Code 1022 is only logged, at step 2 with the manager's result text; other codes
                // reach the one-key listener and are logged with the fixed success text.
                if (code == 1022) {
                    str = "2";
                } else {
                    AuthManager.postOneKeyLoginResult(owner, code, result);
                    str2 = "一键登录成功";
                }
                LogReporter.getInstance().report(code, operator, 4, str, "1", str2, SdkConfig.loginStartTime + "", time, SystemClock.uptimeMillis() - SdkConfig.loginClickUptime, code + "", str2, false, false);
                processId = 4;
            } else {
                // Before the click, 1022 is only logged; any other code answers the open-auth
                // listener at step 3 and is logged with the fixed page-opened text as its type.
                if (code == 1022) {
                    LogReporter.getInstance().report(code, operator, 3, "2", "1", result, onlineTime + "", SystemClock.uptimeMillis() - totalTime, SystemClock.uptimeMillis() - costTime, code + "", result, false, false);
                } else {
                    owner.postOpenLoginAuthResult(code, operator, 3, "3", "1", result, onlineTime + "", SystemClock.uptimeMillis() - totalTime, SystemClock.uptimeMillis() - costTime, code + "", "拉起授权页成功", false, false);
                }
                processId = 3;
            }
            SdkLogger.debug("ProcessShanYanLogger", "LoginSuccessEnd--code=" + code + "processName==" + processId + "result==" + result);
        }
    }

    static class VerifyResultListener implements AuthenticationManager.VerifyListener {
        final AuthManager owner;

        VerifyResultListener(AuthManager owner) {
            this.owner = owner;
        }

        @Override
        public void onVerifyStart() {
            // Wall-clock stamp; the fail and success callbacks replace it with the request uptime
            // before reporting.
            AuthManager.setVerifyTime(owner, System.currentTimeMillis() + "");
        }

        public void onNumberVerifyFail(int code, String operator, String result, int processName, String fromCache, String simSerial, long totalTime) {
            SdkLogger.debug("ProcessShanYanLogger", "code=" + code + "result=" + result);
            AuthManager.setVerifyTime(owner, SdkConfig.verifyRequestUptime + "");
            // Time since startAuthentication on the uptime clock, passed as the last time
            // argument. The report uses process 11, with the failing processName as its step.
            long time = SystemClock.uptimeMillis() - SdkConfig.verifyStartUptime;
            AuthManager.postAuthenticationResult(owner, code, result);
            LogReporter.getInstance().report(code, operator, 11, processName + "", "0", result, AuthManager.getVerifyTime(owner), totalTime, time, code + "", simSerial, false, false);
        }

        public void onNumberVerifySuccess(int code, String operator, String result, String fromCache, long totalTime) {
            SdkLogger.debug("ProcessShanYanLogger", "code=" + code + "result=" + result);
            AuthManager.setVerifyTime(owner, SdkConfig.verifyRequestUptime + "");
            long time = SystemClock.uptimeMillis() - SdkConfig.verifyStartUptime;
            AuthManager.postAuthenticationResult(owner, code, result);
            // Success is reported under step 11, with a fixed message in place of the manager's
            // result.
            LogReporter.getInstance().report(code, operator, 11, "11", "1", "本机号校验成功", AuthManager.getVerifyTime(owner), totalTime, time, code + "", "本机号校验成功", false, false);
        }
    }

    static class InitResultTask implements Runnable {
        final AuthManager owner;
        final int code;
        final String message;

        InitResultTask(AuthManager owner, int code, String message) {
            this.owner = owner;
            this.code = code;
            this.message = message;
        }

        @Override
        public void run() {
            // startTime is cleared only when an init listener received the result.
            if (AuthManager.getInitListener(owner) != null) {
                AuthManager.getInitListener(owner).getInitStatus(code, message);
                AuthManager.setStartTime(owner, null);
            }
        }
    }
}
