/*
 * Drives TrackAgent under Robolectric against the StandIn Track back end and checks the page,
 * event and login records it receives, as well as the files it writes when a record cannot be
 * sent. Each test first starts the back end and empties the cache directory. It then stores a user
 * id in the SSODomain preferences, calls init with the POST_NOW policy and only after that calls
 * the agent's hooks. Every check is preceded by drain(), which waits on an empty task handed to
 * TrackAgent.sWorker so that earlier work has run. tearDown drains once more and puts back the two
 * TrackConstants statics that tests overwrite.
 */
package cn.com.talletia.android.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import cn.com.talletia.android.track.constants.TrackConstants;
import cn.com.talletia.android.track.util.DeviceInfoUtil;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.backend.Track;

@RunWith(RobolectricTestRunner.class)
public class TrackAgentTest {

    /**
     * Read when the class loads, so tearDown can restore it after aRefusedRecordIsKeptInTheCache
     * points BASE_URL at a path that is refused.
     */
    private static final String BASE_URL = TrackConstants.BASE_URL;

    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The cache is emptied before init because init uploads whatever is cached (see the
        // offline test), and leftovers from another test would show up as extra records.
        deleteCache();
        // This is the id the tests expect back as user_id in page and login records; commit()
        // writes it before init runs.
        app.getSharedPreferences("SSODomain", Context.MODE_PRIVATE).edit().putString("ssoUserID", "10001").commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as AppApplication does
        TrackAgent.init(app, "YOUR_TRACK_APP_ID", "YOUR_TRACK_APP_KEY");
        TrackAgent.setDebugEnabled(false);
        TrackAgent.setDefaultReportPolicy(app, TrackAgent.SendPolicy.POST_NOW);
        // Lets the work that init and the policy change handed to the worker finish, so a test
        // starts with nothing pending.
        drain();
    }

    @After
    public void tearDown() throws Exception {
        drain();
        TrackConstants.BASE_URL = BASE_URL;
        // Restores 30 * 1000 ms after aSessionOutlivesShortPausesOnly lowers it to 2000.
        TrackConstants.kContinueSessionMillis = 30 * 1000;
        StandIn.stop();
    }

    @Test
    public void leavingAScreenSendsAPageRecordWithTheTimeSpent() throws Exception {
        TrackAgent.onResume(activity);
        drain();
        // The 300 ms between resume and pause is the lower bound the pageTime assertion relies on.
        Thread.sleep(300);
        TrackAgent.onPause(activity, "", "LoginView");
        drain();

        JsonObject page = only(records("page"));
        assertEquals("LoginView", page.get("activityName").getAsString());
        assertTrue(page.get("pageTime").getAsLong() >= 300);
        assertEquals("YOUR_TRACK_APP_ID", page.get("system_code").getAsString());
        assertEquals("10001", page.get("user_id").getAsString());
    }

    @Test
    public void launchAndScanEventsCarryTheirStartAndEnd() throws Exception {
        TrackAgent.onEventStart(app, "Launch");
        Thread.sleep(200);
        TrackAgent.onEventEnd(app, "Launch", "", "", "");
        TrackAgent.onEventStart(activity, "Scan");
        Thread.sleep(100);
        // The last argument is a JSON string; the check below expects it back as a parsed
        // custom_data object.
        TrackAgent.onEventEndCustom(activity, "Scan", "", "", "Scan", "{\"result\":\"ScanSuccess\"}");
        drain();

        List<JsonObject> events = records("event");
        // The events come back in the order they ended, and duration() is end minus begin, so
        // Launch must show at least the 200 ms slept.
        assertEquals(2, events.size());
        assertEquals("Launch", events.get(0).get("event_id").getAsString());
        assertTrue(duration(events.get(0)) >= 200);
        assertEquals("Scan", events.get(1).get("event_action").getAsString());
        assertTrue(duration(events.get(1)) >= 100);
        assertEquals("ScanSuccess", events.get(1).getAsJsonObject("custom_data").get("result").getAsString());
    }

