/*
 * Tests ShowActivity against StandIn's UacMobile back end. The shown code must equal
 * MD5Helper.dynamicCode of the stored seed and the activity's recNum, and the server must accept
 * it. Other tests cover the countdown rolling into a new period, manual refresh and its rate
 * limit, refresh with no network, an expired login, the update and privacy checks at start,
 * installing a downloaded APK, and a mismatch between the UAC account and the account held by the
 * SSO host. @Before keeps the UacMobile handle so a test can set server behaviour before
 * startAndLogIn, and a test must call lastRefreshLongAgo before it refreshes.
 */
package cn.com.talletia.app.uac.activity;

import static cn.com.talletia.app.uac.activity.UacAppSupport.USER;
import static cn.com.talletia.app.uac.activity.UacAppSupport.app;
import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static cn.com.talletia.app.uac.activity.UacAppSupport.awaitToast;
import static cn.com.talletia.app.uac.activity.UacAppSupport.follow;
import static cn.com.talletia.app.uac.activity.UacAppSupport.startAndLogIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.securityauth.manager.SSOAuthDataFileManager;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;
import cn.com.talletia.android.sign.view.SignActivity;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.md5.MD5Helper;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandIn;
import standin.backend.Sign;
import standin.backend.UacMobile;
import standin.backend.Update;

