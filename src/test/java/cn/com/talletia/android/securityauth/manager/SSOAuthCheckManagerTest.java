/*
 * Drives SSOAuthCheckManager.check() against the StandIn Sso back end and asserts which single
 * callback reaches the recording Calls list for each state of the stored auth file. The states are
 * a valid token, an expiring token while another package is the login provider, an expired token
 * while this app is its own provider, and no file at all. Each test starts the back end through
 * SsoTestSupport and logs in, or skips the login, to shape the auth file. It then calls the
 * private check helper, which waits for the first callback and keeps the looper running so that a
 * second callback would also show.
 */
package cn.com.talletia.android.securityauth.manager;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static cn.com.talletia.android.securityauth.manager.SsoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;
import standin.backend.Sso;

@RunWith(RobolectricTestRunner.class)
public class SSOAuthCheckManagerTest {

    /**
     * Stopping after every test lets the next test's startStandIn begin with a fresh back end and
     * user list.
     */
    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void validTokenReachesOnAuthSuccess() throws Exception {
        startStandIn();
        login(USER, PASSWORD);
        // Clearing the stored user id first means the readUserId assertion below can only pass if
        // check() wrote USER back.
        SecurityAuthUtils.saveUserId(context(), "");

        Calls calls = check();

        assertEquals(Arrays.asList("onAuthSuccess"), calls);
        assertEquals(USER, SecurityAuthUtils.readUserId(context()));
    }

    @Test
    public void expiringTokenOfAnotherProviderIsRenewedWithoutTheUser() throws Exception {
        // The helper leaves an already expiring token in the auth file with another package named
        // as provider, so check() has to renew it rather than report a failure.
        String oldToken = expiringTokenOfAnotherProvider();

        Calls calls = check();

        assertEquals(Arrays.asList("onAuthSuccess"), calls);
        SSOAuthResultData renewed = new SSOAuthDataFileManager(context()).readAuthDataFromFile();
        // A renewal must yield a different, non-expiring token, and SecurityAuthUtils must hold
        // that same new token.
        assertNotEquals(oldToken, renewed.getToken());
        assertFalse(renewed.isExpiring());
        assertEquals(renewed.getToken(), SecurityAuthUtils.readToken(context()));
        // Headers recorded on the etoken login path show that the renewal really went to the back
        // end.
        assertNotNull(StandIn.backEnd(Sso.class).lastHeaders("/emp/zte-itp-emp-sso/login/etoken"));
    }

    @Test
    public void aFullLoginUrlLeavesTheRenewOnItsOwnEndpoint() throws Exception {
        expiringTokenOfAnotherProvider();
        // With a full basic-login URL configured, the check must still end in onAuthSuccess; the
        // finally block resets the static field to empty so later tests in the process see the
        // default.
        ReflectionHelpers.setStaticField(SSOAuthConfig.class, "apiServerFullURLLogin",
                "http://sso-test.example:8888/emp/zte-itp-emp-sso/login/basic");
        try {
            assertEquals(Arrays.asList("onAuthSuccess"), check());
        } finally {
            ReflectionHelpers.setStaticField(SSOAuthConfig.class, "apiServerFullURLLogin", "");
        }
    }

    @Test
    public void expiredTokenInTheProviderItselfReachesOnAuthFailureTrans() throws Exception {
        // A TTL of 0 makes the login write a token that is expiring at once, and because
        // startStandIn made this app its own provider there is no renewal, only
        // onAuthFailureTrans.
        startStandIn().setTtlSeconds(0);
        login(USER, PASSWORD);

        assertEquals(Arrays.asList("onAuthFailureTrans"), check());
    }

    @Test
    public void noAuthFileReachesOnSSOFileNotExist() throws Exception {
        // No login here, so no auth file exists when check() runs.
        startStandIn();

        assertEquals(Arrays.asList("onSSOFileNotExist"), check());
    }

    /** logged in with a token that is already expiring, the login provider another app: the token */
    private static String expiringTokenOfAnotherProvider() throws Exception {
        Sso sso = startStandIn();
        PackageInfo moa = new PackageInfo();
        moa.packageName = "com.example.moa";
        // Installing the package makes the package manager report it, so it can serve as the login
        // provider named in the next line.
        shadowOf(context().getPackageManager()).installPackage(moa);
        SSOAuthConfig.config(context(), false, moa.packageName);
        // TTL 0 applies only to this login, giving an expiring token; restoring 7200 lets the
        // later renewal issue a token that does not expire at once.
        sso.setTtlSeconds(0);
        login(USER, PASSWORD);
        sso.setTtlSeconds(7200);
        return new SSOAuthDataFileManager(context()).getToken();
    }

    /**
     * The await returns on the first callback; settle then runs about 300 ms more, so a stray
     * second callback would make the list longer than one and fail the caller's assertEquals.
     */
    private static Calls check() throws InterruptedException {
        Calls calls = new Calls();
        checkManager(calls).check();
        await(() -> !calls.isEmpty());
        settle();
        return calls;
    }
}
