/*
 * Robolectric tests of the app's start from SplashActivity. They cover the first-run guide leading
 * to login, optional and forced update offers, the silent login of a user who logged in before,
 * and a saved server address taking effect on the next start. Each test begins from
 * AppRunner.freshInstall. The update tests set backend.newestVersion and backend.minVersion before
 * building the splash, and tearDown clears them. Screens are reached by building the splash and
 * following each activity the app starts, in order. SPUtils flags such as isFirst and isLogin are
 * read straight from preferences to check what the start stored.
 */
package com.gallatix.easypay.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.gallatix.easypay.AppRunner;
import com.gallatix.easypay.R;
import com.gallatix.easypay.common.network.NetworkManger;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.login.activity.GuidePageActivity;
import com.gallatix.easypay.login.activity.LoginActivity;
import com.gallatix.easypay.login.activity.ServiceSettingActivity;
import com.gallatix.easypay.login.activity.SplashActivity;
import com.gallatix.easypay.login.model.LoginModel;
import com.gallatix.easypay.login.model.LoginModelImpl;
import com.gallatix.easypay.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The start: update check, the guide on the first run only, the silent login of a user who logged in before, the server setting. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        // The first test expects the guide, so it relies on isFirst still being unset at this
        // point.
        AppRunner.freshInstall();
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so they are cleared after every test;
        // otherwise a version set here would reach the next test's start.
        System.clearProperty("backend.newestVersion");
        System.clearProperty("backend.minVersion");
    }

    @Test
    public void freshInstallGoesThroughTheGuideToLogin() {
        // setup runs the splash through create, start and resume, so its start decision, and the
        // activity it starts, happen within this call.
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuidePageActivity guide = AppRunner.follow(GuidePageActivity.class);
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        // The start button is on the third guide page (index 2), so the pager is moved there
        // before the click.
        AppRunner.click(guide, R.id.guide_start_btn);
        LoginActivity login = AppRunner.follow(LoginActivity.class);
        assertEquals("登录", AppRunner.text(login, R.id.login_btn));
        // A fresh install reads the default true, so false here shows that the guide stored
        // isFirst.
        assertFalse(SPUtils.getInstance().getBoolean("isFirst", true));

        // the next start skips the guide
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A second splash on the same install goes straight to LoginActivity, with no guide in
        // between.
        AppRunner.follow(LoginActivity.class);
    }

    @Test
    public void optionalUpdateCanBeLeftForLater() {
        // Only a newer version is set, with no minimum, so the offer has a negative button to
        // leave it for later.
        System.setProperty("backend.newestVersion", "4.5.0");
        // isFirst false skips the guide, so login is the next screen once the offer is dismissed.
        SPUtils.getInstance().put("isFirst", false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog offer = updateOffer();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRunner.follow(LoginActivity.class);
    }

    @Test
    public void forcedUpdateLogsOutDownloadsTheNewestVersionAndInstallsIt() throws Exception {
        // Setting a minimum version next to the newest one makes the offer a forced update in this
        // test.
        System.setProperty("backend.newestVersion", "4.6.0");
        System.setProperty("backend.minVersion", "4.5.0");
        // A logged-in user is made first so that the final check can show the forced update
        // cleared isLogin.
        String phone = AppRunner.newUser("Pay2024ok");
        AppRunner.logIn(phone, "Pay2024ok");
        // the phone's storage is there for the download (Robolectric starts without it)
        AppRunner.mountStorage();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog offer = updateOffer();
        // A forced offer either has no negative button or hides it; both count as no way past.
        assertTrue("no way past a forced update", offer.getButton(AlertDialog.BUTTON_NEGATIVE) == null
                || offer.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        // the user first refuses the storage: the offer comes back and the app goes no further
        Application app = RuntimeEnvironment.getApplication();
        // Denying storage while asking for a rationale makes the positive click show an
        // explanation dialog instead of starting the download.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rationale dialog's negative button is the user refusing storage.
        AppRunner.tap(AppRunner.dialog(AlertDialog.class, "温馨提示").getButton(AlertDialog.BUTTON_NEGATIVE));
        AppRunner.idle(1500);
        // Nothing was started, and the very same offer dialog is still found, so the forced offer
        // stays up after a refusal.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertSame(offer, updateOffer());
        // With storage granted, the same positive button now leads to the download and the
        // installer intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent install = AppRunner.nextStarted();
        // The installer is an ACTION_VIEW of the downloaded file with the package archive MIME
        // type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("easypay-4.6.0.apk", apk.getName());
        // The file is opened as a zip and its assets/version.txt is read, showing it is the 4.6.0
        // package and not merely a file with the right name.
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("assets/version.txt"))) {
            assertEquals("versionName=4.6.0\n", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The forced update logged the user out.
        assertFalse(SPUtils.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void aUserWhoLoggedInBeforeIsLoggedInSilently() {
        String phone = AppRunner.newUser("Pay2024ok");
        AppRunner.logIn(phone, "Pay2024ok");
        SPUtils.getInstance().put("isFirst", false);
        // newProcess stands between the login and the splash, so the silent login must come from
        // what the app kept across a process.
        AppRunner.newProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRunner.follow(MainActivity.class);
        // The silent login restored the same login id the user was created with.
        assertEquals(phone, GlobalData.getInstance().getUserInfo().getLoginId());

        // the password was changed on another phone: the stored one fails, so the login screen opens
        LoginModel model = LoginModelImpl.getInstance();
        // The password is reset through the login model in this order: request a code, validate it
        // with the stub backend's latest code, load the security data, then set the new password.
        AppRunner.await(model.getVerifyCode(phone, "4001"));
        AppRunner.await(model.findPwdByValid(phone, BackendServer.latestVerifyCode(phone)));
        AppRunner.await(model.getSecurity());
        AppRunner.await(model.resetMemberPwd("Pay2025ok", phone));
        AppRunner.newProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With the stored old password refused, the splash falls back to the login screen and
        // shows the backend's error as a toast.
        AppRunner.follow(LoginActivity.class);
        assertEquals("手机号或密码错误", AppRunner.latestToast());
    }

    /** Nothing in the app opens the server setting (its opener is hidden): it is started as its intent asks. */
    @Test
    public void serverSettingIsSavedAndTakenAtTheNextStart() {
        ServiceSettingActivity setting = AppRunner.launch(ServiceSettingActivity.class, new Intent());
        // Port 1 on the local host is used so that any request sent to the saved address fails to
        // connect.
        AppRunner.type(setting, R.id.service_address_et, "http://127.0.0.1:1");
        AppRunner.click(setting, R.id.confirm_btn);
        // Confirming starts SplashActivity and finishes the setting screen.
        assertEquals(SplashActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName()); // the app restarts
        assertTrue(setting.isFinishing());
        try {
            // the next start (MyApplication) sends the app's requests to the saved address, where no server is
            NetworkManger.getInstance().init(RuntimeEnvironment.getApplication());
            // await throws RequestFailed when the request fails, which is the outcome this block
            // expects.
            AppRunner.await(LoginModelImpl.getInstance().getSecurity());
            // Reaching this line means the request succeeded, so it went somewhere other than the
            // saved address.
            throw new AssertionError("a request reached the default server");
        } catch (AppRunner.RequestFailed expected) {
            // nothing listens there
        } finally {
            // finally removes the saved address and reinitialises the network layer, so the last
            // check and later tests use the default server even if the block failed.
            SPUtils.getInstance().remove("SERVICE_ROOT_PATH");
            NetworkManger.getInstance().init(RuntimeEnvironment.getApplication());
        }
        AppRunner.await(LoginModelImpl.getInstance().getSecurity()); // without a saved address: the default server
    }

    private static AlertDialog updateOffer() {
        // The offer is looked up by its dialog title; the forced-update test relies on this
        // returning the same dialog object while the offer stays shown.
        return AppRunner.dialog(AlertDialog.class, "发现新版本");
    }
}
