/*
 * Receives the navigation bar response from AccountManager, parses it with Gson into
 * LeftBarItemBean items and posts the result onto the nav list view. On failure it posts an
 * adapter with no items instead.
 */
package com.galratro.core.usercenter.widget;

import com.google.gson.Gson;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.usercenter.widgetv2.bean.LeftBarItemBean;
import com.galratro.core.utils.LogUtil;
import com.galratro.core.utils.UiUtil;

import java.util.List;

import org.json.JSONArray;

class NavBarCallback implements UnionCallBack {
    
    final NavBarLoader loader;
    
    NavBarCallback(NavBarLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public void onSuccess(Object obj) {
        try {
            // Any cast or parse error lands in the catch below, so nothing is posted and the list
            // keeps no adapter.
            JSONArray jsonArray = (JSONArray) obj;
            List<LeftBarItemBean> barItemBeanList = new Gson().fromJson(jsonArray.toString(), new NavBarTypeToken(this).getType());
            // Posting through the view runs the update on that view's thread, whichever thread
            // delivers this callback.
            loader.detail.navListView.post(new PostNavItemsTask(this, barItemBeanList));
        } catch (Exception e) {
            LogUtil.d("解析异常" + e.toString());
        }
    }
    
    @Override
    public void onFailure(String msg) {
        // The error message is shown as a toast before the fallback is posted.
        UiUtil.showShortToastOnUiThread(loader.detail.context, msg);
        loader.detail.navListView.post(new PostEmptyAdapterTask(this));
    }
}
