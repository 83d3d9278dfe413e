package cn.com.talletia.app.uac.qr.util;

import android.hardware.Camera;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflective bridge to camera members that android.hardware.Camera does not declare on every
 * device. Each feature pairs a CHECKED flag, a SUPPORT flag and a cached Method or Field. The
 * lookup runs once, and each wrapper returns a neutral value (null list, empty string, 0 or false)
 * when the member is absent or the call fails.
 */
public class CameraFeatures {
    private static Method METHOD_GET_BRIGHTNESS = null;

    private static boolean QUERY_DENOISE_MODE_SUPPORT;
    private static boolean QUERY_DENOISE_MODE_CHECKED = false;
    private static Method METHOD_QUERY_DENOISE_MODE = null;

    private static boolean SET_DENOISE_SUPPORT = false;
    private static boolean SET_DENOISE_CHECKED = false;
    private static Method METHOD_SET_DENOISE = null;

    private static boolean QUERY_TOUCHAFAEC_SUPPORT = false;
    private static boolean QUERY_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_QUERY_TOUCHAFAEC_MODE = null;

    private static boolean SET_TOUCHAFAEC_SUPPORT = false;
    private static boolean SET_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_SET_TOUCHAFAEC = null;

    private static boolean TOUCH_AF_AEC_ON_SUPPORT = false;
    private static boolean TOUCH_AF_AEC_ON_CHECKED = false;
    private static Field FIELD_TOUCH_AF_AEC_ON = null;

    private static boolean GET_TOUCHAFAEC_SUPPORT = false;
    private static boolean GET_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_GET_TOUCHAFAEC = null;

    private static boolean FACE_GET_SMILE_SUPPORT = false;
    private static boolean FACE_GET_SMILE_CHECKED = false;
    private static Field FILED_FACE_SMILE = null;

    private static boolean FACE_GET_BLINK_SUPPORT = false;
    private static boolean FACE_GET_BLINK_CHECKED = false;
    private static Field FILED_FACE_BLINK = null;

    private static boolean METHOD_QUERY_SKINTONEENHANCEMENT_SUPPORTED = false;
    private static boolean METHOD_QUERY_SKINTONEENHANCEMENT_CHECKED = false;
    private static Method METHOD_QUERY_SKINTONEENHANCEMENT_MODES = null;

    private static boolean SEND_HISTOGRAM_DATA_SUPPORT = false;
    private static boolean SEND_HISTOGRAM_DATA_CHECKED = false;
    private static Method METHOD_SEND_HISTOGRAM_DATA = null;

    private static boolean GET_ISOVALUE_SUPPORT = false;
    private static boolean GET_ISOVALUE_CHECKED = false;
    private static Method GET_ISOVALUE = null;

    private static boolean GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_SUPPORT = false;
    private static boolean GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_CHECKED = false;
    private static Method METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES = null;

    private static boolean IS_POWERMODESUPPORT = false;
    private static boolean IS_POWERMODECHECKED = false;
    private static Method METHOD_IS_POWERMODE = null;

