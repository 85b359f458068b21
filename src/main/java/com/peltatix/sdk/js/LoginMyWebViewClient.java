package com.peltatix.sdk.js;

/**
 * 登录页的 WebViewClient，与支付页相同
 */
public class LoginMyWebViewClient extends MyWebViewClient {
}
