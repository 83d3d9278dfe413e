/*
 * Probes the running device's camera, media, storage and settings classes by reflection for
 * optional methods and constants, and offers static wrappers that call them when they are present.
 * Each feature pairs a lazy probe with a caller: the probe looks the member up once, sets a
 * checked flag, and caches both the handle and a found flag in static fields, so later calls skip
 * reflection. Each reflective wrapper takes its target as Object, runs its own probe first, then
 * invokes the cached handle on that target, printing any reflection failure and returning a fixed
 * default such as null, an empty string, 0, -1 or false. A few wrappers instead fall back to plain
 * Camera.Parameters string keys when the member is missing. Callers must pass the right kind of
 * object, because whether the target is a Camera, a Camera.Parameters or a Camera.Face is fixed by
 * the class each probe searches.
 */
package cn.com.talletia.app.uac.qr.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera.Parameters;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.storage.StorageManager;
import android.provider.Settings;
import cn.com.talletia.android.common.log.Log;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Holds only static state and static methods, so it needs no instance. The cache fields have no
 * locking: two threads that probe the same member for the first time at once may each run the
 * lookup and each write the handle and flags.
 */
public class CameraFeatures {
    private static final String TAG = "ZTE_CAM_CameraFeatures";

    // 快门时间表
    public static final int[] ShutterSpeedTable = { 10, 18, 36, 90, 180, 360, 900, 1800, 3600, 7200, 9000, 11250, 15000,
            18000, 22500, 30000, 36000, 45000, 60000, 69230, 90000, 0, 112500, 150000, 180000, 225000, 450000, 900000, 1350000,
            1800000, 2250000, 2700000, 3600000, 4500000, 5400000, 7200000, 9000000, 13500000, 18000000, 22500000, 27000000, 36000000,
            54000000, 72000000 };

    /**
     * Key strings for Camera.Parameters name/value entries, for callers that read and write
     * parameters by key with get and set. Parameters matches keys by exact text, so each string
     * must be kept exactly as written even where the spelling looks unusual.
     */
    public static final String KEY_PARA_FRAME_LEN = "snapshot-framelen";
    public static final String KEY_PARA_VIDEO_SIZE = "video-size";
    public static final String KEY_PARA_RECORDING_HINT = "recording-hint";
    public static final String KEY_PARA_SPORT_MODE_SUPPORT = "sport-mode-supported";
    public static final String KEY_PARA_SPORT_MODE = "sport-mode";
    public static final String KEY_PARA_ISO = "iso";
    public static final String KEY_PARA_CONTINUOUS_ISO = "continuous-iso";
    public static final String KEY_PARA_EXPOSURE_TIME = "exposure-time";

    /**
     * Spelled as the camera expects it; the level setter probed further down is looked up as
     * setAjustLevel, with the same spelling.
     */
    public static final String KEY_PARA_BEAUTIFY_LEVEL = "ajust-level";
    public static final String KEY_PARA_BEAUTIFY_MODE = "skinbeautify-mode";
    public static final String KEY_PARA_PICTURE_FORMAT = "picture-format";
    public static final String KEY_PARA_QC_HDR_NEED_1X = "hdr-need-1x";
    public static final String KEY_PARA_FACE_DETECTION_VALUE = "face-detection-values";
    public static final String KEY_PARA_ZTE_EFFECT_MODE = "zte-effect-mode";
    public static final String KEY_PARA_ZTE_THUMBNAIL = "jpeg-thumbnail_optimize";
    public static final String KEY_PARA_ZTE_SOFTSHAKE = "SOFTSHAKE";
    public static final String KEY_PARA_ZTE_FLASH_LEVEL = "zte-flash-level";

    // bokeh's self mode
    public static final String KEY_PARA_BOKEH_MODE = "bokeh-mode";
    public static final String KEY_PARA_BOKEH_EXP_TIME = "bokeh-exp_time";
    public static final String KEY_PARA_BOKEH_ISO_VALUE = "bokeh-iso_value";
    public static final String KEY_PARA_BOKEH_OPT_ADDR = "bokeh-otp_addr";
    public static final String KEY_PARA_BOKEH_VCM_STEP = "bokeh-vcm_step";
    public static final String KEY_PARA_CUR_BOKEH_EXP_TIME = "cur-exposure-time";
    public static final String KEY_PARA_CUR_BOKEH_ISO_VALUE = "cur-iso";
    public static final String KEY_PARA_NO_DISPLAY_MODE = "no-display-mode";

    /**
     * setHDRMode's fallback writes the literal scene-mode key rather than this constant, so a
     * change to the key text has to be made in both places to keep them matching.
     */
    public static final String KEY_PARA_QC_SCENE_MODE = "scene-mode";

    public static final String KEY_PARA_ISO_MODE_AUTO = "auto";
    public static final String KEY_PARA_ISO_MODE_MANUAL = "manual";

    /**
     * Same text as the literal key written and removed by setBurstModeSnapshotNum's fallback path;
     * keep the two identical or the fallback and any code reading this constant will address
     * different entries.
     */
    public static final String KEY_PARA_QC_SNAPSHOT_BURST_NUM = "snapshot-burst-num";



    /**
     * Three-field cache used by every probe in this class: the CHECKED flag records that the
     * lookup ran, the SUPPORT flag records whether it found the member, and the Field or Method
     * holds the handle. SUPPORT is only meaningful once CHECKED is true; before the first probe
     * both read false, so code must go through the probe, never read SUPPORT directly.
     */
    private static boolean CAMERA_SUPPORT_ZSL_MODE = false;
    private static boolean CAMERA_SUPPORT_ZSL_MODE_CHECKED = false;
    /**
     * Set by isCameraSupportZSLMode and cleared to null there when the constant is absent;
     * getCameraZSLMode dereferences it only after that probe has returned true.
     */
    private static Field FIELD_CAMERA_SUPPORT_MODE_ZSL;


    /**
     * Cache for a Camera.Parameters setter taking one int; it is private and reached only through
     * setBurstModeSnapshotNum, which writes a raw key instead when the setter is missing.
     */
    private static boolean METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED = false;
    private static boolean METHOD_SETBURSTMODESNAPSHOTNUM_CHECKED = false;
    private static Method METHOD_SETBURSTMODESNAPSHOTNUM = null;

    /**
     * Cache for a no-argument getCafRoiFlag looked up on Camera.Face, so its invoke target is a
     * face object from face detection, not the camera or its parameters.
     */
    private static boolean METHOD_GETCAFROIFLAG_SUPPORTED = false;
    private static boolean METHOD_GETCAFROIFLAG_CHECKED = false;
    private static Method METHOD_GETCAFROIFLAG = null;


    // 多帧拍摄
    private static boolean METHOD_SETLONGSHOT_SUPPORTED = false;
    /**
     * The long-shot, long-press-release and smart-selection handles below are all looked up on
     * Camera itself, so their wrappers need an open Camera instance as target rather than a
     * Parameters object.
     */
    private static boolean METHOD_SETLONGSHOT_CHECKED = false;
    private static Method METHOD_SETLONGSHOT = null;

    /**
     * Cache for Camera.setLongPressReleased(boolean); read only by setLongPressReleased after its
     * private probe runs.
     */
    private static boolean METHOD_SETLONGPRESSRELEASED_SUPPORTED = false;
    private static boolean METHOD_SETLONGPRESSRELEASED_CHECKED = false;
    private static Method METHOD_SETLONGPRESSRELEASED = null;

    /**
     * Cache for a zero-argument completesmartselection on Camera; the wrapper passes nothing but
     * the camera.
     */
    private static boolean METHOD_COMPLETESMARTSELECTION_SUPPORTED = false;
    private static boolean METHOD_COMPLETESMARTSELECTION_CHECKED = false;
    private static Method METHOD_COMPLETESMARTSELECTION = null;

    /**
     * Cache for getSupportedHistogramModes() on Camera.Parameters; the public probe lets callers
     * test support without fetching the list.
     */
    private static boolean METHOD_QUERY_HISTOGRAM_MODES_SUPPORTED = false;
    private static boolean METHOD_QUERY_HISTOGRAM_MODES_CHECKED = false;
    private static Method METHOD_QUERY_HISTOGRAM_MODES = null;

    /**
     * The setter is looked up with no parameter types at all, so only a zero-argument
     * setHistogramMode matches and the wrapper passes nothing besides its target.
     */
    private static boolean METHOD_SET_HISTOGRAM_MODES_SUPPORTED = false;
    private static boolean METHOD_SET_HISTOGRAM_MODES_CHECKED = false;
    private static Method METHOD_SET_HISTOGRAM_MODES = null;

    /** setCameraMode */
    private static boolean METHOD_SETCAMERAMODE_SUPPORT = false;
    /**
     * Cache for Camera.Parameters.setCameraMode(int); the int usually comes from getCameraZSLMode
     * or getNonZslMode, both of which read constants on Camera.CameraInfo.
     */
    private static boolean METHOD_SETCAMERAMODE_CHECKED = false;
    private static Method METHOD_SETCAMERAMODE = null;

    /** MODE_NONZSL */
    private static boolean MODE_NONZSL_SUPPORT = false;
    /**
     * Caches a Field, not a Method: the non-ZSL value is a static int constant on
     * Camera.CameraInfo, read with getInt rather than invoked.
     */
    private static boolean MODE_NONZSL_CHECKED = false;
    private static Field FIELD_MODE_NONZSL = null;

    /** setAEBracket */
    private static boolean AEBRACKET_SUPPORT = false;
    /**
     * Cache for Camera.Parameters.setAEBracket(String); the wrapper forwards the string unchanged.
     */
    private static boolean AEBRACKET_CHECKED = false;
    private static Method METHOD_SETAEBRACKET = null;

    /** ISO_AUTO */
    private static boolean ISO_AUTO_SUPPORT = false;
    /**
     * Field cache for a String constant named ISO_AUTO declared directly on Camera.Parameters;
     * getIsoAutoName reads its text.
     */
    private static boolean ISO_AUTO_CHECKED = false;
    private static Field FIELD_ISO_AUTO = null;

    /** queryISOModes */
    private static boolean METHOD_QUERY_ISO_SUPPORT = false;
    /**
     * Cache for the supported-ISO list getter; getSupportedISOValues returns null whenever this
     * handle is absent.
     */
    private static boolean METHOD_QUERY_ISO_CHECKED = false;
    private static Method METHOD_QUERY_ISO_MODES = null;

    /** setISO */
    private static boolean SET_ISO_SUPPORT = false;
    /**
     * Cache for setISOValue(String); setIso reports false only when this handle is absent.
     */
    private static boolean SET_ISO_CHECKED = false;
    private static Method METHOD_SET_ISO = null;

    /** getISO */
    private static boolean GET_ISO_SUPPORT = false;
    /**
     * Looks up the same getISOValue method as the GET_ISOVALUE cache further down. The two caches
     * fill independently, and their wrappers differ only in the default they return: an empty
     * string for getIso, null for getISOValue.
     */
    private static boolean GET_ISO_CHECKED = false;
    private static Method METHOD_GET_ISO = null;

    /** queryRedEyeReductionMode */
    private static boolean QUERY_REDEYEREDUCTION_SUPPORT = false;
    /**
     * Red-eye reduction appears as three separate caches, query, set and get, each probed on first
     * use of its own wrapper, so supporting one says nothing about the others.
     */
    private static boolean QUERY_REDEYEREDUCTION_CHECKED = false;
    private static Method METHOD_QUERY_REDEYEREDUCTION_MODE = null;

    /** setRedEyeReductionMode */
    private static boolean METHOD_SETREDEYEREDUCTIONMODE_SUPPORT = false;
    /**
     * Cache for setRedeyeReductionMode(String) on Camera.Parameters.
     */
    private static boolean METHOD_SETREDEYEREDUCTIONMODE_CHECKED = false;
    private static Method METHOD_SETREDEYEREDUCTIONMODE = null;

    // getRedEyeReductionMode
    private static boolean METHOD_GETREDEYEREDUCTIONMODE_SUPPORT = false;
    /**
     * Cache for getRedeyeReductionMode(); its wrapper defaults to an empty string.
     */
    private static boolean METHOD_GETREDEYEREDUCTIONMODE_CHECKED = false;
    private static Method METHOD_GETREDEYEREDUCTIONMODE = null;

    // queryAutoExposureMode
    private static boolean QUERY_AUTO_EXPOSURE_MODE_SUPPORT = false;
    /**
     * Auto-exposure appears as three caches, query, set and get, all on Camera.Parameters and all
     * probed independently on first use.
     */
    private static boolean QUERY_AUTO_EXPOSURE_MODE_CHECKED = false;
    private static Method METHOD_QUERY_AUTO_EXPOSURE_MODE = null;

    // setAutoExposureMode
    private static boolean SET_AUTO_EXP_SUPPORT = false;
    /**
     * Cache for setAutoExposure(String).
     */
    private static boolean SET_AUTO_EXP_CHECKED = false;
    private static Method METHOD_SET_AUTO_EXP = null;

    // getAutoExposureMode
    private static boolean GET_AUTO_EXP_SUPPORT = false;
    /**
     * Cache for getAutoExposure(); its wrapper defaults to an empty string.
     */
    private static boolean GET_AUTO_EXP_CHECKED = false;
    private static Method METHOD_GET_AUTO_EXP = null;

    // querySelectableZone
    private static boolean QUERY_SELECTABLEZONE_SUPPORT = false;
    /**
     * Selectable-zone autofocus: one cache for the supported list and one for the String setter,
     * both on Camera.Parameters.
     */
    private static boolean QUERY_SELECTABLEZONE_CHECKED = false;
    private static Method METHOD_SELECTABLEZONE = null;

    // setZone
    private static boolean SET_ZONE_SUPPORT = false;
    /**
     * Cache for setSelectableZoneAf(String); setSelectableZoneAf returns early without a message
     * when it is missing.
     */
    private static boolean SET_ZONE_CHECKED = false;
    private static Method METHOD_SET_ZONE = null;

    // queryFaceDetectionMode
    private static boolean QUERY_FACE_DETECTION_MODE_SUPPORT = false;
    /**
     * Face detection query and set caches. The query probe is named getSupportFaceDetection even
     * though it returns a boolean support flag.
     */
    private static boolean QUERY_FACE_DETECTION_MODE_CHECKED = false;
    private static Method METHOD_QUERY_FACE_DETECTION_MODE = null;

    // setFaceDetection
    private static boolean SET_FACE_DETECTION_SUPPORT = false;
    /**
     * Cache for setFaceDetectionMode(String).
     */
    private static boolean SET_FACE_DETECTION_CHECKED = false;
    private static Method METHOD_SET_FACE_DETECTION = null;

    // querySmileDetectionMode
    private static boolean QUERY_SMILE_DETECTION_MODE_SUPPORT = false;
    /**
     * Smile detection query, set and get caches on Camera.Parameters; these are distinct from the
     * smile field and score read from Camera.Face further down.
     */
    private static boolean QUERY_SMILE_DETECTION_MODE_CHECKED = false;
    private static Method METHOD_QUERY_SMILE_DETECTION_MODE = null;

    // setSmileDetection
    private static boolean SET_SMILE_DETECTION_SUPPORT = false;
    /**
     * Cache for setSmileDetectionMode(String).
     */
    private static boolean SET_SMILE_DETECTION_CHECKED = false;
    private static Method METHOD_SET_SMILE_DETECTION = null;

    // getSmileDetection
    private static boolean GET_SMILE_DETECTION_SUPPORT = false;
    /**
     * Cache for getSmileDetectionMode(); its wrapper defaults to an empty string.
     */
    private static boolean GET_SMILE_DETECTION_CHECKED = false;
    private static Method METHOD_GET_SMILE_DETECTION = null;

    // queryBlinkDetectionMode
    private static boolean QUERY_BLINK_DETECTION_MODE_SUPPORT = false;
    /**
     * Blink detection query, set and get caches on Camera.Parameters, separate from the blink
     * field and score read from Camera.Face.
     */
    private static boolean QUERY_BLINK_DETECTION_MODE_CHECKED = false;
    private static Method METHOD_QUERY_BLINK_DETECTION_MODE = null;

    // setBlinkDetection
    private static boolean SET_BLINK_DETECTION_SUPPORT = false;
    private static boolean SET_BLINK_DETECTION_CHECKED = false;
    private static Method METHOD_SET_BLINK_DETECTION = null;

    // getBlinkDetection
    private static boolean GET_BLINK_DETECTION_SUPPORT = false;
    private static boolean GET_BLINK_DETECTION_CHECKED = false;
    private static Method METHOD_GET_BLINK_DETECTION = null;

    // queryHDR
    private static boolean QUERY_HDR_MODE_SUPPORT = false;
    /**
     * HDR query, set and get caches. Of these, only setHDRMode has a fallback: it drives the
     * standard scene-mode key when the setter is missing.
     */
    private static boolean QUERY_HDR_MODE_CHECKED = false;
    private static Method METHOD_QUERY_HDR_MODE = null;

    // setHDRMode
    private static boolean SET_HDR_MODE_SUPPORT = false;
    private static boolean SET_HDR_MODE_CHECKED = false;
    private static Method METHOD_SET_HDR_MODE = null;

    // getHDRMode
    private static boolean GET_HDR_MODE_SUPPORT = false;
    private static boolean GET_HDR_MODE_CHECKED = false;
    private static Method METHOD_GET_HDR_MODE = null;

    /** query_colorEffect */
    private static boolean QUERY_COLOR_EFFECT_SUPPORT = false;
    /**
     * Color effect caches look up the public platform methods on Camera.Parameters, so on standard
     * devices these probes find their targets.
     */
    private static boolean QUERY_COLOR_EFFECT_CHECKED = false;
    private static Method METHOD_QUERY_COLOR_EFFECT = null;

    /** set_colorEffect */
    private static boolean SET_COLOR_EFFECT_SUPPORT = false;
    private static boolean SET_COLOR_EFFECT_CHECKED = false;
    private static Method METHOD_SET_COLOR_EFFECT = null;

    /** get_colorEffect */
    private static boolean GET_COLOR_EFFECT_SUPPORT = false;
    private static boolean GET_COLOR_EFFECT_CHECKED = false;
    private static Method METHOD_GET_COLOR_EFFECT = null;

    /** SHARPNESS */
    // getMaxSharpness
    private static boolean GET_MAX_SHARPNESS_SUPPORT = false;
    /**
     * Sharpness, contrast, saturation and brightness each use three caches: maximum, set and get.
     * The getters' handles are named without the METHOD_ prefix for sharpness, contrast and
     * saturation, but they work the same way.
     */
    private static boolean GET_MAX_SHARPNESS_CHECKED = false;
    private static Method METHOD_GET_MAX_SHARPNESS = null;

    // setSharpness
    private static boolean SET_SHARPNESS_SUPPORT = false;
    /**
     * Cache for setSharpness(int).
     */
    private static boolean SET_SHARPNESS_CHECKED = false;
    private static Method METHOD_SET_SHARPNESS = null;

    // getSharpness
    private static boolean GET_SHARPNESS_SUPPORT = false;
    /**
     * Cache for getSharpness(); its wrapper guards against a null Integer before unboxing.
     */
    private static boolean GET_SHARPNESS_CHECKED = false;
    private static Method GET_SHARPNESS = null;

    /** CONTRAST */
    // getMaxContrast
    private static boolean GET_MAX_CONTRAST_SUPPORT = false;
    /**
     * Contrast maximum, set and get caches; the getter handle is the GET_CONTRAST field below.
     */
    private static boolean GET_MAX_CONTRAST_CHECKED = false;
    private static Method METHOD_GET_MAX_CONTRAST = null;

    // setContrast
    private static boolean SET_CONTRAST_SUPPORT = false;
    private static boolean SET_CONTRAST_CHECKED = false;
    private static Method METHOD_SET_CONTRAST = null;

    // getContrast
    private static boolean GET_CONTRAST_SUPPORT = false;
    private static boolean GET_CONTRAST_CHECKED = false;
    /**
     * Getter handle read by getContrast after isGetContrastSupport has filled it.
     */
    private static Method GET_CONTRAST = null;

    /** SATURATION */
    // getMaxSaturation
    private static boolean GET_MAX_SATURATION_SUPPORT = false;
    /**
     * Saturation maximum getter cache; its probe method is named isSupportGetMaxSatuation.
     */
    private static boolean GET_MAX_SATURATION_CHECKED = false;
    private static Method METHOD_GET_MAX_SATURATION = null;

    // setSaturation
    private static boolean SET_SATUATION_SUPPORT = false;
    /**
     * Spelled SATUATION in these names and in the probe name, but the method looked up is
     * setSaturation(int).
     */
    private static boolean SET_SATUATION_CHECKED = false;
    private static Method METHOD_SET_SATUATION = null;

    // getSaturation
    private static boolean GET_SATURATION_SUPPORT = false;
    private static boolean GET_SATURATION_CHECKED = false;
    private static Method GET_SATURATION = null;

    /** BRIGHTNESS */
    // getMaxBrightness
    private static boolean GET_MAX_BRIGHTNESS_SUPPORT = false;
    /**
     * Brightness maximum, set and get caches; here the getter handle does carry the METHOD_
     * prefix.
     */
    private static boolean GET_MAX_BRIGHTNESS_CHECKED = false;
    private static Method METHOD_GET_MAX_BRIGHTNESS = null;

