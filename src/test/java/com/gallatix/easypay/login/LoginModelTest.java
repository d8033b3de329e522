package com.gallatix.easypay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.bean.ejyhlogin.InPacketloginEntity;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.login.model.LoginModel;
import com.gallatix.easypay.login.model.LoginModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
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
        LocationInfo location = new LocationInfo();
        location.setProvince("上海市");
        location.setCity("上海市");
        location.setZone("徐汇区");
        location.setAddress("上海市徐汇区漕溪北路1号");
        location.setLatitude(31.19);
        location.setLongitude(121.43);
        GlobalData.getInstance().setLocationInfo(location);
    }

    @Test
    public void loginSucceedsOnlyWithTheRegisteredPassword() {
        await(model.getVerifyCode(phone, "1001"));
        String code = BackendServer.latestVerifyCode(phone);
        assertNotNull("the SMS carried a code", code);
        await(model.getSecurity());
        await(model.register(phone, code, "Pay2024ok"));

        await(model.getSecurity());
        InPacketloginEntity entity = await(model.login(phone, "Pay2024ok"));
        assertEquals(phone, entity.getResponsebody().getLoginID());
        assertEquals(phone, GlobalData.getInstance().getUserInfo().getLoginId());
        assertTrue(GlobalData.getInstance().getMemberCode().length() > 0);

        await(model.getSecurity());
        assertEquals("手机号或密码错误", awaitError(model.login(phone, "Pay2024no")).getMessage());
    }

    /** The first item; fails on an error. */
    private static <T> T await(Observable<T> observable) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        T value = run(observable, error);
        if (error.get() != null) {
            throw new AssertionError("request failed: " + error.get().getMessage(), error.get());
        }
        return value;
    }

    private static Throwable awaitError(Observable<?> observable) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        run(observable, error);
        assertNotNull("the request should fail", error.get());
        return error.get();
    }

    /** Subscribes and runs the main looper (where the replies arrive) until the stream ends. */
    private static <T> T run(Observable<T> observable, AtomicReference<Throwable> error) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        observable.subscribe(v -> value.compareAndSet(null, v), e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        long end = System.currentTimeMillis() + 30000;
        while (!done.get() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the request ended in time", done.get());
        return value.get();
    }
}
