package com.chuanglan.shanyan_sdk.core;

/**
 * Delivers the init result. Nothing happens without a listener, and the start time is cleared only
 * when the result is delivered.
 */
class AuthManager$14 implements Runnable {
    final AuthManager owner;
    final int code;
    final String message;

    AuthManager$14(AuthManager owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (AuthManager.getInitListener(owner) != null) {
            AuthManager.getInitListener(owner).getInitStatus(code, message);
            AuthManager.setStartTime(owner, null);
        }
    }
}
