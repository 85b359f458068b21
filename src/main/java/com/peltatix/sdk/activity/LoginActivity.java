/*
 * Opens the login page in a WebView, with the channel id, game id and a serialized User taken from
 * the launching Intent. It also gathers the device id, MAC address and Android ID, each
 * best-effort. The user goes as URL-encoded JSON in a POST body, and the ids and device values are
 * appended to the login URL's query. The page calls back into Java through LoginWebAppInterface,
 * exposed as SdkLoginJS. The WebView is handed to the PeltatixSdk singleton so other SDK code can
 * reach it. Pressing back never finishes the activity directly; the page's script decides.
 */
package com.peltatix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.peltatix.sdk.config.SdkConfig;
import com.peltatix.sdk.js.LoginMyWebViewClient;
import com.peltatix.sdk.js.LoginWebAppInterface;
import com.peltatix.sdk.model.User;
import com.peltatix.sdk.tools.PeltatixSdk;
import com.peltatix.sdk.tools.ResTool;
import com.google.gson.Gson;

public class LoginActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-removal request just below must come before setContentView further down,
        // because Android rejects window features once content has been added.
        super.onCreate(savedInstanceState);
        /**设置无标题*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**取出sdk中传递过来的信息*/
        Intent itLogin = this.getIntent();
        String cid = itLogin.getStringExtra("cid");//渠道id
        String game_id = itLogin.getStringExtra("game_id");
        /**获取机器码*/
        String uuid = "";
        // Each identifier is read in its own try block, so a missing permission or service in one
        // leaves that value empty and the remaining lookups still run.
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            uuid = tm.getDeviceId();
        } catch (Exception e) {

        }
        /**获取MAC地址*/
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
            mac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {

        }
        String android_id = "";
        try {
            android_id = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        // If no user extra was supplied, Gson serializes null as the text null, so the body
        // becomes user=null.
        User user = (User) itLogin.getSerializableExtra("user");

        // Layout and view ids are resolved by resource name through ResTool instead of generated R
        // constants.
        setContentView(ResTool.getLayoutId(this, "binghesdk_activity_login_dialog"));
        webView = findViewById(ResTool.getResId(this, "binghesdk_webview_login_dialog"));

        /**用户信息以JSON形式提交*/
        Gson gson = new Gson();
        // Uri.encode percent-encodes the JSON, so {"a":1} becomes %7B%22a%22%3A1%7D and the body
        // stays a single user=value pair.
        String postStr = "user=" + Uri.encode(gson.toJson(user));
        // loginUrl already carries a query string, hence every parameter is joined with &; the
        // request starts here, before the settings below are applied.
        webView.postUrl(SdkConfig.loginUrl + "&cid=" + cid + "&game_id=" + game_id + "&uuid=" + uuid + "&mac=" + mac + "&android_id=" + android_id + "&version=20170627", postStr.getBytes());


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 允许执行js
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        /**设置缓存模式*/
        // 不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // With JavaScript enabled above, page scripts can call the methods of LoginWebAppInterface
        // through the global object SdkLoginJS.
        webView.addJavascriptInterface(new LoginWebAppInterface(this), "SdkLoginJS");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Whatever title the page reports is discarded and the fixed string is passed on
                // instead.
                super.onReceivedTitle(view, "标题自定义");
            }

        });
        webView.setWebViewClient(new LoginMyWebViewClient());
        PeltatixSdk.getInstance().setLoginActivityWebCallback(webView);//将webview传入SDK设置给sdk维护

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
    }

    /**
     * Back closes nothing itself; it runs the page's androidCloseWin function, so leaving this
     * screen depends on the page defining it.
     */
    @Override
    public void onBackPressed() {
        /**通过 js 控制返回按钮*/
        webView.loadUrl("javascript:androidCloseWin()");
    }
}
