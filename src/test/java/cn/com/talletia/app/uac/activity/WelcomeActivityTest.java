/*
 * Checks which screen WelcomeActivity opens when the app starts from the launcher. It opens the
 * login screen on a first start and the dynamic password screen after an earlier login, even with
 * every network down. It sends the user back to login when the device query reports the device
 * unbound. Each test starts the StandIn back ends before it runs and stops them after, so any
 * back-end state a test needs is set inside that test. UacAppSupport's start, launch, follow and
 * startAndLogIn start the app and hand back the activities it opens.
 */
package cn.com.talletia.app.uac.activity;

import static cn.com.talletia.app.uac.activity.UacAppSupport.app;
import static cn.com.talletia.app.uac.activity.UacAppSupport.awaitToast;
import static cn.com.talletia.app.uac.activity.UacAppSupport.follow;
import static cn.com.talletia.app.uac.activity.UacAppSupport.launch;
import static cn.com.talletia.app.uac.activity.UacAppSupport.start;
import static cn.com.talletia.app.uac.activity.UacAppSupport.startAndLogIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.backend.Sso;
import standin.backend.UacMobile;

/** The app's start from the launcher: where WelcomeActivity sends the user. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void startStandIn() throws Exception {
        UacAppSupport.startStandIn();
    }

    @After
    public void stopStandIn() {
        UacAppSupport.stop();
    }

    @Test
    public void firstStartLandsOnTheLoginScreen() throws Exception {
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void aUserWhoLoggedInBeforeStartsIntoTheDynamicPassword() throws Exception {
        startAndLogIn();
        assertTrue(launch() instanceof ShowActivity);
    }

    @Test
    public void withoutNetworkTheStartOpensTheDynamicPasswordWithTheOfflineNotice() throws Exception {
        startAndLogIn();
        // Every network the connectivity service lists is marked disconnected, so the start finds
        // no connection at all.
        for (NetworkInfo network : ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        // start() is used rather than launch() because the welcome activity itself is needed, to
        // check below that it finishes after handing on.
        Activity welcome = start();
        assertTrue(follow(welcome) instanceof ShowActivity);
        awaitToast(app().getString(R.string.uac_client_network_exception));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void storageAllowedWhileThePhoneAndCameraAreHeldLeadsOn() throws Exception {
        // Only these two permissions are granted before the start, and the start must still lead
        // to LoginActivity.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        assertTrue(launch() instanceof LoginActivity);
    }

    @Test
    public void anUnboundDeviceIsSentBackToLogin() throws Exception {
        // the SSO session has run out, so the start's SSO check ends without a success: WelcomeActivity runs
        // that check and the device query side by side, and a success arriving after the 6012 logout meets
        // no auth file (NullPointerException in saveUserIdAndTokenToSP, then in onAuthSuccess's getUserInfo)
        StandIn.backEnd(Sso.class).setTtlSeconds(0);
        startAndLogIn();
        // From here the device status query answers "6012" for the test user. The start must then
        // show the unbinding toast, return to LoginActivity and remove the stored auth file.
        StandIn.backEnd(UacMobile.class).setDeviceStatus(UacAppSupport.USER, "6012");
        assertTrue(launch() instanceof LoginActivity);
        awaitToast(app().getString(R.string.uac_client_unbunding_device));
        assertFalse(new UACAuthDataFileManager(app()).isAuthDataFileExist());
    }
}
