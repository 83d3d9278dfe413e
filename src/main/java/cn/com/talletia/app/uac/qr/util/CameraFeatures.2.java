package cn.com.talletia.app.uac.qr.util;

import android.hardware.Camera;

import cn.com.talletia.android.common.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

// Reflective helpers for optional camera features: each one checks once whether the feature
// exists on the device, caches the result, and then calls it or falls back to a default.
public class CameraFeatures {
    /**
     * This is kept after the first lookup so getCameraZSLMode can read the value without looking
     * the field up again. It is null when the field is absent.
     */
    private static Field FIELD_CAMERA_SUPPORT_MODE_ZSL;

    private static boolean CAMERA_SUPPORT_ZSL_MODE = false;
    private static boolean CAMERA_SUPPORT_ZSL_MODE_CHECKED = false;

    public static boolean isCameraSupportZSLMode() {
        // After the first call the cached answer is returned, and the reflective lookup is not
        // repeated even if it failed.
        if (CAMERA_SUPPORT_ZSL_MODE_CHECKED == true) {
            return CAMERA_SUPPORT_ZSL_MODE;
        }

        try {
            // getDeclaredField looks only at fields declared directly on CameraInfo, not inherited
            // ones, but it also finds non-public ones.
            FIELD_CAMERA_SUPPORT_MODE_ZSL = Camera.CameraInfo.class.getDeclaredField("CAMERA_SUPPORT_MODE_ZSL");
            if (FIELD_CAMERA_SUPPORT_MODE_ZSL != null) {
                if (!FIELD_CAMERA_SUPPORT_MODE_ZSL.isAccessible()) {
                    FIELD_CAMERA_SUPPORT_MODE_ZSL.setAccessible(true);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            // Clearing this makes a failed lookup report unsupported below.
            FIELD_CAMERA_SUPPORT_MODE_ZSL = null;
        }

        // The checked flag is set whether or not the lookup succeeded, so a missing field is
        // remembered as unsupported and not looked up again.
        CAMERA_SUPPORT_ZSL_MODE_CHECKED = true;
        // Support means only that the field is declared. Its value is read separately by
        // getCameraZSLMode.
        CAMERA_SUPPORT_ZSL_MODE = FIELD_CAMERA_SUPPORT_MODE_ZSL == null ? false : true;

        return CAMERA_SUPPORT_ZSL_MODE;
    }

    public static int getCameraZSLMode() {
        // -1 marks a device without the field or a field that could not be read.
        int zslMode = -1;
        if (isCameraSupportZSLMode()) {
            try {
                // The field is static, so reflection ignores the object passed to getInt and the
                // class literal only fills that argument. A failed read keeps the -1 result.
                zslMode =  FIELD_CAMERA_SUPPORT_MODE_ZSL.getInt(Camera.CameraInfo.class);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return zslMode;
    }

    private static boolean METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED = false;
    private static boolean METHOD_SETBURSTMODESNAPSHOTNUM_CHECKED = false;
    private static Method METHOD_SETBURSTMODESNAPSHOTNUM = null;

    private static boolean isSetBurstModeSnapshotNumSupported() {
        if (METHOD_SETBURSTMODESNAPSHOTNUM_CHECKED == true) {
            return METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED;
        }

        try {
            // getMethod finds only public methods, inherited ones included. A non-public method of
            // this name counts as unsupported.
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

        // The flag is set even when the method is missing, so a failed lookup is never retried.
        METHOD_SETBURSTMODESNAPSHOTNUM_CHECKED = true;
        METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED = METHOD_SETBURSTMODESNAPSHOTNUM == null ? false : true;

        return METHOD_SETBURSTMODESNAPSHOTNUM_SUPPORTED;
    }

    /**
     * Sets the burst snapshot count, through the device method when Camera.Parameters declares it
     * and otherwise through the raw parameter key.
     */
    public static void setBurstModeSnapshotNum(Object parameters, int num) {
        if (isSetBurstModeSnapshotNumSupported()) {
            try {
                // A failure here is printed and swallowed. The string-key fallback is not tried
                // when the method exists but its call fails.
                METHOD_SETBURSTMODESNAPSHOTNUM.invoke(parameters, num);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // The fallback writes the raw parameter key directly, so parameters must really be a
            // Camera.Parameters here or the cast throws ClassCastException. The reflective path
            // above has no such cast.
            Camera.Parameters param = (Camera.Parameters)parameters;
            // Only a positive count is stored. For example, num 3 puts the string "3" under the
            // key, while 0 or a negative count removes the key.
            if (num > 0) {
                param.set("snapshot-burst-num", num);
            } else {
                param.remove("snapshot-burst-num");
            }
            // This logs at error level on every fallback call, including ones that set the key
            // without trouble.
            Log.e("ZTE_CAM_CameraFeatures", "setBurstModeSnapshotNum, num:" + num);
        }
    }

    private static boolean METHOD_GETCAFROIFLAG_SUPPORTED = false;
    private static boolean METHOD_GETCAFROIFLAG_CHECKED = false;
    private static Method METHOD_GETCAFROIFLAG = null;
    /**
     * Looks the method up on Camera.Face once and caches whether it was found.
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
     * face must be an object the looked-up method can be invoked on, or invoke throws
     * IllegalArgumentException, which is only printed.
     */
    public static int getCafRoiFlag(Object face) {
        // 0 is returned when the method is absent or its call fails.
        int ret = 0; // default
        if (isGetCafRoiFlagSupported()) {
            try {
                // invoke boxes the int result into an Integer, which is unboxed here.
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

    private static boolean METHOD_SETLONGSHOT_SUPPORTED = false;
    private static boolean METHOD_SETLONGSHOT_CHECKED = false;
    private static Method METHOD_SETLONGSHOT = null;
    /**
     * Looks the method up on Camera once and caches whether it was found.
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
     * Turns long-shot on or off through the looked-up Camera method. camera must be a Camera, or
     * the call fails and is only printed.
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
            // There is no fallback, so on a device without the method only this log happens and
            // the camera is left unchanged.
            Log.e("ZTE_CAM_CameraFeatures", "NOTE: setLongshot not support");
        }
    }

    private static boolean METHOD_SETLONGPRESSRELEASED_SUPPORTED = false;
    private static boolean METHOD_SETLONGPRESSRELEASED_CHECKED = false;
    private static Method METHOD_SETLONGPRESSRELEASED = null;
    /**
     * Looks the method up on Camera once and caches whether it was found.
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
     * Passes the flag to the looked-up Camera method. camera must be a Camera, or the call fails
     * and is only printed.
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
            // As with long-shot, nothing is sent to the camera when the method is absent.
            Log.e("ZTE_CAM_CameraFeatures", "NOTE: setLongPressReleased not support");
        }
    }

    private static boolean METHOD_COMPLETESMARTSELECTION_SUPPORTED = false;
    private static boolean METHOD_COMPLETESMARTSELECTION_CHECKED = false;
    private static Method METHOD_COMPLETESMARTSELECTION = null;
    /**
     * Looks the method up on Camera once and caches whether it was found.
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
     * Calls the no-argument Camera method once. Failures are printed and not rethrown.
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
            // Unsupported devices get only this log line, and the camera is not touched.
            Log.e("ZTE_CAM_CameraFeatures", "NOTE: completesmartselection not support");
        }
    }

    private static boolean METHOD_QUERY_HISTOGRAM_MODES_SUPPORTED = false;
    private static boolean METHOD_QUERY_HISTOGRAM_MODES_CHECKED = false;
    private static Method METHOD_QUERY_HISTOGRAM_MODES = null;
    /**
     * This is public so callers can test for support before asking for the list.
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
     * The unchecked cast assumes the device method returns a list of strings. Nothing here checks
     * the element type.
     */
    @SuppressWarnings("unchecked")
    public static List<String> getSupportedHistogramModes(Object parameters) {
        // This stays null, not an empty list, when the method is absent or the call fails, so
        // callers must check for null before iterating.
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

    private static Method METHOD_RESUME_RECORDING = null;

    private static boolean SET_STABILIZATION_SUPPORT = false;
    private static boolean SET_STABILIZATION_CHECKED = false;
    private static Method METHOD_SET_STABILIZATION = null;
    private static boolean SET_NSL_NUM_BUFFERS_SUPPORT = false;
    private static boolean SET_NSL_NUM_BUFFERS_CHECKED = false;
    private static Method METHOD_SET_NSL_NUM_BUFFERS = null;
    private static boolean SET_BURST_COUNT_SUPPORT = false;
    private static boolean SET_BURST_COUNT_CHECKED = false;
    private static Method METHOD_SET_BURST_COUNT = null;
    private static boolean SET_NSL_SKIP_COUNT_SUPPORT = false;
    private static boolean SET_NSL_SKIP_COUNT_CHECKED = false;
    private static Method METHOD_SET_NSL_SKIP_COUNT = null;
    private static boolean GET_VOLUME_STATE_SUPPORT = false;
    private static boolean GET_VOLUME_STATE_CHECKED = false;
    private static Method METHOD_GET_VOLUME_STATE = null;
    private static Method METHOD_GET_VOLUME_LIST = null;
    private static boolean GET_VOLUME_LIST_CHECKED = false;
    private static boolean GET_VOLUME_LIST_SUPPORT = false;
    private static boolean SAVE_LOCATION_SETTING_SUPPORTED = false;
    private static boolean SAVE_LOCATION_SETTING_CHECKED = false;
    private static Field FIELD_SAVE_LOCATION = null;
    private static boolean SET_ZTE_PHOTO_SOLID_MODE_SUPPORT = false;
    private static boolean SET_ZTE_PHOTO_SOLID_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_PHOTO_SOLID_MODE = null;
    private static boolean GET_ZTE_PHOTO_SOLID_MODE_SUPPORT = false;
    private static boolean GET_ZTE_PHOTO_SOLID_MODE_CHECKED = false;
    private static Method METHOD_GET_ZTE_PHOTO_SOLID_MODE = null;
    private static boolean GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_SUPPORT = false;
    private static boolean GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_CHECKED = false;
    private static Method METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES = null;
    private static boolean SET_ZTE_MOVIE_SOLID_MODE_SUPPORT = false;
    private static boolean SET_ZTE_MOVIE_SOLID_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_MOVIE_SOLID_MODE = null;
    private static boolean GET_ZTE_MOVIE_SOLID_MODE_SUPPORT = false;
    private static boolean GET_ZTE_MOVIE_SOLID_MODE_CHECKED = false;
    private static Method METHOD_GET_ZTE_MOVIE_SOLID_MODE = null;
    private static boolean GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_SUPPORT = false;
    private static boolean GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_CHECKED = false;
    private static Method METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES = null;
    private static boolean GET_GET_FLASH_STATE_SUPPORT = false;
    private static boolean GET_GET_FLASH_STATE_CHECKED = false;
    private static Method METHOD_GET_GET_FLASH_STATE = null;
    private static boolean SET_GPU_SUPPORT = false;
    private static boolean SET_GPU_CHECKED = false;
    private static Method METHOD_SET_GPU = null;
    private static boolean GPU_PROCESS_SUPPORT = false;
    private static boolean GPU_PROCESS_CHECKED = false;
    private static Method METHOD_GPU_PROCESS = null;
    private static boolean SET_HWJPEGN_ENC_SUPPORT = false;
    private static boolean SET_HWJPEGN_ENC_CHECKED = false;
    private static Method METHOD_SET_HWJPEGN_ENC = null;
    private static boolean SET_OTP_DATA_SUPPORT = false;
    private static boolean SET_OTP_DATA_CHECKED = false;
    private static Method METHOD_SET_OTP_DATA = null;
    private static boolean SET_JPEG_HW_SUPPORT = false;
    private static boolean SET_JPEG_HW_CHECKED = false;
    private static Method METHOD_SET_JPEG_HW = null;
    private static boolean SET_SCENE_MODE_SUPPORT = false;
    private static boolean SET_SCENE_MODE_CHECKED = false;
    private static Method METHOD_SET_SCENE_MODE = null;
    private static boolean CONTROL_COMMAND_SUPPORT = false;
    private static boolean CONTROL_COMMAND_CHECKED = false;
    private static Method METHOD_CONTROL_COMMAND = null;
    private static boolean SET_ZTE_SMARTSELECT_MODE_SUPPORT = false;
    private static boolean SET_ZTE_SMARTSELECT_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_SMARTSELECT_MODE = null;
    private static boolean SET_ZTE_SMARTSELECT_MAXNUM_SUPPORT = false;
    private static boolean SET_ZTE_SMARTSELECT_MAXNUM_CHECKED = false;
    private static Method METHOD_SET_ZTE_SMARTSELECT_MAXNUM = null;
    private static boolean SET_ZTE_SKINBEAUTIFY_MODE_SUPPORT = false;
    private static boolean SET_ZTE_SKINBEAUTIFY_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_SKINBEAUTIFY_MODE = null;
    private static boolean SET_AJUST_LEVEL_SUPPORT = false;
    private static boolean SET_AJUST_LEVEL_CHECKED = false;
    private static Method METHOD_SET_AJUST_LEVEL = null;
    private static boolean SET_ZTE_AUTO_LOWLIGHT_MODE_SUPPORT = false;
    private static boolean SET_ZTE_AUTO_LOWLIGHT_MODE_CHECKED = false;
    private static Method METHOD_SET_ZTE_AUTO_LOWLIGHT_MODE = null;
    private static boolean SET_ZTE_MANUAL_FOCUS_SUPPORT = false;
    private static boolean SET_ZTE_MANUAL_FOCUS_CHECKED = false;
    private static Method METHOD_SET_ZTE_MANUAL_FOCUS = null;
    private static boolean GET_MAX_ZTE_MANUAL_FOCUS_SUPPORT = false;
    private static boolean GET_MAX_ZTE_MANUAL_FOCUS_CHECKED = false;
    private static Method METHOD_GET_MAX_ZTE_MANUAL_FOCUS = null;
    private static boolean GET_ZTE_MANUAL_FOCUS_SUPPORT = false;
    private static boolean GET_ZTE_MANUAL_FOCUS_CHECKED = false;
    private static Method METHOD_GET_ZTE_MANUAL_FOCUS = null;
    private static boolean GET_MIN_ZTE_MANUAL_AWB_SUPPORT = false;
    private static boolean GET_MIN_ZTE_MANUAL_AWB_CHECKED = false;
    private static Method METHOD_GET_MIN_ZTE_MANUAL_AWB = null;
    private static boolean GET_MAX_ZTE_MANUAL_AWB_SUPPORT = false;
    private static boolean GET_MAX_ZTE_MANUAL_AWB_CHECKED = false;
    private static Method METHOD_GET_MAX_ZTE_MANUAL_AWB = null;
    private static boolean SET_ZTE_MANUAL_AWB_SUPPORT = false;
    private static boolean SET_ZTE_MANUAL_AWB_CHECKED = false;
    private static Method METHOD_SET_ZTE_MANUAL_AWB = null;
    private static boolean SET_WHITEBALANCEAREA_SUPPORT = false;
    private static boolean SET_WHITEBALANCEAREA_CHECKED = false;
    private static Method METHOD_SET_WHITEBALANCEAREA = null;
    private static boolean GET_MAXNUMWHITEBALANCE_SUPPORT = false;
    private static boolean GET_MAXNUMWHITEBALANCE_CHECKED = false;
    private static Method METHOD_GET_MAXNUMWHITEBALANCE = null;
    private static boolean SET_DISTANCE_AREAS_SUPPORT = false;
    private static boolean SET_DISTANCE_AREAS_CHECKED = false;
    private static Method METHOD_SET_DISTANCE_AREAS = null;
    private static boolean METHOD_SET_FOCUS_POS_CHECKED = false;
    private static boolean METHOD_SET_FOCUS_POS_SUPPORTED = false;
    private static Method METHOD_SET_FOCUS_POS = null;
    private static boolean GET_DISABLE_SHUTTER_SOUND_SUPPORT = false;
    private static boolean GET_DISABLE_SHUTTER_SOUND_CHECKED = false;
    private static Method METHOD_GET_DISABLE_SHUTTER_SOUND = null;

}
