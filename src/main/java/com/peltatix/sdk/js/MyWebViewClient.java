/*
 * Returning false from shouldOverrideUrlLoading makes this WebView load every clicked link itself.
 */
package com.peltatix.sdk.js;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内的链接都在本 WebView 中打开，不交给浏览器
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
