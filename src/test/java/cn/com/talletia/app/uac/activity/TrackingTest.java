/*
 * Checks the records that StandIn's Track back end receives from the app: a Launch event whose end
 * is set when the login screen covers the welcome screen, a page record for the login screen, and
 * the login record with the user id. The test pauses activities by hand to end their timed spans
 * and then polls the back end's per-endpoint lists.
 */
package cn.com.talletia.app.uac.activity;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.backend.Track;

/** What the app reports to the track server from its start: the launch, the screens left, the login. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @After
    public void stopStandIn() {
        UacAppSupport.stop();
    }

    @Test
    public void theLaunchTheLoginScreenLeftAndThePasswordLoginAreReported() throws Exception {
        UacAppSupport.startStandIn();
        Activity login = UacAppSupport.launch();
        // The 200 ms sleep makes the launch and the login page last at least that long, as the
        // later assertions require.
        Thread.sleep(200);
        // the login screen covers the welcome screen: the launch ends
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(WelcomeActivity.instance);
        // Two event records are expected, and the second one is the Launch.
        await(() -> records("event").size() == 2);
        JsonObject launch = records("event").get(1);
        assertEquals("Launch", launch.get("event_id").getAsString());
        assertTrue(launch.get("event_end_time").getAsLong() - launch.get("event_begin_time").getAsLong() >= 200);

        UacAppSupport.logIn(login, UacAppSupport.USER, UacAppSupport.PASSWORD);
        await(login::isFinishing);
        // Pausing the finishing login screen ends its page time, which produces the page record.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(login);
        await(() -> !records("page").isEmpty() && !records("login").isEmpty());
        JsonObject page = only(records("page"));
        assertEquals("LoginView", page.get("activityName").getAsString());
        assertTrue(page.get("pageTime").getAsLong() >= 200);
        assertEquals(UacAppSupport.USER, only(records("login")).get("user_id").getAsString());
        assertTrue(UacAppSupport.follow(login) instanceof ShowActivity);
    }

    private static List<JsonObject> records(String endpoint) {
        return StandIn.backEnd(Track.class).records(endpoint);
    }

    /**
     * Fails unless the list holds exactly one record, then returns it.
     */
    private static JsonObject only(List<JsonObject> records) {
        assertEquals(1, records.size());
        return records.get(0);
    }
}
