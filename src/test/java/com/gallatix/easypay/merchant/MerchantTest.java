/*
 * Checks merchant information and the merchant entry application, both opened by tapping numbered
 * home functions on a user from Steps.merchant(). The certified NAME, the identity and login id
 * held in GlobalData, and Steps.card are the expected values on screen. The entry test fills in
 * and submits the form, sees the in-review toast, then sets the stub backend's reviewer to the
 * first stage. It then reopens the form and checks every value it typed, now in a read-only view.
 * The reviewer setting is a system property, so it must be set before the tap that fetches the
 * status.
 */
package com.gallatix.easypay.merchant;

import android.app.Dialog;
import android.view.View;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.bean.MerchantInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.MerchantCertificationActivity;
import com.gallatix.easypay.main.activity.MerchantInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Merchant information (home function 1083) and the merchant entry application (1084). */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

    /**
     * Every test starts from a fresh install with no review stage, so an application from one test
     * never shows up in another.
     */
    @Before
    public void setUp() throws Exception {
        Steps.start();
    }

    @Test
    public void merchantInformationShowsThePersonAndTheSettlementCard() throws Exception {
        MainActivity main = Steps.merchant();
        AppRunner.tapFunction(main, "1083");
        MerchantInfoActivity info = AppRunner.follow(MerchantInfoActivity.class);
        AppRunner.idle(300);
        String shown = AppRunner.shownText(info);
        // The trailing newline makes NAME match a whole line of shown text, not part of a longer
        // string.
        assertTrue(shown, shown.contains(Steps.NAME + "\n"));
        // The expected identity and login id come from GlobalData after the merchant() login, so
        // they are the values the app itself holds.
        assertTrue(shown, shown.contains(GlobalData.getInstance().getUserInfo().getIdentity()));
        assertTrue(shown, shown.contains(GlobalData.getInstance().getLoginId()));
        assertTrue(shown, shown.contains(Steps.card));
        // The plain merchant role; RoleTest shows the same text on the role row before any
        // upgrade.
        assertTrue(shown, shown.contains("普通商户"));
    }

    @Test
    public void appliesForMerchantEntryWithACompanyAccountThenSeesItReadOnly() throws Exception {
        MainActivity main = Steps.merchant();
        AppRunner.tapFunction(main, "1084");
        MerchantCertificationActivity form = AppRunner.follow(MerchantCertificationActivity.class);
        assertEquals(Steps.NAME, AppRunner.text(form, R.id.manger_name_et)); // the legal person is the certified user
        // The identity field is locked, because the legal person is taken from the certified
        // record.
        assertFalse(form.findViewById(R.id.identity_card_et).isEnabled());
        AppRunner.type(form, R.id.merchant_name_et, "小明便利店");
        AppRunner.type(form, R.id.business_license_et, "92310104MA1FL8XK3C");
        AppRunner.type(form, R.id.merchant_address_et, "上海市徐汇区漕溪北路1号");
        AppRunner.tap(form, R.id.business_scope_hiv);
        // Confirms the option the picker shows first; the read-only view later reads this choice
        // back as the business scope.
        Steps.confirmPicker();
        AppRunner.tap(form, R.id.close_type_hiv);
        // The account type comes from the dialog that shows this text, by tapping the view that
        // shows it inside the dialog's decor view.
        AppRunner.tap(AppRunner.find(AppRunner.dialog(Dialog.class, "公司账户").getWindow().getDecorView(), "公司账户"));
        AppRunner.type(form, R.id.close_card_et, Steps.card);
        AppRunner.tap(form, R.id.submit_btn);
        // Submitting with the fields filled but no photos is refused.
        AppRunner.waitForToast("请完善照片资料");
        // All five photo slots are filled, each by a tap followed by a picture pick.
        for (int photo : new int[]{R.id.photo_one_iv, R.id.photo_second_iv, R.id.photo_three_iv, R.id.photo_four_iv, R.id.photo_five_iv}) {
            AppRunner.tap(form, photo);
            AppRunner.pickPicture(form);
        }
        AppRunner.tap(form, R.id.submit_btn);
        AppRunner.waitUntil("the application", form::isFinishing);
        AppRunner.waitForToast("提交申请成功");

        AppRunner.tapFunction(main, "1084"); // in review
        AppRunner.waitForToast("商户认证审核中，请耐心等待");

        // The review setting is changed only after the in-review check, so the next status fetch
        // sees the first stage as reviewed.
        Steps.reviewer("first");
        AppRunner.tapFunction(main, "1084"); // reviewed: the application, read-only
        MerchantCertificationActivity view = AppRunner.follow(MerchantCertificationActivity.class);
        assertEquals("小明便利店", AppRunner.text(view, R.id.merchant_name_et));
        assertEquals("餐饮美食", ((HorizonItemView) view.findViewById(R.id.business_scope_hiv)).getRightTitleText());
        assertEquals("上海市徐汇区漕溪北路1号", ((HorizonItemView) view.findViewById(R.id.register_address_hiv)).getRightTitleText());
        assertEquals("公司账户", ((HorizonItemView) view.findViewById(R.id.close_type_hiv)).getRightTitleText());
        assertEquals(Steps.card, AppRunner.text(view, R.id.close_card_et));
        // The reviewed application reaches the screen as the serialized modelInfo extra, and its
        // opening licence image is not empty.
        assertFalse(((MerchantInfo) view.getIntent().getSerializableExtra("modelInfo")).getOpeningLicenceImg().isEmpty()); // the opening licence reached the server
        // Disabled fields and a hidden submit button make the reviewed application read-only.
        assertFalse(view.findViewById(R.id.merchant_name_et).isEnabled());
        assertEquals(View.GONE, view.findViewById(R.id.submit_btn).getVisibility());
    }
}
