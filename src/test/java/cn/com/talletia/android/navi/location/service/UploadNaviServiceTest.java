package cn.com.talletia.android.navi.location.service;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.talletia.android.navi.NaviLocationManager;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.StandIn;

/**
 * Starts UploadNaviService with Robolectric and waits for its timer to upload the device's
 * location at least twice to the StandIn back end. The static upload interval is shortened for the
 * test and restored in tearDown, along with myLocation.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadNaviServiceTest {

    /**
     * Captured when the test instance is built, so tearDown can put back the shared static value.
     */
    private final long interval = NaviLocationManager.uploadLocationTimeInterval;

    @After
    public void tearDown() {
        StandIn.stop();
        NaviLocationManager.uploadLocationTimeInterval = interval;
        NaviLocationManager.myLocation = null;
    }

    @Test
    public void startedServiceUploadsTheLocationOnItsTimer() throws Exception {
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        NaviLocationAppServiceTest.deviceAt(app, 31.25, 121.5);
        NaviLocationAppServiceTest.logIn(app, "10003", "token-3");
        // A 300 ms interval keeps the wait for the second upload short.
        NaviLocationManager.uploadLocationTimeInterval = 300;

        // Calls create, then onStartCommand with flags 0 and start id 1.
        ServiceController<UploadNaviService> service =
                Robolectric.buildService(UploadNaviService.class).create().startCommand(0, 1);
        List<JsonObject> uploads = NaviLocationAppServiceTest.server().emmUploads;
        // the first run comes after 5 s, the next one 300 ms later
        await(() -> uploads.size() >= 2);
        service.destroy();

        assertTrue(uploads.size() >= 2);
        // The second upload comes from the repeating timer rather than from its first run.
        JsonObject upload = uploads.get(1);
        assertEquals("10003", upload.get("UID").getAsString());
        // The test never supplies the app id; the service sends A00154 on its own.
        assertEquals("A00154", upload.get("AppId").getAsString());
        assertEquals("timer", upload.get("Trigger").getAsString());
        assertEquals("31.25", upload.getAsJsonObject("LMsg").get("LATD").getAsString());
    }
}
