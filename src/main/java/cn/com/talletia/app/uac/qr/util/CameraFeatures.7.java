package cn.com.talletia.app.uac.qr.util;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Reflective checks for optional camera, camcorder and audio encoder features,
// each with a cached support flag and a getter for the value or a call to the
// hidden method.
public class CameraFeatures {
    /**
     * Each feature keeps three statics: a CHECKED flag so the reflective lookup runs once per
     * process, a SUPPORT flag holding the result, and the Field or Method found. The flags stay
     * false until the first call to the matching check.
     */
    private static boolean QUALITY_2160P_SUPPORT = false;
    private static boolean QUALITY_2160P_CHECKED = false;
    private static Field FIELD_QUALITY_2160P = null;
    private static boolean QUALITY_TIME_LAPSE_2160P_SUPPORT = false;
    private static boolean QUALITY_TIME_LAPSE_2160P_CHECKED = false;
    private static Field FIELD_QUALITY_TIME_LAPSE_2160P = null;
    private static boolean QUALITY_VGA_SUPPORT = false;
    private static boolean QUALITY_VGA_CHECKED = false;
    private static Field FIELD_QUALITY_VGA = null;
    private static boolean QUALITY_TIME_LAPSE_VGA_SUPPORT = false;
    private static boolean QUALITY_TIME_LAPSE_VGA_CHECKED = false;
    private static Field FIELD_QUALITY_TIME_LAPSE_VGA = null;
    private static boolean QUALITY_QVGA_SUPPORT = false;
    private static boolean QUALITY_QVGA_CHECKED = false;
    private static Field FIELD_QUALITY_QVGA = null;
    private static boolean QUALITY_TIME_LAPSE_QVGA_SUPPORT = false;
    private static boolean QUALITY_TIME_LAPSE_QVGA_CHECKED = false;
    private static Field FIELD_QUALITY_TIME_LAPSE_QVGA = null;
    private static boolean AUDIO_ENCODER_QCELP_SUPPORT = false;
    private static boolean AUDIO_ENCODER_QCELP_CHECKED = false;
    private static Field FIELD_AUDIO_ENCODER_QCELP = null;
    private static boolean AUDIO_ENCODER_EVRC_SUPPORT = false;
    private static boolean AUDIO_ENCODER_EVRC_CHECKED = false;
    private static Field FIELD_AUDIO_ENCODER_EVRC = null;
    private static boolean AUDIO_ENCODER_AAC_PLUS_SUPPORT = false;
    private static boolean AUDIO_ENCODER_AAC_PLUS_CHECKED = false;
    private static Field FIELD_AUDIO_ENCODER_AAC_PLUS = null;
    private static boolean AUDIO_ENCODER_EAAC_PLUS_SUPPORT = false;
    private static boolean AUDIO_ENCODER_EAAC_PLUS_CHECKED = false;
    private static Field FIELD_AUDIO_ENCODER_EAAC_PLUS = null;

