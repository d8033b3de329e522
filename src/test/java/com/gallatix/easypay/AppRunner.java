package com.gallatix.easypay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gallatix.easypay.common.bean.HomeAppInfo;
import com.gallatix.easypay.common.bean.HomeSectionMultiInfo;
import com.gallatix.easypay.common.bean.LocationInfo;
import com.gallatix.easypay.common.global.GlobalData;
import com.gallatix.easypay.common.model.UploadImageModelImpl;
import com.gallatix.easypay.common.utils.SUtils;
import com.gallatix.easypay.main.model.RealNameModelImpl;
import com.zhihu.matisse.ui.MatisseActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app under Robolectric as its user does, against the backend stand-in.
 * Network replies come on other threads and reach the main looper, so waiting runs the looper
 * (advancing its clock) until the condition holds.
 */
public final class AppRunner {

    static {
        if (System.getProperty("device.input") == null) {
            System.setProperty("device.input", AppRunner.class.getResource("/device-input.properties").getPath());
        }
    }

    private AppRunner() {
    }

    /**
     * A new process of the app: no user in memory, no location fix, no recent tap. Robolectric renews
     * the app and its clock with each test, but not the app's static state (GlobalData, the last tap
     * that SUtils.isFastClick remembers).
     */
    public static void newProcess() {
        GlobalData.getInstance().resetUserLogInfo();
        GlobalData.getInstance().setLocationInfo(null);
        ReflectionHelpers.setStaticField(SUtils.class, "lastClickTime", -500L); // its value in a new process
    }

    /**
     * The app freshly installed, before and after each test: the backend up, the permissions the user
     * allows, a new process, and no preferences saved (utilcode's SPUtils keeps them between tests;
     * isLogin would send the next start through the silent login).
     */
    public static void freshInstall() throws Exception {
        startBackend();
        allowPermissions();
        newProcess();
        SPUtils.getInstance().clear(true);
    }

    /** The phone's external storage is there (Robolectric starts without it). */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The app opens on the login screen, which takes a location fix (GlobalData holds it; registering and logging in send it). */
    public static void locate() {
        LocationInfo before = GlobalData.getInstance().getLocationInfo();
        launch(com.gallatix.easypay.login.activity.LoginActivity.class, new Intent());
        waitUntil("a location fix", () -> GlobalData.getInstance().getLocationInfo() != before);
    }

    /** A new user, registered through the app's LoginModelImpl with the code the "SMS" carried, where the login screen located the phone. */
    public static String newUser(String password) {
        locate();
        String phone = "139" + String.format("%08d", new java.util.Random().nextInt(100000000));
        com.gallatix.easypay.login.model.LoginModel model = com.gallatix.easypay.login.model.LoginModelImpl.getInstance();
        await(model.getVerifyCode(phone, "1001"));
        String code = BackendServer.latestVerifyCode(phone);
        await(model.getSecurity());
        await(model.register(phone, code, password));
        return phone;
    }

    /** Logs in on the login screen as the user does and returns the main screen it opens. */
    public static com.gallatix.easypay.main.activity.MainActivity logIn(String phone, String password) {
        Activity login = launch(com.gallatix.easypay.login.activity.LoginActivity.class, new Intent());
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        tap(login, R.id.login_btn);
        return follow(com.gallatix.easypay.main.activity.MainActivity.class);
    }

    /** The first item of the stream, running the main looper (where replies arrive) until it ends. */
    public static <T> T await(io.reactivex.Observable<T> observable) {
        java.util.concurrent.atomic.AtomicReference<T> value = new java.util.concurrent.atomic.AtomicReference<>();
        java.util.concurrent.atomic.AtomicReference<Throwable> error = new java.util.concurrent.atomic.AtomicReference<>();
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        observable.subscribe(v -> value.compareAndSet(null, v), e -> {
            error.set(e);
            done.set(true);
        }, () -> done.set(true));
        waitUntil("the request", done::get);
        if (error.get() != null) {
            throw new RequestFailed(error.get());
        }
        return value.get();
    }

    /** A request that ended in an error; its message is what the app shows. */
    public static final class RequestFailed extends RuntimeException {
        RequestFailed(Throwable cause) {
            super(cause.getMessage(), cause);
        }
    }

    public static void startBackend() {
        BackendServer.ensureStarted();
    }

