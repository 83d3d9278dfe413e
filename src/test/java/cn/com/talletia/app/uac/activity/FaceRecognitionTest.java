/*
 * Exercises face recognition through the app's settings and login screens, with StandIn back ends
 * as servers and Robolectric's camera supplying the frames. settingsEnrolled logs in, turns on the
 * face switch and feeds five synthetic frames of person 1 to CaptureActivity. capture() builds the
 * capture screen from the intent the app started and brings up its preview surface. frame() pushes
 * one NV21 frame and waits until the decoder posts success or failure, and returnResult() hands
 * the RESULT_OK intent back to the screen that opened the capture. The capture field keeps the
 * open controller, so stop() can destroy it if a test fails midway.
 */
package cn.com.talletia.app.uac.activity;

import static cn.com.talletia.app.uac.activity.UacAppSupport.app;
import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static cn.com.talletia.app.uac.activity.UacAppSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Switch;

import cn.com.talletia.app.uac.R;
import cn.com.talletia.facerecognize.activity.CaptureActivity;
import cn.com.talletia.facerecognize.util.SystemUtils;

import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;
import standin.backend.Sso;
import standin.backend.Uac;
import standin.backend.UacMobile;

/** Face recognition from the app's screens: the settings switch and enrol row, and face login. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognitionTest {

    /**
     * Null whenever no capture screen is open; returnResult clears it after destroying the screen.
     */
    private ActivityController<CaptureActivity> capture;

    @After
    public void stop() {
        if (capture != null) {
            capture.pause().stop().destroy();
        }
        // Camera infos added by capture() are cleared so the next test starts without them.
        ShadowCamera.clearCameraInfo();
        UacAppSupport.stop();
    }

    @Test
    public void faceSwitchRecordsTheConsentAndDownloadsTheStoredFeatures() throws Exception {
        Activity settings = settingsEnrolled();
        View enrol = settings.findViewById(R.id.face_enroll);

        // Turning the switch off hides the enrol row and records consent "0" at the back end.
        toggle(settings);
        await(() -> enrol.getVisibility() == View.GONE);
        assertEquals(View.GONE, enrol.getVisibility());
        assertEquals("0", consent());

        // the enrolment was uploaded, not kept on the device: turning the switch on downloads it
        assertFalse(SystemUtils.isRegistered(app()));
        // Turning it back on downloads the stored features: the device counts as registered and no
        // capture screen is started, so the peek returns null.
        toggle(settings);
        await(() -> enrol.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, enrol.getVisibility());
        assertEquals("1", consent());
        assertTrue(SystemUtils.isRegistered(app()));
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void enrolRowEnrolsAgainAndReturnsOk() throws Exception {
        Activity settings = settingsEnrolled();
        settings.findViewById(R.id.face_enroll).performClick();
        CaptureActivity scan = capture();
        // Five shots of person 1, each with different noise, the same as the first enrolment.
        for (int shot = 0; shot < 5; shot++) {
            frame(scan, face(1, shot));
        }
        returnResult(settings, scan);
        assertTrue(((Switch) settings.findViewById(R.id.switch_rec)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.face_enroll).getVisibility());
    }

    @Test
    public void faceLoginLogsInWithTheStoredAccount() throws Exception {
        Activity login = loggedOut(settingsEnrolled());
        login.findViewById(R.id.login_uac_face).performClick();
        CaptureActivity scan = capture();
        // Person 2's face does not match, so the capture screen stays open; person 1's shot 9 was
        // never enrolled (shots 0–4 were) but must still match.
        frame(scan, face(2, 0));
        assertFalse(scan.isFinishing());
        frame(scan, face(1, 9));
        returnResult(login, scan);
        assertTrue(follow(login) instanceof ShowActivity);
    }

    @Test
    public void aTypedLoginAfterARefusedFaceLoginUsesTheTypedPassword() throws Exception {
        Activity login = loggedOut(settingsEnrolled());
        // the password was changed elsewhere: the one kept for face login is refused
        StandIn.backEnd(Sso.class).setPassword(UacAppSupport.USER, "Pass-2");
        StandIn.backEnd(UacMobile.class).addAccount(UacAppSupport.USER, "Pass-2");
        login.findViewById(R.id.login_uac_face).performClick();
        CaptureActivity scan = capture();
        frame(scan, face(1, 9));
        returnResult(login, scan);
        // The face login sends the old password, so the toast carries the login failure text with
        // code 1001.
        UacAppSupport.awaitToast(login.getString(R.string.login_fail) + "(1001)");

        UacAppSupport.logIn(login, UacAppSupport.USER, "Pass-2");
        assertTrue(follow(login) instanceof ShowActivity);
    }

    /** logged out from the settings: the login screen, its face button shown */
    private static Activity loggedOut(Activity settings) throws Exception {
        settings.findViewById(R.id.set_logout_tv).performClick();
        // The logout asks for confirmation, and the tap on uac_dialog_negative confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.uac_dialog_negative).performClick();
        Activity login = follow(settings);
        View faceButton = login.findViewById(R.id.login_uac_face);
        // Waits for the face button to turn visible rather than checking it at once.
        await(() -> faceButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, faceButton.getVisibility());
        return login;
    }

    /** logged in, the settings' face switch turned on: nothing stored yet, so five frames are enrolled */
    private Activity settingsEnrolled() throws Exception {
        UacAppSupport.startStandIn();
        Activity show = UacAppSupport.startAndLogIn();
        show.findViewById(R.id.activity_show_set_tv).performClick();
        Activity settings = follow(show);
        toggle(settings);
        CaptureActivity scan = capture();
        // Consent is already recorded as "1" before any frame is fed.
        assertEquals("1", consent());
        for (int shot = 0; shot < 5; shot++) {
            frame(scan, face(1, shot));
        }
        returnResult(settings, scan);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.face_enroll).getVisibility());
        return settings;
    }

    /** a tap on the face switch, agreed in the dialog it opens */
    private static void toggle(Activity settings) {
        Switch rec = settings.findViewById(R.id.switch_rec);
        rec.setPressed(true);
        rec.performClick();
        rec.setPressed(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.uac_dialog_negative).performClick();
    }

    private static String consent() {
        // Reads what the Uac back end stored for this user and app under "1"; the tests compare
        // the result with "1" or "0".
        return StandIn.backEnd(Uac.class).treaty(UacAppSupport.USER, "YOUR_APP_ID", "1");
    }

    /** the capture screen the activity opens, on Robolectric's front camera with its preview surface */
    private CaptureActivity capture() throws Exception {
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // again each time: Robolectric's setDisplayOrientation writes the camera's orientation
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Front-facing camera at index 0 with orientation 270.
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        SurfaceView preview = capture.get().findViewById(cn.com.talletia.facerecognize.R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Calls surfaceCreated on every registered callback, iterating an array copy of the list,
        // so the capture screen goes on as if its preview surface had come up.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        return capture.get();
    }

    /** the capture screen has finished with RESULT_OK: its result reaches the screen that opened it */
    private void returnResult(Activity from, CaptureActivity scan) throws Exception {
        // Waits for the capture screen to finish and requires RESULT_OK.
        await(scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The controller is torn down and cleared before the result is delivered, so stop() does
        // not destroy it a second time.
        capture.pause().stop().destroy();
        capture = null;
        // The capture's own start intent is passed as the request, and idling the main looper then
        // runs whatever the receiving screen posts.
        shadowOf(from).receiveResult(scan.getIntent(), Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** hands one preview frame to the decoder and waits for its result on the UI thread */
    private static void frame(CaptureActivity scan, byte[] nv21) throws Exception {
        // The capture screen's handler and camera are private, so they are read by reflection.
        Handler handler = ReflectionHelpers.getField(scan, "handler");
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scan, "cameraManager"), "camera");
        // Runs pending main-looper work first, so the screen is ready before the frame arrives.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(camera).invokePreviewCallback(nv21);
        int succeeded = cn.com.talletia.facerecognize.R.id.decode_succeeded;
        int failed = cn.com.talletia.facerecognize.R.id.decode_failed;
        // Polls every 5 ms for up to 10 s; if neither message shows up, the wait just ends and the
        // idle below still runs.
        long end = System.currentTimeMillis() + 10000;
        while (!handler.hasMessages(succeeded) && !handler.hasMessages(failed) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Processes the decode result message on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a person's face, as CaptureActivityTest draws it: blocks of their own brightness, fresh noise per shot */
    private static byte[] face(int person, int shot) {
        // look is seeded by person alone, so a person keeps the same blocks across shots; noise is
        // seeded by person * 1000 + shot, for example person 1 shot 3 gives 1003.
        Random look = new Random(person);
        Random noise = new Random(person * 1000L + shot);
        int[] blocks = new int[60];
        for (int i = 0; i < blocks.length; i++) {
            // Brightness runs from 40 to 215, so with ±8 of noise a pixel stays between 32 and 223
            // and never goes past the 0–255 range.
            blocks[i] = 40 + look.nextInt(176);
        }
        // 640 * 480 * 3 / 2 = 460800 bytes: the 307200-byte luma plane followed by the chroma half
        // of NV21.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // y*6/480 gives a row from 0 to 5 and x*10/640 a column from 0 to 9, which picks
                // one of the 60 blocks; for example x=320, y=240 gives row 3, column 5, block 35.
                // nextInt(17)-8 adds between -8 and 8.
                nv21[y * 640 + x] = (byte) (blocks[y * 6 / 480 * 10 + x * 10 / 640] + noise.nextInt(17) - 8);
            }
        }
        // Every chroma byte is set to 128, so the frame carries no colour.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        return nv21;
    }
}
