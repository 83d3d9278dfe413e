package cn.com.talletia.facerecognize.util;

import android.content.Context;

import java.io.File;

/**
 * The device's face service: the features of the face user stored on this device, and the feature
 * of the last frame the engine registered. The service is the native face engine (libfaceengine),
 * which keeps the user's features in a file of the app.
 */
public class SystemUtils {

    /** the file of the user's stored features, under the app's files */
    private static final String FACE_STORE = "face_features";

    static {
        System.loadLibrary("faceengine");
    }

    /**
     * True when features of a face user are stored on this device.
     */
    public static boolean isRegistered(Context context) {
        openStore(context);
        return featureCount() > 0;
    }

    /**
     * Stores one feature of the user. Returns 0 when it is stored, non-zero when it is refused (not
     * a feature of this engine, or the store is full).
     */
    public static int setFaceData(Context context, float[] feature) {
        openStore(context);
        return addFeature(feature);
    }

    /**
     * Removes the stored user, so the next capture enrols again.
     */
    public static void deleteUser(Context context) {
        openStore(context);
        deleteFeatures();
    }

    /**
     * The version of the engine's feature; features of another version can't be compared.
     */
    public static native int zteGetFaceFeatureLabel();

    /**
     * The feature (128 floats) of the last frame registered, or null.
     */
    public static native float[] getFaceFeature();

    private static void openStore(Context context) {
        openStore(new File(context.getFilesDir(), FACE_STORE).getAbsolutePath());
    }

    private static native void openStore(String path);

    private static native int featureCount();

    private static native int addFeature(float[] feature);

    private static native void deleteFeatures();
}
