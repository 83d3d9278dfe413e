/*
 * Tests the privacy-policy flow as it appears from the app's screens. Before each test the back
 * ends start and version 1.0 of the policy is published through SignHelperTest.
 * settingsAfterANewVersion signs 1.0, logs in, waits for the sign data to be saved, then publishes
 * 2.0 and opens the settings. refusingThePolicyLeavesTheApp installs ExitCatcher as the security
 * manager, so the exit status can be read without ending the JVM.
 */
package cn.com.talletia.app.uac.activity;

import static cn.com.talletia.app.uac.activity.UacAppSupport.app;
import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static cn.com.talletia.app.uac.activity.UacAppSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import cn.com.talletia.android.sign.config.SignHelperTest;
import cn.com.talletia.android.sign.manager.SignDataSpManager;
import cn.com.talletia.android.sign.view.SignActivity;
import cn.com.talletia.android.sign.view.SignHistoryActivity;
import cn.com.talletia.app.uac.R;

import java.security.Permission;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy policy from the app's screens: the history row in the settings, the language change, the refusal. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private final Locale locale = Locale.getDefault();

    @Before
    public void startStandIn() throws Exception {
        UacAppSupport.startStandIn();
        SignHelperTest.publish("1.0");
    }

    @After
    public void stopStandIn() {
        UacAppSupport.stop();
        Locale.setDefault(locale);
    }

    @Test
    public void thePrivacyRowListsTheVersions() throws Exception {
        Activity history = click(settingsAfterANewVersion(), R.id.privacy);
        assertTrue(history instanceof SignHistoryActivity);
        RecyclerView list = history.findViewById(cn.com.talletia.android.sign.R.id.rv_sign_history);
        // The list fills after the screen opens, so the test waits until it holds the two
        // published versions, 1.0 and 2.0.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aLanguageChangeAsksTheUserToSignTheNewVersion() throws Exception {
        Activity settings = click(settingsAfterANewVersion(), R.id.set_lan_cn);
        assertTrue(settings instanceof SettingActivity);
        // After the language change the next screen must be SignActivity, since 2.0 is published
        // but only 1.0 has been signed.
        assertEquals(SignActivity.class, follow(settings).getClass());
    }

    /** the user refuses the policy ShowActivity asks for: the app ends its process */
    @Test
    public void refusingThePolicyLeavesTheApp() throws Exception {
        // Here 1.0 is published but not signed, so the screen after login must be SignActivity.
        Activity sign = follow(UacAppSupport.startAndLogIn());
        assertTrue(sign instanceof SignActivity);
        ExitCatcher exit = new ExitCatcher();
        System.setSecurityManager(exit);
        try {
            sign.findViewById(cn.com.talletia.android.sign.R.id.sign_reject).performClick();
            // The SecurityException from checkExit may come out of the click itself; the catch
            // lets the test carry on and read the recorded status.
            await(() -> exit.status != null);
        } catch (SecurityException thrown) {
            // System.exit refused by the catcher
        } finally {
            // Cleared in finally so that later tests run without the catcher.
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), exit.status);
    }

    /** the user accepted 1.0, logged in (ShowActivity's check passes) and 2.0 came out: the settings screen */
    private static Activity settingsAfterANewVersion() throws Exception {
        SignHelperTest.sign("1.0", 1);
        Activity show = UacAppSupport.startAndLogIn();
        // Waits until the sign data is saved before publishing 2.0, so the login's check has run
        // against 1.0.
        await(() -> SignDataSpManager.getInstance().readSignDataFromSp(app()) != null);
        SignHelperTest.publish("2.0");
        return click(show, R.id.activity_show_set_tv);
    }

    private static Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return follow(activity);
    }

    /** takes the status System.exit is called with, and keeps the tests' JVM running */
    private static final class ExitCatcher extends SecurityManager {
        /**
         * volatile because exit may be called on a thread other than the one that awaits the
         * status.
         */
        volatile Integer status;

        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing here is what stops the exit, after the status has been recorded.
            throw new SecurityException("exit " + status);
        }
    }
}
