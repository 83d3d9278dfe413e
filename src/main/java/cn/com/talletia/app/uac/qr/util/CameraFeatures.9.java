package cn.com.talletia.app.uac.qr.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.storage.StorageManager;
import android.provider.Settings;

import cn.com.talletia.android.common.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

// Cached reflection lookups that detect whether optional camera, storage and
// settings methods exist on the device, along with the wrappers that call them
// when they are available.
public class CameraFeatures {

    /************************************
     * Camera.Parameters.setBurstCount( int count )
     ************************************/

    private static boolean SET_BURST_COUNT_SUPPORT;
    /**
     * Lookup state for setBurstCount. SUPPORT and the Method hold meaningful values only after
     * CHECKED becomes true.
     */
    private static boolean SET_BURST_COUNT_CHECKED;
    private static Method METHOD_SET_BURST_COUNT;

    public static boolean isSupportSetBurstCount() {
        // The CHECKED flag makes the lookup run once. After that, the cached answer is returned
        // and a missing method is not searched for again. Nothing here is synchronized, so two
        // threads may both run the first lookup, which stores the same result.
        if (SET_BURST_COUNT_CHECKED)
            return SET_BURST_COUNT_SUPPORT;

        // check for API exist
        try {
            // getMethod finds only public methods, including inherited ones. It throws
            // NoSuchMethodException rather than returning null, so the field stays null exactly
            // when the method is absent.
            METHOD_SET_BURST_COUNT = Camera.Parameters.class.getMethod( "setBurstCount", int.class );
            if (METHOD_SET_BURST_COUNT != null) {
                if (!METHOD_SET_BURST_COUNT.isAccessible()) {
                    // setAccessible(true) turns off the language access check for later invoke
                    // calls on this Method.
                    METHOD_SET_BURST_COUNT.setAccessible(true);
                }
            }
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // The flag is set even after a failed lookup, so an absent method is reported as
        // unsupported from then on without retrying.
        SET_BURST_COUNT_CHECKED = true;
        SET_BURST_COUNT_SUPPORT = METHOD_SET_BURST_COUNT != null;

        return SET_BURST_COUNT_SUPPORT;
    }

    /**
     * Calls setBurstCount(int) on the given object when the method exists, and does nothing
     * otherwise. The count is boxed to Integer and unboxed again by invoke. An object that is not
     * a Camera.Parameters raises IllegalArgumentException, which is printed and swallowed. A null
     * object raises NullPointerException, which is not caught here.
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
                // InvocationTargetException wraps whatever the camera method itself threw.
                e.printStackTrace();
            }
        }
    }

    /************************************
     * Camera.Parameters.setNSLBurstCount( int count )
     ************************************/

    private static boolean SET_NSL_SKIP_COUNT_SUPPORT;
    private static boolean SET_NSL_SKIP_COUNT_CHECKED;
    private static Method METHOD_SET_NSL_SKIP_COUNT;

    /**
     * Same once-only lookup as the burst count check, but the method searched for is
     * setNSLBurstCount(int).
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
     * Same contract as setBurstCount: it is a silent no-op when unsupported, and errors are
     * printed and not rethrown. No log line is written before the call.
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

    /************************************
     * ZTE Storage State Feature
     ************************************/

    private static boolean GET_VOLUME_STATE_SUPPORT;
    private static boolean GET_VOLUME_STATE_CHECKED;
    private static Method METHOD_GET_VOLUME_STATE;
    private static Method METHOD_GET_VOLUME_LIST;
    private static boolean GET_VOLUME_LIST_CHECKED;
    private static boolean GET_VOLUME_LIST_SUPPORT;

    /**
     * Looks up StorageManager.getVolumeState(String) once and caches whether it exists.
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
     * Returns null when the method is missing, when the call fails, or when the target returns
     * null, and callers cannot tell these apart. A non-String result would throw
     * ClassCastException out of this method.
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
     * Only reports whether StorageManager.getVolumeList() exists. This class has no wrapper that
     * invokes it.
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
            // Resetting to null makes the support flag below false after a failed lookup.
            METHOD_GET_VOLUME_LIST = null;
        }
        if (METHOD_GET_VOLUME_LIST != null)
            METHOD_GET_VOLUME_LIST.setAccessible( true );
        GET_VOLUME_LIST_CHECKED = true;
        GET_VOLUME_LIST_SUPPORT = METHOD_GET_VOLUME_LIST != null;

        return GET_VOLUME_LIST_SUPPORT;
    }

    /************************************
     * ZTE Save Location Setting Feature
     ************************************/

    private static boolean SAVE_LOCATION_SETTING_SUPPORTED;
    private static boolean SAVE_LOCATION_SETTING_CHECKED;
    private static Field FIELD_SAVE_LOCATION;

    /**
     * getDeclaredField searches only Settings.System itself, not its superclasses, and it can find
     * non-public fields.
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
     * Returns the String held in the SAVE_LOCATION field, or null when the field is absent or
     * cannot be read. The field is never made accessible, so a non-public field ends in
     * IllegalAccessException and a null result.
     */
    public static String getSaveLocationSettingName() {
        String name = null;

        if (isSaveLocationSettingSupport()) {
            try {
                // For a static field the argument to get is ignored. For an instance field, a
                // Class object is the wrong receiver and gives IllegalArgumentException, which is
                // handled below as null.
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
     * Reads the "save_location" system setting as an int. The key is a fixed literal and does not
     * come from getSaveLocationSettingName.
     */
    public static int getLocationSetting( Context context ) {
        String saveLocationSTR = "save_location";

        int result = 0;

        // The literal is never null, so this branch always runs.
        if (saveLocationSTR != null) {
            // The default 0 is returned when the setting is absent or its stored value is not a
            // valid integer.
            result = Settings.System.getInt( context.getContentResolver(), saveLocationSTR, 0 );
        }

        return result;
    }

    /************************************
     * ZTE Solid Mode Feature
     ************************************/

    // set zte photo solid mode
    private static boolean SET_ZTE_PHOTO_SOLID_MODE_SUPPORT;
    private static boolean SET_ZTE_PHOTO_SOLID_MODE_CHECKED;
    private static Method METHOD_SET_ZTE_PHOTO_SOLID_MODE;

    /**
     * Once-only lookup of Camera.Parameters.setZTEPhotoSolidMode(String), cached the same way as
     * the burst count check.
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
     * Logs the Method and the target at info level, then sets the photo solid mode; it is a no-op
     * when unsupported. Failures are printed and swallowed, so callers get no signal that the mode
     * was not applied.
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

    // get zte photo solid mode
    private static boolean GET_ZTE_PHOTO_SOLID_MODE_SUPPORT;
    private static boolean GET_ZTE_PHOTO_SOLID_MODE_CHECKED;
    private static Method METHOD_GET_ZTE_PHOTO_SOLID_MODE;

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
     * Returns null when unsupported, on any reflection failure, or when the target returns null.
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

    // get supported zte photo solid modes
    private static boolean GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_SUPPORT;
    private static boolean GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES_CHECKED;
    private static Method METHOD_GET_SUPPORTED_ZTE_PHOTO_SOLID_MODES;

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
     * The cast to List<String> is unchecked, so element types are not verified here. A list
     * holding other types fails only when an element is used as a String. A null result means
     * unsupported, failed, or a null value from the target.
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

    // set zte movie solid mode
    private static boolean SET_ZTE_MOVIE_SOLID_MODE_SUPPORT;
    private static boolean SET_ZTE_MOVIE_SOLID_MODE_CHECKED;
    private static Method METHOD_SET_ZTE_MOVIE_SOLID_MODE;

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
     * Same contract as setZTEPhotoSolidMode for the movie variant, but logged at error level.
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

    // get zte movie solid mode
    private static boolean GET_ZTE_MOVIE_SOLID_MODE_SUPPORT;
    private static boolean GET_ZTE_MOVIE_SOLID_MODE_CHECKED;
    private static Method METHOD_GET_ZTE_MOVIE_SOLID_MODE;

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
     * A null result covers unsupported, failure and a null value from the target alike.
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

    // get supported zte movie solid modes
    private static boolean GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_SUPPORT;
    private static boolean GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES_CHECKED;
    private static Method METHOD_GET_SUPPORTED_ZTE_MOVIE_SOLID_MODES;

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
     * Same unchecked cast and null rules as getSupportedZTEPhotoSolidModes.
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

    /********************
     * Get Flash State
     ********************/
    private static boolean GET_GET_FLASH_STATE_SUPPORT;
    private static boolean GET_GET_FLASH_STATE_CHECKED;
    private static Method METHOD_GET_GET_FLASH_STATE;

    /**
     * The lookup is on Camera itself, not Camera.Parameters, so calling it would need a Camera
     * instance. This class only reports whether getFlashState() exists and has no wrapper that
     * calls it.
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

}