    // setBrightness
    private static boolean SET_BRIGHTNESS_SUPPORT = false;
    private static boolean SET_BRIGHTNESS_CHECKED = false;
    private static Method METHOD_SET_BRIGHTNESS = null;

    // getBrightness
    private static boolean GET_BRIGHTNESS_SUPPORT = false;
    private static boolean GET_BRIGHTNESS_CHECKED = false;
    private static Method METHOD_GET_BRIGHTNESS = null;

    // QueryDenoiseMode
    private static boolean QUERY_DENOISE_MODE_SUPPORT = false;
    /**
     * Denoise: a public probe for the supported-mode list and a private probe for the String
     * setter, both on Camera.Parameters.
     */
    private static boolean QUERY_DENOISE_MODE_CHECKED = false;
    private static Method METHOD_QUERY_DENOISE_MODE = null;

    // setDenoise
    private static boolean SET_DENOISE_SUPPORT = false;
    /**
     * Cache for setDenoise(String); its probe is private, so callers can only call setDenoise and
     * cannot tell whether it did anything.
     */
    private static boolean SET_DENOISE_CHECKED = false;
    private static Method METHOD_SET_DENOISE = null;

    /** Touch AF/AEC */
    // query_touchafeac_mode
    private static boolean QUERY_TOUCHAFAEC_SUPPORT = false;
    /**
     * Touch AF/AEC uses three method caches plus one field cache for the TOUCH_AF_AEC_ON constant;
     * all are looked up on Camera.Parameters.
     */
    private static boolean QUERY_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_QUERY_TOUCHAFAEC_MODE = null;

    // setTouchAfAec
    private static boolean SET_TOUCHAFAEC_SUPPORT = false;
    private static boolean SET_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_SET_TOUCHAFAEC = null;

    // TOUCH_AF_AEC_ON
    private static boolean TOUCH_AF_AEC_ON_SUPPORT = false;
    /**
     * Field cache for a String constant on Camera.Parameters; getTouchAfAecOnName returns its
     * text, which callers can pass to setTouchAfAec.
     */
    private static boolean TOUCH_AF_AEC_ON_CHECKED = false;
    private static Field FIELD_TOUCH_AF_AEC_ON = null;

    // getTouchAfAec
    private static boolean GET_TOUCHAFAEC_SUPPORT = false;
    private static boolean GET_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_GET_TOUCHAFAEC = null;

    /** Face */
    // FACE_GET_SMILE
    private static boolean FACE_GET_SMILE_SUPPORT = false;
    /**
     * Instance field named smile declared directly on Camera.Face, read per face with getInt. The
     * FILED spelling is only in these variable names.
     */
    private static boolean FACE_GET_SMILE_CHECKED = false;
    private static Field FILED_FACE_SMILE = null;

    // FACE_GET_BLINK
    private static boolean FACE_GET_BLINK_SUPPORT = false;
    /**
     * Instance field named blink declared directly on Camera.Face, read per face like the smile
     * field above.
     */
    private static boolean FACE_GET_BLINK_CHECKED = false;
    private static Field FILED_FACE_BLINK = null;

    /** SKINTONEENHANCEMENT */
    // QuerySkintoneEnhancement
    private static boolean METHOD_QUERY_SKINTONEENHANCEMENT_SUPPORTED = false;
    /**
     * Cache for the skin tone enhancement mode list on Camera.Parameters; its wrapper returns null
     * when missing.
     */
    private static boolean METHOD_QUERY_SKINTONEENHANCEMENT_CHECKED = false;
    private static Method METHOD_QUERY_SKINTONEENHANCEMENT_MODES = null;

    // sendHistogramData
    private static boolean SEND_HISTOGRAM_DATA_SUPPORT = false;
    /**
     * Cache for a zero-argument sendHistogramData on Camera, so its target is the camera, not the
     * parameters.
     */
    private static boolean SEND_HISTOGRAM_DATA_CHECKED = false;
    private static Method METHOD_SEND_HISTOGRAM_DATA = null;

    // getISOValue
    private static boolean GET_ISOVALUE_SUPPORT = false;
    /**
     * Second cache for getISOValue(), independent of the GET_ISO group above; its wrapper defaults
     * to null instead of an empty string.
     */
    private static boolean GET_ISOVALUE_CHECKED = false;
    private static Method GET_ISOVALUE = null;

    // getSupportedVideoHighFrameRateModes
    private static boolean GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_SUPPORT = false;
    /**
     * Cache for the video high-frame-rate mode list; its probe is private, so support is learned
     * only from a null result.
     */
    private static boolean GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_CHECKED = false;
    private static Method METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES = null;


    // isPowerModeSupported
    private static boolean IS_POWERMODESUPPORT = false;
    /**
     * Cache for a Camera.Parameters method that itself answers a support question;
     * isPowerModeSupported folds a missing method and a false answer into the same false.
     */
    private static boolean IS_POWERMODECHECKED = false;
    private static Method METHOD_IS_POWERMODE = null;

    // 2160p
    private static boolean QUALITY_2160P_SUPPORT = false;
    /**
     * CamcorderProfile quality constants are cached as Fields and read as static ints; each getter
     * returns -1 when its constant is absent.
     */
    private static boolean QUALITY_2160P_CHECKED = false;
    private static Field FIELD_QUALITY_2160P = null;

    // QUALITY_TIME_LAPSE_2160P
    private static boolean QUALITY_TIME_LAPSE_2160P_SUPPORT = false;
    /**
     * Time-lapse variant of the 2160p quality constant, cached separately from the plain one.
     */
    private static boolean QUALITY_TIME_LAPSE_2160P_CHECKED = false;
    private static Field FIELD_QUALITY_TIME_LAPSE_2160P = null;

    // QUALITY_VGA
    private static boolean QUALITY_VGA_SUPPORT = false;
    /**
     * Field cache for a CamcorderProfile constant named QUALITY_VGA, plus a time-lapse variant
     * below.
     */
    private static boolean QUALITY_VGA_CHECKED = false;
    private static Field FIELD_QUALITY_VGA = null;

    // QUALITY_TIME_LAPSE_VGA
    private static boolean QUALITY_TIME_LAPSE_VGA_SUPPORT = false;
    private static boolean QUALITY_TIME_LAPSE_VGA_CHECKED = false;
    private static Field FIELD_QUALITY_TIME_LAPSE_VGA = null;

    // QUALITY_QVGA
    private static boolean QUALITY_QVGA_SUPPORT = false;
    private static boolean QUALITY_QVGA_CHECKED = false;
    private static Field FIELD_QUALITY_QVGA = null;

    // QUALITY_TIME_LAPSE_QVGA
    private static boolean QUALITY_TIME_LAPSE_QVGA_SUPPORT = false;
    private static boolean QUALITY_TIME_LAPSE_QVGA_CHECKED = false;
    private static Field FIELD_QUALITY_TIME_LAPSE_QVGA = null;

    // AUDIO_ENCODER_QCELP
    private static boolean AUDIO_ENCODER_QCELP_SUPPORT = false;
    /**
     * Audio encoder constants are looked up on MediaRecorder.AudioEncoder as static int Fields;
     * each getter returns -1 when its constant is missing.
     */
    private static boolean AUDIO_ENCODER_QCELP_CHECKED = false;
    private static Field FIELD_AUDIO_ENCODER_QCELP = null;

    // AUDIO_ENCODER_EVRC
    private static boolean AUDIO_ENCODER_EVRC_SUPPORT = false;
    private static boolean AUDIO_ENCODER_EVRC_CHECKED = false;
    private static Field FIELD_AUDIO_ENCODER_EVRC = null;

    // AUDIO_ENCODER_AAC_PLUS
    private static boolean AUDIO_ENCODER_AAC_PLUS_SUPPORT = false;
    private static boolean AUDIO_ENCODER_AAC_PLUS_CHECKED = false;
    private static Field FIELD_AUDIO_ENCODER_AAC_PLUS = null;

    // AUDIO_ENCODER_EAAC_PLUS
    private static boolean AUDIO_ENCODER_EAAC_PLUS_SUPPORT = false;
    private static boolean AUDIO_ENCODER_EAAC_PLUS_CHECKED = false;
    private static Field FIELD_AUDIO_ENCODER_EAAC_PLUS = null;

    // getPowerMode
    private static boolean GET_POWERMODE_SUPPORT = false;
    /**
     * Power mode get and set caches on Camera.Parameters, both taking or returning a String.
     */
    private static boolean GET_POWERMODE_CHECKED = false;
    private static Method METHOD_GET_POWERMODE = null;

    // setPowerMode
    private static boolean SET_POWERMODE_SUPPORT = false;
    private static boolean SET_POWERMODE_CHECKED = false;
    private static Method METHOD_SET_POWERMODE = null;

    // getVideoHighFrameRate
    private static boolean GET_VIDEO_HIGH_FRAMERATE_SUPPORT = false;
    /**
     * Cache for getVideoHighFrameRate(); its wrapper defaults to an empty string.
     */
    private static boolean GET_VIDEO_HIGH_FRAMERATE_CHECKED = false;
    private static Method METHOD_GET_VIDEO_HIGH_FRAMERATE = null;

    // supported high frame rate sizes
    private static boolean GET_SUPPORT_HDF_SIZES_SUPPORT = false;
    /**
     * Cache for getSupportedHfrSizes(); the HDF spelling is only in these names, and the wrapper
     * returns a List of Camera.Size.
     */
    private static boolean GET_SUPPORT_HDF_SIZES_CHECKED = false;
    private static Method METHOD_GET_SUPPORT_HDF_SIZES = null;

    // setVideoHighFrameRate
    private static boolean SET_VIDEO_HIGH_FRAMERATE_SUPPORT = false;
    /**
     * Cache for setVideoHighFrameRate(String), probed in the inverted if-not-checked style used
     * from here on.
     */
    private static boolean SET_VIDEO_HIGH_FRAMERATE_CHECKED = false;
    private static Method METHOD_SET_VIDEO_HIGH_FRAMERATE = null;

    // query_burst_snapshot_nums
    private static boolean QUERY_BURST_SNAPSHOT_SUPPORT = false;
    /**
     * Burst snapshot caches: the count list and start are looked up on Camera.Parameters, but stop
     * is looked up on Camera, so their targets differ.
     */
    private static boolean QUERY_BURST_SNAPSHOT_CHECKED = false;
    private static Method METHOD_QUERY_BURST_SNAPSHOT_NUMS = null;

    // start_burstmode_snapshot
    private static boolean START_BURSTMODE_SNAPSHOT_SUPPORT = false;
    /**
     * Cache for startBurstModeSnapshot(int) on Camera.Parameters.
     */
    private static boolean START_BURSTMODE_SNAPSHOT_CHECKED = false;
    private static Method METHOD_START_BURSTMODE_SNAPSHOT = null;

    // stop_burstmode_snapshot
    private static boolean STOP_BURSTMODE_SNAPSHOT_SUPPORT = false;
    /**
     * Cache for a zero-argument stopBurstModeSnapshot on Camera, which is why
     * stopBurstModeSnapshot needs a Camera target even though its parameter is named parameters.
     */
    private static boolean STOP_BURSTMODE_SNAPSHOT_CHECKED = false;
    private static Method METHOD_STOP_BURSTMODE_SNAPSHOT = null;

    /**
     * Cache for Camera.Parameters.setShotMode(boolean), which setNvBurstMode forwards its flag to.
     */
    private static boolean SET_NV_BURSTMODE_SUPPORT = false;
    private static boolean SET_NV_BURSTMODE_CHECKED = false;
    private static Method METHOD_SET_NV_BURSTMODE = null;

    /**
     * Cache for a Camera.Parameters isShot2ShotMode() returning a boolean; its wrapper defaults to
     * false.
     */
    private static boolean IS_NV_SHOT2SHOT_MODE_SUPPORT = false;
    private static boolean IS_NV_SHOT2SHOT_MODE_CHECKED = false;
    private static Method METHOD_IS_NV_SHOT2SHOT_MODE = null;

    /**
     * Cache for Camera.enableShutterSound(boolean); the target is the camera itself.
     */
    private static boolean ENABLE_SHUTTER_SOUND_SUPPORT = false;
    private static boolean ENABLE_SHUTTER_SOUND_CHECKED = false;
    private static Method METHOD_ENABLE_SHUTTER_SOUND = null;

    /** SmileDegree */
    // getSmileDegree
    private static boolean GET_SMILE_DEGREE_SUPPORT = false;
    /**
     * Cache for a no-argument getSmileDegree on Camera.Face; the per-face score differs from the
     * smile field cached above.
     */
    private static boolean GET_SMILE_DEGREE_CHECKED = false;
    private static Method METHOD_GET_SMILE_DEGREE = null;

    /** BlinkDetected */
    // getBlinkDetected
    private static boolean GET_BLINK_DETECTED_SUPPORT = false;
    /**
     * Cache for a no-argument getBlinkDetected on Camera.Face, returning an int score per face.
     */
    private static boolean GET_BLINK_DETECTED_CHECKED = false;
    private static Method METHOD_GET_BLINK_DETECTED = null;

    /**
     * 拍照对焦指示
     */
    // setAutoFocusMoveCallback
    private static boolean SET_FOCUS_MOVE_CALLBACK_SUPPORT = false;
    /**
     * Cache for Camera.setAutoFocusMoveCallback, looked up with the platform AutoFocusMoveCallback
     * interface as its parameter type.
     */
    private static boolean SET_FOCUS_MOVE_CALLBACK_CHECKED = false;
    private static Method METHOD_SET_FOCUS_MOVE_CALLBACK = null;

    // pauseRecording
    private static boolean PAUSE_RECORDING_SUPPORT = false;
    private static boolean PAUSE_RECORDING_CHECKED = false;
    private static Method METHOD_PAUSE_RECORDING = null;

    // resumeRecording
    private static boolean RESUME_RECORDING_SUPPORT = false;
    private static boolean RESUME_RECORDING_CHECKED = false;

    private static Method METHOD_RESUME_RECORDING = null;

    /**
     * Cache for setStabilization(String) on Camera.Parameters; its probe is private.
     */
    private static boolean SET_STABILIZATION_SUPPORT = false;
    private static boolean SET_STABILIZATION_CHECKED = false;
    private static Method METHOD_SET_STABILIZATION = null;
    /**
     * Cache for setNSLNumBuffers(int) on Camera.Parameters.
     */
    private static boolean SET_NSL_NUM_BUFFERS_SUPPORT = false;
    private static boolean SET_NSL_NUM_BUFFERS_CHECKED = false;
    private static Method METHOD_SET_NSL_NUM_BUFFERS = null;
    /**
     * Cache for setBurstCount(int) on Camera.Parameters.
     */
    private static boolean SET_BURST_COUNT_SUPPORT = false;
    private static boolean SET_BURST_COUNT_CHECKED = false;
    private static Method METHOD_SET_BURST_COUNT = null;
    /**
     * Named for a skip count, but its probe looks up setNSLBurstCount(int); setNSLSkipCount
     * forwards to that method.
     */
    private static boolean SET_NSL_SKIP_COUNT_SUPPORT = false;
    private static boolean SET_NSL_SKIP_COUNT_CHECKED = false;
    private static Method METHOD_SET_NSL_SKIP_COUNT = null;
    /**
     * Cache for StorageManager.getVolumeState(String); the target is a StorageManager, not a
     * camera object.
     */
    private static boolean GET_VOLUME_STATE_SUPPORT = false;
    private static boolean GET_VOLUME_STATE_CHECKED = false;
    private static Method METHOD_GET_VOLUME_STATE = null;
    /**
     * Handle for a zero-argument StorageManager.getVolumeList, set by checkGetVolueListSupport;
     * these three fields are declared handle-first, unlike the groups around them.
     */
    private static Method METHOD_GET_VOLUME_LIST = null;
    private static boolean GET_VOLUME_LIST_CHECKED = false;
    private static boolean GET_VOLUME_LIST_SUPPORT = false;
    /**
     * Field cache for a SAVE_LOCATION constant on Settings.System; this probe, unlike the rest,
     * never calls setAccessible.
     */
    private static boolean SAVE_LOCATION_SETTING_SUPPORTED = false;
    private static boolean SAVE_LOCATION_SETTING_CHECKED = false;
    private static Field FIELD_SAVE_LOCATION = null;
    /**
     * Photo solid-mode set, get and supported-list caches on Camera.Parameters; both getters
     * return null, not an empty value, when they cannot answer.
     */
    private static boolean SET_ZTE_PHOTO_SOLID_MODE_SUPPORT = false;
    private static boolean SET_ZTE_PHOTO_SOLID_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_PHOTO_SOLID_MODE = null;
    private static boolean GET_ZTE_PHOTO_SOLID_MODE_SUPPORT = false;
    private static boolean GET_ZTE_PHOTO_SOLID_MODE_CHECKED = false;
    private static Method METHOD_GET_ZTE_PHOTO_SOLID_MODE = null;
    private static boolean GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_SUPPORT = false;
    private static boolean GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_CHECKED = false;
    private static Method METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES = null;
    /**
     * Movie solid-mode set, get and supported-list caches, mirroring the photo group above.
     */
    private static boolean SET_ZTE_MOVIE_SOLID_MODE_SUPPORT = false;
    private static boolean SET_ZTE_MOVIE_SOLID_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_MOVIE_SOLID_MODE = null;
    private static boolean GET_ZTE_MOVIE_SOLID_MODE_SUPPORT = false;
    private static boolean GET_ZTE_MOVIE_SOLID_MODE_CHECKED = false;
    private static Method METHOD_GET_ZTE_MOVIE_SOLID_MODE = null;
    private static boolean GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_SUPPORT = false;
    private static boolean GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_CHECKED = false;
    private static Method METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES = null;
    /**
     * Cache for a no-argument getFlashState on Camera; the GET_GET doubling is only in the names.
     */
    private static boolean GET_GET_FLASH_STATE_SUPPORT = false;
    private static boolean GET_GET_FLASH_STATE_CHECKED = false;
    private static Method METHOD_GET_GET_FLASH_STATE = null;
    /**
     * Cache for gpuProcess(int, int, int) on Camera, returning an int.
     */
    private static boolean SET_GPU_SUPPORT = false;
    private static boolean SET_GPU_CHECKED = false;
    private static Method METHOD_SET_GPU = null;
    /**
     * Cache for gpuProcessData(int, byte[], byte[]) on Camera.
     */
    private static boolean GPU_PROCESS_SUPPORT = false;
    private static boolean GPU_PROCESS_CHECKED = false;
    private static Method METHOD_GPU_PROCESS = null;
    /**
     * Cache for jpeg_encode_hw on Camera, which takes bytes plus three ints plus bytes and returns
     * a byte array.
     */
    private static boolean SET_HWJPEGN_ENC_SUPPORT = false;
    private static boolean SET_HWJPEGN_ENC_CHECKED = false;
    private static Method METHOD_SET_HWJPEGN_ENC = null;
    /**
     * Cache for get_eeprom_data(int) on Camera; despite the OTP and SET names, the wrapper reads a
     * byte array.
     */
    private static boolean SET_OTP_DATA_SUPPORT = false;
    private static boolean SET_OTP_DATA_CHECKED = false;
    private static Method METHOD_SET_OTP_DATA = null;
    /**
     * Cache for the eight-argument jpeg_hw_code on Camera.
     */
    private static boolean SET_JPEG_HW_SUPPORT = false;
    private static boolean SET_JPEG_HW_CHECKED = false;
    private static Method METHOD_SET_JPEG_HW = null;
    /**
     * Cache for Camera.Parameters.setSceneMode(String), the public platform setter.
     */
    private static boolean SET_SCENE_MODE_SUPPORT = false;
    private static boolean SET_SCENE_MODE_CHECKED = false;
    private static Method METHOD_SET_SCENE_MODE = null;
    /**
     * Cache for controlCommand(int, int) on Camera, returning an int.
     */
    private static boolean CONTROL_COMMAND_SUPPORT = false;
    private static boolean CONTROL_COMMAND_CHECKED = false;
    private static Method METHOD_CONTROL_COMMAND = null;
    /**
     * Smart-select mode (String) and maximum count (int) setter caches on Camera.Parameters.
     */
    private static boolean SET_ZTE_SMARTSELECT_MODE_SUPPORT = false;
    private static boolean SET_ZTE_SMARTSELECT_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_SMARTSELECT_MODE = null;
    private static boolean SET_ZTE_SMARTSELECT_MAXNUM_SUPPORT = false;
    private static boolean SET_ZTE_SMARTSELECT_MAXNUM_CHECKED = false;
    private static Method METHOD_SET_ZTE_SMARTSELECT_MAXNUM = null;
    /**
     * Skin beautify mode setter cache; the level setter below is looked up as setAjustLevel.
     */
    private static boolean SET_ZTE_SKINBEAUTIFY_MODE_SUPPORT = false;
    private static boolean SET_ZTE_SKINBEAUTIFY_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_SKINBEAUTIFY_MODE = null;
    /**
     * Cache for setAjustLevel(int), wrapped by the skin beautify level setter.
     */
    private static boolean SET_AJUST_LEVEL_SUPPORT = false;
    private static boolean SET_AJUST_LEVEL_CHECKED = false;
    private static Method METHOD_SET_AJUST_LEVEL = null;
    /**
     * Cache for the automatic low-light setter taking a String.
     */
    private static boolean SET_ZTE_AUTO_LOWLIGHT_MODE_SUPPORT = false;
    private static boolean SET_ZTE_AUTO_LOWLIGHT_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE = null;
    /**
     * Manual focus set, maximum and current caches, all on Camera.Parameters, each probed in
     * if/else style.
     */
    private static boolean SET_ZTE_MANUAL_FOCUS_SUPPORT = false;
    private static boolean SET_ZTE_MANUAL_FOCUS_CHECKED = false;
    private static Method METHOD_SET_ZTE_MANUAL_FOCUS = null;
    private static boolean GET_MAX_ZTE_MANUAL_FOCUS_SUPPORT = false;
    private static boolean GET_MAX_ZTE_MANUAL_FOCUS_CHECKED = false;
    private static Method METHOD_GET_MAX_ZTE_MANUAL_FOCUS = null;
    private static boolean GET_ZTE_MANUAL_FOCUS_SUPPORT = false;
    private static boolean GET_ZTE_MANUAL_FOCUS_CHECKED = false;
    private static Method METHOD_GET_ZTE_MANUAL_FOCUS = null;
    /**
     * Manual white balance minimum, maximum and set caches; the setter's wrapper returns 0 on
     * every path.
     */
    private static boolean GET_MIN_ZTE_MANUAL_AWB_SUPPORT = false;
    private static boolean GET_MIN_ZTE_MANUAL_AWB_CHECKED = false;
    private static Method METHOD_GET_MIN_ZTE_MANUAL_AWB = null;
    private static boolean GET_MAX_ZTE_MANUAL_AWB_SUPPORT = false;
    private static boolean GET_MAX_ZTE_MANUAL_AWB_CHECKED = false;
    private static Method METHOD_GET_MAX_ZTE_MANUAL_AWB = null;
    private static boolean SET_ZTE_MANUAL_AWB_SUPPORT = false;
    private static boolean SET_ZTE_MANUAL_AWB_CHECKED = false;
    private static Method METHOD_SET_ZTE_MANUAL_AWB = null;
    /**
     * Caches for setWhiteBalanceAreas(List) and getMaxNumWhiteBalanceAreas() on Camera.Parameters.
     */
    private static boolean SET_WHITEBALANCEAREA_SUPPORT = false;
    private static boolean SET_WHITEBALANCEAREA_CHECKED = false;
    private static Method METHOD_SET_WHITEBALANCEAREA = null;
    /**
     * Cache for the maximum white-balance area count getter; its wrapper defaults to 0.
     */
    private static boolean GET_MAXNUMWHITEBALANCE_SUPPORT = false;
    private static boolean GET_MAXNUMWHITEBALANCE_CHECKED = false;
    private static Method METHOD_GET_MAXNUMWHITEBALANCE = null;
    /**
     * Cache for setDistanceAreas(List) on Camera.Parameters; its probe logs the result on the
     * first check.
     */
    private static boolean SET_DISTANCE_AREAS_SUPPORT = false;
    private static boolean SET_DISTANCE_AREAS_CHECKED = false;
    private static Method METHOD_SET_DISTANCE_AREAS = null;
    /**
     * Declared CHECKED-then-SUPPORTED, the reverse of most groups; cache for setFocusPosition(int,
     * int).
     */
    private static boolean METHOD_SET_FOCUS_POS_CHECKED = false;
    private static boolean METHOD_SET_FOCUS_POS_SUPPORTED = false;
    private static Method METHOD_SET_FOCUS_POS = null;
    /**
     * Cache for a no-argument disableShutterSound on Camera, reached through isDisableShutterSound
     * and getDisableShutterSound.
     */
    private static boolean GET_DISABLE_SHUTTER_SOUND_SUPPORT = false;
    private static boolean GET_DISABLE_SHUTTER_SOUND_CHECKED = false;
    private static Method METHOD_GET_DISABLE_SHUTTER_SOUND = null;


