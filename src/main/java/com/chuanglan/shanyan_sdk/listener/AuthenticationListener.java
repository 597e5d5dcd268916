package com.chuanglan.shanyan_sdk.listener;

/**
 * Receives the local-number verification result.
 */
public interface AuthenticationListener {
    /**
     * The code gives the outcome and result gives its text.
     */
    void authenticationRespond(int code, String result);
}
