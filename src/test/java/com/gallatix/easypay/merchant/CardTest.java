/*
 * Drives the settlement-card screens end to end under Robolectric by tapping, typing and following
 * each screen, then checks texts, toasts and list rows. Before each test, Steps.start resets the
 * install and clears the reviewer's stages. The first, second and fourth tests begin from a
 * real-named user with no card, so the card entry first asks for a card to be bound. The third
 * test begins from Steps.merchant(), whose bound number stays in the static Steps.card and is
 * compared with the card row. The text helper reads only the first laid-out row, which fits the
 * one-card lists here.
 */
package com.gallatix.easypay.merchant;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.SelectBankActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;
import com.gallatix.easypay.my.activity.MyCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settlement card: adding the first one, picking its bank, and my cards with changing the card. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /**
     * Runs before every test, so no user, card or review setting carries over from one test to the
     * next.
     */
    @Before
    public void setUp() throws Exception {
        Steps.start();
    }

    @Test
    public void addsTheFirstCardAndGoesOnToSuperAuthentication() throws Exception {
        // realNamedUser logs in, certifies, then logs in again and returns that second
        // MainActivity, so the My tab reflects the certified user.
        MainActivity main = Steps.realNamedUser();
        Steps.tab(main, R.id.my);
        AppRunner.tap(main, R.id.card_manger_htv);
        AppRunner.confirm("请先绑定结算卡"); // no card yet: bind one
        AddCardActivity add = AppRunner.follow(AddCardActivity.class);
        // The account name comes prefilled with the certified NAME; the user does not type it.
        assertEquals(Steps.NAME, AppRunner.text(add, R.id.account_name_et));
        AppRunner.tap(add, R.id.change_way_tv); // a photo of the card instead of the scanner
        AppRunner.tap(add, R.id.scan_box_iv);
        // A card picture is required: the last test shows that submitting without one is refused.
        AppRunner.pickPicture(add);
        // This is the same prefix and length that Steps.merchant() binds, and the lookup below
        // resolves it to a bank.
        AppRunner.type(add, R.id.bank_number_et, AppRunner.cardNumber("622202", 19));
        // Tapping the bank-name view looks up the bank for the typed number; for a number it
        // cannot place, it opens the bank list instead.
        AppRunner.tap(add, R.id.iv_save_bank_name);
        AppRunner.idle(300);
        assertEquals("中国工商银行", AppRunner.text(add, R.id.iv_save_bank_name));
        AppRunner.tap(add, R.id.submit_btn);
        AppRunner.follow(SuperCertificationActivity.class);
        AppRunner.waitForToast("提交成功");

        AppRunner.tap(main, R.id.card_manger_htv); // the card is bound: my cards
        AppRunner.follow(MyCardActivity.class);
    }

    @Test
    public void picksTheBankFromTheListWhenTheNumberIsNotKnown() throws Exception {
        MainActivity main = Steps.realNamedUser();
        Steps.tab(main, R.id.my);
        AppRunner.tap(main, R.id.card_manger_htv);
        AppRunner.confirm("请先绑定结算卡");
        AddCardActivity add = AppRunner.follow(AddCardActivity.class);
        AppRunner.tap(add, R.id.change_way_tv);
        AppRunner.tap(add, R.id.scan_box_iv);
        AppRunner.pickPicture(add);
        AppRunner.type(add, R.id.bank_number_et, AppRunner.cardNumber("622202", 19));
        AppRunner.tap(add, R.id.iv_save_bank_name);
        AppRunner.idle(300);
        // A second number, typed after a successful lookup, checks that the earlier bank is not
        // kept for the new number.
        AppRunner.type(add, R.id.bank_number_et, AppRunner.cardNumber("955880", 19));
        AppRunner.tap(add, R.id.iv_save_bank_name); // no bank for this number: the bank list, left without a pick
        // The bank list that was started is consumed without being launched, so the form is left
        // with no bank and the next submit is refused.
        AppRunner.nextStarted();
        AppRunner.tap(add, R.id.submit_btn);
        AppRunner.waitForToast("请先查询或选择开户银行"); // not the bank of the number looked up before
        AppRunner.tap(add, R.id.iv_save_bank_name);
        // This time the started intent is kept, so the pick can be handed back to add as the
        // answer to this request.
        Intent request = AppRunner.nextStarted();
        SelectBankActivity banks = AppRunner.launch(SelectBankActivity.class, request);
        RecyclerView list = banks.findViewById(R.id.rcv);
        assertEquals(5, list.getAdapter().getItemCount());
        // Steps.row returns the laid-out row whose views show this text, and fails with a dump of
        // the list if none does.
        AppRunner.tap(Steps.row(list, "招商银行").findViewById(R.id.content));
        // The picked bank goes back to the form through the captured request; the next assertion
        // reads it from the bank-name view.
        AppRunner.returnResult(add, request, banks);
        assertEquals("招商银行", AppRunner.text(add, R.id.iv_save_bank_name));
        AppRunner.tap(add, R.id.submit_btn);
        AppRunner.follow(SuperCertificationActivity.class);

        AppRunner.tap(main, R.id.card_manger_htv); // a bank the number does not show: the card waits for review
        AppRunner.waitForToast("结算卡信息人工审核中");
    }

    @Test
    public void myCardsShowsTheCardAndChangesIt() throws Exception {
        // Steps.merchant() already has an approved card, so the card entry opens the list directly
        // with no bind prompt.
        MainActivity main = Steps.merchant();
        Steps.tab(main, R.id.my);
        AppRunner.tap(main, R.id.card_manger_htv);
        MyCardActivity cards = AppRunner.follow(MyCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.my_card_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("中国工商银行", text(list, R.id.bank_name_tv));
        assertEquals(Steps.NAME, text(list, R.id.bank_holder_name_tv));
        assertEquals(Steps.card, text(list, R.id.bank_card_number_tv));
        assertEquals("正常", text(list, R.id.bank_state_tv));

        AppRunner.tap(cards, R.id.change_card_btn);
        // The change button starts AddCardActivity; launching it from the captured intent lets its
        // result reach cards later.
        Intent request = AppRunner.nextStarted();
        AddCardActivity change = AppRunner.launch(AddCardActivity.class, request);
        assertTrue(AppRunner.shownText(change).contains("更换结算卡"));
        AppRunner.tap(change, R.id.change_way_tv);
        AppRunner.tap(change, R.id.scan_box_iv);
        AppRunner.pickPicture(change);
        // A different prefix, so a bank name and number that both change prove that the change
        // reached the list.
        String other = AppRunner.cardNumber("622848", 19);
        AppRunner.type(change, R.id.bank_number_et, other);
        AppRunner.tap(change, R.id.iv_save_bank_name);
        AppRunner.idle(300);
        AppRunner.tap(change, R.id.submit_btn);
        // The change screen finishes itself after a successful submit, and only then is its result
        // returned to the cards screen.
        AppRunner.waitUntil("the change", change::isFinishing);
        AppRunner.returnResult(cards, request, change);
        AppRunner.idle(300);
        // The count stays at one, so the new card replaces the old row instead of being added
        // beside it.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("中国农业银行", text(list, R.id.bank_name_tv));
        assertEquals(other, text(list, R.id.bank_card_number_tv));
    }

    @Test
    public void theCardFormAsksForWhatIsMissingAndTheServerRefusesACreditCard() throws Exception {
        MainActivity main = Steps.realNamedUser();
        Steps.tab(main, R.id.my);
        AppRunner.tap(main, R.id.card_manger_htv);
        AppRunner.confirm("请先绑定结算卡");
        AddCardActivity add = AppRunner.follow(AddCardActivity.class);
        AppRunner.type(add, R.id.bank_number_et, AppRunner.cardNumber("625330", 16));
        // Even with a number typed, the missing bank is reported before the missing picture.
        AppRunner.tap(add, R.id.submit_btn);
        AppRunner.waitForToast("请先查询或选择开户银行");
        AppRunner.tap(add, R.id.iv_save_bank_name);
        AppRunner.idle(300);
        AppRunner.tap(add, R.id.submit_btn);
        AppRunner.waitForToast("请上传银行卡照片");
        AppRunner.tap(add, R.id.change_way_tv);
        AppRunner.tap(add, R.id.scan_box_iv);
        AppRunner.pickPicture(add);
        AppRunner.tap(add, R.id.submit_btn);
        AppRunner.idle(500);
        AppRunner.waitForToast("结算卡须为借记卡");
        // After the server refuses the card, the form stays open so the user can correct it.
        assertFalse(add.isFinishing());
    }

    /**
     * Reads child 0, the first laid-out row; ViewGroup.getChildAt returns null on an empty list,
     * so calling this on an empty list throws instead of returning text.
     */
    static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