    /** The user allows every permission the manifest asks for when the app requests it. */
    public static void allowPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for this long (in both real and looper time). */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("idle", () -> System.currentTimeMillis() >= end);
    }

    private static Intent nextIntent;

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil("a started activity", () -> (nextIntent = shadowOf(app).getNextStartedActivity()) != null);
        return nextIntent;
    }

    /** Waits for the next screen the app starts, asserts its class and brings it up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        String started = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
        if (!expected.getName().equals(started)) {
            throw new AssertionError("expected " + expected.getName() + " but the app started " + started);
        }
        return launch(expected, intent);
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(50);
        return activity;
    }

    /** Hands the result that callee set back to caller, as the system does when callee finishes. */
    public static void returnResult(Activity caller, Intent request, Activity callee) {
        shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle(50);
    }

    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("not clickable: " + describe(view));
        }
        idle(50);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A tap as the user makes it: after the half second in which the app drops a second tap (SUtils.isFastClick). */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        click(view);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the home grid's function of this fid or name, once the grid holds it. */
    @SuppressWarnings("unchecked")
    public static void tapFunction(Activity main, String function) {
        RecyclerView grid = main.findViewById(R.id.home_rv);
        int[] position = {-1};
        waitUntil("the function " + function, () -> {
            BaseQuickAdapter<Object, ?> adapter = (BaseQuickAdapter<Object, ?>) grid.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getData().size(); i++) {
                HomeSectionMultiInfo item = (HomeSectionMultiInfo) adapter.getData().get(i);
                HomeAppInfo info = item.isHeader ? null : item.getHomeAppInfo();
                if (info != null && (function.equals(info.getFid()) || function.equals(info.getDisplayName()))) {
                    position[0] = i + adapter.getHeaderLayoutCount();
                    return true;
                }
            }
            return false;
        });
        grid.scrollToPosition(position[0]);
        idle(50);
        tap(grid.findViewHolderForAdapterPosition(position[0]).itemView);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (utilcode's ToastUtils shows its own view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            View message = toast.getView().findViewById(android.R.id.message);
            if (message instanceof TextView) {
                return ((TextView) message).getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog on top, of this type, once it shows and shows this text ("" for any). */
    public static <T extends Dialog> T dialog(Class<T> type, String text) {
        waitUntil("a dialog with " + text, () -> type.isInstance(latestDialog()) && latestDialog().isShowing()
                && shownText(latestDialog()).contains(text));
        return type.cast(latestDialog());
    }

    /** Taps the positive button of the alert on top once it shows this text ("" for any); returns its message. */
    public static String confirm(String text) {
        AlertDialog alert = dialog(AlertDialog.class, text);
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        tap(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    /** Waits for the app's toast with this text. */
    public static void waitForToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(latestToast()));
    }

    /** Every text shown in the view tree, in order (for assertions on what the screen shows). */
    public static String shownText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String shownText(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    public static String shownText(Dialog dialog) {
        return shownText(dialog.getWindow().getDecorView());
    }

    /** The first shown view of the type in the tree, showing exactly this text (any, if null). */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown text view in the tree showing exactly this text. */
    public static TextView find(View root, String text) {
        return find(root, TextView.class, text);
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The view tree with ids and texts, one view a line. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(describe(view)).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static String describe(View view) {
        StringBuilder s = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                s.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                s.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            s.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        if (view.getVisibility() == View.INVISIBLE) {
            s.append(" (invisible)");
        }
        return s.toString();
    }

    private static final Random RANDOM = new Random();

    /** A new 18-digit ID number (a valid birth date, its check digit): a number certifies one user only. */
    public static String idNumber() {
        String body = "310104" + (1950 + RANDOM.nextInt(50)) + "0" + (1 + RANDOM.nextInt(9)) + (10 + RANDOM.nextInt(19))
                + String.format("%03d", RANDOM.nextInt(1000));
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** A card number of this length under the bank's BIN, with its Luhn check digit. */
    public static String cardNumber(String bin, int length) {
        StringBuilder no = new StringBuilder(bin);
        while (no.length() < length - 1) {
            no.append(RANDOM.nextInt(10));
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) { // from the right, the check digit's neighbour doubled
            int d = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return no.append((10 - sum % 10) % 10).toString();
    }

    /** A JPEG picture file of that size, one colour (as the camera or the album gives it). */
    public static String picture(String name, int width, int height) {
        try {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics pen = image.getGraphics();
            pen.setColor(new Color(name.hashCode() | 0x404040));
            pen.fillRect(0, 0, width, height);
            File file = File.createTempFile(name, ".jpg");
            file.deleteOnExit();
            ImageIO.write(image, "jpg", file);
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of a photo, as a screen uploads it. */
    public static byte[] photo() {
        try {
            return Files.readAllBytes(new File(picture("photo", 64, 40)).toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The image picker that the app started (Matisse) hands back this picture file, and the caller gets it. */
    public static void pickPicture(Activity caller, String file) {
        System.setProperty("matisse.pick", file);
        Intent request = nextStarted();
        returnResult(caller, request, launch(MatisseActivity.class, request));
    }

    public static void pickPicture(Activity caller) {
        pickPicture(caller, picture("photo", 64, 40));
    }

    /**
     * Real name of the logged-in user as the real-name screens send it, through the app's own models:
     * the ID card's sides and the face uploaded (unless photos is false: then it waits for a review),
     * the number checked, the certification sent. Returns its result ("0000": certified).
     */
    public static String certify(String name, String id, boolean photos) {
        if (photos) {
            for (String type : new String[]{"2001", "2002", "2004"}) {
                await(UploadImageModelImpl.getInstance().uploadImage(type, photo(), null));
            }
        }
        await(RealNameModelImpl.getInstance().validIdCardNo("sand", id));
        try {
            return await(RealNameModelImpl.getInstance().addCertification(new JSONObject().put("realName", name)
                    .put("identyCode", id).put("identyExpire", "20350101").put("authChannel", "sand")));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
