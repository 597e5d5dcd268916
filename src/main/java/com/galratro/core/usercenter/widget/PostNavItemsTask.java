/*
 * Applies a parsed nav item list on the view's thread: it hands the list to the adapter, attaches
 * the adapter to the list view and hides the web view.
 */
package com.galratro.core.usercenter.widget;

import com.galratro.core.usercenter.widgetv2.bean.LeftBarItemBean;

import java.util.List;

class PostNavItemsTask implements Runnable {
    
    final NavBarCallback callback;
    final List<LeftBarItemBean> barItemBeanList;
    
    PostNavItemsTask(NavBarCallback callback, List<LeftBarItemBean> barItemBeanList) {
        this.callback = callback;
        this.barItemBeanList = barItemBeanList;
    }
    
    @Override
    public void run() {
        // The items are set before the adapter is attached, so the list view reads a populated
        // adapter when it first lays out.
        callback.loader.detail.navAdapter.setItemBeanList(barItemBeanList);
        callback.loader.detail.navListView.setAdapter(callback.loader.detail.navAdapter);
        callback.loader.detail.showDefaultLayout();
    }
}
