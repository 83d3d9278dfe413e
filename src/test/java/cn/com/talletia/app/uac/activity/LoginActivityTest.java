/*
 * Tests password login and the other controls of the screen the app first starts on. UacAppSupport
 * starts the StandIn back ends, launches the app, types credentials and follows the activities
 * each action starts. Checks are made through toasts, the next activity, the stored auth file and
 * the dynamic password on display. After each test the support is stopped and the default Locale,
 * captured when the instance was built, is put back because aWrongPasswordShowsTheServersMessage
 * changes it.
 */
package cn.com.talletia.app.uac.activity;

import static cn.com.talletia.app.uac.activity.UacAppSupport.PASSWORD;
import static cn.com.talletia.app.uac.activity.UacAppSupport.USER;
import static cn.com.talletia.app.uac.activity.UacAppSupport.app;
import static cn.com.talletia.app.uac.activity.UacAppSupport.awaitToast;
import static cn.com.talletia.app.uac.activity.UacAppSupport.follow;
import static cn.com.talletia.app.uac.activity.UacAppSupport.launch;
import static cn.com.talletia.app.uac.activity.UacAppSupport.logIn;
import static cn.com.talletia.app.uac.activity.UacAppSupport.startAndLogIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.talletia.android.pwmodify.CheckEmployeeIdActivity;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.md5.MD5Helper;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;
import standin.backend.UacMobile;

/** Password login on the screen the first start lands on, leaving by back, and the language chosen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Captured when JUnit builds the instance, before any test changes the default.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startStandIn() throws Exception {
        UacAppSupport.startStandIn();
    }

    @After
    public void stopStandIn() {
        UacAppSupport.stop();
        Locale.setDefault(locale);
    }

    @Test
    public void anEmptyAccountOrPasswordGetsItsMessageAndSendsNothing() throws Exception {
        Activity login = launch();
        // An empty account and then an empty password each get their own toast; no dialog is ever
        // shown and the screen stays open.
        logIn(login, "", PASSWORD);
        awaitToast(login.getString(R.string.login_num_null_tips));
        logIn(login, USER, "");
        awaitToast(login.getString(R.string.login_pswd_null_tips));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aTypedSpecialCharacterIsTakenOutWithItsMessage() throws Exception {
        Activity login = launch();
        EditText password = login.findViewById(R.id.login_input_password);
        password.setText("Pass#1");
        // The '#' is removed as it is entered, and a toast explains why.
        assertEquals("Pass1", password.getText().toString());
        awaitToast(login.getString(R.string.login_invaild_symbol));
    }

    @Test
    public void theForgotPasswordLinkOpensTheStaffIdCheck() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.forget_view).performClick();
        assertTrue(follow(login) instanceof CheckEmployeeIdActivity);
    }

    @Test
    public void theRightPasswordStoresTheSeedAndShowsItsDynamicPassword() throws Exception {
        Activity show = startAndLogIn();
        assertTrue(show instanceof ShowActivity);
        // The seed the back end issued must match the seed ID in the auth file, and the screen
        // must show MD5Helper.dynamicCode(seed, 1).
        String seed = StandIn.backEnd(UacMobile.class).seedOf(USER);
        assertEquals(seed, new UACAuthDataFileManager(app()).readAuthDataFromFile().getSeedID());
        assertEquals(MD5Helper.dynamicCode(seed, 1),
                ((TextView) show.findViewById(R.id.activity_show_key_tv)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // Even with a Simplified Chinese default locale, the expected toast is the server's
        // message followed by its code in parentheses.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        Activity login = launch();
        logIn(login, USER, "Wrong-1");
        awaitToast("user or password error(1001)");
        // A refused login leaves no auth file behind.
        assertFalse(new UACAuthDataFileManager(app()).isAuthDataFileExist());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backTwiceOnTheLoginScreenLeavesTheApp() throws Exception {
        Activity login = launch();
        // The first back only shows the exit prompt; the second one finishes the screen.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitToast(login.getString(R.string.uac_common_exit_app));
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
    }

    @Test
    public void backTwiceOnTheDynamicPasswordLeavesTheApp() throws Exception {
        Activity show = startAndLogIn();
        show.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitToast(show.getString(R.string.uac_common_exit_app));
        assertFalse(show.isFinishing());
        show.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(show.isFinishing());
    }

    @Test
    public void chineseChosenInTheSettingsAppliesToTheLoginScreen() throws Exception {
        Activity settings = chooseLanguage(R.id.login_set_lan_cn);
        settings.onBackPressed();
        Activity login = follow(settings);
        // After the restart, the login button carries its Chinese resource text.
        assertEquals("登录", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
    }

    /** the UAC server refuses the activation with its message in both languages: the English one is shown */
    @Test
    public void englishChosenInTheSettingsShowsTheServersEnglishMessage() throws Exception {
        StandIn.backEnd(UacMobile.class).addAccount(USER, "Other-1");
        Activity settings = chooseLanguage(R.id.login_set_lan_en);
        settings.onBackPressed();
        Activity login = follow(settings);
        logIn(login, USER, PASSWORD);
        // With English chosen, the English version of the server's message is the one expected.
        awaitToast("Wrong account or password");
    }

    /** from the login screen's settings icon, the language button: the settings screen it restarts into */
    private static Activity chooseLanguage(int button) throws Exception {
        Activity login = launch();
        login.findViewById(R.id.activity_login_set_tv).performClick();
        // follow is called twice: first for the settings screen, then for the settings screen it
        // restarts into after the language button.
        Activity settings = follow(login);
        settings.findViewById(button).performClick();
        return follow(settings);
    }
}
