package com.chuanglan.shanyan_sdk.listener;

/**
 * Receives the one-key login result; on success the result carries the token.
 */
public interface OneKeyLoginListener {
    /**
     * Read the token from the result only when the code reports success.
     */
    void getOneKeyLoginStatus(int code, String result);
}
