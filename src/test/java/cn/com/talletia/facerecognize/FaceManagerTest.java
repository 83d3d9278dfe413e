/*
 * Tests FaceManager.init against the StandIn face back end. Features are first uploaded the way
 * CaptureActivityHandler would do it, then init runs and the test waits for its callback.
 * SystemUtils.isRegistered then tells whether the device now holds the user's features. A
 * registered device needs no further download. A user with nothing stored, or with features the
 * engine refuses, gets onError and stays unregistered.
 */
package cn.com.talletia.facerecognize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import cn.com.talletia.app.uac.activity.UacAppSupport;
import cn.com.talletia.facerecognize.net.NetApiCallBack;
import cn.com.talletia.facerecognize.net.UploadRequest;
import cn.com.talletia.facerecognize.net.UploadTask;
import cn.com.talletia.facerecognize.util.SystemUtils;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FaceManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** SettingActivity's switch turned on, nothing on the device: the user's features are fetched */
    @Test
    public void storedFeaturesAreDownloaded() {
        // Three features of 128 values each, the middle one all zeros; the set is still accepted.
        upload("10001234", new float[][] { unit(1), new float[128], unit(2) });

        assertEquals("success", init("10001234"));
        assertTrue(SystemUtils.isRegistered(context));

        // registered now: no download is needed, even with the server gone
        StandIn.stop();
        assertEquals("success", init("10001234"));
    }

    @Test
    public void userWithoutStoredFeaturesIsAnError() {
        assertEquals("error", init("10009999"));
        assertFalse(SystemUtils.isRegistered(context));
    }

    @Test
    public void featuresTheEngineRefusesAreAnError() {
        // The second feature has only 64 values, so the set does not match the 128 values of the
        // first.
        upload("10001234", new float[][] { new float[128], new float[64] });

        assertEquals("error", init("10001234"));
        assertFalse(SystemUtils.isRegistered(context));
    }

    private String init(String userId) {
        // A one-element array lets the anonymous callback store a result that this method can then
        // return.
        final String[] outcome = new String[1];
        FaceManager.getInstance().init(context, userId, "YOUR_FACE_APP_ID", new FaceManager.Callback() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onError() {
                outcome[0] = "error";
            }
        });
        // Runs until one of the two callbacks has set the outcome.
        UacAppSupport.await(() -> outcome[0] != null);
        return outcome[0];
    }

    /** as CaptureActivityHandler uploads an enrolment */
    private void upload(String userId, float[][] features) {
        UploadRequest request = new UploadRequest();
        request.setUserId(userId);
        request.setSystemCode("YOUR_FACE_APP_ID");
        request.setFeatureContent(JSON.toJSONString(features));
        // Tags the upload with the engine's current feature label, the same label the stored
        // features are later looked up by.
        request.setFeatureVersion(Integer.toString(SystemUtils.zteGetFaceFeatureLabel()));
        request.setDeviceType("robolectric");
        final boolean[] uploaded = new boolean[1];
        new UploadTask(request, new NetApiCallBack<Object>() {
            @Override
            public void onBefore() {
            }

            @Override
            public Object parseResponse(String response) {
                return response;
            }

            @Override
            public void onSuccess(Object response) {
                // The upload counts only when its success arrives on the main thread with a reply
                // containing "0000".
                uploaded[0] = Looper.myLooper() == Looper.getMainLooper() && String.valueOf(response).contains("0000");
            }

            @Override
            public void onError(Exception e) {
            }
        }).execute();
        // sent off the main thread: the reply comes while the main looper runs
        assertFalse(uploaded[0]);
        UacAppSupport.await(() -> uploaded[0]);
        assertTrue(uploaded[0]);
    }

    /**
     * A 128-value Gaussian vector scaled to length 1; a fixed seed gives the same vector each
     * time, so unit(1) is always the same feature.
     */
    private static float[] unit(long seed) {
        Random random = new Random(seed);
        float[] feature = new float[128];
        double norm = 0;
        for (int i = 0; i < feature.length; i++) {
            feature[i] = (float) random.nextGaussian();
            norm += feature[i] * feature[i];
        }
        for (int i = 0; i < feature.length; i++) {
            // Each value is divided by the square root of the full sum of squares, so the squares
            // of the result add up to 1.
            feature[i] /= (float) Math.sqrt(norm);
        }
        return feature;
    }
}
