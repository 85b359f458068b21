/*
 * Receives the pay page's script calls and only records the outcome as the SDK's pay status. The
 * game hears the result later, when payCallback reports it.
 */
package com.peltatix.sdk.js;

import android.webkit.JavascriptInterface;

import com.peltatix.sdk.activity.PayActivity;
import com.peltatix.sdk.tools.PeltatixSdk;

/**
 * 支付页的脚本通过 SdkPayJS 报告支付结果；返回键关闭支付页时回调
 */
public class PayWebAppInterface {

    private final PayActivity activity;

    public PayWebAppInterface(PayActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void paySuccess() {
        PeltatixSdk.getInstance().setPayStatus(0);
    }

    @JavascriptInterface
    public void payFail() {
        PeltatixSdk.getInstance().setPayStatus(-1);
    }
}
