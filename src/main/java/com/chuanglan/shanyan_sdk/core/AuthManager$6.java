package com.chuanglan.shanyan_sdk.core;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.utils.SdkLogger;

class AuthManager$6 implements AuthPageActionListener {
    final AuthManager owner;

    AuthManager$6(AuthManager owner) {
        this.owner = owner;
    }

    @Override
    public void setAuthPageActionListener(int _type, int _code, String _message) {
        // Each auth-page action goes to the owner's action listener first; the type, code and
        // message are logged afterwards.
        AuthManager.getActionListener(owner).ActionListner(_type, _code, _message);
        SdkLogger.debug("ProcessShanYanLogger", "_type=" + _type + "_code=" + _code + "_message=" + _message);
    }
}
