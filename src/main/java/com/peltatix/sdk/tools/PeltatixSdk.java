/*
 * Process-wide singleton that coordinates login, logout and payment between the game and the SDK's
 * login and pay activities. loginInit and payInit store the caller's listener and start an
 * activity with Intent extras. The pages' script bridges call back later, and loginCallback and
 * payCallback finish that activity and pass the result to the stored listener. The current user
 * and the pay status live here between those calls, so each init must come before its callback, or
 * the listener field is still null.
 */
package com.peltatix.sdk.tools;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.peltatix.sdk.activity.LoginActivity;
import com.peltatix.sdk.activity.PayActivity;
import com.peltatix.sdk.listener.MenleLoginListener;
import com.peltatix.sdk.listener.MenleLogoutListener;
import com.peltatix.sdk.listener.MenlePayListener;
import com.peltatix.sdk.model.Goods;
import com.peltatix.sdk.model.User;

/**
 * SDK 入口：登录、退出登录、支付，保存当前用户和支付状态
 */
public class PeltatixSdk {

    private static PeltatixSdk instance;

    private String gameId;
    /** 渠道id */
    private String cid = "";
    private User loginUser = new User();
    /** 支付页报告的结果：0 支付成功，-1 支付失败，-2 未报告 */
    private int payStatus = -2;

    private MenleLoginListener loginListener;
    private MenlePayListener payListener;
    private WebView loginWebView;
    private WebView payWebView;

    /**
     * Creates the single instance on first use; synchronized so two threads cannot each build one.
     */
    public static synchronized PeltatixSdk getInstance() {
        if (instance == null) {
            instance = new PeltatixSdk();
        }
        return instance;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public User getLoginUser() {
        return loginUser;
    }

    public void loginInit(Activity activity, MenleLoginListener listener) {
        loginListener = listener;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("game_id", gameId);
        intent.putExtra("user", loginUser);
        activity.startActivity(intent);
    }

    /**
     * 登录页给出结果：code 0 时保存交回的用户；关闭登录页并回调
     */
    public void loginCallback(Activity activity, int code, String msg, User user) {
        if (code == 0) {
            loginUser = user;
        }
        activity.finish();
        // Passes the stored user rather than the argument, so a failed or closed login still hands
        // over whoever was already logged in.
        loginListener.callback(code, msg, loginUser);
    }

    public void logout(Activity activity, MenleLogoutListener listener) {
        // A fresh User sets user_id back to the empty string, which is what the game treats as
        // logged out.
        loginUser = new User();
        listener.callback(0, "退出成功");
    }

    public void payInit(Activity activity, User user, Goods goods, MenlePayListener listener) {
        payListener = listener;
        // Resetting to -2 makes a page closed without a report read as "not reported", not as the
        // previous payment's result.
        payStatus = -2;
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("goods", goods);
        activity.startActivity(intent);
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * 关闭支付页并回调
     */
    public void payCallback(Activity activity, int code, String msg) {
        activity.finish();
        payListener.callback(code, msg);
    }

    public void setLoginActivityWebCallback(WebView webView) {
        loginWebView = webView;
    }

    public void setPayActivityWebCallback(WebView webView) {
        payWebView = webView;
    }
}
