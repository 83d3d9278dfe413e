package cn.com.talletia.app.uac.qr.util;

import android.hardware.Camera;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Looks up optional camera parameter methods and fields by reflection, caches whether
 * each one exists, and provides helpers that call them when they are present.
 */
public class CameraFeatures {

    /**
     * Each optional feature uses the same three statics: SUPPORTED caches the answer, CHECKED
     * records that the lookup already ran, and the Method or Field holds the handle. SUPPORTED is
     * only meaningful once CHECKED is true.
     */
    private static boolean METHOD_SET_HISTOGRAM_MODES_SUPPORTED = false;
    private static boolean METHOD_SET_HISTOGRAM_MODES_CHECKED=false;
    private static Method METHOD_SET_HISTOGRAM_MODES = null;

    /**
     * Returns whether Camera.Parameters has a public no-argument setHistogramMode. The first call
     * runs the reflective lookup and later calls return the cached result.
     */
    public static boolean isSupportSetHistogramModes() {
        if (METHOD_SET_HISTOGRAM_MODES_CHECKED) {
            return METHOD_SET_HISTOGRAM_MODES_SUPPORTED;
        }
        try {
            METHOD_SET_HISTOGRAM_MODES = Camera.Parameters.class.getMethod(
                    "setHistogramMode");
            // The lookup only succeeds for a public method, so this check is a formality;
            // setAccessible only skips the language access check on later invoke calls.
            if ((null != METHOD_SET_HISTOGRAM_MODES) && (!METHOD_SET_HISTOGRAM_MODES.isAccessible())) {
                METHOD_SET_HISTOGRAM_MODES.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // CHECKED is set whether or not the lookup succeeded, so a missing method is looked up
        // once and its absence is remembered for the life of the process.
        METHOD_SET_HISTOGRAM_MODES_CHECKED = true;
        METHOD_SET_HISTOGRAM_MODES_SUPPORTED = (null != METHOD_SET_HISTOGRAM_MODES);
        return METHOD_SET_HISTOGRAM_MODES_SUPPORTED;
    }

    /**
     * Does nothing when the method is absent. Reflection errors are printed and swallowed, so the
     * caller cannot tell a failed call from a successful one. parameter must be a
     * Camera.Parameters instance, and a null parameter makes invoke throw NullPointerException,
     * which is not caught here.
     */
    public static void setHistogramMode(Object parameter) {
        if (isSupportSetHistogramModes()) {
            try {
                METHOD_SET_HISTOGRAM_MODES.invoke(parameter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    //mode 相机工作模式，参考Camera.CameraInfo中的工作模式
    private static boolean METHOD_SETCAMERAMODE_SUPPORT = false;
    private static boolean METHOD_SETCAMERAMODE_CHECKED = false;
    private static Method METHOD_SETCAMERAMODE = null;

    public static boolean isSupportSetCameraMode() {
        if (METHOD_SETCAMERAMODE_CHECKED) {
            return METHOD_SETCAMERAMODE_SUPPORT;
        }
        try {
            METHOD_SETCAMERAMODE = Camera.Parameters.class.getMethod("setCameraMode", int.class);
            if ((null != METHOD_SETCAMERAMODE) && (!METHOD_SETCAMERAMODE.isAccessible())) {
                METHOD_SETCAMERAMODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        METHOD_SETCAMERAMODE_CHECKED = true;
        METHOD_SETCAMERAMODE_SUPPORT = (null != METHOD_SETCAMERAMODE);
        return METHOD_SETCAMERAMODE_SUPPORT;
    }

    /**
     * mode is boxed to Integer for invoke. The lookup matches a primitive int parameter, so only
     * an int-typed setter counts as supported.
     */
    public static void setCameraMode(Object parameter, int mode){
        if (isSupportSetCameraMode()) {
            try {
                METHOD_SETCAMERAMODE.invoke(parameter, mode);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean MODE_NONZSL_SUPPORT = false;
    private static boolean MODE_NONZSL_CHECKED=false;
    private static Field FIELD_MODE_NONZSL = null;

    public static boolean isNonZSLSupport() {
        if (MODE_NONZSL_CHECKED) {
            return MODE_NONZSL_SUPPORT;
        }
        try {
            // getDeclaredField looks only at fields declared on Camera.CameraInfo itself, of any
            // access level, which is why setAccessible may be needed before reading it.
            FIELD_MODE_NONZSL = Camera.CameraInfo.class.getDeclaredField("CAMERA_SUPPORT_MODE_NONZSL");
            if ((null != FIELD_MODE_NONZSL) && (!FIELD_MODE_NONZSL.isAccessible())) {
                FIELD_MODE_NONZSL.setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        MODE_NONZSL_CHECKED = true;
        MODE_NONZSL_SUPPORT = (null != FIELD_MODE_NONZSL);
        return MODE_NONZSL_SUPPORT;
    }

    /**
     * Returns the int value of CAMERA_SUPPORT_MODE_NONZSL, or -1 when the field is absent or
     * cannot be read, so callers must treat -1 as "no value".
     */
    public static int getNonZslMode() {
        int nonZslMode = -1;
        if (isNonZSLSupport()) {
            try {
                nonZslMode = FIELD_MODE_NONZSL.getInt(Camera.CameraInfo.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return nonZslMode;
        }
        return nonZslMode;
    }

    private static boolean AEBRACKET_SUPPORT = false;
    private static boolean AEBRACKET_CHECKED = false;
    private static Method METHOD_SETAEBRACKET = null;

    public static boolean isSetAEBracketSupport() {
        if (AEBRACKET_CHECKED) {
            return AEBRACKET_SUPPORT;
        }
        try {
            // The lookup matches only a public setAEBracket(String). An overload with other
            // parameter types is treated as unsupported.
            METHOD_SETAEBRACKET = Camera.Parameters.class.getMethod("setAEBracket", String.class);
            if ((null != METHOD_SETAEBRACKET) && (!METHOD_SETAEBRACKET.isAccessible())) {
                METHOD_SETAEBRACKET.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        AEBRACKET_CHECKED = true;
        AEBRACKET_SUPPORT = (null != METHOD_SETAEBRACKET);
        return AEBRACKET_SUPPORT;
    }

    /**
     * Silently a no-op when setAEBracket is absent. Invocation errors are printed and swallowed.
     */
    public static void setAEBracket(Object parameter, String mode) {
        if (isSetAEBracketSupport()) {
            try {
                METHOD_SETAEBRACKET.invoke(parameter, mode);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean ISO_AUTO_SUPPORT = false;
    private static boolean ISO_AUTO_CHECKED = false;
    private static Field FIELD_ISO_AUTO = null;

    public static boolean isIsoAutoSupport(){
        if (ISO_AUTO_CHECKED){
            return ISO_AUTO_SUPPORT;
        }
        try {
            // getDeclaredField does not search superclasses, so ISO_AUTO is found only if
            // Camera.Parameters declares it directly.
            FIELD_ISO_AUTO = Camera.Parameters.class.getDeclaredField("ISO_AUTO");
            if ((null != FIELD_ISO_AUTO) && (!FIELD_ISO_AUTO.isAccessible())) {
                FIELD_ISO_AUTO.setAccessible(true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        ISO_AUTO_CHECKED = true;
        ISO_AUTO_SUPPORT = (null != FIELD_ISO_AUTO);
        return ISO_AUTO_SUPPORT;
    }

    /**
     * Returns the String value of ISO_AUTO, or an empty string when the field is absent or
     * unreadable. An empty result therefore means "unknown", not a real ISO name.
     */
    public static String getIsoAutoName() {
        String isoAutoName = "";
        if (isIsoAutoSupport()) {
            try {
                // The cast assumes the field holds a String. Any other type throws
                // ClassCastException, which is not caught here.
                isoAutoName = (String) FIELD_ISO_AUTO.get(Camera.Parameters.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return isoAutoName;
        }
        return isoAutoName;
    }

    private static boolean METHOD_QUERY_ISO_SUPPORT = false;
    private static boolean METHOD_QUERY_ISO_CHECKED=false;
    private static Method METHOD_QUERY_ISO_MODES = null;

    public static boolean isSupportQuerryIsoModes() {
        if (METHOD_QUERY_ISO_CHECKED) {
            return METHOD_QUERY_ISO_SUPPORT;
        }
        try {
            // getMethod also finds public methods inherited by Camera.Parameters, unlike the
            // getDeclaredField lookups used for the constant fields.
            METHOD_QUERY_ISO_MODES = Camera.Parameters.class.getMethod("getSupportedISOValues");
            if ((null != METHOD_QUERY_ISO_MODES) && (!METHOD_QUERY_ISO_MODES.isAccessible())) {
                METHOD_QUERY_ISO_MODES.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        METHOD_QUERY_ISO_CHECKED = true;
        METHOD_QUERY_ISO_SUPPORT = (null != METHOD_QUERY_ISO_MODES);
        return METHOD_QUERY_ISO_SUPPORT;
    }

    /**
     * Returns null when the query method is absent or the call fails, so callers must null-check
     * before iterating. The cast to List<String> is unchecked and element types are not verified.
     */
    public static List<String> getSupportedISOValues(Object parameter) {
        List<String> isoValuesList = null;
        if (isSupportQuerryIsoModes()) {
            try {
                isoValuesList = (List<String>) METHOD_QUERY_ISO_MODES.invoke(parameter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return isoValuesList;
    }

    private static boolean SET_ISO_SUPPORT = false;
    private static boolean SET_ISO_CHECKED=false;
    private static Method METHOD_SET_ISO = null;

    public static boolean isSupportSetIso() {
        if (SET_ISO_CHECKED) {
            return SET_ISO_SUPPORT;
        }
        try {
            METHOD_SET_ISO = Camera.Parameters.class.getMethod("setISOValue", String.class);
            if ((null != METHOD_SET_ISO) && (!METHOD_SET_ISO.isAccessible())) {
                METHOD_SET_ISO.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        SET_ISO_CHECKED = true;
        SET_ISO_SUPPORT = (null != METHOD_SET_ISO);
        return SET_ISO_SUPPORT;
    }

    /**
     * Returns false only when setISOValue does not exist. true means the method was found and
     * invoked, not that the invoke succeeded, because its exceptions are swallowed.
     */
    public static boolean setIso(Object parameter, String iso) {
        boolean functionSupported = true;
        if (isSupportSetIso()) {
            try {
                METHOD_SET_ISO.invoke(parameter, iso);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            functionSupported = false;
        }
        return functionSupported;
    }

    private static boolean GET_ISO_SUPPORT = false;
    private static boolean GET_ISO_CHECKED=false;
    private static Method METHOD_GET_ISO = null;

    public static boolean isSupportGetIso() {
        if (GET_ISO_CHECKED) {
            return GET_ISO_SUPPORT;
        }
        try {
            METHOD_GET_ISO = Camera.Parameters.class.getMethod("getISOValue");
            if ((null != METHOD_GET_ISO) && (!METHOD_GET_ISO.isAccessible())) {
                METHOD_GET_ISO.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        GET_ISO_CHECKED = true;
        GET_ISO_SUPPORT = (null != METHOD_GET_ISO);
        return GET_ISO_SUPPORT;
    }

    /**
     * Returns an empty string when getISOValue is absent or the call fails. A null returned by the
     * underlying method is passed through unchanged.
     */
    public static String getIso(Object parameter) {
        String isoValue = "";
        if (isSupportGetIso()) {
            try {
                isoValue = (String) METHOD_GET_ISO.invoke(parameter);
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

    private static boolean QUERY_REDEYEREDUCTION_SUPPORT = false;
    private static boolean QUERY_REDEYEREDUCTION_CHECKED=false;
    private static Method METHOD_QUERY_REDEYEREDUCTION_MODE = null;

    public static boolean isSupportQueryRedEyeReductionModes() {
        if (QUERY_REDEYEREDUCTION_CHECKED) {
            return QUERY_REDEYEREDUCTION_SUPPORT;
        }
        try {
            METHOD_QUERY_REDEYEREDUCTION_MODE = Camera.Parameters.class.getMethod("getSupportedRedeyeReductionModes");
            if ((null != METHOD_QUERY_REDEYEREDUCTION_MODE)
                    && (!METHOD_QUERY_REDEYEREDUCTION_MODE.isAccessible())) {
                METHOD_QUERY_REDEYEREDUCTION_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        QUERY_REDEYEREDUCTION_CHECKED = true;
        QUERY_REDEYEREDUCTION_SUPPORT = (null != METHOD_QUERY_REDEYEREDUCTION_MODE);
        return QUERY_REDEYEREDUCTION_SUPPORT;
    }

    /**
     * Returns null when the query is unavailable or fails, in the same way as
     * getSupportedISOValues.
     */
    public static List<String> getSupportedRedeyeReductionModes(Object parameter) {
        List<String> redeyeReducationList = null;
        if (isSupportQueryRedEyeReductionModes()) {
            try {
                redeyeReducationList = (List<String>) METHOD_QUERY_REDEYEREDUCTION_MODE.invoke(parameter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return redeyeReducationList;
    }

    private static boolean METHOD_SETREDEYEREDUCTIONMODE_SUPPORT = false;
    private static boolean METHOD_SETREDEYEREDUCTIONMODE_CHECKED=false;
    private static Method METHOD_SETREDEYEREDUCTIONMODE = null;

    public static boolean isSupportSetRedEyeReduction() {
        if (METHOD_SETREDEYEREDUCTIONMODE_CHECKED) {
            return METHOD_SETREDEYEREDUCTIONMODE_SUPPORT;
        }
        try {
            METHOD_SETREDEYEREDUCTIONMODE = Camera.Parameters.class.getMethod("setRedeyeReductionMode", String.class);
            if ((null != METHOD_SETREDEYEREDUCTIONMODE)
                    && (!METHOD_SETREDEYEREDUCTIONMODE.isAccessible())) {
                METHOD_SETREDEYEREDUCTIONMODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        METHOD_SETREDEYEREDUCTIONMODE_CHECKED = true;
        METHOD_SETREDEYEREDUCTIONMODE_SUPPORT = (null != METHOD_SETREDEYEREDUCTIONMODE);
        return METHOD_SETREDEYEREDUCTIONMODE_SUPPORT;
    }

    /**
     * Silently a no-op when setRedeyeReductionMode is absent. The mode string is passed through
     * unchecked, so callers should pick it from getSupportedRedeyeReductionModes.
     */
    public static void setRedeyeReductionMode(Object parameter, String mode) {
        if (isSupportSetRedEyeReduction()) {
            try {
                METHOD_SETREDEYEREDUCTIONMODE.invoke(parameter, mode);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean METHOD_GETREDEYEREDUCTIONMODE_SUPPORT = false;
    private static boolean METHOD_GETREDEYEREDUCTIONMODE_CHECKED=false;
    private static Method METHOD_GETREDEYEREDUCTIONMODE = null;

    public static boolean isSupportGetRedEyeReduction() {
        if (METHOD_GETREDEYEREDUCTIONMODE_CHECKED) {
            return METHOD_GETREDEYEREDUCTIONMODE_SUPPORT;
        }
        try {
            METHOD_GETREDEYEREDUCTIONMODE = Camera.Parameters.class.getMethod("getRedeyeReductionMode");
            if ((null != METHOD_GETREDEYEREDUCTIONMODE)
                    && (!METHOD_GETREDEYEREDUCTIONMODE.isAccessible())) {
                METHOD_GETREDEYEREDUCTIONMODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        METHOD_GETREDEYEREDUCTIONMODE_CHECKED = true;
        METHOD_GETREDEYEREDUCTIONMODE_SUPPORT = (null != METHOD_GETREDEYEREDUCTIONMODE);
        return METHOD_GETREDEYEREDUCTIONMODE_SUPPORT;
    }

    /**
     * Returns an empty string when unsupported or on failure. It may also return null if the
     * underlying getter does.
     */
    public static String getRedeyeReductionMode(Object parameter) {
        String redeyeReductionMode = "";
        if (isSupportGetRedEyeReduction()) {
            try {
                redeyeReductionMode = (String) METHOD_GETREDEYEREDUCTIONMODE.invoke(parameter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return redeyeReductionMode;
    }

    private static boolean QUERY_AUTO_EXPOSURE_MODE_SUPPORT = false;
    private static boolean QUERY_AUTO_EXPOSURE_MODE_CHECKED=false;
    private static Method METHOD_QUERY_AUTO_EXPOSURE_MODE = null;

    public static boolean isSupportQueryExpMode() {
        if (QUERY_AUTO_EXPOSURE_MODE_CHECKED) {
            return QUERY_AUTO_EXPOSURE_MODE_SUPPORT;
        }
        try {
            METHOD_QUERY_AUTO_EXPOSURE_MODE = Camera.Parameters.class.getMethod("getSupportedAutoExposure");
            if ((null != METHOD_QUERY_AUTO_EXPOSURE_MODE)
                    && (!METHOD_QUERY_AUTO_EXPOSURE_MODE.isAccessible())) {
                METHOD_QUERY_AUTO_EXPOSURE_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        QUERY_AUTO_EXPOSURE_MODE_CHECKED = true;
        QUERY_AUTO_EXPOSURE_MODE_SUPPORT = (null != METHOD_QUERY_AUTO_EXPOSURE_MODE);
        return QUERY_AUTO_EXPOSURE_MODE_SUPPORT;
    }

    /**
     * Returns null when getSupportedAutoExposure is absent or the call fails.
     */
    public static List<String> getSupportedAutoexposure(Object parameter) {
        List<String> autoExposureList = null;
        if (isSupportQueryExpMode()) {
            try {
                autoExposureList = (List<String>) METHOD_QUERY_AUTO_EXPOSURE_MODE.invoke(parameter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return autoExposureList;
    }

    private static boolean SET_AUTO_EXP_SUPPORT = false;
    private static boolean SET_AUTO_EXP_CHECKED=false;
    private static Method METHOD_SET_AUTO_EXP = null;

    public static boolean isSupportSetAutoExp() {
        if (SET_AUTO_EXP_CHECKED) {
            return SET_AUTO_EXP_SUPPORT;
        }
        try {
            METHOD_SET_AUTO_EXP = Camera.Parameters.class.getMethod("setAutoExposure", String.class);
            if ((null != METHOD_SET_AUTO_EXP) && (!METHOD_SET_AUTO_EXP.isAccessible())) {
                METHOD_SET_AUTO_EXP.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        SET_AUTO_EXP_CHECKED = true;
        SET_AUTO_EXP_SUPPORT = (null != METHOD_SET_AUTO_EXP);
        return SET_AUTO_EXP_SUPPORT;
    }

    /**
     * Silently a no-op when setAutoExposure is absent. The value is not checked against
     * getSupportedAutoexposure.
     */
    public static void setAutoExposure(Object parameter, String exposure) {
        if (isSupportSetAutoExp()) {
            try {
                METHOD_SET_AUTO_EXP.invoke(parameter, exposure);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean GET_AUTO_EXP_SUPPORT = false;
    private static boolean GET_AUTO_EXP_CHECKED=false;
    private static Method METHOD_GET_AUTO_EXP = null;

    public static boolean isSupportGetAutoExp() {
        if (GET_AUTO_EXP_CHECKED) {
            return GET_AUTO_EXP_SUPPORT;
        }
        try {
            METHOD_GET_AUTO_EXP = Camera.Parameters.class.getMethod("getAutoExposure");
            if ((null != METHOD_GET_AUTO_EXP) && (!METHOD_GET_AUTO_EXP.isAccessible())) {
                METHOD_GET_AUTO_EXP.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        GET_AUTO_EXP_CHECKED = true;
        GET_AUTO_EXP_SUPPORT = (null != METHOD_GET_AUTO_EXP);
        return GET_AUTO_EXP_SUPPORT;
    }

    /**
     * Returns an empty string when getAutoExposure is absent or the call fails, so an empty string
     * means no value could be read.
     */
    public static String getAutoExposure(Object parameter) {
        String selectedExposure = "";
        if (isSupportGetAutoExp()) {
            try {
                selectedExposure = (String)METHOD_GET_AUTO_EXP.invoke(parameter);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return selectedExposure;
    }

}
