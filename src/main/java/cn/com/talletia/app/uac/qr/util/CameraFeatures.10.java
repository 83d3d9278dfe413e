package cn.com.talletia.app.uac.qr.util;

import android.hardware.Camera;

import cn.com.talletia.android.common.log.Log;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps device-specific methods on Camera and Camera.Parameters that exist only on some builds.
 * Each is looked up by reflection, so the class still loads and runs where they are absent. Each
 * feature keeps three fields: a CHECKED flag, a SUPPORT flag and the resolved Method.
 */
public class CameraFeatures {
    private static Method METHOD_GET_GET_FLASH_STATE = null;
    private static boolean SET_GPU_SUPPORT = false;
    private static boolean SET_GPU_CHECKED = false;
    /**
     * Set together with SET_GPU_SUPPORT on the first isSupportSetGPUParameter call and reused
     * afterwards. The feature groups below follow the same pattern.
     */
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

	/**
	 * Returns 0 both when the feature is unsupported and when the call fails, so callers cannot
	 * tell those cases from a genuine 0 result.
	 */
	public static int getFlashState(Object camera) {
        int flash_state = 0;
        if (isSupportGetFlashState()) {
            try {
            	// A null camera makes invoke throw NullPointerException, which is not caught here
            	// and reaches the caller.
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
     * The lookup runs at most once per process once it completes. After CHECKED is set, a missing
     * method is never looked up again. No locking is used, so concurrent first calls may each
     * perform the lookup.
     */
    public static boolean isSupportSetGPUParameter() {
        if (SET_GPU_CHECKED) {
            return SET_GPU_SUPPORT;
        }
        try {
        	// getMethod sees only public methods, including inherited ones. A SecurityException
        	// here is not caught, so it propagates and CHECKED stays false, letting the next call
        	// retry.
        	METHOD_SET_GPU = Camera.class.getMethod("gpuProcess", int.class, int.class, int.class);
            if (METHOD_SET_GPU != null) {
                if (!(METHOD_SET_GPU.isAccessible())) {
                	METHOD_SET_GPU.setAccessible(true);
                }
            }
        } catch (NoSuchMethodException e) {
        	e.printStackTrace();
        }
        // CHECKED is set even when the lookup threw NoSuchMethodException, which caches the
        // unsupported result.
        SET_GPU_CHECKED = true;
        SET_GPU_SUPPORT = (METHOD_SET_GPU == null)? false : true;
        return SET_GPU_SUPPORT;
    }
    /**
     * camera must be a Camera instance. Another type makes invoke throw IllegalArgumentException,
     * which is printed, and the method returns 0.
     */
    public static int setGPUParameter(Object camera, int type, int parm1, int parm2 ) {
        int flash_state = 0;
        if (isSupportSetGPUParameter()) {
            try {
                flash_state = (Integer)METHOD_SET_GPU.invoke(camera, type, parm1, parm2 );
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

    public static boolean isSupportGPUProcessParameter() {
        if (GPU_PROCESS_CHECKED) {
            return GPU_PROCESS_SUPPORT;
        }
        try {
        	// Both arrays are passed by reference to the device method. The wrapper neither checks
        	// their lengths nor checks them for null.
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
     * Returns 0 when the feature is unsupported or the reflective call fails.
     */
    public static int gpuProcessData(Object camera, int type, byte[] src_addr, byte[] des_addr ) {
        int flash_state = 0;
        if (isSupportGPUProcessParameter()) {
            try {
                flash_state = (Integer)METHOD_GPU_PROCESS.invoke(camera, type, src_addr, des_addr );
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
    public static boolean isSupportSetHWJPEGN_ENCParameter() {
        if (SET_HWJPEGN_ENC_CHECKED) {
            return SET_HWJPEGN_ENC_SUPPORT;
        }
        try {
        	// Matches only the exact parameter list (byte[], int, int, int, byte[]). An overload
        	// with any other signature counts as unsupported.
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
     * Returns null when unsupported or when the call fails, so callers must null-check before
     * using the JPEG bytes.
     */
    public static byte[] hwJPEG_ENCParameter(Object camera, byte[] yuv_data, int colorFormat, int width, int height, byte[] exif_data) {
    	byte[] jpg_data = null;
        if (isSupportSetHWJPEGN_ENCParameter()) {
            try {
            	jpg_data = (byte[])(byte[])METHOD_SET_HWJPEGN_ENC.invoke(camera, yuv_data, colorFormat , width, height, exif_data);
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
     * Looks up get_eeprom_data with size as its only argument. Returns null when unsupported or on
     * failure.
     */
    public static byte[] getOTPDataParameter(Object camera, int size) {
    	byte[] jpg_data = null;
        if (isSupportSetOTP_DATAParameter()) {
            try {
            	jpg_data = (byte[])(byte[])METHOD_SET_OTP_DATA.invoke(camera, size);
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
    
    public static boolean isSupportSetJPEG_HWParameter() {
        if (SET_JPEG_HW_CHECKED) {
            return SET_JPEG_HW_SUPPORT;
        }
        try {
        	// Requires exactly five ints followed by three byte arrays, in this order.
        	// jpegHWEncoder passes its arguments in the same order.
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
     * Returns the device method's int result, or 0 when unsupported or when the call fails.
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
    
    public static boolean isSupportSetSceneMode() {
        if (SET_SCENE_MODE_CHECKED) {
            return SET_SCENE_MODE_SUPPORT;
        }
        try {
        	// Resolved on Camera.Parameters, not Camera, so setSceneMode must receive a Parameters
        	// object.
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
     * Changes only the given Parameters object. Failures are printed and otherwise ignored, and
     * nothing reports whether the mode was applied.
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
    public static boolean isSupportControlCommand() {
        if (CONTROL_COMMAND_CHECKED) {
            return CONTROL_COMMAND_SUPPORT;
        }
        try {
			// Expects controlCommand(int, int) returning a value that can be unboxed as an
			// Integer.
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
     * Returns 0 when unsupported or on failure, so a real 0 from the device cannot be told apart
     * from those cases.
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
    
    
    public static boolean isSupportSetZTESmartSelectMode() {
        if (SET_ZTE_SMARTSELECT_MODE_CHECKED) {
            return SET_ZTE_SMARTSELECT_MODE_SUPPORT;
        }
        try {
        	// Resolved on Camera.Parameters. The mode string is forwarded as is, without
        	// validation.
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
     * params must be a Camera.Parameters instance, otherwise invoke raises
     * IllegalArgumentException and the call becomes a no-op.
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
    
    public static boolean isSupportSetZteSmartSelectMaxNum() {
        if (SET_ZTE_SMARTSELECT_MAXNUM_CHECKED) {
            return SET_ZTE_SMARTSELECT_MAXNUM_SUPPORT;
        }
        try {
        	// The lookup name uses this capitalisation exactly. Reflection names are
        	// case-sensitive, so setZTESmartSelectMaxNum would not match.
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
     * num is forwarded without range checks.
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
    
    public static boolean isSupportSetZTESkinBeautifyMode() {
        if (SET_ZTE_SKINBEAUTIFY_MODE_CHECKED) {
            return SET_ZTE_SKINBEAUTIFY_MODE_SUPPORT;
        }
        try {
        	// Resolved on Camera.Parameters with a single String argument.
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
     * Backed by the Parameters method named setAjustLevel, spelled as it stands. Its flags are the
     * SET_AJUST_LEVEL fields, not a skin-beautify group.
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
     * value is forwarded without range checks. Failures are printed and otherwise ignored.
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

    public static boolean isSupportSetZTEAutoLowLightMode() {
        if (SET_ZTE_AUTO_LOWLIGHT_MODE_CHECKED) {
            return SET_ZTE_AUTO_LOWLIGHT_MODE_SUPPORT;
        }
        try {
			// Resolved on Camera.Parameters with a single String argument.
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
     * Like the other setters, this does nothing when unsupported and swallows reflective failures
     * after printing them.
     */
    public static void setZTEAutoLowLight(Object params, String state) {
        if (isSupportSetZTEAutoLowLightMode()) {
            try {
            	Log.i("ZTE_CAM_CameraFeatures","setZTEAutoLowLight.");
            	// Logs the resolved Method and the target object before invoking, which shows
            	// which object the call was made on when it fails.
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
}
