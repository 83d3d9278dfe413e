package cn.com.talletia.app.uac.qr.util;
import android.hardware.Camera.Parameters;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Looks up camera parameter accessors by reflection and wraps them. Each
 * accessor is probed once, and callers get a default value or no effect when it is missing.
 */
public class CameraFeatures {
	/**
	 * State for the getSupportedColorEffects probe. CHECKED means the lookup has run, SUPPORT
	 * holds its outcome, and the Method is non-null only when it was found.
	 */
	private static boolean QUERY_COLOR_EFFECT_SUPPORT = false;
	private static boolean QUERY_COLOR_EFFECT_CHECKED = false;
	private static Method METHOD_QUERY_COLOR_EFFECT = null;
    /**
     * Probes Parameters for getSupportedColorEffects on the first call and caches the answer in
     * the three fields above. All the other isSupport and isGet probes in this class follow the
     * same pattern.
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
    	// The flag is set whether or not the lookup succeeded. A missing method is therefore
    	// probed only once, and later calls return the cached false without using reflection
    	// again.
    	QUERY_COLOR_EFFECT_CHECKED  = true;
    	// getMethod throws rather than returning null. The field stays null exactly when the
    	// lookup failed, and that is what marks the feature unsupported.
    	QUERY_COLOR_EFFECT_SUPPORT = METHOD_QUERY_COLOR_EFFECT == null ? false : true;
    	return QUERY_COLOR_EFFECT_SUPPORT;
    }
	/**
	 * Returns null when the accessor is missing or the reflective call fails, so callers must
	 * null-check before iterating.
	 */
	@SuppressWarnings("unchecked")
	public static List<String> getSupportedColorEffects(final Object params){
		List<String> result = null;
		if(isSupportQueryColorEffect()){
			try {
				// params is typed Object. Anything that is not a Parameters makes invoke throw
				// IllegalArgumentException, which is printed and leaves the result null. A null
				// params makes invoke throw NullPointerException, which is not caught here.
				result = (List<String>)METHOD_QUERY_COLOR_EFFECT.invoke(params);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// An exception thrown by the accessor itself arrives wrapped here and is only
				// printed, never rethrown.
				e.printStackTrace();
			}
		}
		return result;
	}
	
	private static boolean SET_COLOR_EFFECT_SUPPORT = false;
	private static boolean SET_COLOR_EFFECT_CHECKED = false;
	private static Method METHOD_SET_COLOR_EFFECT = null;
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
	 * Applies the effect name to params when setColorEffect exists. Otherwise, or if the call
	 * fails, nothing changes and no error reaches the caller.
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
	
	private static boolean GET_COLOR_EFFECT_SUPPORT = false;
	private static boolean GET_COLOR_EFFECT_CHECKED = false;
	private static Method METHOD_GET_COLOR_EFFECT = null;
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
	 * Returns "" instead of null when the accessor is missing or the call fails.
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
	
	private static boolean GET_MAX_SHARPNESS_SUPPORT = false;
	private static boolean GET_MAX_SHARPNESS_CHECKED = false;
	private static Method METHOD_GET_MAX_SHARPNESS = null;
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
     * Returns 0 when getMaxSharpness is missing or the reflective call fails.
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
    
    private static boolean SET_SHARPNESS_SUPPORT = false;
    private static boolean SET_SHARPNESS_CHECKED = false;
    private static Method METHOD_SET_SHARPNESS = null;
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
     * The int is boxed for invoke and unboxed into the int parameter of setSharpness. The call has
     * no effect when the setter is missing or fails.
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
    private static boolean GET_SHARPNESS_SUPPORT = false;
    private static boolean GET_SHARPNESS_CHECKED = false;
    private static Method GET_SHARPNESS = null;
	/**
	 * Unlike most probes here, this one is private, so sharpness read support is visible only
	 * through getSharpness.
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
	 * Returns the current sharpness, or 0 when the accessor is missing, returns null, or fails.
	 */
	public static int getSharpness(final Object params){
		Integer integer = 0;
		int result = 0;
    	if(isGetSharpnessSupport()){
			try {
				 integer = (Integer)GET_SHARPNESS.invoke(params);
				 // The null check keeps a null return from being unboxed, so that case also reads
				 // as 0.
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
	
	private static boolean GET_MAX_CONTRAST_SUPPORT = false;
	private static boolean GET_MAX_CONTRAST_CHECKED = false;
	private static Method METHOD_GET_MAX_CONTRAST = null;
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
     * Returns 0 when getMaxContrast is missing or the reflective call fails.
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
    
    private static boolean SET_CONTRAST_SUPPORT = false;
    private static boolean SET_CONTRAST_CHECKED = false;
    private static Method METHOD_SET_CONTRAST = null;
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
     * Passes the value through to setContrast when it exists. The call has no effect when the
     * setter is missing or fails.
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
    private static boolean GET_CONTRAST_SUPPORT = false;
    private static boolean GET_CONTRAST_CHECKED = false;
    private static Method GET_CONTRAST = null;
	/**
	 * This probe is private, so contrast read support is visible only through getContrast.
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
	 * Returns the current contrast, or 0 when the accessor is missing, returns null, or fails.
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
	
	private static boolean GET_MAX_SATURATION_SUPPORT = false;
	private static boolean GET_MAX_SATURATION_CHECKED = false;
	private static Method METHOD_GET_MAX_SATURATION = null;
    /**
     * Probes getMaxSaturation once and caches the answer in the fields above.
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
     * Returns 0 when getMaxSaturation is missing or the reflective call fails.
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
    
    private static boolean SET_SATUATION_SUPPORT = false;
    private static boolean SET_SATUATION_CHECKED = false;
    private static Method METHOD_SET_SATUATION = null;
    /**
     * Probes setSaturation(int) once and caches the answer in the SATUATION fields above.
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
     * Passes the value through to setSaturation when it exists. The call has no effect when the
     * setter is missing or fails.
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
    private static boolean GET_SATURATION_SUPPORT = false;
    private static boolean GET_SATURATION_CHECKED = false;
    private static Method GET_SATURATION = null;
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
	 * Returns the current saturation, or 0 when the accessor is missing, returns null, or fails.
	 */
	public static int getSaturation(final Object params){
		int result  = 0;
		Integer integer;
    	if(isGetSaturationSupport()){
			try {
				 integer = (Integer)GET_SATURATION.invoke(params);
				 // Unboxing only a non-null result keeps a null return from throwing, so it reads
				 // as 0.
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
	
	private static boolean GET_MAX_BRIGHTNESS_SUPPORT = false;
	private static boolean GET_MAX_BRIGHTNESS_CHECKED = false;
	private static Method METHOD_GET_MAX_BRIGHTNESS = null;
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
     * Returns 0 when getMaxBrightness is missing or the reflective call fails.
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
    
    private static boolean SET_BRIGHTNESS_SUPPORT = false;
    private static boolean SET_BRIGHTNESS_CHECKED = false;
    private static Method METHOD_SET_BRIGHTNESS = null;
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
     * Passes the value through to setBrightness when it exists. The call has no effect when the
     * setter is missing or fails.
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
    private static boolean GET_BRIGHTNESS_SUPPORT = false;
    private static boolean GET_BRIGHTNESS_CHECKED = false;
    private static Method METHOD_GET_BRIGHTNESS = null;
	/**
	 * Probes getBrightness once and caches the answer. Like the other isGet probes, it is private
	 * to this class.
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
	
}
