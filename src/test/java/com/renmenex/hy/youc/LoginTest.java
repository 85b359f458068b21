/*
 * Drives the login flow end to end under Robolectric. NativeCall.login starts LoginActivity; the
 * test builds that activity from the captured Intent, takes the SdkLoginJS object it registered,
 * and calls it as the page's script would. What reached the game layer is read back from the
 * cocos2djs log tag. PeltatixSdk is one instance for the whole run, so launch logs out first and
 * each test starts with an empty user id.
 */
package com.renmenex.hy.youc;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltatix.sdk.activity.LoginActivity;
import com.peltatix.sdk.js.LoginWebAppInterface;
import com.peltatix.sdk.model.User;
import com.peltatix.sdk.tools.PeltatixSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MyGame game;

    /** Launches MyGame with nobody logged in (the SDK is one instance for all tests). */
    static MyGame launch() {
        MyGame game = Robolectric.buildActivity(MyGame.class).setup().get();
        PeltatixSdk.getInstance().logout(game, (code, msg) -> { });
        return game;
    }

    /** NativeCall.login() as the game's script calls it, and the login page it opens. */
    static LoginActivity openLogin(MyGame game) {
        NativeCall.login();
        // getNextStartedActivity removes the Intent it returns, so each started activity is seen
        // once.
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The page's part: its script calls the interface LoginActivity registered. */
    static LoginWebAppInterface page(LoginActivity login) {
        return (LoginWebAppInterface) shadowOf(login.webView).getJavascriptInterface("SdkLoginJS");
    }

    static void logIn(MyGame game, String userId) {
        page(openLogin(game)).loginSuccess("{\"user_id\":\"" + userId + "\"}");
    }

    /** What the game layer received, as the stand-in engine logs it. */
    static List<String> gameLayer() {
        return ShadowLog.getLogsForTag("cocos2djs").stream().map(log -> log.msg).collect(toList());
    }

    @Before
    public void setUp() {
        game = launch();
    }

    @Test
    public void loginHandsTheUserToTheGameLayer() {
        NativeCall.login();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100055", intent.getStringExtra("game_id"));
        // Right after launch, the user passed to the page is the empty one left by logout.
        assertEquals("", ((User) intent.getSerializableExtra("user")).getUser_id());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // A numeric user_id plus an extra token field still parse: Gson turns 1001 into the string
        // "1001" and drops the token.
        page(login).loginSuccess("{\"user_id\":1001,\"token\":\"t\"}");
        assertTrue(login.isFinishing());
        assertEquals("1001", PeltatixSdk.getInstance().getLoginUser().getUser_id());
        // The game layer gets code 1 for success rather than the SDK's 0, followed by the user id.
        assertEquals(asList("onLoginResult(1,1001)"), gameLayer());
    }

    @Test
    public void failedOrClosedLoginReportsItsCode() {
        page(openLogin(game)).loginFail("密码错误");

        LoginActivity login = openLogin(game);
        // Back does not close the page directly; it asks the page's script to run androidCloseWin,
        // which then calls closeWin.
        login.onBackPressed();
        assertEquals("javascript:androidCloseWin()", shadowOf(login.webView).getLastLoadedUrl());
        page(login).closeWin();
        assertTrue(login.isFinishing());

        // Failure and close reach the game as -1 and -2, with nothing after the comma because
        // nobody is logged in.
        assertEquals(asList("onLoginResult(-1,)", "onLoginResult(-2,)"), gameLayer());
        assertEquals("", PeltatixSdk.getInstance().getLoginUser().getUser_id());
    }

    @Test
    public void logoutForgetsTheUser() {
        logIn(game, "1001");
        NativeCall.logout();
        assertEquals("", PeltatixSdk.getInstance().getLoginUser().getUser_id());
        // Logout reaches the game as code -4 with an empty id.
        assertEquals(asList("onLoginResult(1,1001)", "onLoginResult(-4,)"), gameLayer());
    }

    @Test
    public void logoutWithNobodyLoggedInCallsNothingBack() {
        NativeCall.logout();
        // When nobody is logged in, logout sends the game nothing.
        assertEquals(Collections.emptyList(), gameLayer());
    }
}
