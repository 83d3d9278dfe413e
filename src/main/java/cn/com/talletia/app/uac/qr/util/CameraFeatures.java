package cn.com.talletia.app.uac.qr.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds camera parameter key strings, a shutter speed table and, for each optional feature, three
 * statics: a support flag, a checked flag and a reflected Field or Method handle. Every flag
 * starts false and every handle starts null, so each feature reads as unsupported and unchecked
 * until something assigns them. ShutterSpeedTable has 44 entries, so valid indexes run 0 to 43.
 * The final modifier fixes only the array reference. Its elements stay writable through this
 * public field, and a write is seen by every reader.
 */
public class CameraFeatures {
    /**
     * At 22 characters, this tag stays within the 23-character limit that older Android releases
     * place on log tags. Check that limit before lengthening it.
     */
    private static final String TAG = "ZTE_CAM_CameraFeatures";

    // 快门时间表
    public static final int[] ShutterSpeedTable = { 10, 18, 36, 90, 180, 360, 900, 1800, 3600, 7200, 9000, 11250, 15000,
            18000, 22500, 30000, 36000, 45000, 60000, 69230, 90000, 0, 112500, 150000, 180000, 225000, 450000, 900000, 1350000,
            1800000, 2250000, 2700000, 3600000, 4500000, 5400000, 7200000, 9000000, 13500000, 18000000, 22500000, 27000000, 36000000,
            54000000, 72000000 };

    /**
     * The KEY_PARA_ strings are used as exact text. Any change in case, dash or underscore gives a
     * different key.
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
     * The value is spelled ajust-level, and it is used as written. Changing the spelling would
     * produce a different key.
     */
    public static final String KEY_PARA_BEAUTIFY_LEVEL = "ajust-level";
    public static final String KEY_PARA_BEAUTIFY_MODE = "skinbeautify-mode";
    public static final String KEY_PARA_PICTURE_FORMAT = "picture-format";
    public static final String KEY_PARA_QC_HDR_NEED_1X = "hdr-need-1x";
    public static final String KEY_PARA_FACE_DETECTION_VALUE = "face-detection-values";
    public static final String KEY_PARA_ZTE_EFFECT_MODE = "zte-effect-mode";
    public static final String KEY_PARA_ZTE_THUMBNAIL = "jpeg-thumbnail_optimize";
    /**
     * This value is upper case, unlike its neighbours. Keep the case exactly as written.
     */
    public static final String KEY_PARA_ZTE_SOFTSHAKE = "SOFTSHAKE";
    public static final String KEY_PARA_ZTE_FLASH_LEVEL = "zte-flash-level";

    // bokeh's self mode
    public static final String KEY_PARA_BOKEH_MODE = "bokeh-mode";
    /**
     * The bokeh keys mix a dash and an underscore within one value. Keep each one exactly as
     * written.
     */
    public static final String KEY_PARA_BOKEH_EXP_TIME = "bokeh-exp_time";
    public static final String KEY_PARA_BOKEH_ISO_VALUE = "bokeh-iso_value";
    /**
     * The constant name reads OPT while the value reads otp. Only the value is used as the key.
     */
    public static final String KEY_PARA_BOKEH_OPT_ADDR = "bokeh-otp_addr";
    public static final String KEY_PARA_BOKEH_VCM_STEP = "bokeh-vcm_step";
    /**
     * These two values have no bokeh prefix, although the constant names do.
     */
    public static final String KEY_PARA_CUR_BOKEH_EXP_TIME = "cur-exposure-time";
    public static final String KEY_PARA_CUR_BOKEH_ISO_VALUE = "cur-iso";
    public static final String KEY_PARA_NO_DISPLAY_MODE = "no-display-mode";

    public static final String KEY_PARA_QC_SCENE_MODE = "scene-mode";

    /**
     * These two constants hold the words auto and manual, despite the KEY_PARA_ prefix.
     */
    public static final String KEY_PARA_ISO_MODE_AUTO = "auto";
    public static final String KEY_PARA_ISO_MODE_MANUAL = "manual";

    public static final String KEY_PARA_QC_SNAPSHOT_BURST_NUM = "snapshot-burst-num";



