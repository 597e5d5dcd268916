/*
 * Handles the selection of a nav item by switching between the default layout and a web page.
 */
package com.galratro.core.usercenter.widget;

import android.text.TextUtils;

import com.welrilio.union.res.ItemChangeListener;

class NavItemChangeListener implements ItemChangeListener {
    
    final FloatViewDetail detail;
    
    NavItemChangeListener(FloatViewDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public void change(int index) {
        if (detail.navAdapter.getItemBeanList() != null) {
            // The index is looked up in the adapter's current list, so it must fall within that
            // list's size.
            String link = detail.navAdapter.getItemBeanList().get(index).getLink();
            // An empty link turns web mode off, hides the web view and lets parementHelper switch
            // state; any other link turns web mode on and loads that link.
            if (link != null && TextUtils.isEmpty(link)) {
                detail.isweb = false;
                detail.showDefaultLayout();
                detail.parementHelper.changeParementState();
            } else {
                detail.isweb = true;
                detail.hideDefaultLayout(detail.navAdapter.getCurrentTitle());
                detail.loadNavUrl(link);
            }
        }
        
    }
}