    @Test
    public void aLoginSendsALoginRecord() throws Exception {
        TrackAgent.onLogin(app);
        drain();

        JsonObject login = only(records("login"));
        assertEquals("10001", login.get("user_id").getAsString());
        assertEquals("ZTEAndroid-Track", login.get("lib").getAsString());
        // A session id is present even though no screen was resumed before the login.
        assertFalse(login.get("session_id").getAsString().isEmpty());
    }

    @Test
    public void aSessionOutlivesShortPausesOnly() throws Exception {
        // a short pause still includes sending the page before it to the stand-in: a busy machine takes its time
        TrackConstants.kContinueSessionMillis = 2000;
        // Gaps of 0, 0 and 2500 ms with continuation at 2000 ms: rounds one and two share a
        // session, and round three starts after more than 2000 ms, so it gets a new one.
        String[] sessions = new String[3];
        long[] gaps = {0, 0, 2500};
        for (int i = 0; i < 3; i++) {
            Thread.sleep(gaps[i]);
            TrackAgent.onResume(activity);
            TrackAgent.onPause(activity, "", "TokenView");
            drain();
            // The i-th page record is taken as round i's, which holds because each round drains
            // before reading.
            sessions[i] = records("page").get(i).get("session_id").getAsString();
        }
        assertEquals(sessions[0], sessions[1]);
        assertNotEquals(sessions[1], sessions[2]);
    }

    @Test
    public void recordsMadeOfflineAreKeptAndSentLaterByUploadHistoryLog() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default network is reported inactive, so the records made next are expected to go to
        // files instead of the back end.
        shadowOf(cm).setDefaultNetworkActive(false);
        TrackAgent.onResume(activity);
        TrackAgent.onPause(activity, "", "TokenView");
        TrackAgent.onEventStart(app, "Launch");
        TrackAgent.onEventEnd(app, "Launch", "", "", "");
        drain();
        assertTrue(records("page").isEmpty());
        assertTrue(cacheFile("pagedata.txt").exists());

        shadowOf(cm).setDefaultNetworkActive(true);
        // A second init with the network back is what uploads the kept records; afterwards both
        // cache files must be gone.
        TrackAgent.init(app, "YOUR_TRACK_APP_ID", "YOUR_TRACK_APP_KEY");
        drain();
        assertEquals("TokenView", only(records("page")).get("activityName").getAsString());
        assertEquals("Launch", only(records("event")).get("event_id").getAsString());
        assertFalse(cacheFile("pagedata.txt").exists());
        assertFalse(cacheFile("eventdata.txt").exists());
    }

    @Test
    public void aRefusedRecordIsKeptInTheCache() throws Exception {
        // A path the back end refuses, so the login record must stay behind in logindata.txt with
        // some content.
        TrackConstants.BASE_URL = "http://track-server.example/itpdcs/gone";
        TrackAgent.onLogin(app);
        drain();
        assertTrue(records("login").isEmpty());
        assertTrue(cacheFile("logindata.txt").length() > 0);
    }

    private static List<JsonObject> records(String endpoint) {
        return StandIn.backEnd(Track.class).records(endpoint);
    }

    private static JsonObject only(List<JsonObject> records) {
        assertEquals(1, records.size());
        return records.get(0);
    }

    private static long duration(JsonObject event) {
        return event.get("event_end_time").getAsLong() - event.get("event_begin_time").getAsLong();
    }

    /** waits until the track worker has done everything handed to it */
    static void drain() throws Exception {
        // get() blocks until the empty task has run and rethrows any failure it raised.
        TrackAgent.sWorker.submit(() -> { }).get();
    }

    private File cacheFile(String name) {
        return new File(TrackConstants.SDCARD_PATH + TrackConstants.TRACK_DIR + DeviceInfoUtil.getDeviceAppName(app), name);
    }

    private void deleteCache() {
        // The "x" file only serves to find the cache directory; listFiles gives null when that
        // directory does not exist, which the loop condition covers.
        File[] files = cacheFile("x").getParentFile().listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }
}
