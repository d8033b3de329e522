package com.gallatix.easypay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginEntity;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.login.model.LoginModel;
import com.gallatix.easypay.login.model.LoginModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import stub.backend.BackendServer;

/**
 * Registers a user through the app's LoginModelImpl against the backend stand-in (the verify code
 * read from what the "SMS" carried), then logs in with the registered password and with another.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {
    private final LoginModel model = LoginModelImpl.getInstance();
    private final String phone = "139" + String.format("%08d", new Random().nextInt(100000000));

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        // login, register and reset send their fields only with a location fix
        AppRunner.locate();
    }

    @Test
    public void loginSucceedsOnlyWithTheRegisteredPassword() {
        AppRunner.await(model.getVerifyCode(phone, "1001"));
        String code = BackendServer.latestVerifyCode(phone);
        assertNotNull("the SMS carried a code", code);
        AppRunner.await(model.getSecurity());
        AppRunner.await(model.register(phone, code, "Pay2024ok"));

        AppRunner.await(model.getSecurity());
        InPacketloginEntity entity = AppRunner.await(model.login(phone, "Pay2024ok"));
        assertEquals(phone, entity.getResponsebody().getLoginID());
        assertEquals(phone, GlobalData.getInstance().getUserInfo().getLoginId());
        assertTrue(GlobalData.getInstance().getMemberCode().length() > 0);

        AppRunner.await(model.getSecurity());
        try {
            AppRunner.await(model.login(phone, "Pay2024no"));
            fail("a wrong password logs in");
        } catch (AppRunner.RequestFailed e) {
            assertEquals("手机号或密码错误", e.getMessage());
        }
    }
}