    public static int getBrightness(Object obj) {
        int brightness = 0;
        Integer brightnessValue;
        if (isGetBrightnessSupport()) {
            try {
                brightnessValue = (Integer) METHOD_GET_BRIGHTNESS.invoke(obj);
                // A null Integer from the reflective call maps to 0 instead of throwing
                // NullPointerException on unboxing.
                brightness = brightnessValue != null ? brightnessValue : 0;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return brightness;
    }

    public static boolean isSupportDenoise() {
        if (QUERY_DENOISE_MODE_CHECKED) {
            return QUERY_DENOISE_MODE_SUPPORT;
        }

        try {
            // getMethod finds only public methods, inherited ones included. A non-public member
            // with this name still reports unsupported.
            METHOD_QUERY_DENOISE_MODE = Camera.Parameters.class.getMethod("getSupportedDenoiseModes");
            if (METHOD_QUERY_DENOISE_MODE != null && !METHOD_QUERY_DENOISE_MODE.isAccessible()) {
                METHOD_QUERY_DENOISE_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Set even when the lookup failed, so an absent method is probed only once per process.
        // Every later call returns the cached false without retrying. The same holds for every
        // CHECKED flag below.
        QUERY_DENOISE_MODE_CHECKED = true;
        // SUPPORT is exactly "the cached Method is non-null". The invoke wrappers rely on this to
        // dereference the Method without a further null check.
        QUERY_DENOISE_MODE_SUPPORT = !(METHOD_QUERY_DENOISE_MODE == null);

        return QUERY_DENOISE_MODE_SUPPORT;
    }

    /**
     * Returns null when the method is absent or the call fails. o must be a Camera.Parameters; any
     * other type makes invoke throw IllegalArgumentException, which is caught and yields null. A
     * null o makes invoke throw NullPointerException, which propagates to the caller.
     */
    public static List<String> getSupportedDenoiseModes(Object o) {
        List<String> list = null;

        if (isSupportDenoise()) {
            try {
                // The cast is unchecked. Only the List type is verified here, not the element
                // type, so a non-String element fails later where it is used. A non-List return
                // throws ClassCastException, which is not caught.
                list = (List<String>) METHOD_QUERY_DENOISE_MODE.invoke(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Private because setDenoise performs this check itself before invoking.
     */
    private static boolean isSupportSetDenoise() {
        if (SET_DENOISE_CHECKED) {
            return SET_DENOISE_SUPPORT;
        }

        try {
            METHOD_SET_DENOISE = Camera.Parameters.class.getMethod("setDenoise", String.class);
            if (METHOD_SET_DENOISE != null && !METHOD_SET_DENOISE.isAccessible()) {
                METHOD_SET_DENOISE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        SET_DENOISE_CHECKED = true;
        SET_DENOISE_SUPPORT = !(METHOD_SET_DENOISE == null);

        return SET_DENOISE_SUPPORT;
    }

    public static void setDenoise(Object o, String denoise) {
        if (isSupportSetDenoise()) {
            try {
                // Exceptions thrown inside the invoked setter arrive wrapped in
                // InvocationTargetException and are only printed. The caller gets no sign that the
                // value was not applied.
                METHOD_SET_DENOISE.invoke(o, denoise);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

    public static boolean isSupportQueryTouchAfAec() {
        if (QUERY_TOUCHAFAEC_CHECKED) {
            return QUERY_TOUCHAFAEC_SUPPORT;
        }

        try {
            METHOD_QUERY_TOUCHAFAEC_MODE = Camera.Parameters.class.getMethod("getSupportedTouchAfAec");
            if (METHOD_QUERY_TOUCHAFAEC_MODE != null && !METHOD_QUERY_TOUCHAFAEC_MODE.isAccessible()) {
                METHOD_QUERY_TOUCHAFAEC_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        QUERY_TOUCHAFAEC_CHECKED = true;
        QUERY_TOUCHAFAEC_SUPPORT = !(METHOD_QUERY_TOUCHAFAEC_MODE == null);

        return QUERY_TOUCHAFAEC_SUPPORT;
    }

    public static List<String> getSupportedTouchAfAec(Object o) {
        List<String> list = null;

        if (isSupportQueryTouchAfAec()) {
            try {
                list = (List<String>) METHOD_QUERY_TOUCHAFAEC_MODE.invoke(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    public static boolean isSupportSetTouchAfAec() {
        if (SET_TOUCHAFAEC_CHECKED) {
            return SET_TOUCHAFAEC_SUPPORT;
        }

        try {
            METHOD_SET_TOUCHAFAEC = Camera.Parameters.class.getMethod("setTouchAfAec", String.class);
            if (METHOD_SET_TOUCHAFAEC != null && !METHOD_SET_TOUCHAFAEC.isAccessible()) {
                METHOD_SET_TOUCHAFAEC.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        SET_TOUCHAFAEC_CHECKED = true;
        SET_TOUCHAFAEC_SUPPORT = !(METHOD_SET_TOUCHAFAEC == null);

        return SET_TOUCHAFAEC_SUPPORT;
    }

    /**
     * Silently does nothing when setTouchAfAec is absent. Use isSupportSetTouchAfAec first if the
     * caller needs to know.
     */
    public static void setTouchAfAec(Object o, String touchafaec) {
        if (isSupportSetTouchAfAec()) {
            try {
                METHOD_SET_TOUCHAFAEC.invoke(o, touchafaec);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isTouchAfAecOnSupport() {
        if (TOUCH_AF_AEC_ON_CHECKED) {
            return TOUCH_AF_AEC_ON_SUPPORT;
        }

        try {
            // getDeclaredField looks only at Camera.Parameters itself, not its superclasses, but
            // it does see non-public fields. That is why setAccessible follows.
            FIELD_TOUCH_AF_AEC_ON = Camera.Parameters.class.getDeclaredField("TOUCH_AF_AEC_ON");
            if (FIELD_TOUCH_AF_AEC_ON != null && !FIELD_TOUCH_AF_AEC_ON.isAccessible()) {
                FIELD_TOUCH_AF_AEC_ON.setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        TOUCH_AF_AEC_ON_CHECKED = true;
        TOUCH_AF_AEC_ON_SUPPORT = !(FIELD_TOUCH_AF_AEC_ON == null);

        return TOUCH_AF_AEC_ON_SUPPORT;
    }

    /**
     * Returns "" when the field is absent or cannot be read.
     */
    public static String getTouchAfAecOnName() {
        String name = "";
        if (isTouchAfAecOnSupport()) {
            try {
                // For a static field, get ignores its argument, so the Class object passed here is
                // not read. For an instance field, get throws IllegalArgumentException, which is
                // caught and leaves the empty string.
                name = (String) FIELD_TOUCH_AF_AEC_ON.get(Camera.Parameters.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    public static boolean isSupportGetTouchAfAec() {
        if (GET_TOUCHAFAEC_CHECKED) {
            return GET_TOUCHAFAEC_SUPPORT;
        }

        try {
            METHOD_GET_TOUCHAFAEC = Camera.Parameters.class.getMethod("getTouchAfAec");
            if (METHOD_GET_TOUCHAFAEC != null && !METHOD_GET_TOUCHAFAEC.isAccessible()) {
                METHOD_GET_TOUCHAFAEC.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        GET_TOUCHAFAEC_CHECKED = true;
        GET_TOUCHAFAEC_SUPPORT = !(METHOD_GET_TOUCHAFAEC == null);

        return GET_TOUCHAFAEC_SUPPORT;
    }

    /**
     * Returns "" when the method is absent or the call fails. A null from the call itself is
     * passed through as null.
     */
    public static String getTouchAfAec(Object o) {
        String name = "";
        if (isSupportGetTouchAfAec()) {
            try {
                name = (String) METHOD_GET_TOUCHAFAEC.invoke(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    public static boolean isFaceSimleSupport() {
        if (FACE_GET_SMILE_CHECKED) {
            return FACE_GET_SMILE_SUPPORT;
        }

        try {
            FILED_FACE_SMILE = Camera.Face.class.getDeclaredField("smile");
            if (FILED_FACE_SMILE != null && !FILED_FACE_SMILE.isAccessible()) {
                FILED_FACE_SMILE.setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        FACE_GET_SMILE_CHECKED = true;
        FACE_GET_SMILE_SUPPORT = !(FILED_FACE_SMILE == null);

        return FACE_GET_SMILE_SUPPORT;
    }

    /**
     * Returns 0 when the field is absent or o is not a Camera.Face, so 0 also stands for "no smile
     * data".
     */
    public static int getFaceSmile(Object o) {
        int simle = 0;
        if (isFaceSimleSupport()) {
            try {
                // getInt widens byte, short and char fields. A field of any other non-int type
                // throws IllegalArgumentException, and the result stays 0.
                simle = FILED_FACE_SMILE.getInt(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return simle;
    }

    public static boolean isFaceBlinkSupport() {
        if (FACE_GET_BLINK_CHECKED) {
            return FACE_GET_BLINK_SUPPORT;
        }

        try {
            FILED_FACE_BLINK = Camera.Face.class.getDeclaredField("blink");
            if (FILED_FACE_BLINK != null && !FILED_FACE_BLINK.isAccessible()) {
                FILED_FACE_BLINK.setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        FACE_GET_BLINK_CHECKED = true;
        FACE_GET_BLINK_SUPPORT = !(FILED_FACE_BLINK == null);

        return FACE_GET_BLINK_SUPPORT;
    }

    /**
     * Same contract as getFaceSmile: 0 when the field is absent, unreadable, or o is not a
     * Camera.Face.
     */
    public static int getFaceBlink(Object o) {
        int blink = 0;
        if (isFaceBlinkSupport()) {
            try {
                blink = FILED_FACE_BLINK.getInt(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return blink;
    }

    public static boolean isSupportQuerySkinToneEnhancementModes() {
        if (METHOD_QUERY_SKINTONEENHANCEMENT_CHECKED) {
            return METHOD_QUERY_SKINTONEENHANCEMENT_SUPPORTED;
        }

        try {
            METHOD_QUERY_SKINTONEENHANCEMENT_MODES = Camera.Parameters.class.getMethod("getSupportedSkinToneEnhancementModes");
            if (METHOD_QUERY_SKINTONEENHANCEMENT_MODES != null && !METHOD_QUERY_SKINTONEENHANCEMENT_MODES.isAccessible()) {
                METHOD_QUERY_SKINTONEENHANCEMENT_MODES.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        METHOD_QUERY_SKINTONEENHANCEMENT_CHECKED = true;
        METHOD_QUERY_SKINTONEENHANCEMENT_SUPPORTED = !(METHOD_QUERY_SKINTONEENHANCEMENT_MODES == null);

        return METHOD_QUERY_SKINTONEENHANCEMENT_SUPPORTED;
    }

    /**
     * Same contract as getSupportedDenoiseModes: null when the method is absent or the call fails.
     * The list's element type is not checked.
     */
    public static List<String> getSupportedSkinToneEnhancementModes(Object o) {
        List<String> modes = null;
        if (isSupportQuerySkinToneEnhancementModes()) {
            try {
                modes = (List<String>) METHOD_QUERY_SKINTONEENHANCEMENT_MODES.invoke(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return modes;
    }

    public static boolean isSendHistogramDataSupport() {

        if (SEND_HISTOGRAM_DATA_CHECKED) {
            return SEND_HISTOGRAM_DATA_SUPPORT;
        }

        try {
            // Looked up on Camera, not Camera.Parameters, so sendHistogramData must be given the
            // Camera object itself.
            METHOD_SEND_HISTOGRAM_DATA = Camera.class.getMethod("sendHistogramData");
            if (METHOD_SEND_HISTOGRAM_DATA != null && !METHOD_SEND_HISTOGRAM_DATA.isAccessible()) {
                METHOD_SEND_HISTOGRAM_DATA.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        SEND_HISTOGRAM_DATA_CHECKED = true;
        SEND_HISTOGRAM_DATA_SUPPORT = !(METHOD_SEND_HISTOGRAM_DATA == null);

        return SEND_HISTOGRAM_DATA_SUPPORT;
    }

    /**
     * obj must be a Camera. A wrong type is caught and printed, while a null obj throws
     * NullPointerException out of invoke.
     */
    public static void sendHistogramData(Object obj) {
        if (isSendHistogramDataSupport()) {
            try {
                METHOD_SEND_HISTOGRAM_DATA.invoke(obj);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isGetISOValueSupport() {
        if (GET_ISOVALUE_CHECKED) {
            return GET_ISOVALUE_SUPPORT;
        }

        try {
            GET_ISOVALUE = Camera.Parameters.class.getMethod("getISOValue");
            if (GET_ISOVALUE != null && !GET_ISOVALUE.isAccessible()) {
                GET_ISOVALUE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        GET_ISOVALUE_CHECKED = true;
        GET_ISOVALUE_SUPPORT = !(GET_ISOVALUE == null);

        return GET_ISOVALUE_SUPPORT;
    }

    /**
     * Unlike the other String getters, this one returns null, not "", when the method is absent or
     * the call fails.
     */
    public static String getISOValue(Object obj) {
        String isoValue = null;
        if (isGetISOValueSupport()) {
            try {
                isoValue = (String) GET_ISOVALUE.invoke(obj);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return isoValue;
    }

    private static boolean isGetSupportVideoHighFramerateModesSupport(){
        if(GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_CHECKED){
            return GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_SUPPORT;
        }

        try {
            METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES=Camera.Parameters.class.getMethod("getSupportedVideoHighFrameRateModes");
            if(METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES!=null&&! METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES.isAccessible()){
                METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_CHECKED=true;
        GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_SUPPORT = !(METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES == null);

        return GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_SUPPORT;
    }

    /**
     * Same contract as the other list getters: null when the method is absent or the call fails,
     * with an unchecked element type.
     */
    public static List<String> getSupportedVideoHighFrameRateModes(Object o){
        List<String> list = null;
        if(isGetSupportVideoHighFramerateModesSupport()){
            try {
                list=(List<String>)METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES.invoke(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    private static boolean isPowerModeMethodSupported(){
        if(IS_POWERMODECHECKED){
            return IS_POWERMODESUPPORT;
        }

        try {
            METHOD_IS_POWERMODE=Camera.Parameters.class.getMethod("isPowerModeSupported");
            if(METHOD_IS_POWERMODE!=null&&!METHOD_IS_POWERMODE.isAccessible()){
                METHOD_IS_POWERMODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        IS_POWERMODECHECKED=true;
        IS_POWERMODESUPPORT = !(METHOD_IS_POWERMODE == null);

        return IS_POWERMODESUPPORT;
    }

    /**
     * The lookup result and the device answer are separate. isPowerModeMethodSupported says the
     * method exists, and the invoke asks the device whether power mode is supported.
     */
    public static boolean isPowerModeSupported(Object o){
        Boolean bool= null;
        if(isPowerModeMethodSupported()){
            try {
                bool=(Boolean)METHOD_IS_POWERMODE.invoke(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        // The reflective result is boxed. A null return or any caught failure maps to false
        // instead of throwing on unboxing.
        return bool!=null?bool:false;
    }


}
