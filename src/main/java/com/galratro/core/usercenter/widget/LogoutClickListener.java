/*
 * Handles the logout button by closing the user center dialog first and then asking UnionSDK to
 * log out with the fragment's context.
 */
package com.galratro.core.usercenter.widget;

import android.view.View;

import com.galratro.core.UnionSDK;

class LogoutClickListener implements View.OnClickListener {
    
    final FloatViewDetail detail;
    
    LogoutClickListener(FloatViewDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public void onClick(View v) {
        detail.dismiss();
        UnionSDK.getInstance().logout(detail.context);
    }
}
