package com.gallatix.easypay.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.business.model.BusinessTicketModelImpl;
import com.gallatix.easypay.common.bean.BusinessDetailInfo;
import com.gallatix.easypay.common.bean.BusinessInfo;
import com.gallatix.easypay.common.service.SearchBluetoothService;
import com.gallatix.easypay.main.activity.BluetoothPayActivity;
import com.gallatix.easypay.main.model.BusinessModelImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Card payments on the Bluetooth reader, taken from Home's 蓝牙收款 as the merchant does. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
    private static final String[] KEYS = {"pos.devices", "pos.trademenu", "pos.amount", "pos.card.count", "pos.card.type",
            "pos.card.pan", "pos.card.expiry", "pos.card.track2", "pos.card.seq", "pos.card.emv", "pos.pin", "pos.signature", "pos.ksn"};
    /** What the cardholder signs on the reader, and the chip's answer (cryptogram, CID, ATC, AIP, TVR). */
    private static final String SIGNATURE = "0915300012000800050,60;80,90;-1,-1;";
    private static final String EMV = "9F260811223344556677889F2701809F360200018202 7C00950500000000 00".replace(" ", "");
    private Merchant m;
    private String serial;

    @Before
    public void setUp() throws Exception {
        AppRunner.freshInstall();
        m = Merchant.certified();
        // in radio range: a phone, a reader of another serial and the merchant's reader
        serial = "AF" + System.nanoTime() % 100000000;
        System.setProperty("pos.devices", "手机,11:22:33:44:55:01;YS-AF-AF0000000,11:22:33:44:55:77;YS-AF-" + serial + ",11:22:33:44:55:66");
    }

    @After
    public void tearDown() {
        // the merchant leaves the app: Home's reader manager disconnects the reader and releases its SDK
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.runOnMainSync(() -> {
            instrumentation.callActivityOnPause(m.main);
            instrumentation.callActivityOnStop(m.main);
            instrumentation.callActivityOnDestroy(m.main);
        });
        for (String key : KEYS) {
            System.clearProperty(key);
        }
    }

    @Test
    public void payByMagneticCardWithPinAndSignature() {
        String card = AppRunner.cardNumber("621700", 16);
        presentCard(1, "01", "1050", "magnetic", card, "2512", card + "D25121010000", "", "");
        System.setProperty("pos.pin", "123456");
        System.setProperty("pos.signature", SIGNATURE);
        Merchant.bindTerminal(serial, true);
        connectReader("蓝牙设备连接成功,请使用终端交易");
        assertEquals("11:22:33:44:55:66", SPUtils.getInstance().getString("posBluetoothAddress"));

        readerShows("amount 000000001050");
        BusinessDetailInfo paid = paymentOf(card);
        assertEquals(10.5, paid.getTransAmt(), 0.001);
        // the e-signature went up with the payment: the sales slip carries it
        assertFalse(AppRunner.await(BusinessTicketModelImpl.getInstance().getBusineeTicket(paid.getBillNo())).getSignatureStr().isEmpty());
    }

    /** A chip card's large payment waits for the issuer and is polled; a balance query then asks no PIN or signature. */
    @Test
    public void chipPaymentUnderReviewIsPolledAndABalanceQueryNeedsNoPin() {
        String chip = AppRunner.cardNumber("622848", 16);
        presentCard(1, "01", "600000", "ic", chip, "2611", chip + "D26112201000", "01", EMV);
        Merchant.bindTerminal(serial, true);
        connectReader("蓝牙设备连接成功,请使用终端交易");
        // while the reader asks for the PIN, the next menu item is picked; then PIN and signature are given
        AppRunner.waitUntil("the PIN prompt", () -> logged("BlueManager", "getPinBlock"));
        System.setProperty("pos.trademenu", "03");
        System.setProperty("pos.pin", "8888");
        System.setProperty("pos.signature", SIGNATURE);
        readerShows("amount 000000600000");
        assertEquals(6000, paymentOf(chip).getTransAmt(), 0.001);

        System.clearProperty("pos.pin");
        System.clearProperty("pos.signature");
        String swiped = AppRunner.cardNumber("621226", 16);
        presentCard(2, "03", "", "magnetic", swiped, "2710", swiped + "D27101201000", "", "");
        readerShows("amount 000000000000");
        // a balance query is no payment
        assertEquals(1, AppRunner.await(BusinessModelImpl.getInstance().getTransList(1, "", "")).getTransList().size());
    }

    /** Refusals show on the reader (an amount over the single-payment limit, a chip card swiped); then a card tapped pays. */
    @Test
    public void readerShowsWhyACardIsRefusedThenAContactlessCardPays() {
        String card = AppRunner.cardNumber("621700", 16);
        presentCard(1, "01", "5000001", "magnetic", card, "2512", card + "D25121010000", "", "");
        Merchant.bindTerminal(serial, true);
        connectReader("蓝牙设备连接成功,请使用终端交易");
        readerShows("交易金额超出单笔限额");

        String chip = AppRunner.cardNumber("622848", 16);
        presentCard(2, "01", "1000", "magnetic", chip, "2611", chip + "D26112201000", "", "");
        readerShows("芯片卡请插卡或挥卡");
        assertEquals(0, AppRunner.await(BusinessModelImpl.getInstance().getTransList(1, "", "")).getTransList().size());

        System.setProperty("pos.pin", "2468");
        System.setProperty("pos.signature", SIGNATURE);
        presentCard(3, "01", "100", "rf", chip, "2611", chip + "D26112201000", "01", EMV);
        readerShows("amount 000000000100");
        assertEquals(1, paymentOf(chip).getTransAmt(), 0.001);
    }

    /** A terminal whose protocols are signed but whose merchant was not synced to it is not open: its sign-in is refused. */
    @Test
    public void aTerminalNotOpenedIsRefusedAtSignIn() {
        Merchant.bindTerminal(serial, false);
        connectReader("终端未开通，请先签署协议");
        // the reader was let go unused; the connection timeout still runs out and says to check the reader
        AppRunner.waitForToast("请检查设备蓝牙是否开启或设备是否在附近范围内");
        assertFalse(logged("BlueManager", "getTradeMenu"));
    }

    /**
     * The stand-alone Bluetooth payment screen (nothing in the app opens it: started as its intent
     * asks) lists the readers in range; the merchant taps theirs, it signs in and takes a swiped
     * payment; a balance query of the next card then goes without the previous card's PIN block.
     */
    @Test
    public void bluetoothPayScreenSignsInAndTakesASwipedPayment() {
        String card = AppRunner.cardNumber("621700", 16);
        presentCard(1, "01", "2000", "magnetic", card, "2512", card + "D25121010000", "", "");
        System.setProperty("pos.pin", "123456");
        System.setProperty("pos.signature", SIGNATURE);
        ActivityController<BluetoothPayActivity> screen = openPayScreen();
        try {
            AppRunner.tap(readerRow(screen));
            AppRunner.waitForToast("签到成功");
            assertEquals("YS-AF-" + serial, AppRunner.text(screen.get(), R.id.device_name));
            // while the reader asks for the PIN, the next menu item is picked
            AppRunner.waitUntil("the PIN prompt", () -> logged("BlueManager", "getPinBlock"));
            System.setProperty("pos.trademenu", "03");
            readerShows("amount 000000002000");
            assertEquals(20, paymentOf(card).getTransAmt(), 0.001);
            System.clearProperty("pos.pin");
            String swiped = AppRunner.cardNumber("621226", 16);
            presentCard(2, "03", "", "magnetic", swiped, "2710", swiped + "D27101201000", "", "");
            AppRunner.waitUntil("the balance", () -> String.valueOf(AppRunner.latestToast()).contains("查询成功"));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** The merchant closes the Bluetooth payment screen while the reader signs in: the late answer drives no reader. */
    @Test
    public void bluetoothPayScreenClosedWhileTheReaderSignsIn() throws Exception {
        ActivityController<BluetoothPayActivity> screen = openPayScreen();
        readerRow(screen).performClick();
        // the reader's serial comes, the screen sends the sign-in and is closed before its answer
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 20000; !logged("BluetoothPayActivity", "onReturnDeviceInfo"); Thread.sleep(main.isIdle() ? 1 : 0)) {
            assertTrue("timed out waiting for the reader's serial", System.currentTimeMillis() < end);
            if (!main.isIdle()) {
                main.runOneTask();
            }
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen.get());
        instrumentation.callActivityOnStop(screen.get());
        instrumentation.callActivityOnDestroy(screen.get());
        AppRunner.idle(1000);
        assertFalse(logged("BlueManager", "getTradeMenu"));
    }

    /** On the Bluetooth payment screen, a payment that the server refuses for its PIN shows as refused on the reader. */
    @Test
    public void bluetoothPayScreenShowsAPaymentRefusedForItsPin() {
        String card = AppRunner.cardNumber("621700", 16);
        presentCard(1, "01", "1000", "magnetic", card, "2512", card + "D25121010000", "", "");
        System.setProperty("pos.pin", "12");
        System.setProperty("pos.signature", SIGNATURE);
        ActivityController<BluetoothPayActivity> screen = openPayScreen();
        try {
            AppRunner.tap(readerRow(screen));
            readerShows("密码错误");
            assertFalse(logged("AFReader", "screen: amount"));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** The Bluetooth payment screen (started as its intent asks) lists the merchant's reader, bound and open. */
    private ActivityController<BluetoothPayActivity> openPayScreen() {
        Merchant.bindTerminal(serial, true);
        System.setProperty("pos.ksn", serial); // the serial the reader reports
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<BluetoothPayActivity> screen = Robolectric.buildActivity(BluetoothPayActivity.class,
                new Intent(m.main, BluetoothPayActivity.class)).setup();
        RecyclerView readers = screen.get().findViewById(R.id.bluetooth_rv);
        AppRunner.waitUntil("the readers", () -> AppRunner.shownText(readers).contains("YS-AF-" + serial));
        return screen;
    }

    private View readerRow(ActivityController<BluetoothPayActivity> screen) {
        return (View) AppRunner.find(screen.get().findViewById(R.id.bluetooth_rv), "YS-AF-" + serial).getParent();
    }

    /**
     * The reader service (SearchBluetoothService) connects the saved reader, signs in and opens the
     * transaction of a swiped card; the server refuses its payment, and the reader does not show it paid.
     */
    @Test
    public void readerServiceShowsARefusedPaymentAsRefused() {
        String card = AppRunner.cardNumber("621700", 16);
        presentCard(1, "01", "1050", "magnetic", card, "2512", card + "D25121010000", "", "");
        String ksn = serial.replace('4', '2'); // the service signs in with the reader's KSN, each 4 read as 2
        System.setProperty("pos.ksn", serial);
        Merchant.bindTerminal(ksn, true);
        SPUtils.getInstance().put("BluetoothAddress", "11:22:33:44:55:66");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ServiceController<SearchBluetoothService> service = Robolectric.buildService(SearchBluetoothService.class).create();
        try {
            // the reader asks for the PIN while the transaction opens; then PIN and signature are given
            AppRunner.waitUntil("the transaction opened", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("交易初始化成功"));
            System.setProperty("pos.pin", "123456");
            System.setProperty("pos.signature", SIGNATURE);
            // the service sends the transaction's feature code as its MAC, which the server refuses
            readerShows("");
            assertFalse(logged("AFReader", "screen: amount"));
            AppRunner.idle(500); // the signature's answer
        } finally {
            service.destroy();
        }
    }

    /** The merchant taps 蓝牙收款 and turns Bluetooth on when the system asks; the app finds the reader and signs in. */
    private void connectReader(String toast) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false); // the phone's Bluetooth is off
        AppRunner.tapFunction(m.main, "蓝牙收款");
        Intent enable = AppRunner.nextStarted();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(m.main).receiveResult(enable, Activity.RESULT_OK, null);
        AppRunner.waitForToast(toast);
    }

    /** The n-th card of this connection: the menu item picked, the amount keyed (fen) and the card presented. */
    private static void presentCard(int n, String menu, String amount, String type, String pan, String expiry, String track2,
                                    String seq, String emv) {
        System.setProperty("pos.trademenu", menu);
        System.setProperty("pos.amount", amount);
        System.setProperty("pos.card.type", type);
        System.setProperty("pos.card.pan", pan);
        System.setProperty("pos.card.expiry", expiry);
        System.setProperty("pos.card.track2", track2);
        System.setProperty("pos.card.seq", seq);
        System.setProperty("pos.card.emv", emv);
        System.setProperty("pos.card.count", String.valueOf(n));
    }

    /** Waits until the reader's screen shows this text. */
    private static void readerShows(String text) {
        try {
            AppRunner.waitUntil("the reader showing " + text, () -> logged("AFReader", "screen: " + text));
        } catch (AssertionError e) {
            StringBuilder shown = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AFReader")) {
                shown.append(" | ").append(item.msg);
            }
            throw new AssertionError(e.getMessage() + "; the reader showed" + shown);
        }
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The merchant's transaction of this card, once it is listed as paid (through the app's own model). */
    private static BusinessDetailInfo paymentOf(String card) {
        String masked = card.substring(0, 6) + "******" + card.substring(card.length() - 4);
        BusinessDetailInfo[] found = new BusinessDetailInfo[1];
        AppRunner.waitUntil("the payment listed", () -> {
            BusinessInfo page = AppRunner.await(BusinessModelImpl.getInstance().getTransList(1, "", ""));
            List<BusinessDetailInfo> rows = page.getTransList();
            for (BusinessDetailInfo row : rows) {
                if (masked.equals(row.getSafeCardNo())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