    /**
     * None of these statics is volatile or guarded here. Reads and writes from more than one
     * thread need outside synchronization to see each other's values.
     */
    private static boolean CAMERA_SUPPORT_ZSL_MODE = false;
    private static boolean CAMERA_SUPPORT_ZSL_MODE_CHECKED = false;
    /**
     * This is a Field handle, unlike most of the handles below, which are Method handles.
     */
    private static Field FIELD_CAMERA_SUPPORT_MODE_ZSL;


    /**
     * The suffixes differ between triples: SUPPORTED, SUPPORT, or joined without an underscore as
     * in IS_POWERMODESUPPORT. Search by the feature word rather than by suffix.
     */
    private static boolean METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED = false;
    private static boolean METHOD_SETBURSTMODESNAPSHOTNUM_CHECKED = false;
    private static Method METHOD_SETBURSTMODESNAPSHOTNUM = null;

    private static boolean METHOD_GETCAFROIFLAG_SUPPORTED = false;
    private static boolean METHOD_GETCAFROIFLAG_CHECKED = false;
    private static Method METHOD_GETCAFROIFLAG = null;


    // 多帧拍摄
    private static boolean METHOD_SETLONGSHOT_SUPPORTED = false;
    private static boolean METHOD_SETLONGSHOT_CHECKED = false;
    private static Method METHOD_SETLONGSHOT = null;

    private static boolean METHOD_SETLONGPRESSRELEASED_SUPPORTED = false;
    private static boolean METHOD_SETLONGPRESSRELEASED_CHECKED = false;
    private static Method METHOD_SETLONGPRESSRELEASED = null;

    private static boolean METHOD_COMPLETESMARTSELECTION_SUPPORTED = false;
    private static boolean METHOD_COMPLETESMARTSELECTION_CHECKED = false;
    private static Method METHOD_COMPLETESMARTSELECTION = null;

    private static boolean METHOD_QUERY_HISTOGRAM_MODES_SUPPORTED = false;
    private static boolean METHOD_QUERY_HISTOGRAM_MODES_CHECKED = false;
    private static Method METHOD_QUERY_HISTOGRAM_MODES = null;

    private static boolean METHOD_SET_HISTOGRAM_MODES_SUPPORTED = false;
    private static boolean METHOD_SET_HISTOGRAM_MODES_CHECKED = false;
    private static Method METHOD_SET_HISTOGRAM_MODES = null;

    /** setCameraMode */
    private static boolean METHOD_SETCAMERAMODE_SUPPORT = false;
    private static boolean METHOD_SETCAMERAMODE_CHECKED = false;
    private static Method METHOD_SETCAMERAMODE = null;

    /** MODE_NONZSL */
    private static boolean MODE_NONZSL_SUPPORT = false;
    private static boolean MODE_NONZSL_CHECKED = false;
    private static Field FIELD_MODE_NONZSL = null;

    /** setAEBracket */
    private static boolean AEBRACKET_SUPPORT = false;
    private static boolean AEBRACKET_CHECKED = false;
    private static Method METHOD_SETAEBRACKET = null;

    /** ISO_AUTO */
    private static boolean ISO_AUTO_SUPPORT = false;
    private static boolean ISO_AUTO_CHECKED = false;
    private static Field FIELD_ISO_AUTO = null;

    /** queryISOModes */
    private static boolean METHOD_QUERY_ISO_SUPPORT = false;
    private static boolean METHOD_QUERY_ISO_CHECKED = false;
    private static Method METHOD_QUERY_ISO_MODES = null;

    /** setISO */
    private static boolean SET_ISO_SUPPORT = false;
    private static boolean SET_ISO_CHECKED = false;
    private static Method METHOD_SET_ISO = null;

    /** getISO */
    private static boolean GET_ISO_SUPPORT = false;
    private static boolean GET_ISO_CHECKED = false;
    private static Method METHOD_GET_ISO = null;

    /** queryRedEyeReductionMode */
    private static boolean QUERY_REDEYEREDUCTION_SUPPORT = false;
    private static boolean QUERY_REDEYEREDUCTION_CHECKED = false;
    private static Method METHOD_QUERY_REDEYEREDUCTION_MODE = null;

    /** setRedEyeReductionMode */
    private static boolean METHOD_SETREDEYEREDUCTIONMODE_SUPPORT = false;
    private static boolean METHOD_SETREDEYEREDUCTIONMODE_CHECKED = false;
    private static Method METHOD_SETREDEYEREDUCTIONMODE = null;

