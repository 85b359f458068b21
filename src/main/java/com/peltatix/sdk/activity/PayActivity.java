/*
 * Opens the payment page for the User and Goods passed in the Intent. Both go as URL-encoded JSON,
 * together with the device id, in the query string of a plain GET load. The page reaches Java
 * through PayWebAppInterface, exposed as SdkPayJS, and the WebView is registered with the
 * PeltatixSdk singleton. Back first walks the WebView history. Once no history is left, it reports
 * a result to payCallback chosen from the SDK's pay status.
 */
package com.peltatix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peltatix.sdk.config.SdkConfig;
import com.peltatix.sdk.js.MyWebViewClient;
import com.peltatix.sdk.js.PayWebAppInterface;
import com.peltatix.sdk.model.Goods;
import com.peltatix.sdk.model.User;
import com.peltatix.sdk.tools.PeltatixSdk;
import com.peltatix.sdk.tools.ResTool;
import com.google.gson.Gson;

public class PayActivity extends Activity {

    public WebView webView;

    private static final String TAG = "PayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**去掉标题栏*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView follows requestWindowFeature because the window feature must be set
        // before content is added.
        setContentView(ResTool.getLayoutId(this, "binghesdk_activity_pay"));

        Intent itPay = this.getIntent();
        webView = findViewById(ResTool.getResId(this, "binghesdk_webview_pay"));

        User user = (User) itPay.getSerializableExtra("user");
        Goods goods = (Goods) itPay.getSerializableExtra("goods");
        // Only fixed labels are logged, not the user or goods contents.
        Log.d(TAG, "PayActivity: user");
        Log.d(TAG, "PayActivity: goods");

        String uuid = "";
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            uuid = tm.getDeviceId();

        } catch (Exception e) {

        }
        Gson gson = new Gson();
        String postStr = "user=" + Uri.encode(gson.toJson(user));
        // Each part is appended with &, e.g. user=%7B...%7D&goods=%7B...%7D&uuid=..., forming one
        // query fragment.
        postStr += "&goods=" + Uri.encode(gson.toJson(goods));
        postStr += "&uuid=" + uuid;
        postStr += "&version=20170627";

        // Unlike the login screen, nothing is posted: the whole fragment is added after the
        // existing query of payUrl and loaded as a GET.
        webView.loadUrl(SdkConfig.payUrl + "&" + postStr);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 允许执行js

        // 设置 缓存模式：不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.addJavascriptInterface(new PayWebAppInterface(this), "SdkPayJS");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, "标题自定义");

            }

        });
        webView.setWebViewClient(new MyWebViewClient());

        /**下载链接交给系统打开*/
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Registration happens last, so the singleton receives a WebView whose clients and
        // interface are already attached.
        PeltatixSdk.getInstance().setPayActivityWebCallback(webView);//将webview传入SDK设置给sdk维护

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // Status 0 reports code 0 and status -1 reports -1; any other value, e.g. 1, reports
            // -2 with the close-payment message.
            if (PeltatixSdk.getInstance().getPayStatus() == 0) {
                PeltatixSdk.getInstance().payCallback(this, 0, "支付成功");
            } else if (PeltatixSdk.getInstance().getPayStatus() == -1) {
                PeltatixSdk.getInstance().payCallback(this, -1, "支付失败");
            } else {
                PeltatixSdk.getInstance().payCallback(this, -2, "关闭支付");
            }
        }

    }
}
