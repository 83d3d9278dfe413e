/*
 * Checks CameraFeatures' probes against the parameters of a Robolectric camera. With
 * "effect-values" set to two effects, the colour-effect query reports support and lists both
 * values in their given order. The ISO query reports no support, and its value list is null.
 */
package cn.com.talletia.app.uac.qr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraFeaturesTest {

    @Test
    public void probesAnswerForWhatTheParametersHaveAndLack() {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The comma-separated list from which the two expected colour effects are read.
        parameters.set("effect-values", "none,mono");

        assertTrue(CameraFeatures.isSupportQueryColorEffect());
        assertEquals(Arrays.asList("none", "mono"), CameraFeatures.getSupportedColorEffects(parameters));

        assertFalse(CameraFeatures.isSupportQuerryIsoModes());
        assertNull(CameraFeatures.getSupportedISOValues(parameters));
        camera.release();
    }
}
