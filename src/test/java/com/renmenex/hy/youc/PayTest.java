/*
 * Tests payment from NativeCall.pay to MyGame's pay listener. pay starts PayActivity with the user
 * and goods as extras, and the activity loads a pay URL built from them. SdkPayJS records a
 * status, and back either walks the WebView's history or closes the page and reports. Each test
 * starts from LoginTest.launch, so nobody is logged in until logIn runs.
 */
package com.renmenex.hy.youc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.peltatix.sdk.activity.PayActivity;
import com.peltatix.sdk.config.SdkConfig;
import com.peltatix.sdk.js.PayWebAppInterface;
import com.peltatix.sdk.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private MyGame game;

    private PayActivity openPay() {
        NativeCall.pay("order-1", "ext1", "ext2", 3, 10, 6);
        return Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static PayWebAppInterface page(PayActivity pay) {
        return (PayWebAppInterface) shadowOf(pay.webView).getJavascriptInterface("SdkPayJS");
    }

    /** What MyGame.doPay's listener logged last. */
    private static String lastGameLog() {
        // Returns the newest message under MyGame.TAG; get throws if nothing was logged.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MyGame.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    @Before
    public void setUp() {
        game = LoginTest.launch();
    }

    @Test
    public void paidOrderIsReportedWhenThePageCloses() {
        LoginTest.logIn(game, "1001");
        NativeCall.pay("order-1", "ext1", "ext2", 3, 10, 6);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", ((User) intent.getSerializableExtra("user")).getUser_id());
        // The goods JSON maps pay's 3 to sid and 6 to money, all as strings, while game_id comes
        // from the SDK rather than from the call.
        String goods = "{\"order_id\":\"order-1\",\"game_id\":\"100055\",\"sid\":\"3\",\"money\":\"6\"}";
        assertEquals(goods, intent.getSerializableExtra("goods").toString());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        String url = shadowOf(pay.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
        // The URL is the configured pay URL followed by user and goods as URI-encoded JSON, then a
        // uuid whose value is not checked.
        assertTrue(url, url.startsWith(SdkConfig.payUrl + "&user=" + Uri.encode("{\"user_id\":\"1001\"}") + "&goods=" + Uri.encode(goods) + "&uuid="));
        assertTrue(url, url.endsWith("&version=20170627"));

        // paySuccess only sets the status; the report is made when back closes the page.
        page(pay).paySuccess();
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        assertEquals("支付成功！msg=支付成功", lastGameLog());
    }

    @Test
    public void backWalksThePageHistoryThenReportsFailureOrClose() {
        LoginTest.logIn(game, "1001");
        PayActivity pay = openPay();
        // The page went on from the pay page to a second one.
        shadowOf(pay.webView).pushEntryToHistory(SdkConfig.payUrl);
        shadowOf(pay.webView).pushEntryToHistory(SdkConfig.payUrl + "&step=confirm");
        page(pay).payFail();
        pay.onBackPressed();
        assertFalse(pay.isFinishing());
        // With no history left, back closes the page and the stored -1 is reported as failure.
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
        assertEquals("支付失败！msg=支付失败", lastGameLog());

        // payInit resets the status: a page that reports nothing was closed.
        PayActivity again = openPay();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // Status -2 maps to the close message.
        assertEquals("关闭支付页！msg=关闭支付", lastGameLog());
    }

    @Test
    public void payWithNobodyLoggedInOpensNothing() {
        NativeCall.pay("order-1", "ext1", "ext2", 3, 10, 6);
        // With an empty user id, pay starts no activity at all.
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
