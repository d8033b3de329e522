package com.gallatix.easypay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.login.activity.GuidePageActivity;
import com.gallatix.easypay.login.activity.LoginActivity;
import com.gallatix.easypay.login.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A fresh install: the splash checks for updates, shows the guide once, then the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.startBackend();
        AppRunner.allowPermissions();
    }

    @Test
    public void freshInstallGoesThroughTheGuideToLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuidePageActivity guide = AppRunner.follow(GuidePageActivity.class);
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        AppRunner.click(guide, R.id.guide_start_btn);
        LoginActivity login = AppRunner.follow(LoginActivity.class);
        assertEquals("登录", AppRunner.text(login, R.id.login_btn));
        assertFalse(SPUtils.getInstance().getBoolean("isFirst", true));

        // the next start skips the guide
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRunner.follow(LoginActivity.class);
    }
}
