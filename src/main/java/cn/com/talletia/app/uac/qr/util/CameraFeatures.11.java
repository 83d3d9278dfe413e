package cn.com.talletia.app.uac.qr.util;
import android.hardware.Camera;

import cn.com.talletia.android.common.log.Log;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Wraps optional camera methods that may exist only on some builds of Camera.Parameters or Camera.
 * Each feature has three fields: a checked flag, a support flag and a cached Method. The lookup
 * runs once per process, and a missing method is remembered as unsupported so it is never looked
 * up again.
 */
public class CameraFeatures {

    private static boolean SET_ZTE_MANUAL_FOCUS_SUPPORT = false;

    private static boolean SET_ZTE_MANUAL_FOCUS_CHECKED = false;

    private static Method METHOD_SET_ZTE_MANUAL_FOCUS = null;

    public static boolean isSupportSetZTEManualFocus() {
        if (SET_ZTE_MANUAL_FOCUS_CHECKED) {
            return SET_ZTE_MANUAL_FOCUS_SUPPORT;
        } else {
            try {
                // getMethod matches public methods by exact parameter types, so int.class finds
                // only a setZTEManualFocus(int). A variant taking Integer or long does not match
                // and counts as unsupported.
                METHOD_SET_ZTE_MANUAL_FOCUS = Camera.Parameters.class.getMethod("setZTEManualFocus",
                        int.class);
                // setAccessible(true) turns off the language access check for every later invoke
                // on this cached Method.
                if (METHOD_SET_ZTE_MANUAL_FOCUS != null && !METHOD_SET_ZTE_MANUAL_FOCUS.isAccessible()) {
                    METHOD_SET_ZTE_MANUAL_FOCUS.setAccessible(true);
                }
            } catch (NoSuchMethodException exception) {
                // A missing method leaves the field null, and the lines below turn that into
                // support false. The trace is printed but not rethrown.
                exception.printStackTrace();
            }
            // The flag is set whether or not the lookup found the method, so a failed lookup is
            // not retried on later calls.
            SET_ZTE_MANUAL_FOCUS_CHECKED = true;
            SET_ZTE_MANUAL_FOCUS_SUPPORT = (METHOD_SET_ZTE_MANUAL_FOCUS == null) ? false : true;
            return SET_ZTE_MANUAL_FOCUS_SUPPORT;
        }
    }

