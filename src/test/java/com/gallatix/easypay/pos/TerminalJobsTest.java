/*
 * Robolectric tests of the terminal screens, each test starting from a fresh install with
 * merchants built by Merchant. The binding path runs from a typed or scanned serial through the
 * protocol list, an e-signature, the success screen and the signed service-charge protocol, and
 * ends on the terminal list. Other tests cover the refusals that stop a binding, and the list with
 * one terminal unbound. Serials are "AF" plus the low digits of nanoTime, so each run binds
 * serials the stub backend has not seen. signOnPad supplies the stroke the signature screens
 * require before submit.
 */
package com.gallatix.easypay.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.main.activity.AddMachinesActivity;
import com.gallatix.easypay.main.activity.ElectronSignActivity;
import com.gallatix.easypay.main.activity.ProtocolListActivity;
import com.gallatix.easypay.main.activity.ProtocolSignSuccessActivity;
import com.gallatix.easypay.main.activity.ServiceChargeProtocolActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;
import com.gallatix.easypay.main.activity.TerminalInfoActivity;
import com.gallatix.easypay.main.model.MachineModelImpl;
import com.gallatix.easypay.main.presenter.MachineListPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My terminals, binding one by serial through its protocols and e-signature, unbinding one. */
@RunWith(RobolectricTestRunner.class)
public class TerminalJobsTest {

    @Before
    public void setUp() throws Exception {
        // There is no tearDown, so state left by one test lasts until the next setUp resets it.
        AppRunner.freshInstall();
    }

    @Test
    public void bindATerminalByTypedSerialThroughTheProtocolsAndESignature() throws Exception {
        // Only a certified merchant passes the super-authentication check that binding needs.
        Merchant m = Merchant.certified();
        AppRunner.tapFunction(m.main, "终端信息");
        TerminalInfoActivity terminals = AppRunner.follow(TerminalInfoActivity.class);
        assertEquals(View.VISIBLE, terminals.findViewById(R.id.add_machines_btn).getVisibility());

        AppRunner.tap(terminals, R.id.add_machines_btn);
        AddMachinesActivity add = AppRunner.follow(AddMachinesActivity.class);
        // nanoTime modulo 10^8 keeps at most eight digits. For example, 5000123456789 gives
        // 23456789, so the serial is "AF23456789". Leading zeros are not padded.
        String serial = "AF" + System.nanoTime() % 100000000;
        AppRunner.type(add, R.id.serial_number_et, serial);
        AppRunner.tap(add, R.id.binding_btn);

        ProtocolListActivity protocols = AppRunner.follow(ProtocolListActivity.class);
        String shown = AppRunner.shownText(protocols);
        assertTrue(shown, shown.contains("特约商户受理银行卡协议") && shown.contains("终端使用及服务费协议"));
        AppRunner.tap(protocols, R.id.binding_btn);

        ElectronSignActivity sign = AppRunner.follow(ElectronSignActivity.class);
        AppRunner.tap(sign, R.id.submit_btn);
        // Submitting before any stroke only toasts and keeps the signature screen open.
        assertEquals("请先在签名区域签名", AppRunner.latestToast());
        signOnPad(sign);
        AppRunner.tap(sign, R.id.submit_btn);
        ProtocolSignSuccessActivity success = AppRunner.follow(ProtocolSignSuccessActivity.class);

        // the service-charge protocol of the terminal just signed: its PDF, then agree and sign
        AppRunner.tap(success, R.id.watch_protocol_tv);
        ServiceChargeProtocolActivity charge = AppRunner.follow(ServiceChargeProtocolActivity.class);
        WebView pdf = charge.findViewById(R.id.pdf_web_view);
        // The URL is set asynchronously, so the test polls for the last loaded URL.
        AppRunner.waitUntil("the protocol PDF", () -> shadowOf(pdf).getLastLoadedUrl() != null);
        String url = shadowOf(pdf).getLastLoadedUrl();
        // The PDF is shown through a bundled HTML viewer, with the stub server's address passed as
        // its query.
        assertTrue(url, url.startsWith("file:///android_asset/index.html?http://127.0.0.1:"));
        // the page's script, given the server's address, may read no other file or site
        assertFalse(pdf.getSettings().getAllowUniversalAccessFromFileURLs() || pdf.getSettings().getAllowFileAccessFromFileURLs());
        AppRunner.tap(charge, R.id.agree_btn);
        // Agreeing starts the signature screen for a result. The test launches it from that intent
        // so it can return the result by hand.
        Intent signRequest = AppRunner.nextStarted();
        ElectronSignActivity chargeSign = AppRunner.launch(ElectronSignActivity.class, signRequest);
        shadowOf(chargeSign).setCallingActivity(charge.getComponentName()); // started for a result
        signOnPad(chargeSign);
        AppRunner.tap(chargeSign, R.id.submit_btn);
        // The signature screen finishes once the save is answered. Returning its result then
        // finishes the charge screen too.
        AppRunner.waitUntil("the signature saved", chargeSign::isFinishing);
        AppRunner.returnResult(charge, signRequest, chargeSign);
        assertTrue(charge.isFinishing());

        // Binding continues from the success screen after the charge protocol is signed.
        AppRunner.tap(success, R.id.binding_btn);

        TerminalInfoActivity mine = AppRunner.follow(TerminalInfoActivity.class);
        RecyclerView list = mine.findViewById(R.id.terminal_list_rv);
        AppRunner.waitUntil("the terminal list", () -> AppRunner.shownText(list).contains(serial));
        // signed and synced: the terminal is active, so the "not activated" notice stays hidden
        assertFalse(AppRunner.shownText(list), AppRunner.shownText(list).contains("未激活"));
    }

