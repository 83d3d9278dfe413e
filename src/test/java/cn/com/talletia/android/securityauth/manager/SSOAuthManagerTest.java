/*
 * Exercises SSOAuthManager and the domain-list path against the StandIn back end. One test reads
 * the user and token after a login and then logs out. Two tests wait for a domain list to be
 * fetched and stored in SecurityAuthUtils, first through the manager's constructor and then
 * through SSOAppService with a handler built without a context. Another test checks that an
 * expiring token is withheld. The last checks that config(R.xml.map_sso_config) overrides an
 * earlier provider package and derives the auth file name from it.
 */
package cn.com.talletia.android.securityauth.manager;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static cn.com.talletia.android.securityauth.manager.SsoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.com.talletia.android.securityauth.appservice.SSOAppService;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.http.response.SSOAccessHttpResponse;
import cn.com.talletia.android.securityauth.http.response.SSOAccessHttpResponseHandler;
import cn.com.talletia.android.securityauth.model.GlobalAccess;
import cn.com.talletia.android.securityauth.model.UserInfo;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.talletia.app.uac.R;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SSOAuthManagerTest {

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void userInfoAndTokenGiveTheLoggedInUserUntilLogout() throws Exception {
        startStandIn();
        login(USER, PASSWORD);
        SSOAuthManager manager = new SSOAuthManager(context(), APP_ID);

        UserInfo user = manager.getUserInfo();
        assertEquals(USER, user.getUID());
        assertEquals("张三", user.getCNM());
        // The manager's token must equal the one in the auth file written by the login above.
        assertEquals(new SSOAuthDataFileManager(context()).getToken(), manager.getToken());

        // After a successful logout the user info, the auth data and the stored user id must all
        // be null.
        assertTrue(manager.logout());
        assertNull(manager.getUserInfo());
        assertNull(manager.readAuthData());
        assertNull(SecurityAuthUtils.readUserId(context()));
    }

    @Test
    public void domainListIsFetchedAndStored() throws Exception {
        // Version "7" with two domains; the await below uses the version to tell when the fetch
        // has been stored.
        startStandIn().setDomains("7", "sso.example", "sso-pro.example");
        SecurityAuthUtils.saveTestEnv(context(), "test");

        // Nothing is called on the manager: constructing it is what starts the domain-list fetch.
        new SSOAuthManager(context(), APP_ID);
        await(() -> "7".equals(SecurityAuthUtils.readGlobalDomainVersionFromSP(context())));

        assertEquals(Arrays.asList("sso.example", "sso-pro.example"), SecurityAuthUtils.readSelectedDomainIPList(context()));
        ArrayList<GlobalAccess> stored = SecurityAuthUtils.readGlobalDomainFromSP(context());
        assertEquals("sso-pro.example", stored.get(1).getDomain());

        // a reply that reports a failure, handed over as HttpManager does, leaves the stored list
        new SSOAccessHttpResponseHandler<SSOAccessHttpResponse>(context())
                .sendSuccessMessage("{\"code\":{\"code\":\"0005\",\"msg\":\"busy\"},\"bo\":{}}");
        // Idling the main looper delivers the handler's message; afterwards the version, the
        // selected list and both stored entries must be unchanged by the failure reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", SecurityAuthUtils.readGlobalDomainVersionFromSP(context()));
        assertEquals(Arrays.asList("sso.example", "sso-pro.example"), SecurityAuthUtils.readSelectedDomainIPList(context()));
        assertEquals(2, SecurityAuthUtils.readGlobalDomainFromSP(context()).size());
    }

    @Test
    public void anExpiringTokenIsNotHandedOutWhileItIsRenewed() throws Exception {
        // A TTL of 0 makes the stored token expiring at once, so getToken must give null rather
        // than the old token.
        startStandIn().setTtlSeconds(0);
        login(USER, PASSWORD);

        assertNull(new SSOAuthManager(context(), APP_ID).getToken());
    }

    @Test
    public void domainListHandlerWithoutAContextStoresWithTheRequests() throws Exception {
        startStandIn().setDomains("8", "sso.example");
        SecurityAuthUtils.saveTestEnv(context(), "test");

        // The handler is built with false rather than a context, yet the reply must still be
        // stored through the requests' context.
        new SSOAppService(context()).globalAccess(context(), new SSOAccessHttpResponseHandler<SSOAccessHttpResponse>(false));
        await(() -> "8".equals(SecurityAuthUtils.readGlobalDomainVersionFromSP(context())));

        assertEquals(Arrays.asList("sso.example"), SecurityAuthUtils.readSelectedDomainIPList(context()));
    }

    @Test
    public void loginProviderComesFromMapSsoConfig() {
        SSOAuthConfig.setMoaPackageName("com.example.moa");
        // Before config is applied, the static helper already reads the package from the SSO
        // config XML, whatever setMoaPackageName set.
        assertEquals("cn.com.talletia.app.uac", SSOAuthManager.getMoaPackageNameFromSSOConfigXml(context()));

        new SSOAuthManager(context(), APP_ID).config(R.xml.map_sso_config);

        assertEquals("cn.com.talletia.app.uac", SSOAuthConfig.getMoaPackageName());
        // The auth file name is the provider package followed by "_sso.auth".
        assertEquals("cn.com.talletia.app.uac_sso.auth", SSOAuthConfig.getAuthDataFileName());
    }
}
