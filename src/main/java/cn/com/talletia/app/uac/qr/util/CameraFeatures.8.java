package cn.com.talletia.app.uac.qr.util;

import android.annotation.SuppressLint;
import android.hardware.Camera;

import cn.com.talletia.android.common.log.Log;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 相机厂家提供的特有的api，通过这个类中的api调用。<br>
 * 这个类通过反射的方式调用相机厂家提供的api，每个方法只查找一次并缓存查找结果，
 * 避免无必要的反复查找。<br>
 */
public class CameraFeatures {
    /**
     * 获取支持的HFR尺寸。
     *
     * @param parameters
     * @return 不支持时返回null
     */
    private static Method METHOD_GET_SUPPORT_HDF_SIZES = null; // 获取支持的HFR尺寸的方法
    /**
     * Returns null both when the lookup is unsupported and when the call throws, so callers cannot
     * tell the two apart. The cast is unchecked, so a list holding other element types only fails
     * later, when its elements are read.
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
     * 判断当前手机的相机功能是否支持指定帧率（对应setVideoHighFrameRate）
     */
    private static Method METHOD_SET_VIDEO_HIGH_FRAMERATE = null; // 设置高帧率的方法
    /**
     * Each feature keeps three statics: the cached Method, a CHECKED flag and a SUPPORT flag.
     * CHECKED is set once the lookup has run, whether it succeeded or not. A missing method is
     * therefore looked up only on the first call, and the answer stays fixed for the life of the
     * process.
     */
    private static boolean SET_VIDEO_HIGH_FRAMERATE_CHECKED = false;
    private static boolean SET_VIDEO_HIGH_FRAMERATE_SUPPORT = false;
    public static boolean isSupportSetVideoHighFrameRate() {
        if(!SET_VIDEO_HIGH_FRAMERATE_CHECKED) {
            // The lookup needs the exact signature. A vendor method with the same name but a
            // different parameter type, for example Integer instead of String, is reported as
            // unsupported.
            try {
                // 尝试获取setVideoHighFrameRate方法
                METHOD_SET_VIDEO_HIGH_FRAMERATE = Camera.Parameters.class.getMethod("setVideoHighFrameRate", String.class);
                // getMethod only finds public methods, including inherited ones, and throws
                // instead of returning null when nothing matches. setAccessible(true) lets later
                // invoke calls skip the access check.
                if(null != METHOD_SET_VIDEO_HIGH_FRAMERATE && !METHOD_SET_VIDEO_HIGH_FRAMERATE.isAccessible()) { METHOD_SET_VIDEO_HIGH_FRAMERATE.setAccessible(true); }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Set after the catch, so a failed lookup is also remembered and never retried.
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
        // On devices without the method this is a silent no-op. parameters must be a
        // Camera.Parameters: another type raises IllegalArgumentException, which is caught and
        // leaves the settings unchanged. A null target throws NullPointerException, which is not
        // caught.
        if (isSupportSetVideoHighFrameRate()) {
            try {
                // Exceptions thrown inside the vendor method arrive wrapped in
                // InvocationTargetException and are only printed. The caller is never told that
                // the frame rate was not applied.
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
    
    /***
     * 判断是否支持查询连拍数量（对应getSupportedBurstSnapshotNums）
     * @return
     */
    private static Method METHOD_QUERY_BURST_SNAPSHOT_NUMS = null;
    private static boolean QUERY_BURST_SNAPSHOT_CHECKED = false;
    private static boolean QUERY_BURST_SNAPSHOT_SUPPORT = false;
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
        List<String> result = null;
        if(isSupportQueryBurstSnapshot()){
            try {
                // Stays null when unsupported or when the call throws.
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
    
    /***
     * 判断是否支持启动连拍模式（对应startBurstModeSnapshot）
     * @return
     */
    private static Method METHOD_START_BURSTMODE_SNAPSHOT = null;
    private static boolean START_BURSTMODE_SNAPSHOT_CHECKED = false;
    private static boolean START_BURSTMODE_SNAPSHOT_SUPPORT = false;
    public static boolean isSupportStartBurstModeSnapshot() {
        if(!START_BURSTMODE_SNAPSHOT_CHECKED) {
            // int.class is looked up here, so the Integer that invoke boxes is unboxed back to the
            // primitive parameter.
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
        if (isSupportStartBurstModeSnapshot()) {
            try {
                // number is autoboxed to Integer for invoke and unboxed again for the int
                // parameter.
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
    
    /***
     * 判断是否支持停止连拍模式（对应stopBurstModeSnapshot）
     * 
     * @return
     */
    private static Method METHOD_STOP_BURSTMODE_SNAPSHOT = null;
    private static boolean STOP_BURSTMODE_SNAPSHOT_CHECKED = false;
    private static boolean STOP_BURSTMODE_SNAPSHOT_SUPPORT = false;
    public static boolean isSupportStopBurstModeSnapshot() {
        if (!STOP_BURSTMODE_SNAPSHOT_CHECKED) {
            // Unlike the burst-start lookup, this method is looked up on Camera, not
            // Camera.Parameters.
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
        if (isSupportStopBurstModeSnapshot()) {
            try {
                // Despite its name, parameters must be a Camera instance here, because the Method
                // belongs to Camera. Passing a Camera.Parameters raises IllegalArgumentException,
                // which is caught and turns the call into a no-op.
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
    
    /***
     * 判断是否支持设置nvburstsnapshot模式（对应setShotMode）
     * @return
     */
    private static Method METHOD_SET_NV_BURSTMODE = null;
    private static boolean SET_NV_BURSTMODE_CHECKED = false;
    private static boolean SET_NV_BURSTMODE_SUPPORT = false;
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
        if (isSupportSetNvBurstMode()) {
            try {
                // true starts and false stops. The boolean is boxed by invoke and unboxed for the
                // boolean parameter.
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
    
    /***
     * 判断是否支持查询shot2shot模式（对应isShot2ShotMode）
     * @return
     */
    private static Method METHOD_IS_NV_SHOT2SHOT_MODE = null;
    private static boolean IS_NV_SHOT2SHOT_MODE_CHECKED = false;
    private static boolean IS_NV_SHOT2SHOT_MODE_SUPPORT = false;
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

    public static boolean isNvShot2ShotMode(Object parameters){
        boolean bool = false;
        if(isSupportNvShot2ShotMode()){
            try {
                // Returns false both when unsupported and when the call fails, so false does not
                // prove that the mode is off.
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
     * 判断是否支持开关快门声音（对应enableShutterSound）
     */
    private static Method METHOD_ENABLE_SHUTTER_SOUND = null;
    private static boolean ENABLE_SHUTTER_SOUND_CHECKED = false;
    private static boolean ENABLE_SHUTTER_SOUND_SUPPORT = false;
    public static boolean isSupportEnableShutterSound() {
        if (!ENABLE_SHUTTER_SOUND_CHECKED) {
            // Looked up on Camera, so the first argument of enableShutterSound must be a Camera,
            // not its Parameters.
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
     * 笑脸抓拍需要
     *
     * @return
     */
    private static Method METHOD_GET_SMILE_DEGREE = null;
    private static boolean GET_SMILE_DEGREE_CHECKED = false;
    private static boolean GET_SMILE_DEGREE_SUPPORT = false;
    /**
     * Private, so only this class's getSmileDegree triggers the lookup.
     */
    private static boolean isGetSmileDegreeSupport(){
        if (!GET_SMILE_DEGREE_CHECKED) {
            // Looked up on Camera.Face, so the object passed to getSmileDegree must be a
            // Camera.Face.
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
        // 0 is returned when unsupported or when the call throws, and callers cannot tell that
        // apart from a real score of 0.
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
     * 眨眼抓拍需要
     *
     * @return
     */
    private static Method METHOD_GET_BLINK_DETECTED = null;
    private static boolean GET_BLINK_DETECTED_CHECKED = false;
    private static boolean GET_BLINK_DETECTED_SUPPORT = false;
    private static boolean isGetBlinkDetectedSupport(){
        if (!GET_BLINK_DETECTED_CHECKED) {
            // Looked up on Camera.Face, so the object passed to getBlinkDetected must be a
            // Camera.Face.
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
        // 0 is returned when unsupported or when the call throws, the same as a real blink value
        // of 0.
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
     * 判断是否支持 setAutoFocusMoveCallback.
     *
     * @return
     */
    private static Method METHOD_SET_FOCUS_MOVE_CALLBACK = null; 
    private static boolean SET_FOCUS_MOVE_CALLBACK_CHECKED = false;
    private static boolean SET_FOCUS_MOVE_CALLBACK_SUPPORT = false;
    /**
     * The annotation silences lint's check that a referenced platform type exists at the app's
     * minimum API level. Here that type is Camera.AutoFocusMoveCallback.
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

    public static void setAutoFocusMoveCallback(Object camera,
            Camera.AutoFocusMoveCallback autoFocusMoveCallback) {
        if (isSupportSetFocusMoveCallback()) {
            try {
                // camera must be a Camera instance. The callback, including null, is passed
                // through to the platform method unchanged.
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
     * 是否支持setStabilization
     *
     * @return
     */
    private static Method METHOD_SET_STABILIZATION = null; // 设置防抖的方法
    private static boolean SET_STABILIZATION_CHECKED = false;
    private static boolean SET_STABILIZATION_SUPPORT = false;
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
        if (isSetStabilizationSupport()) {
            try {
                // The string is passed as-is, with no check against the values the device accepts.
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
     * 是否支持setNSLNumBuffers
     * 
     * @return
     */
    private static Method METHOD_SET_NSL_NUM_BUFFERS = null; // 设置NSL缓冲数量的方法
    private static boolean SET_NSL_NUM_BUFFERS_CHECKED = false;
    private static boolean SET_NSL_NUM_BUFFERS_SUPPORT = false;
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
        if (isSupportSetNSLNumBuffers()) {
            try {
                // The log line is written before invoke, so it appears even when the call then
                // fails.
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
    
}
