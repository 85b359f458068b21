/*
 * Bridges the login page's script to the SDK. Each method hands loginCallback a code: 0 with the
 * user parsed from the page's JSON, -1 with the page's message, or -2 when the page closes itself.
 * loginCallback then finishes this activity and calls the game's login listener, so every page
 * event ends the login screen.
 */
package com.peltatix.sdk.js;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.peltatix.sdk.activity.LoginActivity;
import com.peltatix.sdk.model.User;
import com.peltatix.sdk.tools.PeltatixSdk;

/**
 * 登录页的脚本通过 SdkLoginJS 调用
 */
public class LoginWebAppInterface {

    private final LoginActivity activity;

    public LoginWebAppInterface(LoginActivity activity) {
        this.activity = activity;
    }

    /** 登录成功，交回用户 JSON */
    @JavascriptInterface
    public void loginSuccess(String userJson) {
        User user = new Gson().fromJson(userJson, User.class);
        PeltatixSdk.getInstance().loginCallback(activity, 0, "登录成功", user);
    }

    /** 登录失败 */
    @JavascriptInterface
    public void loginFail(String msg) {
        PeltatixSdk.getInstance().loginCallback(activity, -1, msg, null);
    }

    /** 关闭登录页（页面的 androidCloseWin() 调用） */
    @JavascriptInterface
    public void closeWin() {
        PeltatixSdk.getInstance().loginCallback(activity, -2, "关闭登录页", null);
    }
}
