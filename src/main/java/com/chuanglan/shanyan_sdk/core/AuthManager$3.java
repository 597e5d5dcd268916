package com.chuanglan.shanyan_sdk.core;

class AuthManager$3 implements Runnable {
    final AuthManager owner;
    final int code;
    final String message;

    AuthManager$3(AuthManager owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (AuthManager.getOneKeyLoginListener(owner) != null) {
            AuthManager.getOneKeyLoginListener(owner).getOneKeyLoginStatus(code, message);
            // The login button is made clickable again only after the one-key listener has been
            // called.
            AuthManager.getLoginButton(owner).setClickable(true);
        }
    }
}