    /**
     * Reports whether Camera.CameraInfo declares a CAMERA_SUPPORT_MODE_ZSL field. getDeclaredField
     * sees only fields declared on CameraInfo itself, and only NoSuchFieldException is caught. A
     * missing field yields false and is never retried, because the checked flag is set whichever
     * way the lookup goes.
     */
    public static boolean isCameraSupportZSLMode() {
        // Cached answer; after the first call no reflection happens again in this process.
        if (CAMERA_SUPPORT_ZSL_MODE_CHECKED == true) {
            return CAMERA_SUPPORT_ZSL_MODE;
        }

        try {
            FIELD_CAMERA_SUPPORT_MODE_ZSL = Camera.CameraInfo.class.getDeclaredField("CAMERA_SUPPORT_MODE_ZSL");
            if (FIELD_CAMERA_SUPPORT_MODE_ZSL != null) {
                if (!FIELD_CAMERA_SUPPORT_MODE_ZSL.isAccessible()) {
                    // Opens the field in case it is not public, so the later getInt in
                    // getCameraZSLMode does not fail with IllegalAccessException.
                    FIELD_CAMERA_SUPPORT_MODE_ZSL.setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Clears the handle so the support flag computed below comes out false.
            FIELD_CAMERA_SUPPORT_MODE_ZSL = null;
        }

        CAMERA_SUPPORT_ZSL_MODE_CHECKED = true;
        CAMERA_SUPPORT_ZSL_MODE = FIELD_CAMERA_SUPPORT_MODE_ZSL == null ? false : true;

        return CAMERA_SUPPORT_ZSL_MODE;
    }

    /**
     * Returns the int held in the ZSL constant, or -1 when the constant is absent or cannot be
     * read. Callers such as setCameraMode users should treat -1 as no ZSL value available.
     */
    public static int getCameraZSLMode() {
        int zslMode = -1;
        if (isCameraSupportZSLMode()) {
            try {
                // getInt on a static field ignores its receiver, so the Class object passed here
                // is only a placeholder. An instance field would throw IllegalArgumentException
                // instead, which is caught below and leaves -1.
                zslMode =  FIELD_CAMERA_SUPPORT_MODE_ZSL.getInt(Camera.CameraInfo.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return zslMode;
    }

    /**
     * Private probe for the int burst-count setter on Camera.Parameters; setBurstModeSnapshotNum
     * is its only caller.
     */
    private static boolean isSetBurstModeSnapshotNumSupported() {
        if (METHOD_SETBURSTMODESNAPSHOTNUM_CHECKED == true) {
            return METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED;
        }

        try {
            METHOD_SETBURSTMODESNAPSHOTNUM = Camera.Parameters.class
                    .getMethod("setBurstModeSnapshotNum",
                            int.class);
            if (METHOD_SETBURSTMODESNAPSHOTNUM != null) {
                if (!METHOD_SETBURSTMODESNAPSHOTNUM.isAccessible()) {
                    METHOD_SETBURSTMODESNAPSHOTNUM.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        METHOD_SETBURSTMODESNAPSHOTNUM_CHECKED = true;
        METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED = METHOD_SETBURSTMODESNAPSHOTNUM == null ? false : true;

        return METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED;
    }

    /**
     * Sets the burst snapshot count on a Camera.Parameters object, through the reflective setter
     * when present and otherwise through the raw snapshot-burst-num key. On the fallback path the
     * argument is cast to Camera.Parameters, so any other type throws ClassCastException, which is
     * not caught.
     */
    public static void setBurstModeSnapshotNum(Object parameters, int num) {
        if (isSetBurstModeSnapshotNumSupported()) {
            try {
                METHOD_SETBURSTMODESNAPSHOTNUM.invoke(parameters, num);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            Camera.Parameters param = (Camera.Parameters)parameters;
            // Fallback example: num 3 stores snapshot-burst-num=3, while num 0 or any negative
            // value removes the key, so the flattened parameters no longer carry a burst count at
            // all.
            if (num > 0) {
                param.set("snapshot-burst-num", num);
            } else {
                param.remove("snapshot-burst-num");
            }
            // Logged at error level on every fallback call, including ones that succeed.
            Log.e("ZTE_CAM_CameraFeatures", "setBurstModeSnapshotNum, num:" + num);
        }
    }
    /**
     * Probe for a no-argument getCafRoiFlag; getMethod also finds public methods that Camera.Face
     * inherits.
     */
    private static boolean isGetCafRoiFlagSupported() {
        if (METHOD_GETCAFROIFLAG_CHECKED == true) {
            return METHOD_GETCAFROIFLAG_SUPPORTED;
        }

        try {
            METHOD_GETCAFROIFLAG = Camera.Face.class
                    .getMethod("getCafRoiFlag");
            if (METHOD_GETCAFROIFLAG != null) {
                if (!METHOD_GETCAFROIFLAG.isAccessible()) {
                    METHOD_GETCAFROIFLAG.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        METHOD_GETCAFROIFLAG_CHECKED = true;
        METHOD_GETCAFROIFLAG_SUPPORTED = METHOD_GETCAFROIFLAG == null ? false : true;

        return METHOD_GETCAFROIFLAG_SUPPORTED;
    }

    /**
     * Returns the flag reported by the given face object, or 0 when the method is missing or the
     * call fails, so 0 cannot be told apart from unsupported.
     */
    public static int getCafRoiFlag(Object face) {
        int ret = 0; // default
        if (isGetCafRoiFlagSupported()) {
            try {
                // The boxed result is cast to Integer and unboxed into the int; the cast assumes
                // the device method returns an int.
                ret = (Integer)METHOD_GETCAFROIFLAG.invoke(face);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
    /**
     * Probe for Camera.setLongshot(boolean); because the lookup is on Camera, the later invoke
     * target must be a Camera instance.
     */
    private static boolean isSetLongShotSupported() {
        if (METHOD_SETLONGSHOT_CHECKED == true) {
            return METHOD_SETLONGSHOT_SUPPORTED;
        }

        try {
            METHOD_SETLONGSHOT = Camera.class.getMethod("setLongshot", boolean.class);
            if (METHOD_SETLONGSHOT != null) {
                if (!METHOD_SETLONGSHOT.isAccessible()) {
                    METHOD_SETLONGSHOT.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        METHOD_SETLONGSHOT_CHECKED = true;
        METHOD_SETLONGSHOT_SUPPORTED = METHOD_SETLONGSHOT == null ? false : true;

        return METHOD_SETLONGSHOT_SUPPORTED;
    }

    /**
     * Turns long-shot on or off on an open Camera. When the method is absent it only writes a log
     * line, so callers see no failure and get no result to check.
     */
    public static void setZTELongShot(Object camera, boolean enabled) {
        if (isSetLongShotSupported()) {
            try {
                METHOD_SETLONGSHOT.invoke(camera, enabled);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ZTE_CAM_CameraFeatures", "NOTE: setLongshot not support");
        }
    }
    /**
     * Probe for Camera.setLongPressReleased(boolean), cached like the long-shot probe but in its
     * own flags.
     */
    private static boolean isSetLongPressReleasedSupported() {
        if (METHOD_SETLONGPRESSRELEASED_CHECKED == true) {
            return METHOD_SETLONGPRESSRELEASED_SUPPORTED;
        }

        try {
            METHOD_SETLONGPRESSRELEASED = Camera.class.getMethod("setLongPressReleased", boolean.class);
            if (METHOD_SETLONGPRESSRELEASED != null) {
                if (!METHOD_SETLONGPRESSRELEASED.isAccessible()) {
                    METHOD_SETLONGPRESSRELEASED.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        METHOD_SETLONGPRESSRELEASED_CHECKED = true;
        METHOD_SETLONGPRESSRELEASED_SUPPORTED = METHOD_SETLONGPRESSRELEASED == null ? false : true;

        return METHOD_SETLONGPRESSRELEASED_SUPPORTED;
    }

    /**
     * Passes the release flag to the camera; as with the long-shot wrapper, a missing method
     * results only in an error-level log line.
     */
    public static void setLongPressReleased(Object camera, boolean enabled) {
        if (isSetLongPressReleasedSupported()) {
            try {
                METHOD_SETLONGPRESSRELEASED.invoke(camera, enabled);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ZTE_CAM_CameraFeatures", "NOTE: setLongPressReleased not support");
        }
    }
    /**
     * Probe for a zero-argument completesmartselection on Camera.
     */
    private static boolean isCompletesmartselectionSupported() {
        if (METHOD_COMPLETESMARTSELECTION_CHECKED == true) {
            return METHOD_COMPLETESMARTSELECTION_SUPPORTED;
        }

        try {
            METHOD_COMPLETESMARTSELECTION = Camera.class.getMethod("completesmartselection");
            if (METHOD_COMPLETESMARTSELECTION != null) {
                if (!METHOD_COMPLETESMARTSELECTION.isAccessible()) {
                    METHOD_COMPLETESMARTSELECTION.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        METHOD_COMPLETESMARTSELECTION_CHECKED = true;
        METHOD_COMPLETESMARTSELECTION_SUPPORTED = METHOD_COMPLETESMARTSELECTION == null ? false : true;

        return METHOD_COMPLETESMARTSELECTION_SUPPORTED;
    }

    /**
     * Tells the camera to complete smart selection; it takes no arguments beyond the Camera target
     * and logs when unsupported.
     */
    public static void completesmartselection(Object camera) {
        if (isCompletesmartselectionSupported()) {
            try {
                METHOD_COMPLETESMARTSELECTION.invoke(camera);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("ZTE_CAM_CameraFeatures", "NOTE: completesmartselection not support");
        }
    }
    /**
     * Public probe for getSupportedHistogramModes() on Camera.Parameters, so callers can check
     * support before asking for the list.
     */
    public static boolean isSupportQueryHistogramModes() {
        if (METHOD_QUERY_HISTOGRAM_MODES_CHECKED == true) {
            return METHOD_QUERY_HISTOGRAM_MODES_SUPPORTED;
        }

        try {
            METHOD_QUERY_HISTOGRAM_MODES = Camera.Parameters.class.getMethod("getSupportedHistogramModes");
            if (METHOD_QUERY_HISTOGRAM_MODES != null) {
                if (!METHOD_QUERY_HISTOGRAM_MODES.isAccessible()) {
                    METHOD_QUERY_HISTOGRAM_MODES.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        METHOD_QUERY_HISTOGRAM_MODES_CHECKED = true;
        METHOD_QUERY_HISTOGRAM_MODES_SUPPORTED = METHOD_QUERY_HISTOGRAM_MODES == null ? false : true;

        return METHOD_QUERY_HISTOGRAM_MODES_SUPPORTED;
    }

    /**
     * Returns the histogram mode names from the parameters object, or null when the method is
     * missing or the call fails, so callers must null-check before iterating. The unchecked cast
     * trusts the device method to return strings; a wrong element type would only surface when an
     * element is read.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getSupportedHistogramModes(Object parameters) {
        List<String> histogramModes = null;
        if (isSupportQueryHistogramModes()) {
            try {
                histogramModes = (List<String>)METHOD_QUERY_HISTOGRAM_MODES.invoke(parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return histogramModes;
    }

    /**
     * Probe for a setHistogramMode that takes no parameters; an overload with parameters would not
     * match this lookup.
     */
    public static boolean isSupportSetHistogramModes() {
        if (METHOD_SET_HISTOGRAM_MODES_CHECKED) {
            return METHOD_SET_HISTOGRAM_MODES_SUPPORTED;
        }
        try {
            METHOD_SET_HISTOGRAM_MODES = Camera.Parameters.class.getMethod(
                    "setHistogramMode");
            if ((null != METHOD_SET_HISTOGRAM_MODES) && (!METHOD_SET_HISTOGRAM_MODES.isAccessible())) {
                METHOD_SET_HISTOGRAM_MODES.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        METHOD_SET_HISTOGRAM_MODES_CHECKED = true;
        METHOD_SET_HISTOGRAM_MODES_SUPPORTED = (null != METHOD_SET_HISTOGRAM_MODES);
        return METHOD_SET_HISTOGRAM_MODES_SUPPORTED;
    }

    /**
     * Invokes the zero-argument setHistogramMode on the given parameters, and does nothing at all
     * when it is unsupported.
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

    /**
     * Probe for Camera.Parameters.setCameraMode(int).
     */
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
     * Passes the mode int to the parameters object. There is no fallback key, so on devices
     * without the method the mode is simply left unset.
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

    /**
     * Probe for the static CAMERA_SUPPORT_MODE_NONZSL constant on Camera.CameraInfo, cached like
     * the ZSL probe above but in separate flags.
     */
    public static boolean isNonZSLSupport() {
        if (MODE_NONZSL_CHECKED) {
            return MODE_NONZSL_SUPPORT;
        }
        try {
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
     * Returns the non-ZSL constant's int, or -1 when it is absent or unreadable; it pairs with
     * getCameraZSLMode for callers choosing a value to pass to setCameraMode.
     */
    public static int getNonZslMode() {
        int nonZslMode = -1;
        if (isNonZSLSupport()) {
            try {
                // A static read; the Class argument is only a placeholder receiver that getInt
                // ignores.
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

    /**
     * Probe for Camera.Parameters.setAEBracket(String).
     */
    public static boolean isSetAEBracketSupport() {
        if (AEBRACKET_CHECKED) {
            return AEBRACKET_SUPPORT;
        }
        try {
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
     * Forwards the bracket string unchanged; its content is not checked here, and nothing happens
     * when the setter is missing.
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

    /**
     * Probe for a constant named ISO_AUTO declared directly on Camera.Parameters, not inherited
     * from a superclass.
     */
    public static boolean isIsoAutoSupport(){
        if (ISO_AUTO_CHECKED){
            return ISO_AUTO_SUPPORT;
        }
        try {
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
     * Returns the text of ISO_AUTO, or an empty string when the constant is absent or unreadable,
     * so an empty result means the name is unknown.
     */
    public static String getIsoAutoName() {
        String isoAutoName = "";
        if (isIsoAutoSupport()) {
            try {
                // The cast assumes the constant is a String; another type would throw
                // ClassCastException, which is not among the caught exceptions.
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

    /**
     * Probe for getSupportedISOValues() on Camera.Parameters.
     */
    public static boolean isSupportQuerryIsoModes() {
        if (METHOD_QUERY_ISO_CHECKED) {
            return METHOD_QUERY_ISO_SUPPORT;
        }
        try {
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
     * Returns the supported ISO value list or null. Null covers both a missing method and a failed
     * call, so the two cannot be told apart from the result.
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

    /**
     * Probe for setISOValue(String) on Camera.Parameters.
     */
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
     * Returns false only when the setter does not exist. When it exists the result stays true even
     * if invoke throws, because the catch blocks leave the flag untouched. For example, a setter
     * that rejects its argument and throws still gives true here, so the return value means the
     * setter was found, not that the ISO took effect.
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

    /**
     * Probe for getISOValue() on Camera.Parameters; it fills its own cache even though
     * isGetISOValueSupport looks up the same method.
     */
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
     * Reads the current ISO string, defaulting to empty; getISOValue further down calls the same
     * device method but defaults to null.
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

    /**
     * Probe for getSupportedRedeyeReductionModes() on Camera.Parameters.
     */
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
     * Returns the red-eye reduction mode list, or null when it is unsupported or the call fails.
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

    /**
     * Probe for setRedeyeReductionMode(String).
     */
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
     * Forwards the mode string; a missing setter makes this a no-op with no log line.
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

    /**
     * Probe for getRedeyeReductionMode().
     */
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
     * Returns the current red-eye mode, or an empty string when unsupported or failing.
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

    /**
     * Probe for getSupportedAutoExposure() on Camera.Parameters.
     */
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
     * Returns the auto-exposure mode list or null; the lowercase e in this wrapper's name differs
     * from the device method's name.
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

    /**
     * Probe for setAutoExposure(String).
     */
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
     * Forwards the exposure mode string; a missing setter leaves the parameters unchanged.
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

    /**
     * Probe for getAutoExposure().
     */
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
     * Returns the selected auto-exposure mode, or an empty string when it cannot be read.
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
    /**
     * Query selectable zone method is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportQuerySelectableZone() {
        // The cached result returns before any reflection; the lookup targets
        // getSupportedSelectableZoneAf() on Camera.Parameters.
        if (QUERY_SELECTABLEZONE_CHECKED) {
            return QUERY_SELECTABLEZONE_SUPPORT;
        }
        
        try {
            METHOD_SELECTABLEZONE = Camera.Parameters.class
                    .getMethod("getSupportedSelectableZoneAf");
            if (null != METHOD_SELECTABLEZONE && !METHOD_SELECTABLEZONE.isAccessible()) {
                METHOD_SELECTABLEZONE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        QUERY_SELECTABLEZONE_CHECKED = true;
        QUERY_SELECTABLEZONE_SUPPORT = (METHOD_SELECTABLEZONE != null);
        return QUERY_SELECTABLEZONE_SUPPORT;
    }
    
    /**
     * Query selectable zone parameters.
     * 
     * @param camera
     *            camera parameter
     * @return zone parameters
     */
    public static List<String> getSupportedSelectableZoneAf(Object camera) {
        // Despite the parameter name camera, the target must be the Camera.Parameters object,
        // since the method was looked up on that class. A Camera instance would make invoke throw
        // IllegalArgumentException, which is caught and leaves null.
        List<String> zones = null;
        if (isSupportQuerySelectableZone()) {
            try {
                zones = (List<String>) METHOD_SELECTABLEZONE.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        }
        return zones;
    }
    
    /**
     * Zone is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportSetZone() {
        // Looks up setSelectableZoneAf(String) on Camera.Parameters once and caches it.
        if (SET_ZONE_CHECKED) {
            return SET_ZONE_SUPPORT;
        }
        
        try {
            METHOD_SET_ZONE = Camera.Parameters.class.getMethod("setSelectableZoneAf", String.class);
            if (null != METHOD_SET_ZONE && !METHOD_SET_ZONE.isAccessible()) {
                METHOD_SET_ZONE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        SET_ZONE_CHECKED = true;
        SET_ZONE_SUPPORT = (METHOD_SET_ZONE != null);
        return SET_ZONE_SUPPORT;
    }
    
    /**
     * Set selectable zone parameters.
     * 
     * @param camera
     *            camera parameter
     * @param zone
     *            zone parameters
     */
    public static void setSelectableZoneAf(Object camera, String zone) {
        // The early return keeps the unsupported case silent; callers that need to know should ask
        // isSupportSetZone first.
        if (!isSupportSetZone()) {
            return;
        }
        try {
            // As with the query wrapper, the object passed as camera must really be
            // Camera.Parameters for this invoke to succeed.
            METHOD_SET_ZONE.invoke(camera, zone);
        } catch (IllegalArgumentException iae) {
            
            iae.printStackTrace();
        } catch (IllegalAccessException iae) {
            
            iae.printStackTrace();
        } catch (InvocationTargetException ie) {
            
            ie.printStackTrace();
        }
    }
    
    /**
     * Query face detection is supported.
     * 
     * @return true if supported
     */
    public static boolean getSupportFaceDetection() {
        // Despite its getter-style name, this returns the cached support flag for
        // getSupportedFaceDetectionModes().
        if (QUERY_FACE_DETECTION_MODE_CHECKED) {
            return QUERY_FACE_DETECTION_MODE_SUPPORT;
        }
        
        try {
            METHOD_QUERY_FACE_DETECTION_MODE = Camera.Parameters.class
                    .getMethod("getSupportedFaceDetectionModes");
            if (null != METHOD_QUERY_FACE_DETECTION_MODE
                    && !METHOD_QUERY_FACE_DETECTION_MODE.isAccessible()) {
                METHOD_QUERY_FACE_DETECTION_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        QUERY_FACE_DETECTION_MODE_CHECKED = true;
        QUERY_FACE_DETECTION_MODE_SUPPORT = (METHOD_QUERY_FACE_DETECTION_MODE != null);
        return QUERY_FACE_DETECTION_MODE_SUPPORT;
    }
    
    /**
     * Query face detection parameters.
     * 
     * @param camera
     *            camera parameter
     * @return face detection parameters
     */
    public static List<String> getSupportedFaceDetectionModes(Object camera) {
        // Returns the face detection mode list or null; the target must be the Camera.Parameters
        // object, whatever its parameter name suggests.
        List<String> faceModes = null;
        if (getSupportFaceDetection()) {
            try {
                faceModes = (List<String>) METHOD_QUERY_FACE_DETECTION_MODE.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        }
        return faceModes;
    }
    
    /**
     * Set face detection is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportSetFaceDetection() {
        // Probe for setFaceDetectionMode(String) on Camera.Parameters.
        if (SET_FACE_DETECTION_CHECKED) {
            return SET_FACE_DETECTION_SUPPORT;
        }
        
        try {
            METHOD_SET_FACE_DETECTION = Camera.Parameters.class
                    .getMethod("setFaceDetectionMode", String.class);
            if (null != METHOD_SET_FACE_DETECTION && !METHOD_SET_FACE_DETECTION.isAccessible()) {
                METHOD_SET_FACE_DETECTION.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        SET_FACE_DETECTION_CHECKED = true;
        SET_FACE_DETECTION_SUPPORT = (METHOD_SET_FACE_DETECTION != null);
        return SET_FACE_DETECTION_SUPPORT;
    }
    
    /**
     * Set face detection parameters.
     * 
     * @param camera
     *            camera parameter
     * @param faceDetection
     *            face detection parameters
     */
    public static void setFaceDetectionMode(Object camera, String faceDetection) {
        // A missing setter returns at once with no log; reflection failures are printed and
        // swallowed, so callers cannot tell whether the mode was applied.
        if (!isSupportSetFaceDetection()) {
            return;
        }
        try {
            METHOD_SET_FACE_DETECTION.invoke(camera, faceDetection);
        } catch (IllegalArgumentException iae) {
            
            iae.printStackTrace();
        } catch (IllegalAccessException iae) {
            
            iae.printStackTrace();
        } catch (InvocationTargetException ie) {
            
            ie.printStackTrace();
        }
    }
    
    /**
     * Query smile detection mode is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportQuerySmileDetectionMode() {
        // Probe for getSupportedSmileDetectionModes() on Camera.Parameters.
        if (QUERY_SMILE_DETECTION_MODE_CHECKED) {
            return QUERY_SMILE_DETECTION_MODE_SUPPORT;
        }
        
        try {
            METHOD_QUERY_SMILE_DETECTION_MODE = Camera.Parameters.class
                    .getMethod("getSupportedSmileDetectionModes");
            if (null != METHOD_QUERY_SMILE_DETECTION_MODE
                    && !METHOD_QUERY_SMILE_DETECTION_MODE.isAccessible()) {
                METHOD_QUERY_SMILE_DETECTION_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        QUERY_SMILE_DETECTION_MODE_CHECKED = true;
        QUERY_SMILE_DETECTION_MODE_SUPPORT = (METHOD_QUERY_SMILE_DETECTION_MODE != null);
        return QUERY_SMILE_DETECTION_MODE_SUPPORT;
    }
    
    /**
     * Query smile detection mode parameters.
     * 
     * @param camera
     *            camera parameter
     * @return smile parameters
     */
    public static List<String> getSupportedSmileDetectionModes(Object camera) {
        // Returns the smile detection mode list or null.
        List<String> smileModes = null;
        if (isSupportQuerySmileDetectionMode()) {
            try {
                smileModes = (List<String>) METHOD_QUERY_SMILE_DETECTION_MODE.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        }
        return smileModes;
    }
    
    
    /**
     * Set smile detection is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportSetSmileDetection() {
        // Probe for setSmileDetectionMode(String).
        if (SET_SMILE_DETECTION_CHECKED) {
            return SET_SMILE_DETECTION_SUPPORT;
        }
        
        try {
            METHOD_SET_SMILE_DETECTION = Camera.Parameters.class
                    .getMethod("setSmileDetectionMode", String.class);
            if (null != METHOD_SET_SMILE_DETECTION && !METHOD_SET_SMILE_DETECTION.isAccessible()) {
                METHOD_SET_SMILE_DETECTION.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        SET_SMILE_DETECTION_CHECKED = true;
        SET_SMILE_DETECTION_SUPPORT = (METHOD_SET_SMILE_DETECTION != null);
        return SET_SMILE_DETECTION_SUPPORT;
    }
    
    /**
     * Set smiledetection mode.
     * 
     * @param camera
     *            camera parameter
     * @param smileDtecMode
     *            smile detection mode
     */
    public static void setSmileDetectionMode(Object camera, String smileDtecMode) {
        // Returns quietly when the setter is absent; otherwise forwards the mode string to the
        // parameters object.
        if (!isSupportSetSmileDetection()) {
            return;
        }
        try {
            METHOD_SET_SMILE_DETECTION.invoke(camera, smileDtecMode);
        } catch (IllegalArgumentException iae) {
            
            iae.printStackTrace();
        } catch (IllegalAccessException iae) {
            
            iae.printStackTrace();
        } catch (InvocationTargetException ie) {
            
            ie.printStackTrace();
        }
    }
    
    /**
     * Get smile detection if any.
     * 
     * @return true if supported
     */
    public static boolean isSupportGetSmileDetection() {
        // Probe for getSmileDetectionMode().
        if (GET_SMILE_DETECTION_CHECKED) {
            return GET_SMILE_DETECTION_SUPPORT;
        }
        
        try {
            METHOD_GET_SMILE_DETECTION = Camera.Parameters.class
                    .getMethod("getSmileDetectionMode");
            if (null != METHOD_GET_SMILE_DETECTION && !METHOD_GET_SMILE_DETECTION.isAccessible()) {
                METHOD_GET_SMILE_DETECTION.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        GET_SMILE_DETECTION_CHECKED = true;
        GET_SMILE_DETECTION_SUPPORT = (METHOD_GET_SMILE_DETECTION != null);
        return GET_SMILE_DETECTION_SUPPORT;
    }
    
    /**
     * Get smile detection mode if any.
     * 
     * @param camera
     *            camera parameter
     * @return smile detection mode
     */
    public static String getSmileDetectionMode(Object camera) {
        // Returns the current smile detection mode, or an empty string when unsupported or
        // failing.
        String smileDetecMode = "";
        if (isSupportGetSmileDetection()) {
            try {
                smileDetecMode = (String) METHOD_GET_SMILE_DETECTION.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        }
        return smileDetecMode;
    }
    
    /**
     * Query blink detection mode.
     * 
     * @return true if supported.
     */
    public static boolean isSupportQueryBlinkDetectionMode() {
        // Probe for getSupportedBlinkDetectionModes() on Camera.Parameters.
        if (QUERY_BLINK_DETECTION_MODE_CHECKED) {
            return QUERY_BLINK_DETECTION_MODE_SUPPORT;
        }
        
        try {
            METHOD_QUERY_BLINK_DETECTION_MODE = Camera.Parameters.class
                    .getMethod("getSupportedBlinkDetectionModes");
            if (null != METHOD_QUERY_BLINK_DETECTION_MODE
                    && !METHOD_QUERY_BLINK_DETECTION_MODE.isAccessible()) {
                METHOD_QUERY_BLINK_DETECTION_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        QUERY_BLINK_DETECTION_MODE_CHECKED = true;
        QUERY_BLINK_DETECTION_MODE_SUPPORT = (METHOD_QUERY_BLINK_DETECTION_MODE != null);
        return QUERY_BLINK_DETECTION_MODE_SUPPORT;
    }
    
    /**
     * Query blink detection parameters.
     * 
     * @param camera
     *            camera parameter
     * @return blink detection modes
     */
    public static List<String> getSupportedBlinkDetectionModes(Object camera) {
        // Returns the blink detection mode list or null.
        List<String> blinkModes = null;
        if (isSupportQueryBlinkDetectionMode()) {
            try {
                blinkModes = (List<String>) METHOD_QUERY_BLINK_DETECTION_MODE.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        }
        return blinkModes;
    }
    /**
     * Set blink detection mode.
     * 
     * @return true if supported.
     */
    public static boolean isSupportSetBlinkDetection() {
        // Probe for setBlinkDetectionMode(String).
        if (SET_BLINK_DETECTION_CHECKED) {
            return SET_BLINK_DETECTION_SUPPORT;
        }
        
        try {
            METHOD_SET_BLINK_DETECTION = Camera.Parameters.class
                    .getMethod("setBlinkDetectionMode", String.class);
            if (null != METHOD_SET_BLINK_DETECTION && !METHOD_SET_BLINK_DETECTION.isAccessible()) {
                METHOD_SET_BLINK_DETECTION.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        SET_BLINK_DETECTION_CHECKED = true;
        SET_BLINK_DETECTION_SUPPORT = (METHOD_SET_BLINK_DETECTION != null);
        return SET_BLINK_DETECTION_SUPPORT;
    }
    
    /**
     * Set blink detection mode parameter.
     * 
     * @param camera
     *            camera parameter
     * @param blinkDtecMode
     *            blink detection mode
     */
    public static void setBlinkDetectionMode(Object camera, String blinkDtecMode) {
        // Returns quietly when the setter is absent; otherwise forwards the mode string.
        if (!isSupportSetBlinkDetection()) {
            return;
        }
        
        try {
            METHOD_SET_BLINK_DETECTION.invoke(camera, blinkDtecMode);
        } catch (IllegalArgumentException iae) {
            
            iae.printStackTrace();
        } catch (IllegalAccessException iae) {
            
            iae.printStackTrace();
        } catch (InvocationTargetException ie) {
            
            ie.printStackTrace();
        }
    }
    /**
     * Get blink detection.
     * 
     * @return true if supported.
     */
    public static boolean isSupportGetBlinkDetection() {
        // Probe for getBlinkDetectionMode().
        if (GET_BLINK_DETECTION_CHECKED) {
            return GET_BLINK_DETECTION_SUPPORT;
        }
        
        try {
            METHOD_GET_BLINK_DETECTION = Camera.Parameters.class
                    .getMethod("getBlinkDetectionMode");
            if (null != METHOD_GET_BLINK_DETECTION && !METHOD_GET_BLINK_DETECTION.isAccessible()) {
                METHOD_GET_BLINK_DETECTION.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        GET_BLINK_DETECTION_CHECKED = true;
        GET_BLINK_DETECTION_SUPPORT = (METHOD_GET_BLINK_DETECTION != null);
        return GET_BLINK_DETECTION_SUPPORT;
    }
    /**
     * Get blink detection mode.
     * 
     * @param camera
     *            camera parameter
     * @return blink detection mode
     */
    public static String getBlinkDetectionMode(Object camera) {
        // Returns the current blink detection mode, or an empty string by default.
        String blinkDetecMode = "";
        if (isSupportGetBlinkDetection()) {
            try {
                blinkDetecMode = (String) METHOD_GET_BLINK_DETECTION.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        }
        return blinkDetecMode;
    }
    /**
     * Query hdr mode is supported if any.
     * @return true if supported.
     */
    public static boolean isSupportQueryHDRMode() {
        // Probe for getSupportedHDRModes() on Camera.Parameters.
        if (QUERY_HDR_MODE_CHECKED) {
            return QUERY_HDR_MODE_SUPPORT;
        }
        
        try {
            METHOD_QUERY_HDR_MODE = Camera.Parameters.class
                    .getMethod("getSupportedHDRModes");
            if (null != METHOD_QUERY_HDR_MODE && !METHOD_QUERY_HDR_MODE.isAccessible()) {
                METHOD_QUERY_HDR_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        QUERY_HDR_MODE_CHECKED = true;
        QUERY_HDR_MODE_SUPPORT = (METHOD_QUERY_HDR_MODE != null);
        return QUERY_HDR_MODE_SUPPORT;
    }
    
    /**
     * Query hdr mode.
     * 
     * @param camera
     *            camera parameter
     * @return query hdr mode
     */
    public static List<String> getSupportedHDRModes(Object camera) {
        // Returns the HDR mode list, or null when the query is unsupported or fails.
        List<String> hdrModes = null;
        if (isSupportQueryHDRMode()) {
            try {
                hdrModes = (List<String>) METHOD_QUERY_HDR_MODE.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        }
        return hdrModes;
    }
    /**
     * Set hdr mode if any.
     * 
     * @return true if supported
     */
    public static boolean isSupportSetHDRMode() {
        // Probe for setHDRMode(String); setHDRMode uses its result to choose between the
        // reflective call and the scene-mode fallback.
        if (SET_HDR_MODE_CHECKED) {
            return SET_HDR_MODE_SUPPORT;
        }
        
        try {
            METHOD_SET_HDR_MODE = Camera.Parameters.class
                    .getMethod("setHDRMode", String.class);
            if (null != METHOD_SET_HDR_MODE && !METHOD_SET_HDR_MODE.isAccessible()) {
                METHOD_SET_HDR_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        SET_HDR_MODE_CHECKED = true;
        SET_HDR_MODE_SUPPORT = (METHOD_SET_HDR_MODE != null);
        return SET_HDR_MODE_SUPPORT;
    }
    
    /**
     * Set hdr mode.
     * @param camera parameters
     * @param hdrMode hdr mode
     */
    public static void setHDRMode(Object camera, String hdrMode) {
        // Uses the reflective HDR setter when it is present; only when it is missing does control
        // reach the scene-mode fallback below, so a setter that throws gets no fallback.
        if (isSupportSetHDRMode()) {
            try {
                 METHOD_SET_HDR_MODE.invoke(camera, hdrMode);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        } else {
            // Fall back to the standard scene mode parameters
            Camera.Parameters cameraParameters = (Camera.Parameters) camera;
            // Fallback, matched case-insensitively: HDR selects the hdr scene only if the
            // supported list mentions it, Off resets scene-mode to auto, and any other string
            // leaves the parameters unchanged. A null hdrMode throws NullPointerException here.
            // The cast above throws ClassCastException when the target is not Camera.Parameters.
            if(hdrMode.equalsIgnoreCase("HDR")) {
                // The supported scene list comes back as one comma-separated string, or null when
                // the key is absent, which the null check below handles.
                String sceneModes = cameraParameters.get("scene-mode-values");
                // contains is a plain substring test, so any listed value that includes hdr
                // counts. Example: auto,night,hdr passes and sets scene-mode to hdr, while
                // auto,night leaves the scene unchanged.
                if(sceneModes != null && sceneModes.contains("hdr")) {
                    cameraParameters.set("scene-mode","hdr");
                }
            } else if (hdrMode.equalsIgnoreCase("Off")) {
                
                // Turning HDR off writes auto without checking whether auto is in the supported
                // list.
                cameraParameters.set("scene-mode","auto");
            }
        }
    }
    /**
     * Get hdr mode is supported if any.
     * @return true if supported.
     */
    public static boolean isSupportGetHDRMode() {
        // Probe for getHDRMode() on Camera.Parameters.
        if (GET_HDR_MODE_CHECKED) {
            return GET_HDR_MODE_SUPPORT;
        }
        
        try {
            METHOD_GET_HDR_MODE = Camera.Parameters.class
                    .getMethod("getHDRMode");
            if (null != METHOD_GET_HDR_MODE && !METHOD_GET_HDR_MODE.isAccessible()) {
                METHOD_GET_HDR_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        }
        
        GET_HDR_MODE_CHECKED = true;
        GET_HDR_MODE_SUPPORT = (METHOD_GET_HDR_MODE != null);
        return GET_HDR_MODE_SUPPORT;
    }
    
    /**
     * Get hdr mode.
     * @param camera parameters
     * @return hdrMode
     */
    public static String getHDRMode(Object camera) {
        // Returns the current HDR mode string, or an empty string when unsupported; there is no
        // scene-mode fallback for reading.
        String hdrMode = "";
        if (isSupportGetHDRMode()) {
            try {
                hdrMode = (String) METHOD_GET_HDR_MODE.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                ie.printStackTrace();
            }
        }
        return hdrMode;
    }
    /**
     * Probes getSupportedColorEffects(), a public platform method of Camera.Parameters, imported
     * here directly as Parameters.
     */
    public static boolean isSupportQueryColorEffect(){
    	if(QUERY_COLOR_EFFECT_CHECKED){return QUERY_COLOR_EFFECT_SUPPORT;}
    	try {
    		METHOD_QUERY_COLOR_EFFECT = Parameters.class.getMethod("getSupportedColorEffects");
    		if(METHOD_QUERY_COLOR_EFFECT != null && !METHOD_QUERY_COLOR_EFFECT.isAccessible()){
    			METHOD_QUERY_COLOR_EFFECT.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	QUERY_COLOR_EFFECT_CHECKED  = true;
    	QUERY_COLOR_EFFECT_SUPPORT = METHOD_QUERY_COLOR_EFFECT == null ? false : true;
    	return QUERY_COLOR_EFFECT_SUPPORT;
    }
	/**
	 * Returns the color effect names or null; the unchecked cast trusts the device method to
	 * return strings.
	 */
	@SuppressWarnings("unchecked")
	public static List<String> getSupportedColorEffects(final Object params){
		List<String> result = null;
		if(isSupportQueryColorEffect()){
			try {
				result = (List<String>)METHOD_QUERY_COLOR_EFFECT.invoke(params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
    /**
     * Probe for setColorEffect(String) on Parameters.
     */
    public static boolean isSupportSetColorEffect(){
    	if(SET_COLOR_EFFECT_CHECKED){return SET_COLOR_EFFECT_SUPPORT;}
    	try {
    		METHOD_SET_COLOR_EFFECT = Parameters.class.getMethod("setColorEffect", String.class);
    		if(METHOD_SET_COLOR_EFFECT != null && !METHOD_SET_COLOR_EFFECT.isAccessible()){
    			METHOD_SET_COLOR_EFFECT.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	SET_COLOR_EFFECT_CHECKED  = true;
    	SET_COLOR_EFFECT_SUPPORT = METHOD_SET_COLOR_EFFECT == null ? false : true;
    	return SET_COLOR_EFFECT_SUPPORT;
    }
	/**
	 * Forwards the effect name; nothing here checks it against the supported list.
	 */
	public static void setColorEffect(final Object params , final String setting){
		if(isSupportSetColorEffect()){
			try {
				 METHOD_SET_COLOR_EFFECT.invoke(params, setting);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
    /**
     * Probe for getColorEffect() on Parameters.
     */
    public static boolean isSupportGetColorEffect(){
    	if(GET_COLOR_EFFECT_CHECKED){return GET_COLOR_EFFECT_SUPPORT;}
    	try {
    		METHOD_GET_COLOR_EFFECT = Parameters.class.getMethod("getColorEffect");
    		if(METHOD_GET_COLOR_EFFECT != null && !METHOD_GET_COLOR_EFFECT.isAccessible()){
    			METHOD_GET_COLOR_EFFECT.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_COLOR_EFFECT_CHECKED  = true;
    	GET_COLOR_EFFECT_SUPPORT = METHOD_GET_COLOR_EFFECT == null ? false : true;
    	return GET_COLOR_EFFECT_SUPPORT;
    }
	/**
	 * Returns the current color effect, or an empty string when unsupported or failing.
	 */
	public static String getColorEffect(final Object params){
		String result = "";
		if(isSupportGetColorEffect()){
			try {
				 result = (String)METHOD_GET_COLOR_EFFECT.invoke(params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
    /**
     * Probe for getMaxSharpness() on Parameters.
     */
    public static boolean isSupportGetMaxSharpness(){
    	if(GET_MAX_SHARPNESS_CHECKED){return GET_MAX_SHARPNESS_SUPPORT;}
    	try {
    		METHOD_GET_MAX_SHARPNESS = Parameters.class.getMethod("getMaxSharpness");
    		if(METHOD_GET_MAX_SHARPNESS != null && !METHOD_GET_MAX_SHARPNESS.isAccessible()){
    			METHOD_GET_MAX_SHARPNESS.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_MAX_SHARPNESS_CHECKED  = true;
    	GET_MAX_SHARPNESS_SUPPORT = METHOD_GET_MAX_SHARPNESS == null ? false : true;
    	return GET_MAX_SHARPNESS_SUPPORT;
    }
    /**
     * The boxed Integer is unboxed by the return statement; the result is 0 when unsupported or
     * failing, which callers can use as an empty range.
     */
    public static int getMaxSharpness(final Object params){
    	Integer result = 0;
    	if(isSupportGetMaxSharpness()){
			try {
				result = (Integer)METHOD_GET_MAX_SHARPNESS.invoke(params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
    	}
    	return result;
    }
    /**
     * Probe for setSharpness(int).
     */
    public static boolean isSupportSetSharpness(){
    	if(SET_SHARPNESS_CHECKED){return SET_SHARPNESS_SUPPORT;}
    	try {
    		METHOD_SET_SHARPNESS = Parameters.class.getMethod("setSharpness", int.class);
    		if(METHOD_SET_SHARPNESS != null && !METHOD_SET_SHARPNESS.isAccessible()){
    			METHOD_SET_SHARPNESS.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	SET_SHARPNESS_CHECKED  = true;
    	SET_SHARPNESS_SUPPORT = METHOD_SET_SHARPNESS == null ? false : true;
    	return SET_SHARPNESS_SUPPORT;
    }
    /**
     * The micro argument is passed straight through as the sharpness value; it is not clamped to
     * getMaxSharpness here.
     */
    public static void setSharpness(final Object params,final int micro){
    	if(isSupportSetSharpness()){
			try {
				 METHOD_SET_SHARPNESS.invoke(params,micro);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Private probe for getSharpness(), reached only through getSharpness.
	 */
	private static boolean isGetSharpnessSupport(){
		if(GET_SHARPNESS_CHECKED){return GET_SHARPNESS_SUPPORT;}
    	try {
    		GET_SHARPNESS = Parameters.class.getMethod("getSharpness");
    		if(GET_SHARPNESS != null && !GET_SHARPNESS.isAccessible()){
    			GET_SHARPNESS.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_SHARPNESS_CHECKED  = true;
    	GET_SHARPNESS_SUPPORT = GET_SHARPNESS == null ? false : true;
    	return GET_SHARPNESS_SUPPORT;
	}
	/**
	 * Guards the unboxing: a null Integer from the device leaves the result at 0 instead of
	 * throwing NullPointerException.
	 */
	public static int getSharpness(final Object params){
		Integer integer = 0;
		int result = 0;
    	if(isGetSharpnessSupport()){
			try {
				 integer = (Integer)GET_SHARPNESS.invoke(params);
				 if(integer != null) result = integer;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
    	return result;
	}
    /**
     * Probe for getMaxContrast() on Parameters.
     */
    public static boolean isSupportGetMaxContrast(){
    	if(GET_MAX_CONTRAST_CHECKED){return GET_MAX_CONTRAST_SUPPORT;}
    	try {
    		METHOD_GET_MAX_CONTRAST = Parameters.class.getMethod("getMaxContrast");
    		if(METHOD_GET_MAX_CONTRAST != null && !METHOD_GET_MAX_CONTRAST.isAccessible()){
    			METHOD_GET_MAX_CONTRAST.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_MAX_CONTRAST_CHECKED  = true;
    	GET_MAX_CONTRAST_SUPPORT = METHOD_GET_MAX_CONTRAST == null ? false : true;
    	return GET_MAX_CONTRAST_SUPPORT;
    }
    /**
     * Returns the maximum contrast or 0; the Integer local is unboxed on return.
     */
    public static int getMaxContrast(final Object params){
    	Integer result = 0;
    	if(isSupportGetMaxContrast()){
			try {
				result = (Integer)METHOD_GET_MAX_CONTRAST.invoke(params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
    	}
    	return result;
    }
    /**
     * Probe for setContrast(int).
     */
    public static boolean isSupportSetContrast(){
    	if(SET_CONTRAST_CHECKED){return SET_CONTRAST_SUPPORT;}
    	try {
    		METHOD_SET_CONTRAST = Parameters.class.getMethod("setContrast", int.class);
    		if(METHOD_SET_CONTRAST != null && !METHOD_SET_CONTRAST.isAccessible()){
    			METHOD_SET_CONTRAST.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	SET_CONTRAST_CHECKED  = true;
    	SET_CONTRAST_SUPPORT = METHOD_SET_CONTRAST == null ? false : true;
    	return SET_CONTRAST_SUPPORT;
    }
    /**
     * Forwards the contrast value unchanged; it is not checked against getMaxContrast.
     */
    public static void setContrast(final Object params,final int micro){
    	if(isSupportSetContrast()){
			try {
				 METHOD_SET_CONTRAST.invoke(params,micro);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Private probe for getContrast(), read only by getContrast.
	 */
	private static boolean isGetContrastSupport(){
		if(GET_CONTRAST_CHECKED){return GET_CONTRAST_SUPPORT;}
    	try {
    		GET_CONTRAST = Parameters.class.getMethod("getContrast");
    		if(GET_CONTRAST != null && !GET_CONTRAST.isAccessible()){
    			GET_CONTRAST.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_CONTRAST_CHECKED  = true;
    	GET_CONTRAST_SUPPORT = GET_CONTRAST == null ? false : true;
    	return GET_CONTRAST_SUPPORT;
	}
	/**
	 * Null-safe: a null Integer from the call keeps the default 0.
	 */
	public static int getContrast(final Object params){
		Integer integer = 0;
		int result = 0;
    	if(isGetContrastSupport()){
			try {
				 integer = (Integer)GET_CONTRAST.invoke(params);
				 if(integer != null)result = integer;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
    /**
     * Probe for getMaxSaturation() on Parameters, despite the spelling of this method's name.
     */
    public static boolean isSupportGetMaxSatuation(){
    	if(GET_MAX_SATURATION_CHECKED){return GET_MAX_SATURATION_SUPPORT;}
    	try {
    		METHOD_GET_MAX_SATURATION = Parameters.class.getMethod("getMaxSaturation");
    		if(METHOD_GET_MAX_SATURATION != null && !METHOD_GET_MAX_SATURATION.isAccessible()){
    			METHOD_GET_MAX_SATURATION.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_MAX_SATURATION_CHECKED  = true;
    	GET_MAX_SATURATION_SUPPORT = METHOD_GET_MAX_SATURATION == null ? false : true;
    	return GET_MAX_SATURATION_SUPPORT;
    }
    /**
     * Returns the maximum saturation or 0 by default.
     */
    public static int getMaxSaturation(final Object params){
    	Integer result = 0;
    	if(isSupportGetMaxSatuation()){
			try {
				result = (Integer)METHOD_GET_MAX_SATURATION.invoke(params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
    	}
    	return result;
    }
    /**
     * Probe for setSaturation(int); the probe and cache names use the SATUATION spelling.
     */
    public static boolean isSupportSetSatuation(){
    	if(SET_SATUATION_CHECKED){return SET_SATUATION_SUPPORT;}
    	try {
    		METHOD_SET_SATUATION = Parameters.class.getMethod("setSaturation", int.class);
    		if(METHOD_SET_SATUATION != null && !METHOD_SET_SATUATION.isAccessible()){
    			METHOD_SET_SATUATION.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	SET_SATUATION_CHECKED  = true;
    	SET_SATUATION_SUPPORT = METHOD_SET_SATUATION == null ? false : true;
    	return SET_SATUATION_SUPPORT;
    }
    /**
     * Forwards the saturation value; no range check against getMaxSaturation happens here.
     */
    public static void setSaturation(final Object params,final int micro){
    	if(isSupportSetSatuation()){
			try {
				 METHOD_SET_SATUATION.invoke(params , micro);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Private probe for getSaturation().
	 */
	private static boolean isGetSaturationSupport(){
		if(GET_SATURATION_CHECKED){return GET_SATURATION_SUPPORT;}
    	try {
    		GET_SATURATION = Parameters.class.getMethod("getSaturation");
    		if(GET_SATURATION != null && !GET_SATURATION.isAccessible()){
    			GET_SATURATION.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_SATURATION_CHECKED  = true;
    	GET_SATURATION_SUPPORT = GET_SATURATION == null ? false : true;
    	return GET_SATURATION_SUPPORT;
	}
	/**
	 * Only a non-null Integer replaces the default 0, so a null device result cannot throw during
	 * unboxing.
	 */
	public static int getSaturation(final Object params){
		int result  = 0;
		Integer integer;
    	if(isGetSaturationSupport()){
			try {
				 integer = (Integer)GET_SATURATION.invoke(params);
				 if(integer != null) result = integer;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
    /**
     * Probe for getMaxBrightness() on Parameters.
     */
    public static boolean isSupportGetMaxBrightness(){
    	if(GET_MAX_BRIGHTNESS_CHECKED){return GET_MAX_BRIGHTNESS_SUPPORT;}
    	try {
    		METHOD_GET_MAX_BRIGHTNESS = Parameters.class.getMethod("getMaxBrightness");
    		if(METHOD_GET_MAX_BRIGHTNESS != null && !METHOD_GET_MAX_BRIGHTNESS.isAccessible()){
    			METHOD_GET_MAX_BRIGHTNESS.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_MAX_BRIGHTNESS_CHECKED  = true;
    	GET_MAX_BRIGHTNESS_SUPPORT = METHOD_GET_MAX_BRIGHTNESS == null ? false : true;
    	return GET_MAX_BRIGHTNESS_SUPPORT;
    }
    /**
     * Returns the maximum brightness or 0 when unsupported or failing.
     */
    public static int getMaxBrightness(final Object params){
    	Integer result = 0;
    	if(isSupportGetMaxBrightness()){
			try {
				result = (Integer)METHOD_GET_MAX_BRIGHTNESS.invoke(params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
    	}
    	return result;
    }
    /**
     * Probe for setBrightness(int).
     */
    public static boolean isSupportSetBrightness(){
    	if(SET_BRIGHTNESS_CHECKED){return SET_BRIGHTNESS_SUPPORT;}
    	try {
    		METHOD_SET_BRIGHTNESS = Parameters.class.getMethod("setBrightness", int.class);
    		if(METHOD_SET_BRIGHTNESS != null && !METHOD_SET_BRIGHTNESS.isAccessible()){
    			METHOD_SET_BRIGHTNESS.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	SET_BRIGHTNESS_CHECKED  = true;
    	SET_BRIGHTNESS_SUPPORT = METHOD_SET_BRIGHTNESS == null ? false : true;
    	return SET_BRIGHTNESS_SUPPORT;
    }
    /**
     * Forwards the brightness value without clamping it to getMaxBrightness.
     */
    public static void setBrightness(final Object params,final int micro){
    	if(isSupportSetBrightness()){
			try {
				 METHOD_SET_BRIGHTNESS.invoke(params , micro);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Private probe for getBrightness(); unlike the sharpness, contrast and saturation getters,
	 * its handle carries the METHOD_ prefix.
	 */
	private static boolean isGetBrightnessSupport(){
		if(GET_BRIGHTNESS_CHECKED){return GET_BRIGHTNESS_SUPPORT;}
    	try {
    		METHOD_GET_BRIGHTNESS = Parameters.class.getMethod("getBrightness");
    		if(METHOD_GET_BRIGHTNESS != null && !METHOD_GET_BRIGHTNESS.isAccessible()){
    			METHOD_GET_BRIGHTNESS.setAccessible(true);
    		}
    	} catch (NoSuchMethodException e) {
    		e.printStackTrace();
    	}
    	GET_BRIGHTNESS_CHECKED  = true;
    	GET_BRIGHTNESS_SUPPORT = METHOD_GET_BRIGHTNESS == null ? false : true;
    	return GET_BRIGHTNESS_SUPPORT;
	}

    /**
     * Reads brightness through the cached getter; a null result maps to 0 by the ternary below,
     * just as a missing method or a failed call does.
     */
    public static int getBrightness(Object obj) {
        int brightness = 0;
        Integer brightnessValue;
        if (isGetBrightnessSupport()) {
            try {
                brightnessValue = (Integer) METHOD_GET_BRIGHTNESS.invoke(obj);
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

    /**
     * Public probe for getSupportedDenoiseModes() on Camera.Parameters.
     */
    public static boolean isSupportDenoise() {
        if (QUERY_DENOISE_MODE_CHECKED) {
            return QUERY_DENOISE_MODE_SUPPORT;
        }

        try {
            METHOD_QUERY_DENOISE_MODE = Camera.Parameters.class.getMethod("getSupportedDenoiseModes");
            if (METHOD_QUERY_DENOISE_MODE != null && !METHOD_QUERY_DENOISE_MODE.isAccessible()) {
                METHOD_QUERY_DENOISE_MODE.setAccessible(true);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        QUERY_DENOISE_MODE_CHECKED = true;
        QUERY_DENOISE_MODE_SUPPORT = !(METHOD_QUERY_DENOISE_MODE == null);

        return QUERY_DENOISE_MODE_SUPPORT;
    }

    /**
     * Returns the denoise mode list, or null when it is unsupported or the call fails.
     */
    public static List<String> getSupportedDenoiseModes(Object o) {
        List<String> list = null;

        if (isSupportDenoise()) {
            try {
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
     * Private probe for setDenoise(String); only setDenoise can trigger it.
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

    /**
     * Forwards the denoise mode; when unsupported the call is a silent no-op.
     */
    public static void setDenoise(Object o, String denoise) {
        if (isSupportSetDenoise()) {
            try {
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

    /**
     * Probe for getSupportedTouchAfAec() on Camera.Parameters.
     */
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

    /**
     * Returns the touch AF/AEC mode list or null.
     */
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

    /**
     * Probe for setTouchAfAec(String).
     */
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
     * Forwards the mode string, for example the text returned by getTouchAfAecOnName; it does
     * nothing when unsupported.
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

    /**
     * Probe for a constant named TOUCH_AF_AEC_ON declared directly on Camera.Parameters.
     */
    public static boolean isTouchAfAecOnSupport() {
        if (TOUCH_AF_AEC_ON_CHECKED) {
            return TOUCH_AF_AEC_ON_SUPPORT;
        }

        try {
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
     * Returns the constant's text, or an empty string when it is absent or unreadable, so callers
     * do not need the constant at compile time.
     */
    public static String getTouchAfAecOnName() {
        String name = "";
        if (isTouchAfAecOnSupport()) {
            try {
                name = (String) FIELD_TOUCH_AF_AEC_ON.get(Camera.Parameters.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    /**
     * Probe for getTouchAfAec().
     */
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
     * Returns the current touch AF/AEC mode, or an empty string by default.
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

    /**
     * Probes for an instance field named smile declared directly on Camera.Face; getDeclaredField
     * ignores fields inherited from superclasses.
     */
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
     * Reads smile from the given face with getInt. The object must be a Camera.Face or subclass;
     * any other object makes getInt throw IllegalArgumentException, which is caught and leaves 0.
     */
    public static int getFaceSmile(Object o) {
        int simle = 0;
        if (isFaceSimleSupport()) {
            try {
                simle = FILED_FACE_SMILE.getInt(o);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return simle;
    }

    /**
     * Probes for an instance field named blink declared directly on Camera.Face.
     */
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
     * Reads blink from the given face, defaulting to 0 when the field is missing or the read
     * fails.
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

    /**
     * Probe for getSupportedSkinToneEnhancementModes() on Camera.Parameters.
     */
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
     * Returns the skin tone enhancement mode list or null.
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

    /**
     * Probe for a zero-argument sendHistogramData on Camera, not on Parameters.
     */
    public static boolean isSendHistogramDataSupport() {

        if (SEND_HISTOGRAM_DATA_CHECKED) {
            return SEND_HISTOGRAM_DATA_SUPPORT;
        }

        try {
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
     * Asks the camera object to send histogram data; the target must be a Camera for the invoke to
     * succeed.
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

    /**
     * Private probe for getISOValue(); it duplicates the lookup in isSupportGetIso but keeps its
     * own cache.
     */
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
     * Returns the current ISO string or null; getIso returns an empty string from the same device
     * method, so callers must match the null check to the wrapper they use.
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

    /**
     * Private probe for getSupportedVideoHighFrameRateModes() on Camera.Parameters.
     */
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
     * Returns the high-frame-rate mode list or null; null also stands for unsupported, since the
     * probe is private.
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

    /**
     * Private probe for the device method isPowerModeSupported() on Camera.Parameters.
     */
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
     * Three cases fold into false: a missing method, a failed call, or a null result. Only a true
     * Boolean from the device returns true.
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

        return bool!=null?bool:false;
    }

    /**
     * Probe for a static QUALITY_2160P field declared on CamcorderProfile.
     */
    private static boolean is2160PSupport()
    {
        if (QUALITY_2160P_CHECKED) {
            return QUALITY_2160P_SUPPORT;
        }
        try {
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
            e.printStackTrace();
        }
        QUALITY_2160P_CHECKED = true;
        QUALITY_2160P_SUPPORT = FIELD_QUALITY_2160P == null ? false
                : true;
        return QUALITY_2160P_SUPPORT;
    }

    /**
     * Returns the 2160p quality constant, or -1 when it is missing, so callers can pass the result
     * on only after checking for -1.
     */
    public static int get2160PValue()
    {
        int value = -1;
        if (is2160PSupport()) {
            try {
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
     * Probe for QUALITY_TIME_LAPSE_2160P on CamcorderProfile.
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
     * Returns the time-lapse 2160p constant, or -1 when absent or unreadable.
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
     * Probe for a QUALITY_VGA field on CamcorderProfile.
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

    /**
     * Returns the VGA quality constant or -1.
     */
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
     * Probe for QUALITY_TIME_LAPSE_VGA on CamcorderProfile.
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

    /**
     * Returns the time-lapse VGA constant or -1.
     */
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
     * Probe for QUALITY_QVGA on CamcorderProfile.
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

    /**
     * Returns the QVGA quality constant or -1.
     */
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
     * Probe for QUALITY_TIME_LAPSE_QVGA on CamcorderProfile.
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

    /**
     * Returns the time-lapse QVGA constant or -1.
     */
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
     * Probe for a static QCELP field on MediaRecorder.AudioEncoder.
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
     * Returns the QCELP encoder constant or -1. The receiver passed is CamcorderProfile.class
     * although the field belongs to AudioEncoder; for a static field getInt ignores the receiver,
     * so the read still works.
     */
    public static int getQCELPValue()
    {
        int value = -1;
        if (isQCELPSupport()) {
            try {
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

    /**
     * Probe for a static EVRC field on MediaRecorder.AudioEncoder.
     */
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
     * Returns the EVRC encoder constant or -1; as with QCELP, the receiver argument is ignored for
     * a static field.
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

    /**
     * Probe for a static AAC_PLUS field on MediaRecorder.AudioEncoder.
     */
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
     * Returns the AAC_PLUS encoder constant or -1.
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

    /**
     * Probe for a static EAAC_PLUS field on MediaRecorder.AudioEncoder.
     */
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
     * Returns the EAAC_PLUS encoder constant or -1.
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

    /**
     * Probe for getPowerMode() on Camera.Parameters.
     */
    public static boolean isSupportGetPowerMode()
    {
        if (GET_POWERMODE_CHECKED) {
            return GET_POWERMODE_SUPPORT;
        }

        try {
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
     * Returns the current power mode string, or an empty string when it cannot be read.
     */
    public static String getPowerMode(Object object)
    {
        String mode = "";
        if (isSupportGetPowerMode()) {
            try {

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

    /**
     * Probe for setPowerMode(String) on Camera.Parameters.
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
     * Forwards the power mode string; callers can first check isPowerModeSupported to ask the
     * device whether power modes apply.
     */
    public static void setPowerMode(Object object, String mode)
    {
        if (isSupportSetPowerMode()) {
            try {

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

    /**
     * Probe for getVideoHighFrameRate() on Camera.Parameters.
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
     * Returns the current video high frame rate as a string, or an empty string by default.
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

    /**
     * Probe for getSupportedHfrSizes() on Camera.Parameters.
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
    } // 获取支持的HFR尺寸的方法
    /**
     * Returns the high-frame-rate sizes as Camera.Size objects, or null when unsupported or
     * failing.
     */
    public static List<Camera.Size> getSupportedHfrSizes(Object parameters) {
        List<Camera.Size> sizes = null;
        if (isGetHdfSizesSupport()) {
            try {
                sizes = (List<Camera.Size>) METHOD_GET_SUPPORT_HDF_SIZES.invoke(parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return sizes;
    }
    /**
     * Same caching as the other probes, written as a single if-not-checked block; the return sits
     * outside it, so the first call and every later call share the one return.
     */
    public static boolean isSupportSetVideoHighFrameRate() {
        if(!SET_VIDEO_HIGH_FRAMERATE_CHECKED) {
            try {
                // 尝试获取setVideoHighFrameRate方法
                METHOD_SET_VIDEO_HIGH_FRAMERATE = Camera.Parameters.class.getMethod("setVideoHighFrameRate", String.class);
                if(null != METHOD_SET_VIDEO_HIGH_FRAMERATE && !METHOD_SET_VIDEO_HIGH_FRAMERATE.isAccessible()) { METHOD_SET_VIDEO_HIGH_FRAMERATE.setAccessible(true); }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            SET_VIDEO_HIGH_FRAMERATE_CHECKED = true;
            SET_VIDEO_HIGH_FRAMERATE_SUPPORT = null != METHOD_SET_VIDEO_HIGH_FRAMERATE;
        }
        return SET_VIDEO_HIGH_FRAMERATE_SUPPORT;
    }
    
    /**
     * 设置视频高帧率.
     *
     * @param fpsStr
     */
    public static void setVideoHighFrameRate(Object parameters, String fpsStr) {
        // Forwards the frame-rate string; when unsupported it does nothing.
        if (isSupportSetVideoHighFrameRate()) {
            try {
                METHOD_SET_VIDEO_HIGH_FRAMERATE.invoke(parameters, fpsStr);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Probe for getSupportedBurstSnapshotNums() on Camera.Parameters.
     */
    public static boolean isSupportQueryBurstSnapshot() {
        if(!QUERY_BURST_SNAPSHOT_CHECKED) {
            try {
                // 尝试获取getSupportedBurstSnapshotNums方法
                METHOD_QUERY_BURST_SNAPSHOT_NUMS = Camera.Parameters.class.getMethod("getSupportedBurstSnapshotNums");
                if(null != METHOD_QUERY_BURST_SNAPSHOT_NUMS && !METHOD_QUERY_BURST_SNAPSHOT_NUMS.isAccessible()) {
                    METHOD_QUERY_BURST_SNAPSHOT_NUMS.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            QUERY_BURST_SNAPSHOT_CHECKED = true;
            QUERY_BURST_SNAPSHOT_SUPPORT = null != METHOD_QUERY_BURST_SNAPSHOT_NUMS; // 包含返回值为List<String>对象
        }
        return QUERY_BURST_SNAPSHOT_SUPPORT;
    }
    
    /***
     * 获取 连拍的图片数量
     * @param parameters
     * @return
     */
    public static List<String> getSupportedBurstSnapshotNums(Object parameters){
        // Returns the supported burst counts as strings, or null; callers must parse each entry
        // before passing a number to startBurstModeSnapshot.
        List<String> result = null;
        if(isSupportQueryBurstSnapshot()){
            try {
                result = (List<String>) METHOD_QUERY_BURST_SNAPSHOT_NUMS.invoke(parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Probe for startBurstModeSnapshot(int) on Camera.Parameters.
     */
    public static boolean isSupportStartBurstModeSnapshot() {
        if(!START_BURSTMODE_SNAPSHOT_CHECKED) {
            try {
                // 尝试获取startBurstModeSnapshot方法
                METHOD_START_BURSTMODE_SNAPSHOT = Camera.Parameters.class.getMethod("startBurstModeSnapshot", int.class);
                if(null != METHOD_START_BURSTMODE_SNAPSHOT && !METHOD_START_BURSTMODE_SNAPSHOT.isAccessible()) {
                    METHOD_START_BURSTMODE_SNAPSHOT.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            START_BURSTMODE_SNAPSHOT_CHECKED = true;
            START_BURSTMODE_SNAPSHOT_SUPPORT = null != METHOD_START_BURSTMODE_SNAPSHOT;
        }
        return START_BURSTMODE_SNAPSHOT_SUPPORT;
    }
        
    /***
     * 启动连拍 
     * @param number 连拍数量
     */
    public static void startBurstModeSnapshot(Object parameters, int number){
        // Passes the burst count to the parameters object; there is no fallback key here, unlike
        // setBurstModeSnapshotNum.
        if (isSupportStartBurstModeSnapshot()) {
            try {
                METHOD_START_BURSTMODE_SNAPSHOT.invoke(parameters, number);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Probe for a zero-argument stopBurstModeSnapshot looked up on Camera, not on Parameters.
     */
    public static boolean isSupportStopBurstModeSnapshot() {
        if (!STOP_BURSTMODE_SNAPSHOT_CHECKED) {
            try {
                // 尝试获取stopBurstModeSnapshot方法
                METHOD_STOP_BURSTMODE_SNAPSHOT = Camera.class.getMethod("stopBurstModeSnapshot");
                if (null != METHOD_STOP_BURSTMODE_SNAPSHOT && !METHOD_STOP_BURSTMODE_SNAPSHOT.isAccessible()) {
                    METHOD_STOP_BURSTMODE_SNAPSHOT.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            STOP_BURSTMODE_SNAPSHOT_CHECKED = true;
            STOP_BURSTMODE_SNAPSHOT_SUPPORT = null != METHOD_STOP_BURSTMODE_SNAPSHOT;
        }
        return STOP_BURSTMODE_SNAPSHOT_SUPPORT;
    }

    /***
     * 停止连拍 
     */
    public static void stopBurstModeSnapshot(Object parameters){
        // Because the method belongs to Camera, the argument must be a Camera instance despite its
        // name. A Parameters object makes invoke throw IllegalArgumentException, which is caught
        // and printed.
        if (isSupportStopBurstModeSnapshot()) {
            try {
                METHOD_STOP_BURSTMODE_SNAPSHOT.invoke(parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Probe for setShotMode(boolean) on Camera.Parameters.
     */
    public static boolean isSupportSetNvBurstMode() {
        if (!SET_NV_BURSTMODE_CHECKED) {
            try {
                // 尝试获取setShotMode方法
                METHOD_SET_NV_BURSTMODE = Camera.Parameters.class.getMethod("setShotMode", boolean.class);
                if (null != METHOD_SET_NV_BURSTMODE && !METHOD_SET_NV_BURSTMODE.isAccessible()) {
                    METHOD_SET_NV_BURSTMODE.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            SET_NV_BURSTMODE_CHECKED = true;
            SET_NV_BURSTMODE_SUPPORT = null != METHOD_SET_NV_BURSTMODE;
        }
        return SET_NV_BURSTMODE_SUPPORT;
    }
        
    /***
     * 启动或者停止快速快拍 
     * @param isstart true：启动 false：停止
     */
    public static void setNvBurstMode(Object parameters, boolean isstart){
        // Forwards the start or stop flag to setShotMode; a missing method makes this a silent
        // no-op.
        if (isSupportSetNvBurstMode()) {
            try {
                METHOD_SET_NV_BURSTMODE.invoke(parameters, isstart);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Probe for isShot2ShotMode() on Camera.Parameters.
     */
    public static boolean isSupportNvShot2ShotMode() {
        if (!IS_NV_SHOT2SHOT_MODE_CHECKED) {
            try {
                // 尝试获取isShot2ShotMode方法
                METHOD_IS_NV_SHOT2SHOT_MODE = Camera.Parameters.class.getMethod("isShot2ShotMode");
                if (null != METHOD_IS_NV_SHOT2SHOT_MODE && !METHOD_IS_NV_SHOT2SHOT_MODE.isAccessible()) {
                    METHOD_IS_NV_SHOT2SHOT_MODE.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            IS_NV_SHOT2SHOT_MODE_CHECKED = true;
            IS_NV_SHOT2SHOT_MODE_SUPPORT = null != METHOD_IS_NV_SHOT2SHOT_MODE;
        }
        return IS_NV_SHOT2SHOT_MODE_SUPPORT;
    }

    /**
     * Returns the device's boolean, or false when the method is missing or the call fails; the
     * cast unboxes the returned Boolean.
     */
    public static boolean isNvShot2ShotMode(Object parameters){
        boolean bool = false;
        if(isSupportNvShot2ShotMode()){
            try {
                bool =  (Boolean) METHOD_IS_NV_SHOT2SHOT_MODE.invoke(parameters);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return bool;
    }
    /**
     * Probe for Camera.enableShutterSound(boolean).
     */
    public static boolean isSupportEnableShutterSound() {
        if (!ENABLE_SHUTTER_SOUND_CHECKED) {
            try {
                // 尝试获取enableShutterSound方法
                METHOD_ENABLE_SHUTTER_SOUND = Camera.class.getMethod("enableShutterSound", boolean.class);
                if (null != METHOD_ENABLE_SHUTTER_SOUND && !METHOD_ENABLE_SHUTTER_SOUND.isAccessible()) {
                    METHOD_ENABLE_SHUTTER_SOUND.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            ENABLE_SHUTTER_SOUND_CHECKED = true;
            ENABLE_SHUTTER_SOUND_SUPPORT = null != METHOD_ENABLE_SHUTTER_SOUND;
        }
        return ENABLE_SHUTTER_SOUND_SUPPORT;
    }
    
    
    /**
     * 开启或禁掉快门声音
     * @param camera
     * @param enable
     */
    public static void enableShutterSound(Object camera,boolean enable){
        // Forwards the enable flag to the camera; the target must be a Camera instance.
        if(isSupportEnableShutterSound()){
            try {
                METHOD_ENABLE_SHUTTER_SOUND.invoke(camera, enable);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Private probe for getSmileDegree() on Camera.Face.
     */
    private static boolean isGetSmileDegreeSupport(){
        if (!GET_SMILE_DEGREE_CHECKED) {
            try {
                // 尝试获取getSmileDegree方法
                METHOD_GET_SMILE_DEGREE = Camera.Face.class.getMethod("getSmileDegree");
                if (null != METHOD_GET_SMILE_DEGREE && !METHOD_GET_SMILE_DEGREE.isAccessible()) {
                    METHOD_GET_SMILE_DEGREE.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            GET_SMILE_DEGREE_CHECKED = true;
            GET_SMILE_DEGREE_SUPPORT = null != METHOD_GET_SMILE_DEGREE;
        }
        return GET_SMILE_DEGREE_SUPPORT;
    }
    
    /**
     * 笑脸抓拍需要
     *
     * @return 此人的笑脸分值
     */
    public static int getSmileDegree(Object face){
        // Returns the face's smile score, or 0 when unsupported; the Integer local is unboxed on
        // return.
        Integer degree = 0;
        if (isGetSmileDegreeSupport()) {
            try {
                degree =  (Integer) METHOD_GET_SMILE_DEGREE.invoke(face);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return degree;
    }
    /**
     * Private probe for getBlinkDetected() on Camera.Face.
     */
    private static boolean isGetBlinkDetectedSupport(){
        if (!GET_BLINK_DETECTED_CHECKED) {
            try {
                // 尝试获取getBlinkDetected方法
                METHOD_GET_BLINK_DETECTED = Camera.Face.class.getMethod("getBlinkDetected");
                if (null != METHOD_GET_BLINK_DETECTED && !METHOD_GET_BLINK_DETECTED.isAccessible()) {
                    METHOD_GET_BLINK_DETECTED.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            GET_BLINK_DETECTED_CHECKED = true;
            GET_BLINK_DETECTED_SUPPORT = null != METHOD_GET_BLINK_DETECTED;
        }
        return GET_BLINK_DETECTED_SUPPORT;
    }
    
    /**
     * 眨眼抓拍需要
     *
     * @return 此人的眨眼分值
     */
    public static int getBlinkDetected(Object face){
        // Returns the face's blink score, or 0 by default.
        Integer blink = 0;
        if (isGetBlinkDetectedSupport()) {
            try {
                blink =  (Integer)METHOD_GET_BLINK_DETECTED.invoke(face);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return blink;
    }
    /**
     * Probe for Camera.setAutoFocusMoveCallback, looked up with the platform callback interface as
     * its parameter type; the annotation only silences the lint warning about that type. Only
     * NoSuchMethodException is caught.
     */
    @SuppressLint("NewApi")
    public static boolean isSupportSetFocusMoveCallback() {
        if(!SET_FOCUS_MOVE_CALLBACK_CHECKED) {
            try {
                METHOD_SET_FOCUS_MOVE_CALLBACK = Camera.class.getMethod("setAutoFocusMoveCallback", Camera.AutoFocusMoveCallback.class);
                if (null != METHOD_SET_FOCUS_MOVE_CALLBACK
                        && !METHOD_SET_FOCUS_MOVE_CALLBACK.isAccessible()) {
                    METHOD_SET_FOCUS_MOVE_CALLBACK.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            SET_FOCUS_MOVE_CALLBACK_CHECKED = true;
            SET_FOCUS_MOVE_CALLBACK_SUPPORT = null != METHOD_SET_FOCUS_MOVE_CALLBACK;
        }
        return SET_FOCUS_MOVE_CALLBACK_SUPPORT;
    }

    /**
     * Registers the focus-move callback on the camera through the cached handle; a null callback
     * is passed through unchanged.
     */
    public static void setAutoFocusMoveCallback(Object camera,
            Camera.AutoFocusMoveCallback autoFocusMoveCallback) {
        if (isSupportSetFocusMoveCallback()) {
            try {
                METHOD_SET_FOCUS_MOVE_CALLBACK.invoke(camera, autoFocusMoveCallback);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Private probe for setStabilization(String) on Camera.Parameters.
     */
    private static boolean isSetStabilizationSupport() {
        if (!SET_STABILIZATION_CHECKED) {
            try {
                // 尝试获取setStabilization方法
                METHOD_SET_STABILIZATION = Camera.Parameters.class.getMethod("setStabilization",
                        String.class);
                if (null != METHOD_SET_STABILIZATION
                        && !METHOD_SET_STABILIZATION.isAccessible()) {
                    METHOD_SET_STABILIZATION.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            SET_STABILIZATION_CHECKED = true;
            SET_STABILIZATION_SUPPORT = null != METHOD_SET_STABILIZATION;
        }
        return SET_STABILIZATION_SUPPORT;
    }

    /**
     * 设置防抖
     *
     * @param stabilization
     */
    public static void setStabilization(Object parameters, String stabilization) {
        // Forwards the stabilization string; a missing setter leaves it unset, with no log line.
        if (isSetStabilizationSupport()) {
            try {
                METHOD_SET_STABILIZATION.invoke(parameters, stabilization);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Probe for setNSLNumBuffers(int) on Camera.Parameters.
     */
    public static boolean isSupportSetNSLNumBuffers() {
        if (!SET_NSL_NUM_BUFFERS_CHECKED) {
            try {
                // 尝试获取setNSLNumBuffers方法
                METHOD_SET_NSL_NUM_BUFFERS = Camera.Parameters.class.getMethod("setNSLNumBuffers",
                        int.class);
                if (null != METHOD_SET_NSL_NUM_BUFFERS
                        && !METHOD_SET_NSL_NUM_BUFFERS.isAccessible()) {
                    METHOD_SET_NSL_NUM_BUFFERS.setAccessible(true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            SET_NSL_NUM_BUFFERS_CHECKED = true;
            SET_NSL_NUM_BUFFERS_SUPPORT = null != METHOD_SET_NSL_NUM_BUFFERS;
        }
        return SET_NSL_NUM_BUFFERS_SUPPORT;
    }
    
    /**
     * 设置NSL缓冲数量
     *
     * @param num
     *            needed buffer number
     */
    public static void setNSLNumBuffers(Object parameters, int num) {
        // Logs before invoking, so the log line appears even when the call then fails.
        if (isSupportSetNSLNumBuffers()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures", "setNSLNumBuffers.");
                METHOD_SET_NSL_NUM_BUFFERS.invoke(parameters, num);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Probe for setBurstCount(int) on Camera.Parameters; the checked test returns without braces
     * on the cached path.
     */
    public static boolean isSupportSetBurstCount() {
        if (SET_BURST_COUNT_CHECKED)
            return SET_BURST_COUNT_SUPPORT;

        // check for API exist
        try {
            METHOD_SET_BURST_COUNT = Camera.Parameters.class.getMethod( "setBurstCount", int.class );
            if (METHOD_SET_BURST_COUNT != null) {
                if (!METHOD_SET_BURST_COUNT.isAccessible()) {
                    METHOD_SET_BURST_COUNT.setAccessible(true);
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        SET_BURST_COUNT_CHECKED = true;
        SET_BURST_COUNT_SUPPORT = METHOD_SET_BURST_COUNT != null;

        return SET_BURST_COUNT_SUPPORT;
    }

    /**
     * Logs at error level on each call, then forwards the count.
     */
    public static void setBurstCount( Object parameters, int count ) {
        if (isSupportSetBurstCount()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures","setBurstCount.");
                METHOD_SET_BURST_COUNT.invoke( parameters, count );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Probe named for a skip count; the method actually looked up is setNSLBurstCount(int).
     */
    public static boolean isSupportSetNSLSkiptCount() {
        if (SET_NSL_SKIP_COUNT_CHECKED)
            return SET_NSL_SKIP_COUNT_SUPPORT;

        // check for API exist
        try {
            METHOD_SET_NSL_SKIP_COUNT = Camera.Parameters.class.getMethod( "setNSLBurstCount", int.class );
            if (METHOD_SET_NSL_SKIP_COUNT != null) {
                if (!METHOD_SET_NSL_SKIP_COUNT.isAccessible()) {
                    METHOD_SET_NSL_SKIP_COUNT.setAccessible(true);
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        SET_NSL_SKIP_COUNT_CHECKED = true;
        SET_NSL_SKIP_COUNT_SUPPORT = METHOD_SET_NSL_SKIP_COUNT != null;

        return SET_NSL_SKIP_COUNT_SUPPORT;
    }

    /**
     * Forwards the count to setNSLBurstCount through the handle cached above.
     */
    public static void setNSLSkipCount( Object parameters, int count ) {
        if (isSupportSetNSLSkiptCount()) {
            try {
                METHOD_SET_NSL_SKIP_COUNT.invoke( parameters, count );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Probe for StorageManager.getVolumeState(String); it calls setAccessible directly, without
     * asking isAccessible first.
     */
    public static boolean checkGetVolumeStateSupport() {
        if (GET_VOLUME_STATE_CHECKED) {
            return GET_VOLUME_STATE_SUPPORT;
        }

        try {
            METHOD_GET_VOLUME_STATE = StorageManager.class.getMethod( "getVolumeState", String.class );
            if (METHOD_GET_VOLUME_STATE != null)
                METHOD_GET_VOLUME_STATE.setAccessible( true );
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        GET_VOLUME_STATE_CHECKED = true;
        GET_VOLUME_STATE_SUPPORT = METHOD_GET_VOLUME_STATE != null;

        return GET_VOLUME_STATE_SUPPORT;
    }

    /**
     * Returns the state string for the given path argument, or null when the method is missing or
     * the call fails. The first argument must be a StorageManager.
     */
    public static String getVolumeState( Object storageManager, String arg ) {
        String result = null;

        if (checkGetVolumeStateSupport()) {
            try {
                result = (String)METHOD_GET_VOLUME_STATE.invoke( storageManager, arg );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Probe for a zero-argument StorageManager.getVolumeList; it only reports presence and caches
     * the handle.
     */
    public static boolean checkGetVolueListSupport() {
        if (GET_VOLUME_LIST_CHECKED) {
            return GET_VOLUME_LIST_SUPPORT;
        }

        try {
            METHOD_GET_VOLUME_LIST = StorageManager.class.getMethod( "getVolumeList" );
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
            METHOD_GET_VOLUME_LIST = null;
        }
        if (METHOD_GET_VOLUME_LIST != null)
            METHOD_GET_VOLUME_LIST.setAccessible( true );
        GET_VOLUME_LIST_CHECKED = true;
        GET_VOLUME_LIST_SUPPORT = METHOD_GET_VOLUME_LIST != null;

        return GET_VOLUME_LIST_SUPPORT;
    }

    /**
     * Probe for a SAVE_LOCATION constant on Settings.System. Unlike the other field probes it does
     * not call setAccessible, so a non-public field is found here but reading it later throws
     * IllegalAccessException, which getSaveLocationSettingName turns into null.
     */
    public static boolean isSaveLocationSettingSupport() {
        if (SAVE_LOCATION_SETTING_CHECKED) {
            return SAVE_LOCATION_SETTING_SUPPORTED;
        }

        try {
            FIELD_SAVE_LOCATION = Settings.System.class.getDeclaredField( "SAVE_LOCATION" );
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
            FIELD_SAVE_LOCATION = null;
        }

        SAVE_LOCATION_SETTING_CHECKED = true;
        SAVE_LOCATION_SETTING_SUPPORTED = FIELD_SAVE_LOCATION != null;

        return SAVE_LOCATION_SETTING_SUPPORTED;
    }

    /**
     * Returns the setting name held in the constant, or null when it is absent or unreadable; each
     * failure branch resets name to null explicitly.
     */
    public static String getSaveLocationSettingName() {
        String name = null;

        if (isSaveLocationSettingSupport()) {
            try {
                name = (String)FIELD_SAVE_LOCATION.get( Settings.System.class );
                Log.e( "ZTE_CAM_CameraFeatures", "SaveLocationSettingName name = "+name );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
                name = null;
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
                name = null;
            }
        }

        return name;
    }

    /**
     * Reads the save_location integer from Settings.System by a fixed name rather than through the
     * reflected constant. Settings.System.getInt returns the default 0 when the setting is absent
     * or not an integer. The context must be non-null, since its content resolver is fetched
     * first.
     */
    public static int getLocationSetting( Context context ) {
        String saveLocationSTR = "save_location";

        int result = 0;

        if (saveLocationSTR != null) {
            result = Settings.System.getInt( context.getContentResolver(), saveLocationSTR, 0 );
        }

        return result;
    }

    /**
     * Probe for the photo solid-mode setter taking a String on Camera.Parameters.
     */
    public static boolean isSupportSetZTEPhotoSolidMode() {
        if (SET_ZTE_PHOTO_SOLID_MODE_CHECKED) {
            return SET_ZTE_PHOTO_SOLID_MODE_SUPPORT;
        }

        try {
            METHOD_SET_ZTE_PHOTO_SOLID_MODE = Camera.Parameters.class.getMethod( "setZTEPhotoSolidMode", String.class );

            if (null != METHOD_SET_ZTE_PHOTO_SOLID_MODE) {
                if (!METHOD_SET_ZTE_PHOTO_SOLID_MODE.isAccessible()) {
                    METHOD_SET_ZTE_PHOTO_SOLID_MODE.setAccessible( true );
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        SET_ZTE_PHOTO_SOLID_MODE_CHECKED = true;
        SET_ZTE_PHOTO_SOLID_MODE_SUPPORT = (METHOD_SET_ZTE_PHOTO_SOLID_MODE != null);

        return SET_ZTE_PHOTO_SOLID_MODE_SUPPORT;
    }

    /**
     * Writes three info lines, including the handle and the target object, then forwards the mode
     * string.
     */
    public static void setZTEPhotoSolidMode( Object parameters, String solidMode ) {
        if (isSupportSetZTEPhotoSolidMode()) {
            try {
                Log.i( "ZTE_CAM_CameraFeatures","setZTEPhotoSolidMode." );
                Log.i("ZTE_CAM_CameraFeatures", "CameraFeatures:setZTEPhotoSolidMode, METHOD_SET_ZTE_PHOTO_SOLID_MODE="+METHOD_SET_ZTE_PHOTO_SOLID_MODE);
                Log.i("ZTE_CAM_CameraFeatures", "CameraFeatures:setZTEPhotoSolidMode, obj="+parameters);
                METHOD_SET_ZTE_PHOTO_SOLID_MODE.invoke( parameters, solidMode );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Probe for the zero-argument photo solid-mode getter.
     */
    public static boolean isSupportGetZTEPhotoSolidMode() {
        if (GET_ZTE_PHOTO_SOLID_MODE_CHECKED) {
            return GET_ZTE_PHOTO_SOLID_MODE_SUPPORT;
        }

        try {
            METHOD_GET_ZTE_PHOTO_SOLID_MODE = Camera.Parameters.class.getMethod( "getZTEPhotoSolidMode" );
            if (null != METHOD_GET_ZTE_PHOTO_SOLID_MODE) {
                if (!METHOD_GET_ZTE_PHOTO_SOLID_MODE.isAccessible()) {
                    METHOD_GET_ZTE_PHOTO_SOLID_MODE.setAccessible( true );
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        GET_ZTE_PHOTO_SOLID_MODE_CHECKED = true;
        GET_ZTE_PHOTO_SOLID_MODE_SUPPORT = (METHOD_GET_ZTE_PHOTO_SOLID_MODE != null) ;

        return GET_ZTE_PHOTO_SOLID_MODE_SUPPORT;
    }

    /**
     * Returns directly from inside the try; every other path, unsupported or failed, ends at the
     * null below.
     */
    public static String getZTEPhotoSolidMode( Object parameters ) {
        if (isSupportGetZTEPhotoSolidMode()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures","getZTEPhotoSolidMode.");
                return (String)METHOD_GET_ZTE_PHOTO_SOLID_MODE.invoke( parameters );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Probe for the photo solid-mode supported-list getter.
     */
    public static boolean isSupportGetSupportZTEPhotoSolidModes() {
        if (GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_CHECKED) {
            return GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_SUPPORT;
        }

        try {
            METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES = Camera.Parameters.class.getMethod( "getSupportedZTEPhotoSolidModes" );
            if (null != METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES) {
                if (!METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES.isAccessible()) {
                    METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES.setAccessible( true );
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_CHECKED = true;
        GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_SUPPORT = (METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES != null) ;

        return GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_SUPPORT;
    }

    /**
     * Returns the supported photo solid modes, or null when unsupported or failing.
     */
    public static List<String> getSupportedZTEPhotoSolidModes( Object parameters ) {
        if (isSupportGetSupportZTEPhotoSolidModes()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures","getSupportedZTEPhotoSolidModes.");
                return (List<String>)METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES.invoke( parameters );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Probe for the movie solid-mode setter taking a String.
     */
    public static boolean isSupportSetZTEMovieSolidMode() {
        if (SET_ZTE_MOVIE_SOLID_MODE_CHECKED) {
            return SET_ZTE_MOVIE_SOLID_MODE_SUPPORT;
        }

        try {
            METHOD_SET_ZTE_MOVIE_SOLID_MODE = Camera.Parameters.class.getMethod( "setZTEMovieSolidMode", String.class );

            if (null != METHOD_SET_ZTE_MOVIE_SOLID_MODE) {
                if (!METHOD_SET_ZTE_MOVIE_SOLID_MODE.isAccessible()) {
                    METHOD_SET_ZTE_MOVIE_SOLID_MODE.setAccessible( true );
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        SET_ZTE_MOVIE_SOLID_MODE_CHECKED = true;
        SET_ZTE_MOVIE_SOLID_MODE_SUPPORT = (METHOD_SET_ZTE_MOVIE_SOLID_MODE != null);

        return SET_ZTE_MOVIE_SOLID_MODE_SUPPORT;
    }

    /**
     * Forwards the movie solid mode; the log text is the same one the photo setter uses.
     */
    public static void setZTEMovieSolidMode( Object parameters, String solidMode ) {
        if (isSupportSetZTEMovieSolidMode()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures","setZTEPhotoSolidMode.");
                METHOD_SET_ZTE_MOVIE_SOLID_MODE.invoke( parameters, solidMode );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Probe for the zero-argument movie solid-mode getter.
     */
    public static boolean isSupportGetZTEMovieSolidMode() {
        if (GET_ZTE_MOVIE_SOLID_MODE_CHECKED) {
            return GET_ZTE_MOVIE_SOLID_MODE_SUPPORT;
        }

        try {
            METHOD_GET_ZTE_MOVIE_SOLID_MODE = Camera.Parameters.class.getMethod( "getZTEMovieSolidMode" );
            if (null != METHOD_GET_ZTE_MOVIE_SOLID_MODE) {
                if (!METHOD_GET_ZTE_MOVIE_SOLID_MODE.isAccessible()) {
                    METHOD_GET_ZTE_MOVIE_SOLID_MODE.setAccessible( true );
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        GET_ZTE_MOVIE_SOLID_MODE_CHECKED = true;
        GET_ZTE_MOVIE_SOLID_MODE_SUPPORT = (METHOD_GET_ZTE_MOVIE_SOLID_MODE != null) ;

        return GET_ZTE_MOVIE_SOLID_MODE_SUPPORT;
    }

    /**
     * Returns the movie solid mode from inside the try, or null on every other path.
     */
    public static String getZTEMovieSolidMode( Object parameters ) {
        if (isSupportGetZTEMovieSolidMode()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures","getZTEPhotoSolidMode.");
                return (String)METHOD_GET_ZTE_MOVIE_SOLID_MODE.invoke( parameters );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Probe for the movie solid-mode supported-list getter.
     */
    public static boolean isSupportGetSupportZTEMovieSolidModes() {
        if (GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_CHECKED) {
            return GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_SUPPORT;
        }

        try {
            METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES = Camera.Parameters.class.getMethod( "getSupportedZTEMovieSolidModes" );
            if (null != METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES) {
                if (!METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES.isAccessible()) {
                    METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES.setAccessible( true );
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_CHECKED = true;
        GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_SUPPORT = (METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES != null) ;

        return GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_SUPPORT;
    }

    /**
     * Returns the supported movie solid modes, or null by default.
     */
    public static List<String> getSupportedZTEMovieSolidModes( Object parameters ) {
        if (isSupportGetSupportZTEMovieSolidModes()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures","getSupportedZTEMovieSolidModes.");
                return (List<String>)METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES.invoke( parameters );
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Probe for a zero-argument getFlashState on Camera; it uses an explicit else around the
     * lookup.
     */
    public static boolean isSupportGetFlashState(){

        if(GET_GET_FLASH_STATE_CHECKED){
            return GET_GET_FLASH_STATE_SUPPORT;
        }else{
            try {
                METHOD_GET_GET_FLASH_STATE = Camera.class.getMethod("getFlashState");
                if(null != METHOD_GET_GET_FLASH_STATE) {
                    if(!METHOD_GET_GET_FLASH_STATE.isAccessible()) {
                        METHOD_GET_GET_FLASH_STATE.setAccessible(true);
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            GET_GET_FLASH_STATE_CHECKED = true;
            GET_GET_FLASH_STATE_SUPPORT = (METHOD_GET_GET_FLASH_STATE != null);
        }
        return GET_GET_FLASH_STATE_SUPPORT;
    }

	/**
	 * Returns the flash state int reported by the camera, or 0 when unsupported or failing, so 0
	 * is also the unknown value.
	 */
	public static int getFlashState(Object camera) {
        int flash_state = 0;
        if (isSupportGetFlashState()) {
            try {
            	flash_state = (Integer)METHOD_GET_GET_FLASH_STATE.invoke(camera);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
        return flash_state;
    }
    /**
     * Probe for gpuProcess(int, int, int) on Camera.
     */
    public static boolean isSupportSetGPUParameter() {
        if (SET_GPU_CHECKED) {
            return SET_GPU_SUPPORT;
        }
        try {
        	METHOD_SET_GPU = Camera.class.getMethod("gpuProcess", int.class, int.class, int.class);
            if (METHOD_SET_GPU != null) {
                if (!(METHOD_SET_GPU.isAccessible())) {
                	METHOD_SET_GPU.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_GPU_CHECKED = true;
        SET_GPU_SUPPORT = (METHOD_SET_GPU == null)? false : true;
        return SET_GPU_SUPPORT;
    }
    /**
     * Passes type and two ints to the camera's gpuProcess and returns its int result, or 0 when
     * missing or failing; the argument meanings belong to the device method.
     */
    public static int setGPUParameter(Object camera, int type, int parm1, int parm2 ) {
        int result = 0;
        if (isSupportSetGPUParameter()) {
            try {
                result = (Integer)METHOD_SET_GPU.invoke(camera, type, parm1, parm2 );
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Probe for gpuProcessData(int, byte[], byte[]) on Camera.
     */
    public static boolean isSupportGPUProcessParameter() {
        if (GPU_PROCESS_CHECKED) {
            return GPU_PROCESS_SUPPORT;
        }
        try {
        	METHOD_GPU_PROCESS = Camera.class.getMethod("gpuProcessData", int.class, byte[].class, byte[].class);
            if (METHOD_GPU_PROCESS != null) {
                if (!(METHOD_GPU_PROCESS.isAccessible())) {
                	METHOD_GPU_PROCESS.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        GPU_PROCESS_CHECKED = true;
        GPU_PROCESS_SUPPORT = (METHOD_GPU_PROCESS == null)? false : true;
        return GPU_PROCESS_SUPPORT;
    }
    /**
     * Hands the two byte arrays and the type to gpuProcessData and returns its int result, or 0 by
     * default.
     */
    public static int gpuProcessData(Object camera, int type, byte[] src_addr, byte[] des_addr ) {
        int result = 0;
        if (isSupportGPUProcessParameter()) {
            try {
                result = (Integer)METHOD_GPU_PROCESS.invoke(camera, type, src_addr, des_addr );
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Probe for jpeg_encode_hw on Camera, with five parameters in the order bytes, three ints,
     * bytes.
     */
    public static boolean isSupportSetHWJPEGN_ENCParameter() {
        if (SET_HWJPEGN_ENC_CHECKED) {
            return SET_HWJPEGN_ENC_SUPPORT;
        }
        try {
        	METHOD_SET_HWJPEGN_ENC = Camera.class.getMethod("jpeg_encode_hw", byte[].class, int.class , int.class, int.class, byte[].class);
            if (METHOD_SET_HWJPEGN_ENC != null) {
                if (!(METHOD_SET_HWJPEGN_ENC.isAccessible())) {
                	METHOD_SET_HWJPEGN_ENC.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_HWJPEGN_ENC_CHECKED = true;
        SET_HWJPEGN_ENC_SUPPORT = (METHOD_SET_HWJPEGN_ENC == null)? false : true;
        return SET_HWJPEGN_ENC_SUPPORT;
    }
    /**
     * Passes the raw bytes, color format, width, height and exif bytes in that order and returns
     * the encoded byte array, or null when unsupported or failing.
     */
    public static byte[] hwJPEG_ENCParameter(Object camera, byte[] yuv_data, int colorFormat, int width, int height, byte[] exif_data) {
    	byte[] jpg_data = null;
        if (isSupportSetHWJPEGN_ENCParameter()) {
            try {
            	jpg_data = (byte[])METHOD_SET_HWJPEGN_ENC.invoke(camera, yuv_data, colorFormat , width, height, exif_data);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
        return jpg_data;
    }

    /**
     * Probe for get_eeprom_data(int) on Camera.
     */
    public static boolean isSupportSetOTP_DATAParameter() {
        if (SET_OTP_DATA_CHECKED) {
            return SET_OTP_DATA_SUPPORT;
        }
        try {
        	METHOD_SET_OTP_DATA = Camera.class.getMethod("get_eeprom_data", int.class);
            if (METHOD_SET_OTP_DATA != null) {
                if (!(METHOD_SET_OTP_DATA.isAccessible())) {
                	METHOD_SET_OTP_DATA.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_OTP_DATA_CHECKED = true;
        SET_OTP_DATA_SUPPORT = (METHOD_SET_OTP_DATA == null)? false : true;
        return SET_OTP_DATA_SUPPORT;
    }
    /**
     * Passes size to get_eeprom_data and returns its byte array, or null when the method is
     * missing or the call fails.
     */
    public static byte[] getOTPDataParameter(Object camera, int size) {
    	byte[] otpData = null;
        if (isSupportSetOTP_DATAParameter()) {
            try {
            	otpData = (byte[])METHOD_SET_OTP_DATA.invoke(camera, size);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
        return otpData;
    }
    
    /**
     * Probe for the eight-parameter jpeg_hw_code on Camera: five ints followed by three byte
     * arrays.
     */
    public static boolean isSupportSetJPEG_HWParameter() {
        if (SET_JPEG_HW_CHECKED) {
            return SET_JPEG_HW_SUPPORT;
        }
        try {
        	METHOD_SET_JPEG_HW = Camera.class.getMethod("jpeg_hw_code", int.class, int.class , int.class,int.class, int.class, byte[].class, byte[].class, byte[].class);
            if (METHOD_SET_JPEG_HW != null) {
                if (!(METHOD_SET_JPEG_HW.isAccessible())) {
                	METHOD_SET_JPEG_HW.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_JPEG_HW_CHECKED = true;
        SET_JPEG_HW_SUPPORT = (METHOD_SET_JPEG_HW == null)? false : true;
        return SET_JPEG_HW_SUPPORT;
    }
    
    /**
     * Forwards all eight arguments in declaration order; the output array is filled by the device
     * method, and the int result is 0 when unsupported.
     */
    public static int jpegHWEncoder(Object camera, int FuncSel, int InDataSize, int InColorFormat , int InImgW, int InImgH, byte[] ExifInfo, byte[] InData, byte[]OutData) {
        int ret = 0;
        if (isSupportSetJPEG_HWParameter()) {
            try {
            	ret = (Integer)METHOD_SET_JPEG_HW.invoke(camera, FuncSel, InDataSize, InColorFormat , InImgW, InImgH,ExifInfo,InData,OutData);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
        return ret;
    }
    
    /**
     * Probe for setSceneMode(String), a public platform method of Camera.Parameters.
     */
    public static boolean isSupportSetSceneMode() {
        if (SET_SCENE_MODE_CHECKED) {
            return SET_SCENE_MODE_SUPPORT;
        }
        try {
        	METHOD_SET_SCENE_MODE = Camera.Parameters.class.getMethod("setSceneMode", String.class);
            if (METHOD_SET_SCENE_MODE != null) {
                if (!(METHOD_SET_SCENE_MODE.isAccessible())) {
                	METHOD_SET_SCENE_MODE.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_SCENE_MODE_CHECKED = true;
        SET_SCENE_MODE_SUPPORT = (METHOD_SET_SCENE_MODE == null)? false : true;
        return SET_SCENE_MODE_SUPPORT;
    }
    
    /**
     * Forwards the scene mode; this wrapper has no scene-list check, unlike the HDR fallback.
     */
    public static void setSceneMode(Object params, String mode) {
        if (isSupportSetSceneMode()) {
            try {
            	METHOD_SET_SCENE_MODE.invoke(params, mode);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
    }
    /**
     * Probe for controlCommand(int, int) on Camera.
     */
    public static boolean isSupportControlCommand() {
        if (CONTROL_COMMAND_CHECKED) {
            return CONTROL_COMMAND_SUPPORT;
        }
        try {
			METHOD_CONTROL_COMMAND = Camera.class.getMethod("controlCommand",int.class, int.class);
			if (METHOD_CONTROL_COMMAND != null) {
				if (!(METHOD_CONTROL_COMMAND.isAccessible())) {
					METHOD_CONTROL_COMMAND.setAccessible(true);
				}
			}
		} catch (NoSuchMethodException e) {
            e.printStackTrace();
		}
		CONTROL_COMMAND_CHECKED = true;
        CONTROL_COMMAND_SUPPORT = (METHOD_CONTROL_COMMAND == null)? false : true;
        return CONTROL_COMMAND_SUPPORT;
    }

    /**
     * Sends command and parameter ints to the camera and returns its int reply, or 0 when
     * unsupported or failing.
     */
    public static int controlCommand(Object camera, int cmd, int param ) {
        int ret = 0;
        if (isSupportControlCommand()) {
            try {
                ret = (Integer)METHOD_CONTROL_COMMAND.invoke(camera, cmd, param);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
        return ret;
    }    
    
    
    /**
     * Probe for the smart-select mode setter taking a String.
     */
    public static boolean isSupportSetZTESmartSelectMode() {
        if (SET_ZTE_SMARTSELECT_MODE_CHECKED) {
            return SET_ZTE_SMARTSELECT_MODE_SUPPORT;
        }
        try {
        	METHOD_SET_ZTE_SMARTSELECT_MODE = Camera.Parameters.class.getMethod("setZTESmartSelectMode", String.class);
            if (METHOD_SET_ZTE_SMARTSELECT_MODE != null) {
                if (!(METHOD_SET_ZTE_SMARTSELECT_MODE.isAccessible())) {
                	METHOD_SET_ZTE_SMARTSELECT_MODE.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_ZTE_SMARTSELECT_MODE_CHECKED = true;
        SET_ZTE_SMARTSELECT_MODE_SUPPORT = (METHOD_SET_ZTE_SMARTSELECT_MODE == null)? false : true;
        return SET_ZTE_SMARTSELECT_MODE_SUPPORT;
    }
    /**
     * Forwards the smart-select mode to the parameters object.
     */
    public static void setZTESmartSelectMode(Object params, String mode) {
        if (isSupportSetZTESmartSelectMode()) {
            try {
            	METHOD_SET_ZTE_SMARTSELECT_MODE.invoke(params, mode);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Probe for the smart-select maximum count setter taking an int.
     */
    public static boolean isSupportSetZteSmartSelectMaxNum() {
        if (SET_ZTE_SMARTSELECT_MAXNUM_CHECKED) {
            return SET_ZTE_SMARTSELECT_MAXNUM_SUPPORT;
        }
        try {
        	METHOD_SET_ZTE_SMARTSELECT_MAXNUM = Camera.Parameters.class.getMethod("setZteSmartSelectMaxNum", int.class);
            if (METHOD_SET_ZTE_SMARTSELECT_MAXNUM != null) {
                if (!(METHOD_SET_ZTE_SMARTSELECT_MAXNUM.isAccessible())) {
                	METHOD_SET_ZTE_SMARTSELECT_MAXNUM.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_ZTE_SMARTSELECT_MAXNUM_CHECKED = true;
        SET_ZTE_SMARTSELECT_MAXNUM_SUPPORT = (METHOD_SET_ZTE_SMARTSELECT_MAXNUM == null)? false : true;
        return SET_ZTE_SMARTSELECT_MAXNUM_SUPPORT;
    }
    
    /**
     * Forwards the maximum count; no bounds check happens here.
     */
    public static void setZteSmartSelectMaxNum(Object params, int num ) {
        if (isSupportSetZteSmartSelectMaxNum()) {
            try {
            	METHOD_SET_ZTE_SMARTSELECT_MAXNUM.invoke(params, num);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
    }    
    
    /**
     * Probe for the skin beautify mode setter taking a String.
     */
    public static boolean isSupportSetZTESkinBeautifyMode() {
        if (SET_ZTE_SKINBEAUTIFY_MODE_CHECKED) {
            return SET_ZTE_SKINBEAUTIFY_MODE_SUPPORT;
        }
        try {
        	METHOD_SET_ZTE_SKINBEAUTIFY_MODE = Camera.Parameters.class.getMethod("setZTESkinBeautifyMode", String.class);
            if (METHOD_SET_ZTE_SKINBEAUTIFY_MODE != null) {
                if (!(METHOD_SET_ZTE_SKINBEAUTIFY_MODE.isAccessible())) {
                	METHOD_SET_ZTE_SKINBEAUTIFY_MODE.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_ZTE_SKINBEAUTIFY_MODE_CHECKED = true;
        SET_ZTE_SKINBEAUTIFY_MODE_SUPPORT = (METHOD_SET_ZTE_SKINBEAUTIFY_MODE == null)? false : true;
        return SET_ZTE_SKINBEAUTIFY_MODE_SUPPORT;
    }
    /**
     * Forwards the beautify mode string.
     */
    public static void setZTESkinBeautifyMode(Object params, String mode) {
        if (isSupportSetZTESkinBeautifyMode()) {
            try {
            	METHOD_SET_ZTE_SKINBEAUTIFY_MODE.invoke(params, mode);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Probes setAjustLevel(int), the method behind the skin beautify level wrapper.
     */
    public static boolean isSupportSetZTESkinBeautifyLevel() {
        if (SET_AJUST_LEVEL_CHECKED) {
            return SET_AJUST_LEVEL_SUPPORT;
        }
        try {
        	METHOD_SET_AJUST_LEVEL = Camera.Parameters.class.getMethod("setAjustLevel", int.class);
            if (METHOD_SET_AJUST_LEVEL != null) {
                if (!(METHOD_SET_AJUST_LEVEL.isAccessible())) {
                	METHOD_SET_AJUST_LEVEL.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_AJUST_LEVEL_CHECKED = true;
        SET_AJUST_LEVEL_SUPPORT = (METHOD_SET_AJUST_LEVEL == null)? false : true;
        return SET_AJUST_LEVEL_SUPPORT;
    }
    
    /**
     * Forwards the level value to setAjustLevel through the cached handle.
     */
    public static void setZTESkinBeautifyLevel(Object params, int value) {
        if (isSupportSetZTESkinBeautifyLevel()) {
            try {
            	METHOD_SET_AJUST_LEVEL.invoke(params, value);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
    }

    /**
     * Probe for the automatic low-light setter taking a String.
     */
    public static boolean isSupportSetZTEAutoLowLightMode() {
        if (SET_ZTE_AUTO_LOWLIGHT_MODE_CHECKED) {
            return SET_ZTE_AUTO_LOWLIGHT_MODE_SUPPORT;
        }
        try {
			METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE = Camera.Parameters.class.getMethod("setZTEAutoLowLight", String.class);
            if (METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE != null) {
                if (!(METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE.isAccessible())) {
                	METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        SET_ZTE_AUTO_LOWLIGHT_MODE_CHECKED = true;
        SET_ZTE_AUTO_LOWLIGHT_MODE_SUPPORT = (METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE == null)? false : true;
        return SET_ZTE_AUTO_LOWLIGHT_MODE_SUPPORT;
    }
    /**
     * Writes three info lines, including the handle and target, before forwarding the state
     * string.
     */
    public static void setZTEAutoLowLight(Object params, String state) {
        if (isSupportSetZTEAutoLowLightMode()) {
            try {
            	Log.i("ZTE_CAM_CameraFeatures","setZTEAutoLowLight.");
            	Log.i("ZTE_CAM_CameraFeatures","CameraFeatures:setZTEAutoLowLight, METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE=" + METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE);
            	Log.i("ZTE_CAM_CameraFeatures","CameraFeatures:setZTEAutoLowLight, obj=" + params);
            	METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE.invoke(params, state);
            } catch (IllegalArgumentException e) {
            	e.printStackTrace();
            } catch (IllegalAccessException e) {
            	e.printStackTrace();
            } catch (InvocationTargetException e) {
            	e.printStackTrace();
            }
        }
    }

    /**
     * Probe for the manual focus setter taking an int, written with an explicit else branch.
     */
    public static boolean isSupportSetZTEManualFocus() {
        if (SET_ZTE_MANUAL_FOCUS_CHECKED) {
            return SET_ZTE_MANUAL_FOCUS_SUPPORT;
        } else {
            try {
                METHOD_SET_ZTE_MANUAL_FOCUS = Camera.Parameters.class.getMethod("setZTEManualFocus",
                        int.class);
                if (METHOD_SET_ZTE_MANUAL_FOCUS != null && !METHOD_SET_ZTE_MANUAL_FOCUS.isAccessible()) {
                    METHOD_SET_ZTE_MANUAL_FOCUS.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            SET_ZTE_MANUAL_FOCUS_CHECKED = true;
            SET_ZTE_MANUAL_FOCUS_SUPPORT = (METHOD_SET_ZTE_MANUAL_FOCUS == null) ? false : true;
            return SET_ZTE_MANUAL_FOCUS_SUPPORT;
        }
    }

    /**
     * Writes a debug line with the value, then forwards it; it is not clamped to the maximum
     * manual focus.
     */
    public static void setZTEManualFocus(Object parameters, int value) {
        if (CameraFeatures.isSupportSetZTEManualFocus()) {
            try {
                Log.d("ZTE_CAM_CameraFeaturesdebug", "setZTEManualFocus:" + value);
                METHOD_SET_ZTE_MANUAL_FOCUS.invoke(parameters, value);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Probe for the maximum manual focus getter.
     */
    public static boolean isSupportGetMaxZTEManualFocus() {
        if (GET_MAX_ZTE_MANUAL_FOCUS_CHECKED) {
            return GET_MAX_ZTE_MANUAL_FOCUS_SUPPORT;
        } else {
            try {
                METHOD_GET_MAX_ZTE_MANUAL_FOCUS = Camera.Parameters.class
                        .getMethod("getMaxZTEManualFocus");
                if (METHOD_GET_MAX_ZTE_MANUAL_FOCUS != null && !METHOD_GET_MAX_ZTE_MANUAL_FOCUS.isAccessible()) {
                    METHOD_GET_MAX_ZTE_MANUAL_FOCUS.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            GET_MAX_ZTE_MANUAL_FOCUS_CHECKED = true;
            GET_MAX_ZTE_MANUAL_FOCUS_SUPPORT = (METHOD_GET_MAX_ZTE_MANUAL_FOCUS == null) ? false : true;
            return GET_MAX_ZTE_MANUAL_FOCUS_SUPPORT;
        }
    }

    /**
     * Returns the maximum manual focus, or 0 by default; the Integer is unboxed on assignment.
     */
    public static int getMaxZTEManualFocus(Object parameters) {
        int ret = 0;
        if (CameraFeatures.isSupportGetMaxZTEManualFocus()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures", "getMaxZTEManualFocus.");
                ret = (Integer) METHOD_GET_MAX_ZTE_MANUAL_FOCUS.invoke(parameters);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Probe for the current manual focus getter.
     */
    public static boolean isSupportGetZTEManualFocus() {
        if (GET_ZTE_MANUAL_FOCUS_CHECKED) {
            return GET_ZTE_MANUAL_FOCUS_SUPPORT;
        } else {
            try {
                METHOD_GET_ZTE_MANUAL_FOCUS = Camera.Parameters.class
                        .getMethod("getZTEManualFocus");
                if (METHOD_GET_ZTE_MANUAL_FOCUS != null && !METHOD_GET_ZTE_MANUAL_FOCUS.isAccessible()) {
                    METHOD_GET_ZTE_MANUAL_FOCUS.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            GET_ZTE_MANUAL_FOCUS_CHECKED = true;
            GET_ZTE_MANUAL_FOCUS_SUPPORT = (METHOD_GET_ZTE_MANUAL_FOCUS == null) ? false : true;
            return GET_ZTE_MANUAL_FOCUS_SUPPORT;
        }
    }

    /**
     * Returns the current manual focus value, or 0 when unsupported or failing.
     */
    public static int getZTEManualFocus(Object parameters) {
        int ret = 0;
        if (CameraFeatures.isSupportGetZTEManualFocus()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures", "getZTEManualFocus.");
                ret = (Integer) METHOD_GET_ZTE_MANUAL_FOCUS.invoke(parameters);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Probe for the minimum manual white-balance getter.
     */
    public static boolean isSupportGetMinZTEManualAwb() {
        if (GET_MIN_ZTE_MANUAL_AWB_CHECKED) {
            return GET_MIN_ZTE_MANUAL_AWB_SUPPORT;
        } else {
            try {
                METHOD_GET_MIN_ZTE_MANUAL_AWB = Camera.Parameters.class.getMethod("getMinZTEManualAwb");
                if (METHOD_GET_MIN_ZTE_MANUAL_AWB != null && !METHOD_GET_MIN_ZTE_MANUAL_AWB.isAccessible()) {
                    METHOD_GET_MIN_ZTE_MANUAL_AWB.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            GET_MIN_ZTE_MANUAL_AWB_CHECKED = true;
            GET_MIN_ZTE_MANUAL_AWB_SUPPORT = (METHOD_GET_MIN_ZTE_MANUAL_AWB == null) ? false : true;
            return GET_MIN_ZTE_MANUAL_AWB_SUPPORT;
        }
    }

    /**
     * Returns the minimum manual white-balance value, or 0 by default.
     */
    public static int getMinZTEManualAwb(Object parameters) {
        int ret = 0;
        if (CameraFeatures.isSupportGetMinZTEManualAwb()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures", "getMinZTEManualAwb.");
                ret = (Integer) METHOD_GET_MIN_ZTE_MANUAL_AWB.invoke(parameters);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Probe for the maximum manual white-balance getter.
     */
    public static boolean isSupportGetMaxZTEManualAwb() {
        if (GET_MAX_ZTE_MANUAL_AWB_CHECKED) {
            return GET_MAX_ZTE_MANUAL_AWB_SUPPORT;
        } else {
            try {
                METHOD_GET_MAX_ZTE_MANUAL_AWB = Camera.Parameters.class
                        .getMethod("getMaxZTEManualAwb");
                if (METHOD_GET_MAX_ZTE_MANUAL_AWB != null && !METHOD_GET_MAX_ZTE_MANUAL_AWB.isAccessible()) {
                    METHOD_GET_MAX_ZTE_MANUAL_AWB.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            GET_MAX_ZTE_MANUAL_AWB_CHECKED = true;
            GET_MAX_ZTE_MANUAL_AWB_SUPPORT = (METHOD_GET_MAX_ZTE_MANUAL_AWB == null) ? false : true;
            return GET_MAX_ZTE_MANUAL_AWB_SUPPORT;
        }
    }

    /**
     * Returns the maximum manual white-balance value, or 0 by default.
     */
    public static int getMaxZTEManualAwb(Object parameters) {
        int ret = 0;
        if (CameraFeatures.isSupportGetMaxZTEManualAwb()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures", "getMaxZTEManualAwb.");
                ret = (Integer) METHOD_GET_MAX_ZTE_MANUAL_AWB.invoke(parameters);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Probe for the manual white-balance setter taking an int.
     */
    public static boolean isSupportSetZTEManualAwb() {
        if (SET_ZTE_MANUAL_AWB_CHECKED) {
            return SET_ZTE_MANUAL_AWB_SUPPORT;
        } else {
            try {
                METHOD_SET_ZTE_MANUAL_AWB = Camera.Parameters.class.getMethod("setZTEManualAwb",
                        int.class);
                if (METHOD_SET_ZTE_MANUAL_AWB != null && !METHOD_SET_ZTE_MANUAL_AWB.isAccessible()) {
                    METHOD_SET_ZTE_MANUAL_AWB.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            SET_ZTE_MANUAL_AWB_CHECKED = true;
            SET_ZTE_MANUAL_AWB_SUPPORT = (METHOD_SET_ZTE_MANUAL_AWB == null) ? false : true;
            return SET_ZTE_MANUAL_AWB_SUPPORT;
        }
    }

    /**
     * Returns 0 on every path, so the result carries no status; the probe just above tells whether
     * the setter exists.
     */
    public static int setZTEManualAwb(Object parameters, int value) {
        int ret = 0;
        if (CameraFeatures.isSupportSetZTEManualAwb()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures", "setZTEManualAwb.");
                METHOD_SET_ZTE_MANUAL_AWB.invoke(parameters, value);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Probe for setWhiteBalanceAreas(List) on Camera.Parameters; the lookup uses the raw List
     * type, so any List matches.
     */
    public static boolean isSupportSetWHITEBALANCEAREA() {
        if (SET_WHITEBALANCEAREA_CHECKED) {
            return SET_WHITEBALANCEAREA_SUPPORT;
        } else {
            try {
                METHOD_SET_WHITEBALANCEAREA = Camera.Parameters.class.getMethod(
                        "setWhiteBalanceAreas", List.class);
                if (METHOD_SET_WHITEBALANCEAREA != null && !METHOD_SET_WHITEBALANCEAREA.isAccessible()) {
                    METHOD_SET_WHITEBALANCEAREA.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            SET_WHITEBALANCEAREA_CHECKED = true;
            SET_WHITEBALANCEAREA_SUPPORT = (METHOD_SET_WHITEBALANCEAREA == null) ? false : true;
            return SET_WHITEBALANCEAREA_SUPPORT;
        }
    }

    /**
     * Returns false only when the setter is missing; when it exists the result stays true even if
     * invoke throws.
     */
    public static boolean setWhiteBalanceAreas(Object parameters, List<Camera.Area> whitebalanceAreas) {
        boolean ret = true;
        if (CameraFeatures.isSupportSetWHITEBALANCEAREA()) {
            try {
                METHOD_SET_WHITEBALANCEAREA.invoke(parameters, whitebalanceAreas);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Probe for getMaxNumWhiteBalanceAreas() on Camera.Parameters.
     */
    public static boolean isSupportMAXNUMWHITEBALANCE() {
        if (GET_MAXNUMWHITEBALANCE_CHECKED) {
            return GET_MAXNUMWHITEBALANCE_SUPPORT;
        } else {
            try {
                METHOD_GET_MAXNUMWHITEBALANCE = Camera.Parameters.class
                        .getMethod("getMaxNumWhiteBalanceAreas");
                if (METHOD_GET_MAXNUMWHITEBALANCE != null && !METHOD_GET_MAXNUMWHITEBALANCE.isAccessible()) {
                    METHOD_GET_MAXNUMWHITEBALANCE.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            GET_MAXNUMWHITEBALANCE_CHECKED = true;
            GET_MAXNUMWHITEBALANCE_SUPPORT = (METHOD_GET_MAXNUMWHITEBALANCE == null) ? false : true;
            return GET_MAXNUMWHITEBALANCE_SUPPORT;
        }
    }

    /**
     * Returns the maximum number of white-balance areas, or 0, which callers can treat as no areas
     * allowed.
     */
    public static int getMaxNumWhiteBalanceAreas(Object parameters) {
        int wb_num = 0;
        if (CameraFeatures.isSupportMAXNUMWHITEBALANCE()) {
            try {
                wb_num = (Integer) METHOD_GET_MAXNUMWHITEBALANCE.invoke(parameters);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
        return wb_num;
    }

    /**
     * Probe for setDistanceAreas(List) on Camera.Parameters; on the first check it also logs the
     * result.
     */
    public static boolean isSupportSetDistanceAreas() {
        if (SET_DISTANCE_AREAS_CHECKED) {
            return SET_DISTANCE_AREAS_SUPPORT;
        } else {
            try {
                METHOD_SET_DISTANCE_AREAS = Camera.Parameters.class.getMethod("setDistanceAreas",
                        List.class);
                if (METHOD_SET_DISTANCE_AREAS != null && !METHOD_SET_DISTANCE_AREAS.isAccessible()) {
                    METHOD_SET_DISTANCE_AREAS.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            SET_DISTANCE_AREAS_CHECKED = true;
            SET_DISTANCE_AREAS_SUPPORT = (METHOD_SET_DISTANCE_AREAS == null) ? false : true;
            Log.e("ZTE_CAM_CameraFeatures", "camdev isSupportSetDistanceAreas ..."
                    + SET_DISTANCE_AREAS_SUPPORT);
            return SET_DISTANCE_AREAS_SUPPORT;
        }
    }

    /**
     * Returns false only when the setter is missing; otherwise it logs, invokes and returns true,
     * even if the invoke throws.
     */
    public static boolean setDistanceAreas(Object parameters, List<Camera.Area> distanceAreas) {
        boolean ret = true;
        if (CameraFeatures.isSupportSetDistanceAreas()) {
            Log.e("ZTE_CAM_CameraFeatures", "camdev setDistanceAreas ...");
            try {
                METHOD_SET_DISTANCE_AREAS.invoke(parameters, distanceAreas);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Logs on entry on every call, including cached ones, so each query writes a line before the
     * cached flag is read.
     */
    public static boolean isSupportSetFocusPos() {
        Log.e("ZTE_CAM_CameraFeatures", "isSupportSetFocusPos in");
        if (METHOD_SET_FOCUS_POS_CHECKED) {
            return METHOD_SET_FOCUS_POS_SUPPORTED;
        } else {
            try {
                METHOD_SET_FOCUS_POS = Camera.Parameters.class.getMethod("setFocusPosition", int.class,
                        int.class);
                if (METHOD_SET_FOCUS_POS != null && !METHOD_SET_FOCUS_POS.isAccessible()) {
                    METHOD_SET_FOCUS_POS.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            METHOD_SET_FOCUS_POS_CHECKED = true;
            Log.e("ZTE_CAM_CameraFeatures", "isSupportSetFocusPos end");
            METHOD_SET_FOCUS_POS_SUPPORTED = (METHOD_SET_FOCUS_POS == null) ? false : true;
            return METHOD_SET_FOCUS_POS_SUPPORTED;
        }
    }

    /**
     * Passes type and value to setFocusPosition; the returned int is 0 on every path.
     */
    public static int setFocusPosition(Object parameters, int type, int value) {
        int ret = 0;
        if (CameraFeatures.isSupportSetFocusPos()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures", "setFocusPos.");
                METHOD_SET_FOCUS_POS.invoke(parameters, type, value);
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Despite its name, this probes whether Camera has a zero-argument disableShutterSound; it
     * does not report the current sound state.
     */
    public static boolean isDisableShutterSound() {
        if (GET_DISABLE_SHUTTER_SOUND_CHECKED) {
            return GET_DISABLE_SHUTTER_SOUND_SUPPORT;
        } else {
            try {
                METHOD_GET_DISABLE_SHUTTER_SOUND = Camera.class.getMethod("disableShutterSound");
                if (METHOD_GET_DISABLE_SHUTTER_SOUND != null && !METHOD_GET_DISABLE_SHUTTER_SOUND.isAccessible()) {
                    METHOD_GET_DISABLE_SHUTTER_SOUND.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                exception.printStackTrace();
            }
            GET_DISABLE_SHUTTER_SOUND_CHECKED = true;
            GET_DISABLE_SHUTTER_SOUND_SUPPORT = (METHOD_GET_DISABLE_SHUTTER_SOUND == null) ? false : true;
            return GET_DISABLE_SHUTTER_SOUND_SUPPORT;
        }
    }

    /**
     * Calls disableShutterSound on the camera when the probe found it, and logs at error level
     * once the call returns; despite the get prefix it returns nothing.
     */
    public static void getDisableShutterSound(Object camera) {

        if (CameraFeatures.isDisableShutterSound()) {
            try {
                if (METHOD_GET_DISABLE_SHUTTER_SOUND != null) {
                    METHOD_GET_DISABLE_SHUTTER_SOUND.invoke(camera);
                    Log.e("ZTE_CAM_CameraFeatures", "getDisableShutterSound ok");
                } else {
                    Log.e("ZTE_CAM_CameraFeatures",
                            "DisableShutterSound, METHOD_GET_DISABLE_SHUTTER_SOUND is null");
                }
            } catch (IllegalArgumentException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            } catch (InvocationTargetException exception) {
                exception.printStackTrace();
            }
        }
    }
}
