/*
 * Robolectric tests of the VIP web page, opened by home function 5301, and of BuyVipActivity,
 * which the page starts by calling the screen's JS bridge with a package as JSON. The first test
 * checks the URL and session parameters the page is loaded with, the purchase screen's text and
 * help, and an order that is created and then cancelled. The second feeds the bridge bad data and
 * a package the server does not sell. pageCalls plays the page's part by calling the bridge method
 * reflectively on a thread of its own.
 */
package com.gallatix.easypay.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.global.Constants;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.webview.WebActivity;
import com.gallatix.easypay.main.activity.BuyVipActivity;
import com.gallatix.easypay.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** A web function of the home page, and the VIP purchase its page starts through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * A twelve-month package for 298 with vipId 12; the second test swaps only the vipId to get a
     * package the server does not sell.
     */
    private static final String YEAR_VIP = "{\"isUpVip\":false,\"time\":12,\"money\":298,\"vipId\":12,\"activeType\":\"VIP\","
            + "\"encourageUpVip\":\"送30天秒到\",\"encourageMoney\":0}";

    @Before
    public void setUp() throws Exception {
        AppRunner.freshInstall();
    }

    @Test
    public void buyingVipFromTheWebPageLeavesTheOrderUnpaid() throws Exception {
        MainActivity main = Jobs.user(Jobs.Stage.FRESH);
        WebActivity web = openVipPage(main);
        Uri url = Uri.parse(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page is loaded from the host of BASE_SERVER_URL, with the login id, member code and
        // session id from GlobalData plus the oemCode as query parameters.
        assertEquals(Uri.parse(Constants.BASE_SERVER_URL).getAuthority(), url.getAuthority());
        assertEquals("/h5/vip.html", url.getPath());
        assertEquals(GlobalData.getInstance().getLoginId(), url.getQueryParameter("loginID"));
        assertEquals(GlobalData.getInstance().getMemberCode(), url.getQueryParameter("memberCode"));
        assertEquals(GlobalData.getInstance().getSessionId(), url.getQueryParameter("sessionId"));
        assertEquals("OEM0003", url.getQueryParameter("oemCode"));

        // the page's "buy" button calls the bridge
        pageCalls(web, YEAR_VIP);
        // The bridge call finishes the web screen and starts BuyVipActivity.
        assertTrue(web.isFinishing());
        BuyVipActivity buy = AppRunner.follow(BuyVipActivity.class);
        String shown = AppRunner.shownText(buy);
        // The screen shows the fields of YEAR_VIP: 12 months, 298, and the encourageUpVip text.
        assertTrue(shown, shown.contains("VIP会员\n时长：12个月\n金额：298元\n送30天秒到"));

        // the title's help button shows the help text under key 530100
        AppRunner.click(AppRunner.find(buy.findViewById(R.id.title_bar), "帮助"));
        Dialog help = AppRunner.latestDialog();
        assertTrue(((TextView) help.findViewById(R.id.help_info_info)).getText().toString().startsWith("VIP会员可享受"));
        // The help dialog is dismissed so that it is not the latest dialog when the order is
        // confirmed.
        help.dismiss();

        // ordering makes an order that waits for a payment no service here takes
        AppRunner.tap(buy.findViewById(R.id.buy_btn));
        // The order amount 298.00 comes from the package's money of 298.
        AppRunner.confirm("订单已创建，待支付298.00元，支付完成后开通年度VIP");
        AppRunner.tap(buy.findViewById(R.id.cancel_btn));
        AppRunner.waitForToast("订单已取消");
        // Cancelling the unpaid order closes the purchase screen.
        assertTrue(buy.isFinishing());
    }

    @Test
    public void badPageDataAndOrdersThatCannotBeMade() throws Exception {
        MainActivity main = Jobs.user(Jobs.Stage.FRESH);
        WebActivity web = openVipPage(main);
        pageCalls(web, "{\"vipId\":");
        // Malformed JSON is reported with a parse-error toast.
        AppRunner.waitForToast("数据解析错误");
        pageCalls(web, "");
        // After both bad calls the web screen is still open, since no purchase screen was started.
        assertFalse(web.isFinishing());

        // a package the server does not sell, and a cancel with no order
        pageCalls(web, YEAR_VIP.replace("\"vipId\":12", "\"vipId\":7"));
        BuyVipActivity buy = AppRunner.follow(BuyVipActivity.class);
        AppRunner.tap(buy.findViewById(R.id.buy_btn));
        // The purchase screen opens for vipId 7, but the order is refused by the server.
        AppRunner.waitForToast("VIP套餐不存在");
        AppRunner.tap(buy.findViewById(R.id.cancel_btn));
        AppRunner.waitForToast("没有待支付的订单");
        // With no order made, cancel only shows a toast and the screen stays open.
        assertFalse(buy.isFinishing());
    }

    private static WebActivity openVipPage(MainActivity main) {
        AppRunner.tapFunction(main, "5301");
        return AppRunner.follow(WebActivity.class);
    }

    /** The page's script calls the bridge object the screen gave it. */
    private static void pageCalls(WebActivity web, String json) throws Exception {
        // Robolectric's shadow WebView keeps the objects given to addJavascriptInterface, here the
        // one named AndroidWebView.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("AndroidWebView");
        // The method is looked up by name with one String parameter.
        Method method = bridge.getClass().getMethod("b12e0ea9fac34b20ce45e04d78a11d7f", String.class);
        // A WebView exposes only methods carrying @JavascriptInterface to the page, so the method
        // must have it.
        assertTrue(method.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        Throwable[] failed = new Throwable[1];
        // WebView calls bridge methods off the main thread, so the call runs on a thread of its
        // own, as a page's call would.
        Thread js = new Thread(() -> {
            try {
                method.invoke(bridge, json);
            } catch (Throwable e) {
                // Any throwable is kept, including the InvocationTargetException that wraps the
                // bridge's own exception, because the thread cannot fail the test itself.
                failed[0] = e;
            }
        }, "JavaBridge");
        js.start();
        js.join();
        // After join, a kept failure is rethrown on the test thread as an assertion failure.
        if (failed[0] != null) {
            throw new AssertionError(failed[0]);
        }
        // Idling lets work the bridge posted to the main looper run before the caller checks its
        // effects.
        AppRunner.idle(100);
    }
}
