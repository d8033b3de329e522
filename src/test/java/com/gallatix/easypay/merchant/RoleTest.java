/*
 * Follows the merchant role row on the My tab through the three lock states named in the comments.
 * Before any application the tap opens the upgrade form. After Steps.applyForUpgrade sends an
 * application straight through the upgrade model, the tap shows a dialog refusing the switch.
 * After both review stages, the tap opens the role screen, where switching moves the merchant back
 * to the plain role.
 */
package com.gallatix.easypay.merchant;

import android.app.Dialog;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.widget.HorizonItemView;
import com.gallatix.easypay.main.activity.MainActivity;
import com.gallatix.easypay.main.activity.MerchantRoleActivity;
import com.gallatix.easypay.main.activity.MerchantUpgradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The merchant role row on the My tab: its lock state, and switching the role of an upgraded merchant. */
@RunWith(RobolectricTestRunner.class)
public class RoleTest {

    /**
     * A fresh install with no review stage is needed, so the first tap finds lock "0".
     */
    @Before
    public void setUp() throws Exception {
        Steps.start();
    }

    @Test
    public void theRoleRowFollowsTheUpgradeAndSwitchesTheRole() throws Exception {
        MainActivity main = Steps.merchant();
        Steps.tab(main, R.id.my);
        HorizonItemView role = main.findViewById(R.id.merchant_role);
        assertEquals("普通商户", role.getRightTitleText());

        AppRunner.tap(role); // not applied yet (lock "0"): the upgrade form
        // Steps.screen checks that the started intent targets the upgrade form before building it;
        // Steps.close then destroys it, so it does not stay behind the next taps.
        ActivityController<MerchantUpgradeActivity> upgrade = Steps.screen(MerchantUpgradeActivity.class);
        assertEquals(Steps.NAME, AppRunner.text(upgrade.get(), R.id.edit_name_of_legal_person));
        Steps.close(upgrade);

        // The application uses the same bank code that merchant() binds its card with.
        Steps.applyForUpgrade("91310104MA1FL8XK3C", "01020000");
        AppRunner.tap(role); // in review (lock "1")
        AppRunner.dialog(Dialog.class, "当前角色暂不支持切换");

        // Both stages must be set for the upgrade to complete and the lock to reach "2".
        Steps.reviewer("first,final");
        AppRunner.tap(role); // upgraded (lock "2"): the role screen
        MerchantRoleActivity screen = AppRunner.follow(MerchantRoleActivity.class);
        assertEquals("升级版", AppRunner.text(screen, R.id.tv_current_merchant_role));
        AppRunner.tap(screen, R.id.switch_roles);
        AppRunner.confirm("切换成功");
        // The role screen finishes itself once the switch is confirmed, so reopening it below
        // shows the new role.
        assertTrue(screen.isFinishing());

        AppRunner.tap(role);
        assertEquals("普通商户", AppRunner.text(AppRunner.follow(MerchantRoleActivity.class), R.id.tv_current_merchant_role));
    }
}
