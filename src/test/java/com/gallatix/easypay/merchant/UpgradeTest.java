/*
 * Drives the merchant upgrade form opened by home function 6000 in three ways: a full application
 * with a corporate account, a draft kept after leaving the form, and the screen each review status
 * leads to. Review outcomes come from the stub backend, steered by Steps.reviewer before each tap
 * of the function. The helper right() returns a row's right-hand title view, which is what opens
 * its picker or lookup. The helper slot() scrolls an item into view before fetching it. The helper
 * chooseBranch drives the branch screen and hands the chosen branch back to the form.
 */
package com.gallatix.easypay.merchant;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.MerchantUpgradeActivity;
import com.gallatix.easypay.main.activity.SelectBranchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant upgrade (home function 6000): the form, its lookups and pictures, the draft, and where each status leads. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * A fresh install with no review stage per test, so each application starts at status 1.
     */
    @Before
    public void setUp() throws Exception {
        Steps.start();
    }

    @Test
    public void appliesForTheUpgradeWithACorporateAccount() throws Exception {
        MainActivity main = Steps.merchant();
        AppRunner.tapFunction(main, "6000");
        MerchantUpgradeActivity up = AppRunner.follow(MerchantUpgradeActivity.class);
        assertTrue(AppRunner.shownText(up).contains(Steps.NAME)); // the legal person comes from the real-name record
        // Confirming the picker's first option sets the merchant type; the draft test reads this
        // choice back as 企业.
        AppRunner.tap(right(up, R.id.hv_merchant_type));
        Steps.confirmPicker();
        AppRunner.type(up, R.id.main_business_et, "小明贸易有限公司");
        AppRunner.type(up, R.id.edit_business_license, "91310104MA1FL8XK3C");
        AppRunner.tap(right(up, R.id.edit_merchant_registration_area));
        Steps.confirmPicker();
        AppRunner.type(up, R.id.edit_detailed_address, "漕溪北路1号");
        // Copies the registered address into the actual address, so that field needs no typing.
        AppRunner.tap(up, R.id.tv_same_registered_address);
        AppRunner.tap(right(up, R.id.settlement_type));
        Steps.confirmPicker(); // 对公账户
        AppRunner.type(up, R.id.edit_settlement_name, "小明贸易有限公司");
        AppRunner.type(up, R.id.edit_corporate_bank_account_number, AppRunner.cardNumber("621700", 19));
        // Tapping the bank row looks up the bank for the typed account number and fills in the
        // row's right-hand title.
        AppRunner.tap(right(up, R.id.corporate_bank_account_bank));
        AppRunner.idle(300);
        assertEquals("中国建设银行", ((HorizonItemView) up.findViewById(R.id.corporate_bank_account_bank)).getRightTitleText());
        AppRunner.tap(right(up, R.id.gonggong_sub_branch));
        // The branch screen opens from the branch row; chooseBranch makes the pick and returns it
        // to the form.
        chooseBranch(up, "上海市", "中国建设银行上海浦东分行");

        RecyclerView slots = up.findViewById(R.id.rcv);
        // Picture slots occupy positions 1 to 9 after one leading item, which is why the loop
        // starts at 1.
        assertEquals(1 + 9, slots.getAdapter().getItemCount());
        for (int i = 1; i <= 9; i++) {
            if (i == 9) { // the agreement: its link opens in the browser, then its signed picture is taken
                AppRunner.tap(slot(slots, i));
                AppRunner.tap(AppRunner.dialog(Dialog.class, "").findViewById(R.id.bt_copy_url));
                AppRunner.idle(300);
                // The agreement link is opened as the data of the started intent; it must start
                // with the server's agreement page and the user's loginID.
                String link = AppRunner.nextStarted().getDataString();
                assertTrue(link, link.startsWith(com.gallatix.easypay.common.global.Constants.BASE_SERVER_URL + "/h5/agreement.html?loginID="
                        + GlobalData.getInstance().getLoginId()));
                ClipboardManager clipboard = (ClipboardManager) up.getSystemService(Context.CLIPBOARD_SERVICE);
                // Removing "&sessionId=" plus the session id from the link must give exactly the
                // clipboard text, so the copied link differs from the opened one only by the
                // session.
                assertEquals(link.replace("&sessionId=" + GlobalData.getInstance().getSessionId(), ""), // the session stays off the clipboard
                        clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            }
            // For slot 9 this second tap comes after the link check; for every other slot it is
            // the only tap.
            AppRunner.tap(slot(slots, i));
            if (i == 9) {
                AppRunner.tap(AppRunner.dialog(Dialog.class, "").findViewById(R.id.bt_go_certificate));
            }
            AppRunner.pickPicture(up);
        }
        // Child 2 of the title bar is the submit button, and child 0 is back; the other tests
        // reach them the same way.
        AppRunner.tap(((ViewGroup) up.findViewById(R.id.title_bar)).getChildAt(2)); // 提交
        AppRunner.confirm("申请成功");
        assertTrue(up.isFinishing());
        // Only the logs of these two tags are checked for the identity number.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) { // the application's ID and card numbers are not logged
            assertFalse(log.msg, (log.tag.equals("BaseActivity") || log.tag.equals("SaveProtocolInformation"))
                    && log.msg.contains(GlobalData.getInstance().getUserInfo().getIdentity()));
        }

        AppRunner.tapFunction(main, "6000");
        // The submitted application is now at status 1, so reopening the function shows a dialog
        // instead of the form.
        AppRunner.dialog(Dialog.class, "初审中");
    }

    @Test
    public void leavingTheFormKeepsADraft() throws Exception {
        MainActivity main = Steps.merchant();
        AppRunner.tapFunction(main, "6000");
        // Opened through Steps.screen so the test holds the controller; Steps.close can then run
        // pause, stop and destroy as the system would before the form is reopened.
        ActivityController<MerchantUpgradeActivity> screen = Steps.screen(MerchantUpgradeActivity.class);
        MerchantUpgradeActivity up = screen.get();
        AppRunner.tap(((ViewGroup) up.findViewById(R.id.title_bar)).getChildAt(2)); // 提交, with nothing filled in
        // An empty submit first complains about the merchant type, the first field on the form.
        AppRunner.waitForToast("请选择商户类型");
        AppRunner.tap(right(up, R.id.hv_merchant_type));
        Steps.confirmPicker();
        AppRunner.type(up, R.id.main_business_et, "小明便利店");
        AppRunner.type(up, R.id.edit_business_license, "91310104MA1FL8XK3C");
        AppRunner.tap(right(up, R.id.settlement_type));
        Steps.confirmPicker(); // 对公账户
        AppRunner.type(up, R.id.edit_settlement_name, "小明便利店有限公司");
        AppRunner.tap(((ViewGroup) up.findViewById(R.id.title_bar)).getChildAt(0)); // 返回
        Steps.close(screen);

        AppRunner.tapFunction(main, "6000");
        MerchantUpgradeActivity again = AppRunner.follow(MerchantUpgradeActivity.class);
        // After reopening, the form shows the typed text and the picker choices from before
        // leaving it.
        assertEquals("小明便利店", AppRunner.text(again, R.id.main_business_et));
        assertEquals("91310104MA1FL8XK3C", AppRunner.text(again, R.id.edit_business_license));
        assertEquals("企业", ((HorizonItemView) again.findViewById(R.id.hv_merchant_type)).getRightTitleText());
        assertEquals("对公账户", ((HorizonItemView) again.findViewById(R.id.settlement_type)).getRightTitleText());
        assertEquals("小明便利店有限公司", AppRunner.text(again, R.id.edit_settlement_name));
    }

    @Test
    public void eachStatusLeadsWhereTheCodeSays() throws Exception {
        MainActivity main = Steps.merchant();
        // The licence "12345" and a bank code that does not match the card are both wrong; the
        // first review catches the bank and the final review catches the licence.
        Steps.applyForUpgrade("12345", "01050000"); // the account is not at the bank named
        AppRunner.tapFunction(main, "6000");
        AppRunner.dialog(Dialog.class, "初审中"); // 1

        Steps.reviewer("first");
        AppRunner.tapFunction(main, "6000"); // 2: the first review refused it
        ActivityController<MerchantUpgradeActivity> screen = Steps.screen(MerchantUpgradeActivity.class);
        MerchantUpgradeActivity up = screen.get();
        assertEquals("原因：结算账号与开户银行不符", AppRunner.text(up, R.id.tv_audit_failure_value));
        // When an application has been refused, the submit button in the title bar reads as a
        // resubmit.
        assertEquals("重新提交", ((TextView) ((ViewGroup) up.findViewById(R.id.title_bar)).getChildAt(2)).getText().toString());
        Steps.close(screen);

        // This time the bank code matches, so with only the first stage set, the application
        // passes the first review and waits at the final one.
        Steps.applyForUpgrade("12345", "01020000"); // 1, then 3: the first review passes it
        AppRunner.tapFunction(main, "6000");
        AppRunner.dialog(Dialog.class, "终审中");

        // Once the final stage is set too, the final review refuses the licence that is still
        // "12345".
        Steps.reviewer("first,final");
        AppRunner.tapFunction(main, "6000"); // 5: the final review refused the licence number
        screen = Steps.screen(MerchantUpgradeActivity.class);
        up = screen.get();
        assertEquals("原因：营业执照号不正确", AppRunner.text(up, R.id.tv_audit_failure_value));
        // Only the licence is corrected before resubmitting; the rest of the refused application
        // stays as it was.
        AppRunner.type(up, R.id.edit_business_license, "91310104MA1FL8XK3C");
        AppRunner.tap(((ViewGroup) up.findViewById(R.id.title_bar)).getChildAt(2)); // 重新提交
        AppRunner.confirm("申请成功");
        Steps.close(screen);

        AppRunner.tapFunction(main, "6000"); // 4: upgraded, the form is locked
        up = AppRunner.follow(MerchantUpgradeActivity.class);
        assertEquals("升级成功", AppRunner.text(up, R.id.tv_audit_failure));
        // After the upgrade the submit button shows no text, and the picture slots below no longer
        // start a picker.
        assertEquals("", ((TextView) ((ViewGroup) up.findViewById(R.id.title_bar)).getChildAt(2)).getText().toString());
        AppRunner.tap(slot(up.findViewById(R.id.rcv), 1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no picture can be picked
    }

    static TextView right(MerchantUpgradeActivity up, int id) {
        return ((HorizonItemView) up.findViewById(id)).rightTitleView();
    }

    /**
     * Scrolling first is needed because findViewHolderForAdapterPosition returns null for a
     * position that is not laid out, and the next line would then throw.
     */
    static View slot(RecyclerView slots, int position) {
        slots.scrollToPosition(position);
        AppRunner.idle(50);
        return slots.findViewHolderForAdapterPosition(position).itemView;
    }

    /** On the branch screen the app opened: the province, then the search, then the branch (a search asks for a province first). */
    static void chooseBranch(MerchantUpgradeActivity up, String province, String branchName) {
        // The branch screen is launched from the intent the form started, so returnResult can
        // deliver the pick as the answer to that request.
        Intent request = AppRunner.nextStarted();
        SelectBranchActivity branch = AppRunner.launch(SelectBranchActivity.class, request);
        AppRunner.tap(branch, R.id.bt_toselect);
        // A search before any province is chosen is refused.
        AppRunner.waitForToast("请先选择省份");
        // where the bank has no branch (广东省), the search before leaves no rows behind
        RecyclerView list = branch.findViewById(R.id.list);
        // Searches the requested province, then 广东省, then the requested province again; each list
        // must have rows only when the province is the requested one, using the province as the
        // assertion message.
        for (String where : new String[]{province, "广东省", province}) {
            AppRunner.tap(branch, R.id.province);
            // The province list is the latest popup window, and the province is picked by clicking
            // the view that shows its name.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            AppRunner.click(AppRunner.find(popup.getContentView(), where));
            AppRunner.tap(branch, R.id.bt_toselect);
            AppRunner.idle(300);
            assertEquals(where, where.equals(province), list.getAdapter().getItemCount() > 0);
        }
        // Picks the branch row by its text and returns the choice to the upgrade form.
        AppRunner.tap(Steps.row(list, branchName));
        AppRunner.returnResult(up, request, branch);
    }
}
