/*
 * Subclassing TypeToken keeps the generic type List<LeftBarItemBean> at runtime, so Gson can build
 * a typed list from the JSON array.
 */
package com.galratro.core.usercenter.widget;

import com.google.gson.reflect.TypeToken;
import com.galratro.core.usercenter.widgetv2.bean.LeftBarItemBean;

import java.util.List;

class NavBarTypeToken extends TypeToken<List<LeftBarItemBean>> {
    
    final NavBarCallback callback;
    
    NavBarTypeToken(NavBarCallback callback) {
        this.callback = callback;
    }
    
}