    // getRedEyeReductionMode
    private static boolean METHOD_GETREDEYEREDUCTIONMODE_SUPPORT = false;
    private static boolean METHOD_GETREDEYEREDUCTIONMODE_CHECKED = false;
    private static Method METHOD_GETREDEYEREDUCTIONMODE = null;

    // queryAutoExposureMode
    private static boolean QUERY_AUTO_EXPOSURE_MODE_SUPPORT = false;
    private static boolean QUERY_AUTO_EXPOSURE_MODE_CHECKED = false;
    private static Method METHOD_QUERY_AUTO_EXPOSURE_MODE = null;

    // setAutoExposureMode
    private static boolean SET_AUTO_EXP_SUPPORT = false;
    private static boolean SET_AUTO_EXP_CHECKED = false;
    private static Method METHOD_SET_AUTO_EXP = null;

    // getAutoExposureMode
    private static boolean GET_AUTO_EXP_SUPPORT = false;
    private static boolean GET_AUTO_EXP_CHECKED = false;
    private static Method METHOD_GET_AUTO_EXP = null;

    // querySelectableZone
    private static boolean QUERY_SELECTABLEZONE_SUPPORT = false;
    private static boolean QUERY_SELECTABLEZONE_CHECKED = false;
    private static Method METHOD_SELECTABLEZONE = null;

    // setZone
    private static boolean SET_ZONE_SUPPORT = false;
    private static boolean SET_ZONE_CHECKED = false;
    private static Method METHOD_SET_ZONE = null;

    // queryFaceDetectionMode
    private static boolean QUERY_FACE_DETECTION_MODE_SUPPORT = false;
    private static boolean QUERY_FACE_DETECTION_MODE_CHECKED = false;
    private static Method METHOD_QUERY_FACE_DETECTION_MODE = null;

    // setFaceDetection
    private static boolean SET_FACE_DETECTION_SUPPORT = false;
    private static boolean SET_FACE_DETECTION_CHECKED = false;
    private static Method METHOD_SET_FACE_DETECTION = null;

    // querySmileDetectionMode
    private static boolean QUERY_SMILE_DETECTION_MODE_SUPPORT = false;
    private static boolean QUERY_SMILE_DETECTION_MODE_CHECKED = false;
    private static Method METHOD_QUERY_SMILE_DETECTION_MODE = null;

    // setSmileDetection
    private static boolean SET_SMILE_DETECTION_SUPPORT = false;
    private static boolean SET_SMILE_DETECTION_CHECKED = false;
    private static Method METHOD_SET_SMILE_DETECTION = null;

    // getSmileDetection
    private static boolean GET_SMILE_DETECTION_SUPPORT = false;
    private static boolean GET_SMILE_DETECTION_CHECKED = false;
    private static Method METHOD_GET_SMILE_DETECTION = null;

    // queryBlinkDetectionMode
    private static boolean QUERY_BLINK_DETECTION_MODE_SUPPORT = false;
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
    private static boolean GET_MAX_SHARPNESS_CHECKED = false;
    private static Method METHOD_GET_MAX_SHARPNESS = null;

    // setSharpness
    private static boolean SET_SHARPNESS_SUPPORT = false;
    private static boolean SET_SHARPNESS_CHECKED = false;
    private static Method METHOD_SET_SHARPNESS = null;

    // getSharpness
    private static boolean GET_SHARPNESS_SUPPORT = false;
    private static boolean GET_SHARPNESS_CHECKED = false;
    /**
     * GET_SHARPNESS holds a Method even though it lacks the METHOD_ prefix. GET_CONTRAST,
     * GET_SATURATION and GET_ISOVALUE follow the same naming, so search for them by those exact
     * names.
     */
    private static Method GET_SHARPNESS = null;

    /** CONTRAST */
    // getMaxContrast
    private static boolean GET_MAX_CONTRAST_SUPPORT = false;
    private static boolean GET_MAX_CONTRAST_CHECKED = false;
    private static Method METHOD_GET_MAX_CONTRAST = null;

    // setContrast
    private static boolean SET_CONTRAST_SUPPORT = false;
    private static boolean SET_CONTRAST_CHECKED = false;
    private static Method METHOD_SET_CONTRAST = null;

