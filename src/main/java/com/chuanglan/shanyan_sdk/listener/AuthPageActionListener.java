package com.chuanglan.shanyan_sdk.listener;

/**
 * Receives the actions taken on the auth page (type, code, message).
 */
public interface AuthPageActionListener {
    /**
     * Called once per auth-page action with its type, code and message.
     */
    void setAuthPageActionListener(int type, int code, String message);
}
