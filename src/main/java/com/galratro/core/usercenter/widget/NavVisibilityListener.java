/*
 * Shows or hides the whole left nav bar based on the item count reported by the adapter.
 */
package com.galratro.core.usercenter.widget;

import android.view.View;

import com.welrilio.union.res.ItemChangeListener;

class NavVisibilityListener implements ItemChangeListener {
    
    final FloatViewDetail detail;
    
    NavVisibilityListener(FloatViewDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public void change(int itemCount) {
        // Zero items hide the bar completely; any other count, one or more, shows it.
        if (itemCount == 0) {
            detail.leftBarLayout.setVisibility(View.GONE);
        } else {
            detail.leftBarLayout.setVisibility(View.VISIBLE);
        }
    }
}
