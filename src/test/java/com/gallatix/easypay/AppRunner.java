package com.gallatix.easypay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /** A new user, registered through the app's LoginModelImpl with the code the "SMS" carried. */
    public static String newUser(String password) {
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
        click(login, R.id.login_btn);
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

    /** Every text shown in the view tree, in order (for assertions on what the screen shows). */
    public static String shownText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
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
}
