/*
 * Hides the soft keyboard when the user center's root layout is tapped, using the web view's
 * window token and the context stored on FloatViewDetail.
 */
package com.galratro.core.usercenter.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class KeyboardHideListener implements View.OnClickListener {
    
    final FloatViewDetail detail;
    
    KeyboardHideListener(FloatViewDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public void onClick(View v) {
        // Relies on setContext having been called on the fragment beforehand.
        InputMethodManager imm = (InputMethodManager) detail.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(detail.webView.getWindowToken(), 0);
        }
    }
}
