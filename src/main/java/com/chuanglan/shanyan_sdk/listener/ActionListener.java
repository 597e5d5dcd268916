package com.chuanglan.shanyan_sdk.listener;

/**
 * The app's listener for auth-page actions.
 */
public interface ActionListener {
    /**
     * Receives each auth-page action as its type, code and message.
     */
    void ActionListner(int type, int code, String message);
}