    // getContrast
    private static boolean GET_CONTRAST_SUPPORT = false;
    private static boolean GET_CONTRAST_CHECKED = false;
    private static Method GET_CONTRAST = null;

    /** SATURATION */
    // getMaxSaturation
    private static boolean GET_MAX_SATURATION_SUPPORT = false;
    private static boolean GET_MAX_SATURATION_CHECKED = false;
    private static Method METHOD_GET_MAX_SATURATION = null;

    // setSaturation
    private static boolean SET_SATUATION_SUPPORT = false;
    /**
     * SATUATION is spelled this way in the flags and the handle alike. Search for it in this form.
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
    private static boolean QUERY_DENOISE_MODE_CHECKED = false;
    private static Method METHOD_QUERY_DENOISE_MODE = null;

    // setDenoise
    private static boolean SET_DENOISE_SUPPORT = false;
    private static boolean SET_DENOISE_CHECKED = false;
    private static Method METHOD_SET_DENOISE = null;

    /** Touch AF/AEC */
    // query_touchafeac_mode
    private static boolean QUERY_TOUCHAFAEC_SUPPORT = false;
    private static boolean QUERY_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_QUERY_TOUCHAFAEC_MODE = null;

    // setTouchAfAec
    private static boolean SET_TOUCHAFAEC_SUPPORT = false;
    private static boolean SET_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_SET_TOUCHAFAEC = null;

    // TOUCH_AF_AEC_ON
    private static boolean TOUCH_AF_AEC_ON_SUPPORT = false;
    private static boolean TOUCH_AF_AEC_ON_CHECKED = false;
    private static Field FIELD_TOUCH_AF_AEC_ON = null;

    // getTouchAfAec
    private static boolean GET_TOUCHAFAEC_SUPPORT = false;
    private static boolean GET_TOUCHAFAEC_CHECKED = false;
    private static Method METHOD_GET_TOUCHAFAEC = null;

    /** Face */
    // FACE_GET_SMILE
    private static boolean FACE_GET_SMILE_SUPPORT = false;
    private static boolean FACE_GET_SMILE_CHECKED = false;
    /**
     * The FILED_ prefix is spelled as it stands, and both entries hold Field handles.
     */
    private static Field FILED_FACE_SMILE = null;

    // FACE_GET_BLINK
    private static boolean FACE_GET_BLINK_SUPPORT = false;
    private static boolean FACE_GET_BLINK_CHECKED = false;
    private static Field FILED_FACE_BLINK = null;

    /** SKINTONEENHANCEMENT */
    // QuerySkintoneEnhancement
    private static boolean METHOD_QUERY_SKINTONEENHANCEMENT_SUPPORTED = false;
    private static boolean METHOD_QUERY_SKINTONEENHANCEMENT_CHECKED = false;
    private static Method METHOD_QUERY_SKINTONEENHANCEMENT_MODES = null;

    // sendHistogramData
    private static boolean SEND_HISTOGRAM_DATA_SUPPORT = false;
    private static boolean SEND_HISTOGRAM_DATA_CHECKED = false;
    private static Method METHOD_SEND_HISTOGRAM_DATA = null;

    // getISOValue
    private static boolean GET_ISOVALUE_SUPPORT = false;
    private static boolean GET_ISOVALUE_CHECKED = false;
    private static Method GET_ISOVALUE = null;

    // getSupportedVideoHighFrameRateModes
    private static boolean GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_SUPPORT = false;
    private static boolean GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES_CHECKED = false;
    private static Method METHOD_GET_SUPPORTED_VIDEO_HIGH_FRAMERATE_MODES = null;


    // isPowerModeSupported
    private static boolean IS_POWERMODESUPPORT = false;
    private static boolean IS_POWERMODECHECKED = false;
    private static Method METHOD_IS_POWERMODE = null;

    // 2160p
    private static boolean QUALITY_2160P_SUPPORT = false;
    private static boolean QUALITY_2160P_CHECKED = false;
    private static Field FIELD_QUALITY_2160P = null;

    // QUALITY_TIME_LAPSE_2160P
    private static boolean QUALITY_TIME_LAPSE_2160P_SUPPORT = false;
    private static boolean QUALITY_TIME_LAPSE_2160P_CHECKED = false;
    private static Field FIELD_QUALITY_TIME_LAPSE_2160P = null;

