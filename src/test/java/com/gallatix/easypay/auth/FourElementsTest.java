/*
 * Runs the magnetic-strip card four-element check screen end to end for a user set up fresh before
 * each test. setUp registers and logs in a new user, certifies the real name and binds a
 * settlement card through Auth, runs one four-element check on a second card through the app's
 * model, then logs in again and opens the screen from its home tile. Each test types into that
 * screen and judges it by toasts, dialog messages, finishing and the result code.
 */
package com.gallatix.easypay.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.main.activity.MagneticStripCertificationActivity;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.model.FourEleAuthModelImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The four-element check of a bank card (home "磁条卡认证") by a real-named, super-authenticated user. */
@RunWith(RobolectricTestRunner.class)
public class FourElementsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own ID number.
     */
    private final String id = AppRunner.idNumber();
    private String phone;
    private String card;
    private MagneticStripCertificationActivity check;

    @Before
    public void setUp() throws Exception {
        Auth.setUp();
        phone = AppRunner.newUser(Auth.PASSWORD);
        AppRunner.logIn(phone, Auth.PASSWORD);
        card = Auth.realNameAndCard("孙七", id);
        // This card number is freshly generated and is not the bound card kept in card.
        AppRunner.await(FourEleAuthModelImpl.getInstance().bankCdFourEleAuth("01", "孙七", id, AppRunner.cardNumber("625330", 16), phone));
        MainActivity main = AppRunner.logIn(phone, Auth.PASSWORD);
        AppRunner.tapFunction(main, "磁条卡认证");
        check = AppRunner.follow(MagneticStripCertificationActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        Auth.tearDown();
    }

    @Test
    public void myOwnCardPassesTheCheck() {
        // With the is-me switch left as it opens, name and ID come prefilled from the certified
        // real name.
        assertEquals("孙七", AppRunner.text(check, R.id.name_et));
        assertEquals(id, AppRunner.text(check, R.id.identity_card_et));
        AppRunner.type(check, R.id.bank_number_et, card);
        AppRunner.tap(check, R.id.submit_btn);
        AppRunner.waitUntil("the check", check::isFinishing);
        assertEquals("认证成功", AppRunner.latestToast());
    }

    @Test
    public void aCardIDidNotBindAsksForItsPhoto() {
        AppRunner.type(check, R.id.bank_number_et, AppRunner.cardNumber("621558", 16));
        AppRunner.tap(check, R.id.submit_btn);
        // A number that is not the user's bound card is refused, with an offer to upload its photo
        // for manual review.
        assertEquals("该卡不是您绑定的银行卡，请上传银行卡照片进行人工审核", AppRunner.confirm(""));
        AppRunner.pickPicture(check, System.getProperty("ocr.image"));
        AppRunner.waitUntil("the upload", check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void anotherPersonsCardIsCheckedWithItsMobileAndNoUploadIsOffered() {
        // Lets pending main-looper work run before the switch is clicked.
        AppRunner.idle(50);
        check.findViewById(R.id.is_me_switch).performClick();
        assertEquals("", AppRunner.text(check, R.id.name_et));
        AppRunner.type(check, R.id.name_et, "孙七");
        AppRunner.type(check, R.id.identity_card_et, id);
        AppRunner.type(check, R.id.bank_number_et, card);
        AppRunner.type(check, R.id.phone_number_et, "13800000000");
        AppRunner.tap(check, R.id.submit_btn);
        // The mobile typed differs from the user's own phone, so the holder check fails and,
        // unlike the unbound case, no upload screen follows.
        assertEquals("持卡人信息与银行预留信息不一致", AppRunner.confirm(""));
        AppRunner.idle(200);
        assertNull(shadowOf(check).getNextStartedActivity());

        // The phone the user registered with makes the same check pass.
        AppRunner.type(check, R.id.phone_number_et, phone);
        AppRunner.tap(check, R.id.submit_btn);
        AppRunner.waitUntil("the check", check::isFinishing);
        assertEquals("认证成功", AppRunner.latestToast());
    }
}
