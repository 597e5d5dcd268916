package com.chuanglan.shanyan_sdk.core;

class AuthManager$5 implements Runnable {
    final AuthManager owner;
    final int code;
    final String message;

    AuthManager$5(AuthManager owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (AuthManager.getAuthenticationListener(owner) != null) {
            AuthManager.getAuthenticationListener(owner).authenticationRespond(code, message);
            // The start time is cleared only after an authentication listener has received the
            // result.
            AuthManager.setStartTime(owner, null);
        }
    }
}
