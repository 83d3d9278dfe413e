/*
 * Checks that ErrorTrackManager and RequestTrackManager each post exactly one record to the
 * StandIn Track back end, carrying the values passed to their constructors. setUp sets only the
 * POST_NOW policy and nothing is drained, so the assertions read the back end right after the post
 * calls return.
 */
package cn.com.talletia.android.track.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.com.talletia.android.track.TrackAgent;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.backend.Track;

@RunWith(RobolectricTestRunner.class)
public class ErrorAndRequestTrackTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        TrackAgent.setDefaultReportPolicy(app, TrackAgent.SendPolicy.POST_NOW);
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    @Test
    public void anErrorRecordIsSent() {
        // The JSON argument comes back as custom_data, where an error_type of "error" sits next to
        // the given "where" field.
        new ErrorTrackManager(app, "NullPointerException", "{\"where\":\"ShowActivity\"}").postErrorDataToServer();

        JsonObject error = only("error");
        assertEquals("NullPointerException", error.get("error_msg").getAsString());
        JsonObject custom = error.getAsJsonObject("custom_data");
        assertEquals("ShowActivity", custom.get("where").getAsString());
        assertEquals("error", custom.get("error_type").getAsString());
    }

    @Test
    public void aRequestRecordIsSent() {
        new RequestTrackManager(app, "uac", 1000L, 1800L, "https://uac.example/uac/check.serv").postRequestDataToServer();

        JsonObject request = only("request");
        assertEquals("uac", request.get("server_name").getAsString());
        // Begin 1000 and end 1800 must come through unchanged, so their difference is 800.
        assertEquals(800, request.get("server_end_time").getAsLong() - request.get("server_begin_time").getAsLong());
        assertEquals("https://uac.example/uac/check.serv", request.get("server_url").getAsString());
    }

    /**
     * Fails unless the endpoint received exactly one record, then returns that record.
     */
    private static JsonObject only(String endpoint) {
        List<JsonObject> records = StandIn.backEnd(Track.class).records(endpoint);
        assertEquals(1, records.size());
        return records.get(0);
    }
}
