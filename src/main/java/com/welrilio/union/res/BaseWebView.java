package com.welrilio.union.res;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The user centre's web view: pages open inside it, with JavaScript on.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view rather than an outside
        // browser.
        setWebViewClient(new WebViewClient());
    }
}
