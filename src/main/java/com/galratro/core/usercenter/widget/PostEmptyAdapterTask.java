/*
 * Fallback after a failed nav bar request: it attaches the adapter without giving it an item list,
 * then hides the web view.
 */
package com.galratro.core.usercenter.widget;

class PostEmptyAdapterTask implements Runnable {
    
    final NavBarCallback callback;
    
    PostEmptyAdapterTask(NavBarCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        callback.loader.detail.navListView.setAdapter(callback.loader.detail.navAdapter);
        callback.loader.detail.showDefaultLayout();
    }
}
