/*
 * Runs the business tab of MainActivity against payments made through Payments. In each test a new
 * user opens one or two terminals with a fee type and pays on them; then the test checks the tab's
 * count, total and rows, its paging, the date range filter, the detail screen and the e-receipt.
 * The list is newest first and has a header at adapter position 0, so holder and row shift every
 * index by one, while rows counts only the adapter's data. Every test starts and ends on a fresh
 * install.
 */
package com.gallatix.easypay.business;

import static com.gallatix.easypay.business.Payments.pay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.PathUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.business.activity.BusinessDetailActivity;
import com.gallatix.easypay.business.activity.BusinessTicketActivity;
import com.gallatix.easypay.common.bean.BusinessDetailInfo;
import com.gallatix.easypay.main.activity.MainActivity;
import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

/**
 * The business tab (today's total, the list of a date range with its count and amount, paging), a
 * transaction's detail and its e-receipt. Amounts go to the reader in fen and come back in yuan.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessTabTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh install with external storage mounted, since the receipt
        // test saves its PNG under the external pictures path.
        AppRunner.freshInstall();
        AppRunner.mountStorage();
    }

    @After
    public void tearDown() throws Exception {
        // A second fresh install leaves no user behind for the next test.
        AppRunner.freshInstall();
    }

    @Test
    public void businessTabShowsTodaysPaymentsInYuan() throws Exception {
        MainActivity main = Payments.logInNewUser();
        String sn = Payments.openTerminal("2");
        // 1050 fen plus 20000 fen is 21050 fen, so the tab must show 2 payments and a total of
        // 210.50 yuan.
        pay(sn, "1050");
        pay(sn, "20000");

        AppRunner.click(main, R.id.business);
        AppRunner.waitUntil("the list", () -> AppRunner.text(main, R.id.collection_count_tv).equals("2笔"));
        AppRunner.waitUntil("today's total", () -> AppRunner.text(main, R.id.today_business_number_tv).equals("210.50"));
        assertEquals("¥ 210.50", AppRunner.text(main, R.id.collection_money_tv));
        // Rows are newest first: row 0 is the 200.00 payment made last, and row 1 is the 10.50
        // one, its card shown as the first six and last four digits of Payments.CARD.
        assertTrue(row(main, 0).endsWith("¥ 200.00\n"));
        assertTrue(row(main, 1).startsWith("622202******7894\n"));
        assertTrue(row(main, 1).endsWith("¥ 10.50\n"));
    }

    @Test
    public void loadMoreStopsAtTheLastPageAndReloadsStartOver() throws Exception {
        MainActivity main = Payments.logInNewUser();
        String sn = Payments.openTerminal("1");
        // Twelve payments of 100 to 1200 fen are 1 to 12 yuan, 78 yuan in all; a page holds 10
        // rows, so the second page brings only 2.
        for (int i = 1; i <= 12; i++) {
            pay(sn, String.valueOf(i * 100));
        }
        AppRunner.click(main, R.id.business);
        AppRunner.waitUntil("the list", () -> AppRunner.text(main, R.id.collection_count_tv).equals("12笔"));
        assertEquals("¥ 78.00", AppRunner.text(main, R.id.collection_money_tv));
        assertEquals(10, rows(main));
        SmartRefreshLayout list = main.findViewById(R.id.business_record_srlt);
        assertTrue(list.autoLoadMore());
        AppRunner.waitUntil("page 2", () -> rows(main) == 12);
        // The oldest payment, 100 fen, is the last row.
        assertTrue(row(main, 11).endsWith("¥ 1.00\n"));
        assertTrue(list.autoLoadMore()); // the last page was reached: nothing more is asked for
        AppRunner.idle(500);
        assertEquals(12, rows(main));
        // After the last page, one more load request leaves the rows at 12, and the next
        // autoLoadMore returns false.
        assertTrue(!list.autoLoadMore());
        // a new date range starts at its first page and loads its second
        ((RecyclerView) main.findViewById(R.id.business_record_rv)).scrollToPosition(0); // the range is the list's header
        AppRunner.idle(100);
        // Moving the start to yesterday keeps all twelve of today's payments in range, so the list
        // restarts at 10 rows and loading more again brings 12.
        Payments.pick(main, R.id.start_date_tv, -1);
        AppRunner.waitUntil("the new range", () -> rows(main) == 10);
        assertTrue(list.autoLoadMore());
        AppRunner.waitUntil("its page 2", () -> rows(main) == 12);

        // A pull to refresh also drops back to the first page of 10 rows.
        assertTrue(list.autoRefresh());
        AppRunner.waitUntil("the first page", () -> rows(main) == 10);
        assertTrue(list.autoLoadMore());
        AppRunner.waitUntil("page 2 again", () -> rows(main) == 12);
        // coming back to the tab reloads from the first page
        AppRunner.click(main, R.id.home);
        AppRunner.click(main, R.id.business);
        AppRunner.idle(1000);
        // After leaving for the home tab and returning, the list holds only the first page again.
        assertEquals(10, rows(main));
    }

    @Test
    public void dateFilterRefusesFutureAndReversedRanges() throws Exception {
        MainActivity main = Payments.logInNewUser();
        pay(Payments.openTerminal("1"), "999");
        AppRunner.click(main, R.id.business);
        AppRunner.waitUntil("the list", () -> AppRunner.text(main, R.id.collection_count_tv).equals("1笔"));

        Payments.pick(main, R.id.end_date_tv, -1); // up to yesterday: today's payment drops out
        AppRunner.waitUntil("the range", () -> AppRunner.text(main, R.id.collection_count_tv).equals("0笔"));
        assertEquals(0, rows(main));
        assertEquals("¥ 0.00", AppRunner.text(main, R.id.collection_money_tv));
        String yesterday = AppRunner.text(main, R.id.end_date_tv);

        // A day after today is refused with a toast, and the end field keeps yesterday's date.
        Payments.pick(main, R.id.end_date_tv, 1);
        assertEquals("结束时间不能大于今天", AppRunner.latestToast());
        assertEquals(yesterday, AppRunner.text(main, R.id.end_date_tv));

        Payments.pick(main, R.id.start_date_tv, 0); // after the end: shown, but not fetched
        assertEquals("开始时间不能大于结束时间", AppRunner.latestToast());
        AppRunner.idle(500);
        // The count is still 0 after the wait, so no list was fetched for the reversed range.
        assertEquals("0笔", AppRunner.text(main, R.id.collection_count_tv));

        // With start and end both today, the 999 fen payment is back: 1 payment and 9.99 yuan.
        Payments.pick(main, R.id.end_date_tv, 0);
        AppRunner.waitUntil("today", () -> AppRunner.text(main, R.id.collection_count_tv).equals("1笔"));
        assertEquals("¥ 9.99", AppRunner.text(main, R.id.collection_money_tv));
    }

    @Test
    public void detailShowsAmountsAndTheD0PaymentStatus() throws Exception {
        MainActivity main = Payments.logInNewUser();
        // In this test the terminal opened with fee type "2" gives a D0 detail and the one with
        // "1" gives T1.
        String transId = pay(Payments.openTerminal("2"), "20000");
        pay(Payments.openTerminal("1"), "5000");
        AppRunner.click(main, R.id.business);
        AppRunner.waitUntil("the list", () -> AppRunner.text(main, R.id.collection_count_tv).equals("2笔"));

        // Row 1 is the older payment, the 200.00 one on the D0 terminal; row 0 is the 50.00 T1
        // payment.
        AppRunner.tap(holder(main, 1));
        BusinessDetailActivity d0 = AppRunner.follow(BusinessDetailActivity.class);
        AppRunner.waitUntil("the payment status", () -> AppRunner.text(d0, R.id.payment_status_value_tv).equals("成功"));
        assertEquals("¥ 200.00", AppRunner.text(d0, R.id.pay_number_tv));
        assertEquals(transId, AppRunner.text(d0, R.id.business_order_tv));
        assertEquals("622202******7894", AppRunner.text(d0, R.id.bank_card_number_tv));
        // D0 fee table: 0.55 % of a debit card (cap 25) and 3 yuan clearing fee
        assertEquals("¥ 195.90", AppRunner.text(d0, R.id.arrival_money_tv));
        // 0.55 % of 200.00 is 1.10, shown as the card fee, and 200.00 − 1.10 − 3.00 is the 195.90
        // that arrives.
        assertEquals("1.10", AppRunner.text(d0, R.id.flow_card_tv));
        assertEquals("D0", AppRunner.text(d0, R.id.arrival_type_tv));
        // The payment status line shows for D0; in the T1 detail below it is gone.
        assertEquals(View.VISIBLE, d0.findViewById(R.id.payment_status_tv).getVisibility());
        // a question about the order calls the customer-service hotline of the login reply
        AppRunner.tap(d0, R.id.questions_about_this_order);
        Intent call = AppRunner.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        // The same list opens the detail of row 0, the 50.00 payment on the T1 terminal.
        AppRunner.tap(holder(main, 0));
        BusinessDetailActivity t1 = AppRunner.follow(BusinessDetailActivity.class);
        assertEquals("¥ 50.00", AppRunner.text(t1, R.id.pay_number_tv));
        // 50.00 less 49.81 is 0.19 held back for the T1 payment.
        assertEquals("¥ 49.81", AppRunner.text(t1, R.id.arrival_money_tv));
        assertEquals("T1", AppRunner.text(t1, R.id.arrival_type_tv));
        assertEquals(View.GONE, t1.findViewById(R.id.payment_status_tv).getVisibility());
    }

    @Test
    public void eReceiptShowsTheSlipAndSavesTheSignature() throws Exception {
        MainActivity main = Payments.logInNewUser();
        String transId = pay(Payments.openTerminal("1"), "1050");
        AppRunner.click(main, R.id.business);
        AppRunner.waitUntil("the list", () -> rows(main) == 1);
        // nothing in the app opens the receipt screen: it is started as its intent asks, with the bill number
        BusinessDetailInfo record = (BusinessDetailInfo) adapter(main).getData().get(0);
        // The bill number of the list's only record is passed as the modelId extra of the receipt
        // screen.
        BusinessTicketActivity ticket = AppRunner.launch(BusinessTicketActivity.class,
                new Intent(main, BusinessTicketActivity.class).putExtra("modelId", record.getBillNo()));
        // Waiting for the 10.50元 amount makes sure the slip data is shown before its lines are
        // checked.
        AppRunner.waitUntil("the slip", () -> AppRunner.shownText(ticket.findViewById(R.id.elc_date_view)).contains("10.50元"));
        String slip = AppRunner.shownText(ticket.findViewById(R.id.elc_date_view));
        // Each field appears as a Chinese label, an English label and the value, each on its own
        // line.
        assertTrue(slip, slip.contains("订单号\nORDER NO.\n" + transId + "\n"));
        assertTrue(slip, slip.contains("卡号\nCARD NO.\n622202******7894\n"));
        assertTrue(slip, slip.contains("交易类型\nTRANS TYPE\n消费\n"));
        // The signature image loads on its own, so the test waits until the ImageView has a
        // drawable before saving.
        AppRunner.waitUntil("the signature", () -> ((android.widget.ImageView) ticket.findViewById(R.id.elc_sign_img)).getDrawable() != null);

        // The save action is the title bar entry labelled "保存".
        AppRunner.tap(AppRunner.find(ticket.findViewById(R.id.title_bar), "保存"));
        AppRunner.waitForToast("保存成功");
        // Exactly one file must land in demo_electric under the external pictures path, and its
        // name must start with the bill number and a dash.
        File[] saved = new File(PathUtils.getExternalPicturesPath(), "demo_electric").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(record.getBillNo() + "-"));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(4, in.read(head));
        }
        // The first four bytes must be the PNG signature; decoding them as ISO-8859-1 maps each
        // byte to one char, so 0x89 compares as a single character.
        assertEquals("\u0089PNG", new String(head, "ISO-8859-1"));
    }

    /**
     * The adapter's data holds the records without the header, which is why rows counts it
     * directly and holder adds one.
     */
    private static BaseQuickAdapter adapter(MainActivity main) {
        return (BaseQuickAdapter) ((RecyclerView) main.findViewById(R.id.business_record_rv)).getAdapter();
    }

    private static int rows(MainActivity main) {
        return adapter(main).getData().size();
    }

    /** The list row of the record (the header is the first row), scrolled into view. */
    private static View holder(MainActivity main, int index) {
        RecyclerView list = main.findViewById(R.id.business_record_rv);
        // Scrolling and a short idle let the RecyclerView lay out and bind the row, since
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the
        // assertion reports that case.
        list.scrollToPosition(index + 1);
        AppRunner.idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index + 1);
        assertNotNull("row " + index + " shown", holder);
        return holder.itemView;
    }

    /**
     * The tests compare only the start or end of this shown text, whose lines each end in a
     * newline.
     */
    private static String row(MainActivity main, int index) {
        return AppRunner.shownText(holder(main, index));
    }
}
