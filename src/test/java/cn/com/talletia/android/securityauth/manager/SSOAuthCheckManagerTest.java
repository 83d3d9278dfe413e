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

import standin.StandIn;
import standin.backend.Sso;

@RunWith(RobolectricTestRunner.class)
public class SSOAuthCheckManagerTest {

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void validTokenReachesOnAuthSuccess() throws Exception {
        startStandIn();
        login(USER, PASSWORD);
        SecurityAuthUtils.saveUserId(context(), "");

        Calls calls = check();

        assertEquals(Arrays.asList("onAuthSuccess"), calls);
        assertEquals(USER, SecurityAuthUtils.readUserId(context()));
    }

    @Test
    public void expiringTokenOfAnotherProviderIsRenewedWithoutTheUser() throws Exception {
        Sso sso = startStandIn();
        PackageInfo moa = new PackageInfo();
        moa.packageName = "com.example.moa";
        shadowOf(context().getPackageManager()).installPackage(moa);
        SSOAuthConfig.config(context(), false, moa.packageName);
        sso.setTtlSeconds(0);
        login(USER, PASSWORD);
        String oldToken = new SSOAuthDataFileManager(context()).getToken();
        sso.setTtlSeconds(7200);

        Calls calls = check();

        assertEquals(Arrays.asList("onAuthSuccess"), calls);
        SSOAuthResultData renewed = new SSOAuthDataFileManager(context()).readAuthDataFromFile();
        assertNotEquals(oldToken, renewed.getToken());
        assertFalse(renewed.isExpiring());
        assertEquals(renewed.getToken(), SecurityAuthUtils.readToken(context()));
        assertNotNull(sso.lastHeaders("/emp/zte-itp-emp-sso/login/etoken"));
    }

    @Test
    public void expiredTokenInTheProviderItselfReachesOnAuthFailureTrans() throws Exception {
        startStandIn().setTtlSeconds(0);
        login(USER, PASSWORD);

        assertEquals(Arrays.asList("onAuthFailureTrans"), check());
    }

    @Test
    public void noAuthFileReachesOnSSOFileNotExist() throws Exception {
        startStandIn();

        assertEquals(Arrays.asList("onSSOFileNotExist"), check());
    }

    private static Calls check() throws InterruptedException {
        Calls calls = new Calls();
        checkManager(calls).check();
        await(() -> !calls.isEmpty());
        settle();
        return calls;
    }
}
