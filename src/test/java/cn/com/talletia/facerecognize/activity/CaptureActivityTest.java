/*
 * Drives CaptureActivity through Robolectric with a fake front camera. open() registers the
 * camera, builds the activity, fires surfaceCreated and takes the activity's camera. frame() gives
 * one NV21 frame, waits for the decode thread to post decode_succeeded or decode_failed to
 * CaptureActivityHandler, and runs that message on the main looper. Built faces are grids of
 * brightness fixed per person with fresh noise per shot, so one person's shots are alike and
 * another person's differ. The tests cover enrolment upload, retry after a failed upload,
 * recognition after download, back and a denied camera.
 */
package cn.com.talletia.facerecognize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Random;

import cn.com.talletia.facerecognize.FaceManager;
import cn.com.talletia.facerecognize.R;
import cn.com.talletia.facerecognize.util.SystemUtils;
import standin.StandIn;
import standin.backend.Face;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private static final String USER = "10001234";
    /**
     * Person numbers seed face(): the same number gives the same block pattern.
     */
    private static final int ALICE = 1;
    private static final int BOB = 2;

    /**
     * Kept so tearDown can end an activity that a test left open.
     */
    private ActivityController<CaptureActivity> controller;
    private CaptureActivity activity;
    private Camera camera;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // SettingActivity's switch: FaceManager.init finds nothing stored for the user yet
        FaceManager.getInstance().init(RuntimeEnvironment.getApplication(), USER, "YOUR_FACE_APP_ID",
                new FaceManager.Callback() {});
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the open activity through the rest of its lifecycle.
            controller.pause().stop().destroy();
        }
        // ShadowCamera keeps its camera info statically, so the front camera that open() added is
        // removed here.
        ShadowCamera.clearCameraInfo();
        StandIn.stop();
    }

    /** mode 0: a frame without a face doesn't count; five frames give five features, uploaded */
    @Test
    public void enrolmentUploadsFiveFeaturesAndReturnsOk() throws Exception {
        open();
        // An all-zero luminance frame holds no face, so the progress must stay at 0.
        frame(new byte[640 * 480 * 3 / 2]);
        assertEquals(0, progress());
        enrol(5);

        // Finishing follows the upload reply, so the test waits for it first.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The back end stores the uploaded features under the user and the feature label as a JSON
        // array of float arrays.
        float[][] uploaded = JSON.parseObject(StandIn.backEnd(Face.class).features(USER, label()), float[][].class);
        assertEquals(5, uploaded.length);
        for (float[] feature : uploaded) {
            assertEquals(128, feature.length);
        }
    }

    /** the server refuses features without a user (FaceManager.init not run for one) */
    @Test
    public void failedUploadOffersRetry() throws Exception {
        // A null user makes the server refuse the upload.
        FaceManager.getInstance().init(RuntimeEnvironment.getApplication(), null, "YOUR_FACE_APP_ID",
                new FaceManager.Callback() {});
        open();
        enrol(5);

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.face_upload_failed), ShadowToast.getTextOfLatestToast());
        TextView text = (TextView) activity.findViewById(R.id.sample_text);
        assertEquals(activity.getString(R.string.face_upload_retry), text.getText().toString());

        // init runs again with USER before the retry text is clicked, so the retried upload
        // carries a user.
        FaceManager.getInstance().init(RuntimeEnvironment.getApplication(), USER, "YOUR_FACE_APP_ID",
                new FaceManager.Callback() {});
        text.performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNotNull(StandIn.backEnd(Face.class).features(USER, label()));
    }

    /** mode 1, after the enrolled features were downloaded: another face is not taken */
    @Test
    public void enrolledUserIsRecognised() throws Exception {
        open();
        enrol(5);
        await(activity::isFinishing);
        // The enrolment activity is closed before init downloads the features that were just
        // uploaded.
        controller.pause().stop().destroy();
        FaceManager.Callback callback = new FaceManager.Callback() {};
        FaceManager.getInstance().init(RuntimeEnvironment.getApplication(), USER, "YOUR_FACE_APP_ID", callback);
        await(() -> SystemUtils.isRegistered(RuntimeEnvironment.getApplication()));
        assertTrue(SystemUtils.isRegistered(RuntimeEnvironment.getApplication()));

        open();
        // BOB's face must not be taken: the activity stays open.
        frame(face(BOB, 0));
        assertFalse(activity.isFinishing());
        // ALICE shot 9 is a shot not used in enrolment, which used shots 0 to 4, and it must still
        // be recognised.
        frame(face(ALICE, 9));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingReturnsCanceled() throws Exception {
        open();
        enrol(2);
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedCameraReturnsCanceled() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        open();
        // Result -1 is PackageManager.PERMISSION_DENIED, given for the camera request.
        activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.CAMERA }, new int[] { -1 });
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    private void open() {
        // again each time: Robolectric's setDisplayOrientation writes the camera's orientation
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        activity = controller.get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that changes the holder's list cannot
        // disturb the loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // The camera is reached through the activity's private cameraManager field.
        Object cameraManager = ReflectionHelpers.getField(activity, "cameraManager");
        camera = ReflectionHelpers.getField(cameraManager, "camera");
    }

    private void enrol(int frames) throws InterruptedException {
        for (int i = 0; i < frames; i++) {
            frame(face(ALICE, i));
        }
    }

    /** hands one preview frame to the decoder and runs its result on the UI thread */
    private void frame(byte[] nv21) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs pending main-looper work before the frame is given in.
        main.idle();
        CaptureActivityHandler handler = ReflectionHelpers.getField(activity, "handler");
        shadowOf(camera).invokePreviewCallback(nv21);
        long end = System.currentTimeMillis() + 10000;
        // Polls every 5 ms, for up to 10 seconds, for either decode result to be queued on the
        // handler; otherwise the test fails with "no decode result".
        while (!handler.hasMessages(R.id.decode_succeeded) && !handler.hasMessages(R.id.decode_failed)) {
            assertTrue("no decode result", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        // Runs the queued decode result on the main looper.
        main.idle();
    }

    /** a person's face: blocks of their own brightness, with fresh sensor noise for each shot */
    private static byte[] face(int person, int shot) {
        int width = 640;
        int height = 480;
        Random look = new Random(person);
        // The noise seed is person*1000+shot. ALICE shot 3, for example, gives 1003, which no BOB
        // shot (2000 and up) shares.
        Random noise = new Random(person * 1000L + shot);
        // Six rows by ten columns of brightness blocks.
        int[] blocks = new int[6 * 10];
        for (int i = 0; i < blocks.length; i++) {
            // Brightness runs from 40 to 215, so with noise of ±8 each pixel stays between 32 and
            // 223.
            blocks[i] = 40 + look.nextInt(176);
        }
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Picks the block by row y*6/height and column x*10/width, then adds noise from -8
                // to 8. Pixel (639, 479), for example, falls in row 5, column 9, which is block
                // 59.
                nv21[y * width + x] = (byte) (blocks[y * 6 / height * 10 + x * 10 / width] + noise.nextInt(17) - 8);
            }
        }
        // Neutral chroma, so the frame has no colour.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }

    private int progress() {
        return ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress();
    }

    private static String label() {
        return Integer.toString(SystemUtils.zteGetFaceFeatureLabel());
    }
}