    /**
     * Looks up CamcorderProfile.QUALITY_2160P by name, so this class still loads on platforms that
     * lack the constant.
     */
    private static boolean is2160PSupport()
    {
        if (QUALITY_2160P_CHECKED) {
            return QUALITY_2160P_SUPPORT;
        }
        try {
            // getDeclaredField only sees fields declared on CamcorderProfile itself. When the
            // field is absent it throws NoSuchFieldException rather than returning null.
            FIELD_QUALITY_2160P = CamcorderProfile.class.getDeclaredField(
                    "QUALITY_2160P");
            if (FIELD_QUALITY_2160P != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_QUALITY_2160P.isAccessible()) {
                    FIELD_QUALITY_2160P.setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            // A missing field is an expected outcome on platforms without this constant. It is
            // logged and leaves the Field null, which makes the support flag false.
            e.printStackTrace();
        }
        // CHECKED is set even when the lookup threw, so a missing field is never looked up again
        // and later calls return false straight away.
        QUALITY_2160P_CHECKED = true;
        // Support depends only on whether the Field was found. It says nothing about whether the
        // device can record at this quality.
        QUALITY_2160P_SUPPORT = FIELD_QUALITY_2160P == null ? false
                : true;
        return QUALITY_2160P_SUPPORT;
    }

    /**
     * Returns the constant's int value, or -1 when the field is absent or cannot be read. Callers
     * must treat -1 as "not available" before passing it on as a profile quality.
     */
    public static int get2160PValue()
    {
        int value = -1;
        if (is2160PSupport()) {
            try {
                // The argument to getInt is ignored for a static field, so passing the Class
                // object only fills the slot.
                value = FIELD_QUALITY_2160P
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same pattern as is2160PSupport, for QUALITY_TIME_LAPSE_2160P.
     */
    private static boolean isTimeLapse2160PSupport()
    {
        if (QUALITY_TIME_LAPSE_2160P_CHECKED) {
            return QUALITY_TIME_LAPSE_2160P_SUPPORT;
        }
        try {
            FIELD_QUALITY_TIME_LAPSE_2160P = CamcorderProfile.class
                    .getDeclaredField("QUALITY_TIME_LAPSE_2160P");
            if (FIELD_QUALITY_TIME_LAPSE_2160P != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_QUALITY_TIME_LAPSE_2160P
                        .isAccessible()) {
                    FIELD_QUALITY_TIME_LAPSE_2160P
                            .setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        QUALITY_TIME_LAPSE_2160P_CHECKED = true;
        QUALITY_TIME_LAPSE_2160P_SUPPORT = FIELD_QUALITY_TIME_LAPSE_2160P == null ? false
                : true;
        return QUALITY_TIME_LAPSE_2160P_SUPPORT;
    }

    /**
     * Returns -1 when the time-lapse 2160P constant is absent or unreadable.
     */
    public static int getTimeLapse2160PValue()
    {
        int value = -1;
        if (isTimeLapse2160PSupport()) {
            try {
                value = FIELD_QUALITY_TIME_LAPSE_2160P
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same pattern as is2160PSupport, for QUALITY_VGA.
     */
    private static boolean isVGASupport()
    {
        if (QUALITY_VGA_CHECKED) {
            return QUALITY_VGA_SUPPORT;
        }
        try {
            FIELD_QUALITY_VGA = CamcorderProfile.class.getDeclaredField(
                    "QUALITY_VGA");
            if (FIELD_QUALITY_VGA != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_QUALITY_VGA.isAccessible()) {
                    FIELD_QUALITY_VGA.setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        QUALITY_VGA_CHECKED = true;
        QUALITY_VGA_SUPPORT = FIELD_QUALITY_VGA == null ? false
                : true;
        return QUALITY_VGA_SUPPORT;
    }

    public static int getVGAValue()
    {
        int value = -1;
        if (isVGASupport()) {
            try {
                value = FIELD_QUALITY_VGA
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same pattern as is2160PSupport, for QUALITY_TIME_LAPSE_VGA.
     */
    private static boolean isTimeLapseVGASupport()
    {
        if (QUALITY_TIME_LAPSE_VGA_CHECKED) {
            return QUALITY_TIME_LAPSE_VGA_SUPPORT;
        }
        try {
            FIELD_QUALITY_TIME_LAPSE_VGA = CamcorderProfile.class
                    .getDeclaredField("QUALITY_TIME_LAPSE_VGA");
            if (FIELD_QUALITY_TIME_LAPSE_VGA != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_QUALITY_TIME_LAPSE_VGA
                        .isAccessible()) {
                    FIELD_QUALITY_TIME_LAPSE_VGA
                            .setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        QUALITY_TIME_LAPSE_VGA_CHECKED = true;
        QUALITY_TIME_LAPSE_VGA_SUPPORT = FIELD_QUALITY_TIME_LAPSE_VGA == null ? false
                : true;
        return QUALITY_TIME_LAPSE_VGA_SUPPORT;
    }

    public static int getTimeLapseVGAValue()
    {
        int value = -1;
        if (isTimeLapseVGASupport()) {
            try {
                value = FIELD_QUALITY_TIME_LAPSE_VGA
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same pattern as is2160PSupport, for QUALITY_QVGA.
     */
    private static boolean isQVGASupport()
    {
        if (QUALITY_QVGA_CHECKED) {
            return QUALITY_QVGA_SUPPORT;
        }
        try {
            FIELD_QUALITY_QVGA = CamcorderProfile.class.getDeclaredField(
                    "QUALITY_QVGA");
            if (FIELD_QUALITY_QVGA != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_QUALITY_QVGA.isAccessible()) {
                    FIELD_QUALITY_QVGA.setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        QUALITY_QVGA_CHECKED = true;
        QUALITY_QVGA_SUPPORT = FIELD_QUALITY_QVGA == null ? false
                : true;
        return QUALITY_QVGA_SUPPORT;
    }

    public static int getQVGAValue()
    {
        int value = -1;
        if (isQVGASupport()) {
            try {
                value = FIELD_QUALITY_QVGA
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same pattern as is2160PSupport, for QUALITY_TIME_LAPSE_QVGA.
     */
    private static boolean isTimeLapseQVGASupport()
    {
        if (QUALITY_TIME_LAPSE_QVGA_CHECKED) {
            return QUALITY_TIME_LAPSE_QVGA_SUPPORT;
        }
        try {
            FIELD_QUALITY_TIME_LAPSE_QVGA = CamcorderProfile.class
                    .getDeclaredField("QUALITY_TIME_LAPSE_QVGA");
            if (FIELD_QUALITY_TIME_LAPSE_QVGA != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_QUALITY_TIME_LAPSE_QVGA
                        .isAccessible()) {
                    FIELD_QUALITY_TIME_LAPSE_QVGA
                            .setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        QUALITY_TIME_LAPSE_QVGA_CHECKED = true;
        QUALITY_TIME_LAPSE_QVGA_SUPPORT = FIELD_QUALITY_TIME_LAPSE_QVGA == null ? false
                : true;
        return QUALITY_TIME_LAPSE_QVGA_SUPPORT;
    }

    public static int getTimeLapseQVGAValue()
    {
        int value = -1;
        if (isTimeLapseQVGASupport()) {
            try {
                value = FIELD_QUALITY_TIME_LAPSE_QVGA
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Encoder constants are looked up on the nested class MediaRecorder.AudioEncoder, not on
     * MediaRecorder.
     */
    private static boolean isQCELPSupport()
    {
        if (AUDIO_ENCODER_QCELP_CHECKED) {
            return AUDIO_ENCODER_QCELP_SUPPORT;
        }
        try {
            FIELD_AUDIO_ENCODER_QCELP = MediaRecorder.AudioEncoder.class
                    .getDeclaredField("QCELP");
            if (FIELD_AUDIO_ENCODER_QCELP != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_AUDIO_ENCODER_QCELP.isAccessible()) {
                    FIELD_AUDIO_ENCODER_QCELP.setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        AUDIO_ENCODER_QCELP_CHECKED = true;
        AUDIO_ENCODER_QCELP_SUPPORT = FIELD_AUDIO_ENCODER_QCELP == null ? false
                : true;
        return AUDIO_ENCODER_QCELP_SUPPORT;
    }

    /**
     * Returns the AudioEncoder.QCELP value, or -1 when absent. The result is meant for
     * MediaRecorder.setAudioEncoder only after checking for -1.
     */
    public static int getQCELPValue()
    {
        int value = -1;
        if (isQCELPSupport()) {
            try {
                // The Class passed here differs from the one declaring the field. For a static
                // field the argument is ignored, so the read still takes the AudioEncoder value.
                value = FIELD_AUDIO_ENCODER_QCELP
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private static boolean isEVRCSupport()
    {
        if (AUDIO_ENCODER_EVRC_CHECKED) {
            return AUDIO_ENCODER_EVRC_SUPPORT;
        }
        try {
            FIELD_AUDIO_ENCODER_EVRC = MediaRecorder.AudioEncoder.class
                    .getDeclaredField("EVRC");
            if (FIELD_AUDIO_ENCODER_EVRC != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_AUDIO_ENCODER_EVRC.isAccessible()) {
                    FIELD_AUDIO_ENCODER_EVRC.setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        AUDIO_ENCODER_EVRC_CHECKED = true;
        AUDIO_ENCODER_EVRC_SUPPORT = FIELD_AUDIO_ENCODER_EVRC == null ? false
                : true;
        return AUDIO_ENCODER_EVRC_SUPPORT;
    }

    /**
     * Returns AudioEncoder.EVRC or -1, with the same lookup and read rules as getQCELPValue.
     */
    public static int getEVRCValue()
    {
        int value = -1;
        if (isEVRCSupport()) {
            try {
                value = FIELD_AUDIO_ENCODER_EVRC
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private static boolean isAacPlusSupport()
    {
        if (AUDIO_ENCODER_AAC_PLUS_CHECKED) {
            return AUDIO_ENCODER_AAC_PLUS_SUPPORT;
        }
        try {
            FIELD_AUDIO_ENCODER_AAC_PLUS = MediaRecorder.AudioEncoder.class
                    .getDeclaredField("AAC_PLUS");
            if (FIELD_AUDIO_ENCODER_AAC_PLUS != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_AUDIO_ENCODER_AAC_PLUS.isAccessible()) {
                    FIELD_AUDIO_ENCODER_AAC_PLUS.setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        AUDIO_ENCODER_AAC_PLUS_CHECKED = true;
        AUDIO_ENCODER_AAC_PLUS_SUPPORT = FIELD_AUDIO_ENCODER_AAC_PLUS == null ? false
                : true;
        return AUDIO_ENCODER_AAC_PLUS_SUPPORT;
    }

    /**
     * Returns AudioEncoder.AAC_PLUS or -1, with the same lookup and read rules as getQCELPValue.
     */
    public static int getAacPlusValue()
    {
        int value = -1;
        if (isAacPlusSupport()) {
            try {
                value = FIELD_AUDIO_ENCODER_AAC_PLUS
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private static boolean isEAacPlusSupport()
    {
        if (AUDIO_ENCODER_EAAC_PLUS_CHECKED) {
            return AUDIO_ENCODER_EAAC_PLUS_SUPPORT;
        }
        try {
            FIELD_AUDIO_ENCODER_EAAC_PLUS = MediaRecorder.AudioEncoder.class
                    .getDeclaredField("EAAC_PLUS");
            if (FIELD_AUDIO_ENCODER_EAAC_PLUS != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!FIELD_AUDIO_ENCODER_EAAC_PLUS
                        .isAccessible()) {
                    FIELD_AUDIO_ENCODER_EAAC_PLUS
                            .setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        AUDIO_ENCODER_EAAC_PLUS_CHECKED = true;
        AUDIO_ENCODER_EAAC_PLUS_SUPPORT = FIELD_AUDIO_ENCODER_EAAC_PLUS == null ? false
                : true;
        return AUDIO_ENCODER_EAAC_PLUS_SUPPORT;
    }

    /**
     * Returns AudioEncoder.EAAC_PLUS or -1, with the same lookup and read rules as getQCELPValue.
     */
    public static int getEAacPlusValue()
    {
        int value = -1;
        if (isEAacPlusSupport()) {
            try {
                value = FIELD_AUDIO_ENCODER_EAAC_PLUS
                        .getInt(CamcorderProfile.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    //getPowerMode
    private static boolean GET_POWERMODE_SUPPORT = false;
    private static boolean GET_POWERMODE_CHECKED = false;
    private static Method METHOD_GET_POWERMODE = null;

    /**
     * Public so callers can tell an empty result from getPowerMode apart from "not supported". The
     * lookup result is cached after the first call.
     */
    public static boolean isSupportGetPowerMode()
    {
        if (GET_POWERMODE_CHECKED) {
            return GET_POWERMODE_SUPPORT;
        }

        try {
            // getMethod finds only public methods, including inherited ones. It throws
            // NoSuchMethodException when no method named getPowerMode with no parameters exists.
            METHOD_GET_POWERMODE = Camera.Parameters.class.getMethod(
                    "getPowerMode");
            if (METHOD_GET_POWERMODE != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!METHOD_GET_POWERMODE.isAccessible()) {
                    METHOD_GET_POWERMODE.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        GET_POWERMODE_CHECKED = true;
        GET_POWERMODE_SUPPORT = METHOD_GET_POWERMODE == null ? false
                : true;
        return GET_POWERMODE_SUPPORT;
    }

    /**
     * object must be a non-null Camera.Parameters. A wrong type makes invoke throw
     * IllegalArgumentException, which is caught and leaves the result "". A null makes invoke
     * throw NullPointerException, which is not caught here.
     */
    public static String getPowerMode(Object object)
    {
        // "" is returned both when the method is missing and when the call fails, so an empty
        // string does not mean the device reported an empty mode.
        String mode = "";
        if (isSupportGetPowerMode()) {
            try {

                // The hidden method's result is cast to String. A null return passes through as
                // null, not "".
                mode = (String) METHOD_GET_POWERMODE
                        .invoke(object);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return mode;
    }

    //setPowerMode
    private static boolean SET_POWERMODE_SUPPORT = false;
    private static boolean SET_POWERMODE_CHECKED = false;
    private static Method METHOD_SET_POWERMODE = null;

    /**
     * Looks for setPowerMode(String) exactly. An overload with a different parameter type does not
     * count as support.
     */
    public static boolean isSupportSetPowerMode()
    {
        if (SET_POWERMODE_CHECKED) {
            return SET_POWERMODE_SUPPORT;
        }

        try {
            METHOD_SET_POWERMODE = Camera.Parameters.class.getMethod(
                    "setPowerMode", String.class);
            if (METHOD_SET_POWERMODE != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!METHOD_SET_POWERMODE.isAccessible()) {
                    METHOD_SET_POWERMODE.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        SET_POWERMODE_CHECKED = true;
        SET_POWERMODE_SUPPORT = METHOD_SET_POWERMODE == null ? false
                : true;
        return SET_POWERMODE_SUPPORT;
    }

    /**
     * Silently does nothing when setPowerMode is missing or the call fails. Callers that need the
     * mode applied should check isSupportSetPowerMode first.
     */
    public static void setPowerMode(Object object, String mode)
    {
        if (isSupportSetPowerMode()) {
            try {

                // The change applies only to this Parameters object. It reaches the camera only
                // once those parameters are passed back with Camera.setParameters.
                METHOD_SET_POWERMODE.invoke(object, mode);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    //getVideoHighFrameRate
    private static boolean GET_VIDEO_HIGH_FRAMERATE_SUPPORT = false;
    private static boolean GET_VIDEO_HIGH_FRAMERATE_CHECKED = false;
    private static Method METHOD_GET_VIDEO_HIGH_FRAMERATE = null;

    /**
     * Same one-time lookup as isSupportGetPowerMode, for a public no-argument
     * getVideoHighFrameRate.
     */
    public static boolean isSupportGetVideoHighFramerate()
    {
        if (GET_VIDEO_HIGH_FRAMERATE_CHECKED) {
            return GET_VIDEO_HIGH_FRAMERATE_SUPPORT;
        }

        try {
            METHOD_GET_VIDEO_HIGH_FRAMERATE = Camera.Parameters.class
                    .getMethod("getVideoHighFrameRate");
            if (METHOD_GET_VIDEO_HIGH_FRAMERATE != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!METHOD_GET_VIDEO_HIGH_FRAMERATE
                        .isAccessible()) {
                    METHOD_GET_VIDEO_HIGH_FRAMERATE
                            .setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        GET_VIDEO_HIGH_FRAMERATE_CHECKED = true;
        GET_VIDEO_HIGH_FRAMERATE_SUPPORT = METHOD_GET_VIDEO_HIGH_FRAMERATE == null
                ? false : true;
        return GET_VIDEO_HIGH_FRAMERATE_SUPPORT;
    }

    /**
     * Returns the frame-rate string from the hidden getter, or "" when the method is missing or
     * the call fails. The same object rules apply as for getPowerMode.
     */
    public static String getVideoHighFrameRate(Object object)
    {
        String mode = "";
        if (isSupportGetVideoHighFramerate()) {
            try {

                mode = (String) METHOD_GET_VIDEO_HIGH_FRAMERATE
                        .invoke(object);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return mode;
    }

    //getSupportedHfrSizes
    private static boolean GET_SUPPORT_HDF_SIZES_SUPPORT = false;
    private static boolean GET_SUPPORT_HDF_SIZES_CHECKED = false;
    private static Method METHOD_GET_SUPPORT_HDF_SIZES = null;

    /**
     * Only reports whether getSupportedHfrSizes exists and caches that Method. Invoking it and
     * casting its result are left to the caller.
     */
    public static boolean isGetHdfSizesSupport()
    {
        if (GET_SUPPORT_HDF_SIZES_CHECKED) {
            return GET_SUPPORT_HDF_SIZES_SUPPORT;
        }

        try {
            METHOD_GET_SUPPORT_HDF_SIZES = Camera.Parameters.class
                    .getMethod("getSupportedHfrSizes");
            if (METHOD_GET_SUPPORT_HDF_SIZES != null) {
                // Set as accessible to
                // avoid Illegal Access
                // exception when get
                // values
                if (!METHOD_GET_SUPPORT_HDF_SIZES
                        .isAccessible()) {
                    METHOD_GET_SUPPORT_HDF_SIZES
                            .setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        GET_SUPPORT_HDF_SIZES_CHECKED = true;
        GET_SUPPORT_HDF_SIZES_SUPPORT = METHOD_GET_SUPPORT_HDF_SIZES == null
                ? false : true;
        return GET_SUPPORT_HDF_SIZES_SUPPORT;
    }
}
