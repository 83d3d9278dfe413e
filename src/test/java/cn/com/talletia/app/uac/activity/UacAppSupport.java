package cn.com.talletia.app.uac.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talletia.app.uac.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.inject.Guice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;
import standin.backend.Sso;
import standin.backend.UacMobile;

/** Starts the app as a phone does (launcher intent, permissions granted as asked) and follows its screens. */
public final class UacAppSupport {

    public static final String USER = "10001";
    public static final String PASSWORD = "Pass-1";

    private UacAppSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** the stand-in, with one staff account known to the SSO and UAC servers */
    public static void startStandIn() throws Exception {
        StandIn.start();
        StandIn.backEnd(Sso.class).addUser(USER, PASSWORD, "张三", "San Zhang", "13800000000");
        StandIn.backEnd(UacMobile.class).addAccount(USER, PASSWORD);
    }

    /**
     * stops the stand-in and drops the annotation database RoboGuice handed to Guice for the app's
     * screens (Guice keeps it in a static), so that later tests that inject by scanning see none
     */
    static void stop() {
        StandIn.stop();
        Guice.setAnnotationDatabasePackageNames(null);
    }

    /** the launcher's start: WelcomeActivity, each permission it asks for granted; the screen it leads to */
    public static Activity launch() throws Exception {
        return follow(start());
    }

    /** the launcher's start: WelcomeActivity, each permission it asks for granted */
    public static Activity start() throws Exception {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens an earlier run started are behind us
        }
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<? extends Activity> welcome = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        grantAsAsked(welcome);
        return welcome.get();
    }

    /** answers each permission request as a user who allows it, then resumes the screen the dialogs covered (if any) */
    public static void grantAsAsked(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        ShadowActivity.PermissionsRequest request;
        ShadowActivity.PermissionsRequest answered = null;
        while ((request = shadowOf(activity).getLastRequestedPermission()) != null && request != answered) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // the system's dialog is answered: the request is no longer pending when the result comes
            ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            answered = request;
        }
        if (answered != null) {
            controller.pause().resume();
        }
    }

    /** types the account and password on the login screen and presses the login button */
    public static void logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_input_jobnum)).setText(account);
        ((EditText) login.findViewById(R.id.login_input_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** a first start and a login with the right password: the screen it opens */
    public static Activity startAndLogIn() throws Exception {
        Activity login = launch();
        logIn(login, USER, PASSWORD);
        return follow(login);
    }

    /** the text of the latest toast: ToastUtil's own view, or a plain toast's text */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.uac_toast_tv);
        return text != null ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** waits until the latest toast shows this text */
    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(latestToast()));
        org.junit.Assert.assertEquals(text, latestToast());
    }

    /** waits for the next screen the app starts (the previous one finishing or not) and creates it */
    public static Activity follow(Activity from) throws Exception {
        Intent next = null;
        long end = System.currentTimeMillis() + 30000;
        while (next == null && System.currentTimeMillis() < end) {
            await(() -> shadowOf(app()).peekNextStartedActivity() != null);
            next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the system's permission dialog, answered in grantAsAsked
            }
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** runs the main looper until the condition holds (30 s at most) */
    public static void await(BooleanSupplier condition) {
        await(condition, 30000);
    }

    /** runs the main looper until the condition holds (the given milliseconds at most) */
    public static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** the texts the screen shows, in layout order */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
