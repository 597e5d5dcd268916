package com.chuanglan.shanyan_sdk.core;

class AuthManager$4 implements Runnable {
    final AuthManager owner;
    final int code;
    final String message;

    AuthManager$4(AuthManager owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (AuthManager.getOpenLoginAuthListener(owner) != null) {
            AuthManager.getOpenLoginAuthListener(owner).getOpenLoginAuthStatus(code, message);
            // The start time is cleared only after an open-auth listener has received the result.
            AuthManager.setStartTime(owner, null);
        }
    }
}