    // QUALITY_VGA
    private static boolean QUALITY_VGA_SUPPORT = false;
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
    private static boolean GET_POWERMODE_CHECKED = false;
    private static Method METHOD_GET_POWERMODE = null;

    // setPowerMode
    private static boolean SET_POWERMODE_SUPPORT = false;
    private static boolean SET_POWERMODE_CHECKED = false;
    private static Method METHOD_SET_POWERMODE = null;

    // getVideoHighFrameRate
    private static boolean GET_VIDEO_HIGH_FRAMERATE_SUPPORT = false;
    private static boolean GET_VIDEO_HIGH_FRAMERATE_CHECKED = false;
    private static Method METHOD_GET_VIDEO_HIGH_FRAMERATE = null;

    // supported high frame rate sizes
    private static boolean GET_SUPPORT_HDF_SIZES_SUPPORT = false;
    private static boolean GET_SUPPORT_HDF_SIZES_CHECKED = false;
    private static Method METHOD_GET_SUPPORT_HDF_SIZES = null;

    // setVideoHighFrameRate
    private static boolean SET_VIDEO_HIGH_FRAMERATE_SUPPORT = false;
    private static boolean SET_VIDEO_HIGH_FRAMERATE_CHECKED = false;
    private static Method METHOD_SET_VIDEO_HIGH_FRAMERATE = null;

    // query_burst_snapshot_nums
    private static boolean QUERY_BURST_SNAPSHOT_SUPPORT = false;
    private static boolean QUERY_BURST_SNAPSHOT_CHECKED = false;
    private static Method METHOD_QUERY_BURST_SNAPSHOT_NUMS = null;

    // start_burstmode_snapshot
    private static boolean START_BURSTMODE_SNAPSHOT_SUPPORT = false;
    private static boolean START_BURSTMODE_SNAPSHOT_CHECKED = false;
    private static Method METHOD_START_BURSTMODE_SNAPSHOT = null;

    // stop_burstmode_snapshot
    private static boolean STOP_BURSTMODE_SNAPSHOT_SUPPORT = false;
    private static boolean STOP_BURSTMODE_SNAPSHOT_CHECKED = false;
    private static Method METHOD_STOP_BURSTMODE_SNAPSHOT = null;

    /**
     * Unlike their neighbours, these three triples carry no comment naming their target. Their
     * feature names appear only in the identifiers.
     */
    private static boolean SET_NV_BURSTMODE_SUPPORT = false;
    private static boolean SET_NV_BURSTMODE_CHECKED = false;
    private static Method METHOD_SET_NV_BURSTMODE = null;

    private static boolean IS_NV_SHOT2SHOT_MODE_SUPPORT = false;
    private static boolean IS_NV_SHOT2SHOT_MODE_CHECKED = false;
    private static Method METHOD_IS_NV_SHOT2SHOT_MODE = null;

    private static boolean ENABLE_SHUTTER_SOUND_SUPPORT = false;
    private static boolean ENABLE_SHUTTER_SOUND_CHECKED = false;
    private static Method METHOD_ENABLE_SHUTTER_SOUND = null;

    /** SmileDegree */
    // getSmileDegree
    private static boolean GET_SMILE_DEGREE_SUPPORT = false;
    private static boolean GET_SMILE_DEGREE_CHECKED = false;
    private static Method METHOD_GET_SMILE_DEGREE = null;

    /** BlinkDetected */
    // getBlinkDetected
    private static boolean GET_BLINK_DETECTED_SUPPORT = false;
    private static boolean GET_BLINK_DETECTED_CHECKED = false;
    private static Method METHOD_GET_BLINK_DETECTED = null;

    /**
     * 拍照对焦指示
     */
    // setAutoFocusMoveCallback
    private static boolean SET_FOCUS_MOVE_CALLBACK_SUPPORT = false;
    private static boolean SET_FOCUS_MOVE_CALLBACK_CHECKED = false;
    private static Method METHOD_SET_FOCUS_MOVE_CALLBACK = null;

    // pauseRecording
    private static boolean PAUSE_RECORDING_SUPPORT = false;
    private static boolean PAUSE_RECORDING_CHECKED = false;
    private static Method METHOD_PAUSE_RECORDING = null;

    // resumeRecording
    private static boolean RESUME_RECORDING_SUPPORT = false;
    private static boolean RESUME_RECORDING_CHECKED = false;
}
