/*
 * Walks the password reset screens with Robolectric against StandIn's SSO and password back ends.
 * CheckEmployeeIdActivity takes a staff id and card id, looks them up and offers the staff's
 * mobiles in an AffrimDialog. Picking one starts VerifySecureCodeActivity with that mobile, which
 * gets an SMS code. The right code starts ResetPasswordActivity, and the new password is then
 * checked by a real SSO login. openVerifyScreen and openResetScreen replay these steps, building
 * each screen from the intent the previous one started.
 */
package cn.com.talletia.android.pwmodify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talletia.android.pwmodify.view.AffrimDialog;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthLoginCallBack;
import cn.com.talletia.android.securityauth.manager.SSOAuthLoginManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.backend.Password;
import standin.backend.Sso;

@RunWith(RobolectricTestRunner.class)
public class CheckEmployeeIdActivityTest {
    /**
     * The same staff id and mobile are used in both back ends, so the SSO login and the reset
     * refer to one person.
     */
    private static final String STAFF_ID = "10012345";
    private static final String MOBILE = "13812345678";

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
        StandIn.backEnd(Sso.class).addUser(STAFF_ID, "old-pass1", "张三", "Zhang San", MOBILE);
        // The staff record lists two mobiles with MOBILE second, and openVerifyScreen picks
        // position 1 to get it.
        StandIn.backEnd(Password.class).addStaff(STAFF_ID, "110101199001011234", "13900000001", MOBILE);
    }

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void staffIdCardIdMobileCodeAndNewPasswordResetThePassword() {
        ResetPasswordActivity reset = openResetScreen();
        type(reset, R.id.first_password, "New-pass2");
        type(reset, R.id.check_password, "New-pass2");
        click(reset, R.id.submit_button);
        // A successful reset finishes the screen, and the wait ends there.
        await(reset::isFinishing);

        assertEquals(reset.getString(R.string.password_mod_success), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.getSharedPreferences("password", 0).getBoolean("done", false));
        // The old password now fails with the SSO back end's wrong-credentials code, while the new
        // one passes.
        assertEquals("fail " + Sso.WRONG_USER_OR_PASSWORD, login("old-pass1"));
        assertEquals("success", login("New-pass2"));
    }

    @Test
    public void emptyStaffIdGetsItsMessageAndNoLookUp() {
        CheckEmployeeIdActivity check = Robolectric.setupActivity(CheckEmployeeIdActivity.class);
        // Only the card id is filled in, leaving the staff id empty.
        type(check, R.id.input_card_id, "110101199001011234");
        click(check, R.id.next_button);

        assertEquals(check.getString(R.string.staff_id_null), ShadowToast.getTextOfLatestToast());
        // No dialog appeared, so no lookup was made.
        assertNull(ShadowDialog.getLatestDialog());
        // The refused attempt leaves the next button enabled.
        assertTrue(check.findViewById(R.id.next_button).isEnabled());
    }

    @Test
    public void wrongCodeShowsTheErrorAndGoesNoFurther() {
        VerifySecureCodeActivity verify = openVerifyScreen();
        String code = StandIn.backEnd(Password.class).lastSms(MOBILE);
        // Swapping the first digit always changes the code: "123456" becomes "923456", and
        // "987654" becomes "087654".
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        type(verify, R.id.input_verify, wrong);
        click(verify, R.id.submit_button);
        final View error = verify.findViewById(R.id.error_info_layout);
        await(() -> error.getVisibility() == View.VISIBLE);

        // A wrong code starts no further screen.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void differentPasswordsGetTheirMessageAndAreNotSent() {
        ResetPasswordActivity reset = openResetScreen();
        type(reset, R.id.first_password, "New-pass2");
        type(reset, R.id.check_password, "New-pass3");
        click(reset, R.id.submit_button);

        assertEquals(reset.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.findViewById(R.id.submit_button).isEnabled());
        assertFalse(reset.isFinishing());
        // The old password still works, so nothing reached the back end.
        assertEquals("success", login("old-pass1"));
    }

    @Test
    public void codeCanBeAskedForAgainOnlyAfterItsCountdown() {
        VerifySecureCodeActivity verify = openVerifyScreen();
        final Button fetch = (Button) verify.findViewById(R.id.fetch_msg);
        // A code was sent when the screen opened, so asking again is blocked at first.
        assertFalse(fetch.isEnabled());

        // After 59 of the 60 seconds the button is still off, and the last second turns it back
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(fetch.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fetch.isEnabled());
        assertEquals(verify.getString(R.string.fetch_code_again), fetch.getText().toString());

        // Clicking asks the back end for a new code.
        fetch.performClick();
        // a number on the button: the new code was sent and its countdown runs
        await(() -> fetch.getText().toString().matches("\\d+"));
        assertFalse(fetch.isEnabled());
        // the code sent last is the one accepted
        String second = StandIn.backEnd(Password.class).lastSms(MOBILE);
        type(verify, R.id.input_verify, second);
        click(verify, R.id.submit_button);
        // Only an accepted code starts the next screen.
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);
    }

    /** staff id and card id, then the second mobile of the list: the code screen has its code */
    private VerifySecureCodeActivity openVerifyScreen() {
        CheckEmployeeIdActivity check = Robolectric.setupActivity(CheckEmployeeIdActivity.class);
        type(check, R.id.input_staff_id, STAFF_ID);
        type(check, R.id.input_card_id, "110101199001011234");
        click(check, R.id.next_button);
        // The lookup is asynchronous, and the choice of mobile appears as an AffrimDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AffrimDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(check.getString(R.string.select_mobile_title),
                ((TextView) dialog.findViewById(R.id.title_view)).getText().toString());
        ListView list = (ListView) dialog.findViewById(R.id.list);
        // Clicks the view the adapter makes for position 1, which selects the second mobile and
        // closes the dialog.
        list.getAdapter().getView(1, null, list).performClick();
        assertFalse(dialog.isShowing());

        Intent intent = shadowOf(check).getNextStartedActivity();
        // The chosen mobile travels to the code screen as the mobile extra.
        assertEquals(MOBILE, intent.getStringExtra("mobile"));
        final VerifySecureCodeActivity verify = Robolectric.buildActivity(VerifySecureCodeActivity.class, intent)
                .setup().get();
        final View notify = verify.findViewById(R.id.notifyText);
        // notifyText becomes visible once the code has been sent.
        await(() -> notify.getVisibility() == View.VISIBLE);
        return verify;
    }

    /** the right code typed and accepted: the new password screen */
    private ResetPasswordActivity openResetScreen() {
        final VerifySecureCodeActivity verify = openVerifyScreen();
        type(verify, R.id.input_verify, StandIn.backEnd(Password.class).lastSms(MOBILE));
        click(verify, R.id.submit_button);
        // peek leaves the intent in place, so get can take it on the next line.
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent intent = shadowOf(verify).getNextStartedActivity();
        return Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
    }

    /** SSO login by staff id and password, as LoginActivity logs in */
    private static String login(String password) {
        final AtomicReference<String> outcome = new AtomicReference<>();
        // Configures SSO for this app's package before the login manager is built.
        SSOAuthConfig.config(RuntimeEnvironment.getApplication(), false, RuntimeEnvironment.getApplication().getPackageName());
        new SSOAuthLoginManager.Builder().setContext(RuntimeEnvironment.getApplication()).setAppId("A00233")
                .setTestEnv(true).setAuthLoginCallBack(new SSOAuthLoginCallBack() {
                    public void onLoginSuccess() { outcome.set("success"); }
                    public void onLoginFail(String code, String msg) { outcome.set("fail " + code); }
                    public void onMOANotInstalled() { outcome.set("no MOA"); }
                    public void onHttpError(String code, String msg) { outcome.set("http error " + code); }
                    public void onAppClosePre() { }
                }).build().loginByUserAndPsw(STAFF_ID, password);
        await(() -> outcome.get() != null);
        return outcome.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the click listener at once, on this thread.
        activity.findViewById(id).performClick();
    }

}
