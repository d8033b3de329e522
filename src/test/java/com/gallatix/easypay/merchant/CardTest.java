package com.gallatix.easypay.merchant;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.main.activity.AddCardActivity;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.SuperCertificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardTest {

    @Before
    public void setUp() throws Exception {
        Steps.start();
    }

    @Test
    public void addsAFirstSettlementCardFromTheMyTab() throws Exception {
        MainActivity main = Steps.realNamedUser();
        Steps.tab(main, R.id.my);
        Steps.tap(main, R.id.card_manger_htv);
        AppRunner.idle(500);
        Steps.confirm(AppRunner.latestDialog());
        AddCardActivity add = AppRunner.follow(AddCardActivity.class);
        Steps.dump(add);
        Steps.tap(add, R.id.change_way_tv);
        Steps.tap(add, R.id.scan_box_iv);
        Steps.pickPicture(add);
        String card = Steps.cardNumber("622202", 19);
        AppRunner.type(add, R.id.bank_number_et, card);
        Steps.tap(add, R.id.iv_save_bank_name);
        AppRunner.idle(500);
        Steps.dump(add);
        Steps.tap(add, R.id.submit_btn);
        AppRunner.follow(SuperCertificationActivity.class);
        System.out.println("toast " + AppRunner.latestToast());
    }
}