    /**
     * Binding by a scanned serial, and what stops a binding: no serial, a terminal another merchant
     * holds, and (by whetherSuperAuth) a merchant without super authentication.
     */
    @Test
    public void bindByScannedSerialAndTheBindingRefusals() throws Exception {
        // This merchant is logged in but has no super authentication.
        Merchant other = Merchant.loggedIn();
        String taken = "AF" + System.nanoTime() % 100000000;
        // The terminal is bound to the merchant currently logged in, the other one, without
        // syncing, so it counts as taken for the next merchant.
        Merchant.bindTerminal(taken, false);
        AddMachinesActivity notSuper = AppRunner.launch(AddMachinesActivity.class, new Intent());
        AppRunner.type(notSuper, R.id.serial_number_et, "AF00000001");
        AppRunner.tap(notSuper, R.id.binding_btn);
        // Without super authentication, tapping bind opens super certification and toasts,
        // whatever the serial.
        assertEquals(SuperCertificationActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
        assertEquals("绑定终端前请先完成超级认证", AppRunner.latestToast());
        // The other merchant's screen is closed before a second merchant logs in.
        other.main.finish();

        Merchant m = Merchant.certified();
        AppRunner.tapFunction(m.main, "终端信息");
        AppRunner.tap(AppRunner.follow(TerminalInfoActivity.class), R.id.add_machines_btn);
        AddMachinesActivity add = AppRunner.follow(AddMachinesActivity.class);
        AppRunner.tap(add, R.id.binding_btn);
        // With an empty serial, binding stops at a toast.
        assertEquals("请输入机具序列号", AppRunner.latestToast());

        // The stubbed scanner returns this property's text; the finally block clears it for later
        // tests.
        System.setProperty("scan.text", taken);
        try {
            AppRunner.tap(add, R.id.scan_iv);
            AppRunner.waitUntil("the scanned serial", () -> taken.equals(AppRunner.text(add, R.id.serial_number_et)));
            AppRunner.tap(add, R.id.binding_btn);
            AppRunner.waitForToast("该终端已被其他商户绑定");
            // A refused binding leaves the screen open for another serial.
            assertFalse(add.isFinishing());

            String serial = "AF" + System.nanoTime() % 100000000;
            System.setProperty("scan.text", serial);
            AppRunner.tap(add, R.id.scan_iv);
            AppRunner.waitUntil("the scanned serial", () -> serial.equals(AppRunner.text(add, R.id.serial_number_et)));
            AppRunner.tap(add, R.id.binding_btn);
            // A serial that is accepted passes on to the protocol list as the psamCode extra.
            assertEquals(serial, AppRunner.follow(ProtocolListActivity.class).getIntent().getStringExtra("psamCode"));
        } finally {
            System.clearProperty("scan.text");
        }
    }

    /**
     * My terminals lists each bound terminal and notes when one is not activated; unbinding one
     * (the list screen's applyUnbindTerm, which no control of the screen calls) reloads the list.
     */
    @Test
    public void myTerminalsAndUnbindingOne() throws Exception {
        Merchant m = Merchant.certified();
        String open = "AF" + System.nanoTime() % 100000000;
        // The second serial comes from a later nanoTime plus 7, so it differs from the first.
        String inactive = "AF" + (System.nanoTime() + 7) % 100000000;
        Merchant.bindTerminal(open, true);
        // Only the synced terminal is open; the unsynced one is expected to show as 未激活.
        Merchant.bindTerminal(inactive, false);
        AppRunner.tapFunction(m.main, "终端信息");
        TerminalInfoActivity terminals = AppRunner.follow(TerminalInfoActivity.class);
        RecyclerView list = terminals.findViewById(R.id.terminal_list_rv);
        AppRunner.waitUntil("the terminal list", () -> AppRunner.shownText(list).contains(inactive));
        String shown = AppRunner.shownText(list);
        assertTrue(shown, shown.contains(open) && shown.contains("未激活"));
        // The stored posSn is expected to be the open terminal's serial.
        assertEquals(open, SPUtils.getInstance().getString("posSn"));

        // The presenter is built directly with the list screen as its view, and the unbind is
        // called on it.
        new MachineListPresenter(MachineModelImpl.getInstance(), terminals).applyUnbindTerm(inactive);
        AppRunner.waitForToast("解绑成功");
        // The reload is asynchronous, so the test polls until the unbound serial is gone.
        AppRunner.waitUntil("the reloaded list", () -> !AppRunner.shownText(list).contains(inactive));
        assertTrue(AppRunner.shownText(list).contains(open));
        // With the only inactive terminal removed, the notice disappears.
        assertFalse(AppRunner.shownText(list).contains("未激活"));
    }

    /** Draws a stroke on the signature pad as a finger does. */
    public static void signOnPad(ElectronSignActivity sign) {
        ViewGroup pad = sign.findViewById(R.id.sign_pad_fl);
        // The drawing view is the pad's first child.
        View canvas = pad.getChildAt(0);
        // The canvas is given a fixed 600 by 300 size and layout so the touch points land inside
        // it.
        canvas.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        canvas.layout(0, 0, 600, 300);
        long t = SystemClock.uptimeMillis();
        // One stroke of three events: down at (50,150), move to (300,100) 20 ms later, up at
        // (500,200) at 40 ms.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 150, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 500, 200, 0));
    }
}