    /**
     * parameters must be a Camera.Parameters instance. Any other type makes invoke throw
     * IllegalArgumentException, which is printed and swallowed. A null target makes invoke throw
     * NullPointerException, which is not caught here. When the method is absent the call does
     * nothing.
     */
    public static void setZTEManualFocus(Object parameters, int value) {
        if (CameraFeatures.isSupportSetZTEManualFocus()) {
            try {
                Log.d("ZTE_CAM_CameraFeaturesdebug", "setZTEManualFocus:" + value);
                // value is boxed to Integer for invoke, and reflection unboxes it back to int for
                // the target.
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

    private static boolean GET_MAX_ZTE_MANUAL_FOCUS_SUPPORT = false;

    private static boolean GET_MAX_ZTE_MANUAL_FOCUS_CHECKED = false;

    private static Method METHOD_GET_MAX_ZTE_MANUAL_FOCUS = null;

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
     * Returns 0 when the method is absent or the call throws one of the caught exceptions. A
     * caller cannot tell that 0 from a real result of 0.
     */
    public static int getMaxZTEManualFocus(Object parameters) {
        int ret = 0;
        if (CameraFeatures.isSupportGetMaxZTEManualFocus()) {
            try {
                Log.e("ZTE_CAM_CameraFeatures", "getMaxZTEManualFocus.");
                // invoke returns Object. The Integer cast followed by unboxing turns it into the
                // int result.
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

    private static boolean GET_ZTE_MANUAL_FOCUS_SUPPORT = false;

    private static boolean GET_ZTE_MANUAL_FOCUS_CHECKED = false;

    private static Method METHOD_GET_ZTE_MANUAL_FOCUS = null;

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
     * Same fallback as getMaxZTEManualFocus: 0 when the method is absent or a caught exception
     * occurs.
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

    private static boolean GET_MIN_ZTE_MANUAL_AWB_SUPPORT = false;

    private static boolean GET_MIN_ZTE_MANUAL_AWB_CHECKED = false;

    private static Method METHOD_GET_MIN_ZTE_MANUAL_AWB = null;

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
     * Returns 0 when getMinZTEManualAwb is absent or fails, as the other getters do.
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

    private static boolean GET_MAX_ZTE_MANUAL_AWB_SUPPORT = false;

    private static boolean GET_MAX_ZTE_MANUAL_AWB_CHECKED = false;

    private static Method METHOD_GET_MAX_ZTE_MANUAL_AWB = null;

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
     * Returns 0 when getMaxZTEManualAwb is absent or fails, as the other getters do.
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

    private static boolean SET_ZTE_MANUAL_AWB_SUPPORT = false;

    private static boolean SET_ZTE_MANUAL_AWB_CHECKED = false;

    private static Method METHOD_SET_ZTE_MANUAL_AWB = null;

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
     * Always returns 0 because ret is never changed. The result says nothing about whether the
     * call ran or succeeded.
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

    private static boolean SET_WHITEBALANCEAREA_SUPPORT = false;

    private static boolean SET_WHITEBALANCEAREA_CHECKED = false;

    private static Method METHOD_SET_WHITEBALANCEAREA = null;

    public static boolean isSupportSetWHITEBALANCEAREA() {
        if (SET_WHITEBALANCEAREA_CHECKED) {
            return SET_WHITEBALANCEAREA_SUPPORT;
        } else {
            try {
                // List.class matches the erased parameter type of a method declared with
                // List<Camera.Area>.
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
     * Returns false only when setWhiteBalanceAreas is absent. When the method exists the result is
     * true, even if invoke threw and only a trace was printed.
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

    private static boolean GET_MAXNUMWHITEBALANCE_SUPPORT = false;

    private static boolean GET_MAXNUMWHITEBALANCE_CHECKED = false;

    private static Method METHOD_GET_MAXNUMWHITEBALANCE = null;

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
     * Returns 0 when getMaxNumWhiteBalanceAreas is absent or fails. Callers cannot tell this from
     * a device that reports zero areas.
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

    private static boolean SET_DISTANCE_AREAS_SUPPORT = false;

    private static boolean SET_DISTANCE_AREAS_CHECKED = false;

    private static Method METHOD_SET_DISTANCE_AREAS = null;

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
            // Logged only on the first call. Later calls return the cached flag before reaching
            // this line.
            Log.e("ZTE_CAM_CameraFeatures", "camdev isSupportSetDistanceAreas ..."
                    + SET_DISTANCE_AREAS_SUPPORT);
            return SET_DISTANCE_AREAS_SUPPORT;
        }
    }

    /**
     * Follows the setWhiteBalanceAreas rule: false only when the method is absent, and true
     * otherwise even if invoke failed.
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

    private static boolean METHOD_SET_FOCUS_POS_CHECKED = false;

    private static boolean METHOD_SET_FOCUS_POS_SUPPORTED = false;

    private static Method METHOD_SET_FOCUS_POS = null;

    /**
     * This log line runs on every call, including calls answered from the cached flag.
     */
    public static boolean isSupportSetFocusPos() {
        Log.e("ZTE_CAM_CameraFeatures", "isSupportSetFocusPos in");
        if (METHOD_SET_FOCUS_POS_CHECKED) {
            return METHOD_SET_FOCUS_POS_SUPPORTED;
        } else {
            try {
                // Looks up only the (int, int) overload. A setFocusPosition with any other
                // signature is treated as unsupported.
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
     * Always returns 0, whatever happens. type and value are passed to the target in that order.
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

    private static boolean GET_DISABLE_SHUTTER_SOUND_SUPPORT = false;

    private static boolean GET_DISABLE_SHUTTER_SOUND_CHECKED = false;

    private static Method METHOD_GET_DISABLE_SHUTTER_SOUND = null;

    /**
     * Reports whether Camera has a public no-argument disableShutterSound method. It does not read
     * whether the sound is currently off.
     */
    public static boolean isDisableShutterSound() {
        if (GET_DISABLE_SHUTTER_SOUND_CHECKED) {
            return GET_DISABLE_SHUTTER_SOUND_SUPPORT;
        } else {
            try {
                // The lookup is on Camera itself, not Camera.Parameters, so getDisableShutterSound
                // must be given the Camera object.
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
     * Calls disableShutterSound on camera when the method exists, and does nothing when it does
     * not. A non-Camera argument is printed and swallowed; a null argument throws
     * NullPointerException, which is not caught.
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
