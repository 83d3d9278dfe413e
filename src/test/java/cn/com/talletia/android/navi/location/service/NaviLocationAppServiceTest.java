package cn.com.talletia.android.navi.location.service;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.http.model.BaseHttpResponse;
import cn.com.talletia.android.navi.NaviLocationManager;
import cn.com.talletia.android.navi.config.NaviMDMIPPort;
import cn.com.talletia.android.navi.config.NaviMDMIPPortConfig;
import cn.com.talletia.android.navi.location.http.MDMNaviLocationHttpResponse;
import cn.com.talletia.android.navi.location.http.NaviLocationHttpResponse;
import cn.com.talletia.android.securityauth.manager.SSOAuthDataFileManager;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NaviLocationAppServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** what a handler got */
    static class Reply<T extends BaseHttpResponse> extends BaseAsyncHttpResponseHandler<T> {
        /**
         * Written by the handler's callback and polled by await on the test thread, hence
         * volatile.
         */
        volatile T reply;

        Reply() {
            super(false);
        }

        @Override
        public void onSuccessTrans(T responseModelVO) {
            reply = responseModelVO;
        }
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // These coordinates are the ones the upload assertions later expect as LATD and LOTD.
        deviceAt(app, 22.5, 113.9);
    }

    @After
    public void tearDown() {
        StandIn.stop();
        // myLocation is static; clearing it keeps one test's fix from satisfying the next test's
        // wait.
        NaviLocationManager.myLocation = null;
    }

    /** the device reports this fix, and the app may read it */
    public static void deviceAt(Application app, double latitude, double longitude) {
        // Without this permission grant the app may not read the fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = app.getSystemService(LocationManager.class);
        // The provider must be enabled and must hold the fix as its last known location for a
        // reader to get it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** the auth file an SSO login leaves */
    static void logIn(Application app, String userId, String token) {
        SSOAuthResultData data = new SSOAuthResultData();
        data.setUserId(userId);
        data.setToken(token);
        // The service takes the user id and token from this file, as the UID and Token assertions
        // show.
        new SSOAuthDataFileManager(app).saveAuthDataToFile(data);
    }

    static standin.backend.Location server() {
        return StandIn.backEnd(standin.backend.Location.class);
    }

    /** a fix taken while nobody is logged in is kept but not uploaded */
    private void takeFix() throws InterruptedException {
        // Building the manager starts location handling, and the wait ends once the fix has been
        // taken into myLocation.
        new NaviLocationManager(app);
        await(() -> NaviLocationManager.myLocation.getBaiduLocation() != null);
    }

    @Test
    public void sendLocationInfoUploadsTheDeviceLocationWithTheUserAndItsHandlerGetsTheReply() throws Exception {
        takeFix();
        logIn(app, "10001", "token-1");
        // The trailing braces make an anonymous subclass, so the reply type argument stays
        // recorded in its generic superclass, where reflection can read it.
        Reply<NaviLocationHttpResponse> handler = new Reply<NaviLocationHttpResponse>() {};

        new NaviLocationAppService(app).sendLocationInfo("A00154", "10001", "", "manual", handler);
        await(() -> handler.reply != null);

        assertEquals("0", handler.reply.getResultCode());
        List<JsonObject> uploads = server().emmUploads;
        // Exactly one upload was recorded, so the fix taken before login was not sent.
        assertEquals(1, uploads.size());
        JsonObject upload = uploads.get(0);
        assertEquals("10001", upload.get("UID").getAsString());
        assertEquals("token-1", upload.get("Token").getAsString());
        assertEquals("manual", upload.get("Trigger").getAsString());
        // The device id is filled in by the service itself; the test checks only that it is
        // present.
        assertFalse(upload.get("DId").getAsString().isEmpty());
        assertEquals("22.5", upload.getAsJsonObject("LMsg").get("LATD").getAsString());
        assertEquals("113.9", upload.getAsJsonObject("LMsg").get("LOTD").getAsString());
    }

    @Test
    public void sendMDMLocationInfoUploadsToTheConfiguredServerAndItsHandlerGetsTheReply() throws Exception {
        takeFix();
        logIn(app, "10002", "token-2");
        // The MDM call sends to this configured host, port and flag.
        NaviMDMIPPortConfig.initNaviMdmIPConfig(new NaviMDMIPPort("mdm.example", "443", true));
        Reply<MDMNaviLocationHttpResponse> handler = new Reply<MDMNaviLocationHttpResponse>() {};

        new NaviLocationAppService(app).sendMDMLocationInfo("A00154", "10002", handler);
        await(() -> handler.reply != null);

        assertEquals("0", handler.reply.getRC());
        JsonObject upload = server().mdmUploads.get(0);
        assertEquals("10002", upload.get("uID").getAsString());
        assertEquals("token-2", upload.get("token").getAsString());
        // The MDM body uses lower-case keys, unlike the EMM body.
        assertEquals("22.5", upload.getAsJsonObject("lMsg").get("lATD").getAsString());
        // The MDM call leaves the EMM endpoint untouched.
        assertEquals(0, server().emmUploads.size());
    }
}
