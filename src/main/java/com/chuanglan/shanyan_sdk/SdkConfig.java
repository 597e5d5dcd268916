package com.chuanglan.shanyan_sdk;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state of the one-key-login core, shared by AuthManager and its callbacks.
 */
public class SdkConfig {

    /** 0 not initialised or failed, 1 init running, 2 initialised. */
    public static final AtomicInteger initStatus = new AtomicInteger(0);
    /** Set while an init started by AuthManager runs; requests asked meanwhile wait as pending*. */
    public static final AtomicBoolean initRunning = new AtomicBoolean(false);
    /** Set while a phone-info pre-fetch or an open-auth request runs. */
    public static final AtomicBoolean requestRunning = new AtomicBoolean(false);
    /**
     * Set when openLoginAuth is asked while init or a request runs. Init failure, init success and
     * the pre-init callbacks consume it.
     */
    public static final AtomicBoolean pendingOpenLoginAuth = new AtomicBoolean(false);
    /**
     * Set only while init runs. After open-auth, it is the next flag the init callbacks check.
     */
    public static final AtomicBoolean pendingPhoneInfo = new AtomicBoolean(false);
    /**
     * Set only while init runs. The init callbacks check it last.
     */
    public static final AtomicBoolean pendingAuthentication = new AtomicBoolean(false);
    /** Set when opening the auth page failed at login. */
    public static final AtomicBoolean loginFailed = new AtomicBoolean(false);

    /**
     * When set, successful init routes CtAuth trace output to SdkLogger.
     */
    public static volatile boolean debugMode;
    /** true after the login button was clicked, false while the auth page is being opened. */
    public static volatile boolean oneKeyLoginMode;

    /** Wall-clock time the network switch was asked. */
    public static volatile long switchStartTime;
    /** Uptime of the app's verification call. */
    public static volatile long verifyStartUptime;
    /**
     * startAuthentication sets this and verifyStartUptime to the same uptime.
     */
    public static volatile long verifyRequestUptime;
    /** Uptime and wall-clock time the auth-page login started (PreLoginUtils.prepare). */
    public static volatile long loginStartUptime;
    /**
     * One-key reports send this as text in their start-time slot.
     */
    public static volatile long loginStartTime;
    /** Uptime of the login-button click. */
    public static volatile long loginClickUptime;
}
