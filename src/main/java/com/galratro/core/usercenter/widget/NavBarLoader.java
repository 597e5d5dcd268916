/*
 * Runs on the background thread that FloatViewDetail starts, requesting the game's navigation bar
 * items and passing a NavBarCallback that carries this loader back to the fragment.
 */
package com.galratro.core.usercenter.widget;

import com.galratro.core.server.account.AccountManager;

class NavBarLoader implements Runnable {
    
    final FloatViewDetail detail;
    
    NavBarLoader(FloatViewDetail detail) {
        this.detail = detail;
    }
    
    @Override
    public void run() {
        AccountManager accountManager = new AccountManager();
        accountManager.getGameNavBar(new NavBarCallback(this));
    }
    
}