/** ShowActivity, the app's main screen: the dynamic password, its countdown and the seed refresh. */
@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    private UacMobile uac;

    @Before
    public void startStandIn() throws Exception {
        UacAppSupport.startStandIn();
        uac = StandIn.backEnd(UacMobile.class);
    }

    @After
    public void stopStandIn() {
        UacAppSupport.stop();
    }

    private static String code(Activity show) {
        return ((TextView) show.findViewById(R.id.activity_show_key_tv)).getText().toString();
    }

    private static String seconds(Activity show) {
        return ((TextView) show.findViewById(R.id.activity_show_time_tv)).getText().toString();
    }

    private static String storedSeed() {
        return new UACAuthDataFileManager(app()).readAuthDataFromFile().getSeedID();
    }

    /** the last refresh (the one ShowActivity makes on start) was 11 s ago */
    private static void lastRefreshLongAgo() {
        // Moves the stored refresh time 11000 ms into the past, beyond the ten seconds within
        // which a second refresh is refused.
        SharedPreferencesUtil.getInstance(app()).addOrModify("UACRefreshTime", "uacRefreshTime",
                String.valueOf(System.currentTimeMillis() - 11000));
    }

    @Test
    public void showsTheCodeOfTheStoredSeedAndTheNextOneWhenThePeriodEnds() throws Exception {
        // A six-second period lets the rollover happen well within await's 30-second limit.
        uac.setDynRefreshFreq(6);
        ShowActivity show = (ShowActivity) startAndLogIn();
        assertEquals(uac.seedOf(USER), storedSeed());
        String first = code(show);
        // At login the code is built from the stored seed and the activity's current recNum.
        assertEquals(MD5Helper.dynamicCode(storedSeed(), show.recNum), first);
        assertTrue(uac.acceptsCode(USER, first));

        // the period ends: the next code, with the full period to count down
        await(() -> !first.equals(code(show)));
        String next = code(show);
        // Right after the rollover the countdown shows the full period as "6" with no padding,
        // while a single digit later in the count is shown padded, as in "03".
        assertEquals("6", seconds(show));
        assertEquals(MD5Helper.dynamicCode(storedSeed(), show.recNum), next);
        await(() -> "03".equals(seconds(show)));
        // Three seconds into the new period the code is unchanged.
        assertEquals(next, code(show));
        assertTrue(uac.acceptsCode(USER, next));
        // Once the period has moved on, the previous code is no longer accepted.
        assertFalse(uac.acceptsCode(USER, first));
    }

    @Test
    public void refreshResynchronisesTheSeedThenRefusesASecondTapWithinTenSeconds() throws Exception {
        ShowActivity show = (ShowActivity) startAndLogIn();
        lastRefreshLongAgo();
        show.findViewById(R.id.activity_show_refresh_layout).performClick();
        awaitToast(app().getString(R.string.show_refresh_success_tv));
        // the count starts anew with the server's
        assertEquals(MD5Helper.dynamicCode(storedSeed(), 1), code(show));
        assertTrue(uac.acceptsCode(USER, code(show)));

        // This second tap comes right after a refresh that was just recorded, so it falls inside
        // the ten seconds and is refused.
        show.findViewById(R.id.activity_show_refresh_layout).performClick();
        awaitToast(app().getString(R.string.show_refresh_frequently_tv));
    }

    @Test
    public void refreshWithoutNetworkShowsTheOfflineMessage() throws Exception {
        ShowActivity show = (ShowActivity) startAndLogIn();
        ConnectivityManager network = (ConnectivityManager) show.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network type is marked disconnected, so the app finds no connection whichever one
        // it checks.
        for (NetworkInfo info : network.getAllNetworkInfo()) {
            shadowOf(network).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        show.findViewById(R.id.activity_show_refresh_layout).performClick();
        awaitToast(app().getString(R.string.uac_client_network_exception_only_secpwd));
    }

    @Test
    public void anExpiredLoginClearsTheSeedLogsOutAndOpensLogin() throws Exception {
        ShowActivity show = (ShowActivity) startAndLogIn();
        // The server now treats this user's login as expired, and the refresh receives that
        // answer.
        uac.expireLogin(USER);
        lastRefreshLongAgo();
        show.findViewById(R.id.activity_show_refresh_layout).performClick();
        assertTrue(follow(show) instanceof LoginActivity);
        awaitToast(app().getString(R.string.login_expired));
        // Both the UAC auth file and the SSO auth data are cleared.
        assertFalse(new UACAuthDataFileManager(app()).isAuthDataFileExist());
        assertEquals(null, new SSOAuthDataFileManager(app()).readAuthDataFromFile());
    }

    @Test
    public void theUpdateCheckRunsOnStartAndThePrivacyCheckFollows() throws Exception {
        PackageInfo app = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        StandIn.backEnd(Update.class).serve(new Update.Package("YOUR_APP_ID", app.packageName,
                app.getLongVersionCode(), app.versionName, "", "", 0, new byte[1]));
        StandIn.backEnd(Sign.class).publish("YOUR_APP_ID", "GDPR", 0, "2", "隐私政策", "Privacy policy");
        // the login sets the update flag: no newer version, then the policy to sign
        Activity show = startAndLogIn();
        // After login, ShowActivity goes on to SignActivity so the published policy can be signed.
        assertEquals(SignActivity.class, follow(show).getClass());
        // The flag is stored as the string "false".
        assertEquals("false", SharedPreferencesUtil.getInstance(app()).getString("UACConfig", "updataFlag", ""));
    }

    @Test
    public void aNewerVersionDownloadedAtStartIsInstalledAndReportedOnce() throws Exception {
        PackageInfo app = app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        byte[] apk = new byte[1024 * 1024]; // many 8 KB reads, so progress messages queue
        Arrays.fill(apk, (byte) 7);
        Update update = StandIn.backEnd(Update.class);
        update.serve(new Update.Package("YOUR_APP_ID", app.packageName, app.getLongVersionCode() + 1, "9.9", "", "",
                0, apk));
        startAndLogIn();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_c) != null);
        // This dialog button starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_c).performClick();
        // A report reaches the Update back end once the installed package is reported.
        await(() -> !update.reports().isEmpty());

        int installs = 0;
        // Counts the started activities that carry the APK MIME type: despite the many queued
        // progress messages, the install must start exactly once.
        for (Intent started; (started = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(started.getType())) {
                installs++;
            }
        }
        assertEquals(1, installs);
        assertEquals(1, update.reports().size());
    }

    @Test
    public void aUacAccountOtherThanTheSsoOneGoesBackThroughWelcome() throws Exception {
        uac.setRelyMoa("1");
        ShowActivity show = (ShowActivity) startAndLogIn();
        // the SSO host app now holds another user's login
        SSOAuthResultData moa = new SSOAuthResultData();
        // User 10002 differs from USER, which is 10001.
        moa.setUserId("10002");
        new SSOAuthDataFileManager(app()).saveAuthDataToCustomFile(moa, "com.zte.softda");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(show);
        // Pausing and then resuming the screen makes it compare accounts again, which ends with
        // the mismatch toast.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(show);
        awaitToast(app().getString(R.string.show_account_inconsistent));
        assertFalse(new UACAuthDataFileManager(app()).isAuthDataFileExist());
        Activity welcome = follow(show);
        // The login is cleared and the app restarts through WelcomeActivity, which then opens the
        // login screen.
        assertTrue(welcome instanceof WelcomeActivity);
        assertEquals(LoginActivity.class, follow(welcome).getClass());
    }
}
