package cn.com.talletia.app.uac.qr.util;

import android.hardware.Camera;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflective support checks and calls for camera parameter features such as
 * selectable zone autofocus, face detection, smile detection, blink detection
 * and HDR mode.
 */
public class CameraFeatures {
    
    /**
     * Query selectable zone method is supported.
     */
    private static boolean QUERY_SELECTABLEZONE_SUPPORT = false;
    /**
     * Query selectable zone method support is checked.
     */
    private static boolean QUERY_SELECTABLEZONE_CHECKED = false;
    /**
     * Selectable zone method.
     */
    private static Method METHOD_SELECTABLEZONE = null;
    /**
     * Query selectable zone method is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportQuerySelectableZone() {
        // The two flags cache the lookup, so reflection runs only once per process. A failed
        // lookup is cached as well, so a false answer stays false for as long as the class stays
        // loaded.
        if (QUERY_SELECTABLEZONE_CHECKED) {
            return QUERY_SELECTABLEZONE_SUPPORT;
        }
        
        try {
            // Class.getMethod finds only public methods, inherited ones included, that match this
            // exact name and parameter list. The method is looked up on the framework
            // Camera.Parameters class, so whether it exists depends on the device build.
            METHOD_SELECTABLEZONE = Camera.Parameters.class
                    .getMethod("getSupportedSelectableZoneAf");
            // getMethod returns a method or throws, so the null test always passes here.
            // setAccessible only turns off the per-call access check for later invokes.
            if (null != METHOD_SELECTABLEZONE && !METHOD_SELECTABLEZONE.isAccessible()) {
                METHOD_SELECTABLEZONE.setAccessible(true);
            }
        } catch (NoSuchMethodException nsme) {
            // On builds without this method the exception is expected. METHOD_SELECTABLEZONE then
            // stays null, so support is reported as false.
            nsme.printStackTrace();
        }
        
        // The checked flag is set even when the lookup failed, so the support value below becomes
        // the answer for every later call.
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
        // Stays null when the method is missing or the call fails, so callers must null-check the
        // result.
        List<String> zones = null;
        if (isSupportQuerySelectableZone()) {
            try {
                // camera must be a Camera.Parameters instance. Any other type raises
                // IllegalArgumentException, caught below, while a null camera raises
                // NullPointerException, which is not caught. The cast is unchecked, so non-String
                // elements only fail when an element is read.
                zones = (List<String>) METHOD_SELECTABLEZONE.invoke(camera);
            } catch (IllegalArgumentException iae) {
                
                iae.printStackTrace();
            } catch (IllegalAccessException iae) {
                
                iae.printStackTrace();
            } catch (InvocationTargetException ie) {
                
                // Wraps any exception thrown inside the invoked camera method; zones stays null in
                // that case.
                ie.printStackTrace();
            }
        }
        return zones;
    }
    
    /**
     * Set zone support.
     */
    private static boolean SET_ZONE_SUPPORT = false;
    /**
     * Zone support is checked.
     */
    private static boolean SET_ZONE_CHECKED = false;
    /**
     * Zone method.
     */
    private static Method METHOD_SET_ZONE = null;
    
    /**
     * Zone is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportSetZone() {
        // Same cached one-time lookup, but the method must take exactly one String argument.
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
        // When the method is missing this call does nothing, and the caller gets no sign that the
        // zone was not applied.
        if (!isSupportSetZone()) {
            return;
        }
        try {
            // Only the Parameters object is changed. The camera uses the value once the caller
            // passes these parameters to Camera.setParameters.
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
     * Query face detection parameters if any.
     */
    private static boolean QUERY_FACE_DETECTION_MODE_SUPPORT = false;
    /**
     * Query face detection parameters is checked.
     */
    private static boolean QUERY_FACE_DETECTION_MODE_CHECKED = false;
    /**
     * Query face detection parameters method.
     */
    private static Method METHOD_QUERY_FACE_DETECTION_MODE = null;
    
    /**
     * Query face detection is supported.
     * 
     * @return true if supported
     */
    public static boolean getSupportFaceDetection() {
        // Same cached one-time lookup. The checked and support flags are written together, so the
        // cached answer always matches the method field.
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
        // null means either that the method is missing or that the call failed.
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
     * Set face detection parameters if any.
     */
    private static boolean SET_FACE_DETECTION_SUPPORT = false;
    /**
     * Set face detection parameters is checked.
     */
    private static boolean SET_FACE_DETECTION_CHECKED = false;
    /**
     * Set face detection parameters method.
     */
    private static Method METHOD_SET_FACE_DETECTION = null;
    
    /**
     * Set face detection is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportSetFaceDetection() {
        // Same cached one-time lookup, for a setter that takes one String argument.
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
        // A missing method makes this a silent no-op.
        if (!isSupportSetFaceDetection()) {
            return;
        }
        try {
            // Failures are only printed, and the parameters stay as they were.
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
     * Query smile detection mode parameters if any.
     */
    private static boolean QUERY_SMILE_DETECTION_MODE_SUPPORT = false;
    /**
     * Query smile detection mode parameters support is checked.
     */
    private static boolean QUERY_SMILE_DETECTION_MODE_CHECKED = false;
    /**
     * Query smile detection mode parameters method.
     */
    private static Method METHOD_QUERY_SMILE_DETECTION_MODE = null;
    
    /**
     * Query smile detection mode is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportQuerySmileDetectionMode() {
        // Same cached one-time lookup as the other query methods.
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
        List<String> smileModes = null;
        // null means either that the method is missing or that the call failed.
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
     * Set smile detection parameters if any.
     */
    private static boolean SET_SMILE_DETECTION_SUPPORT = false;
    /**
     * Set smile detection parameters is checked.
     */
    private static boolean SET_SMILE_DETECTION_CHECKED = false;
    /**
     * Set smile detection parameters method.
     */
    private static Method METHOD_SET_SMILE_DETECTION = null;
    
    
    /**
     * Set smile detection is supported.
     * 
     * @return true if supported
     */
    public static boolean isSupportSetSmileDetection() {
        // Same cached one-time lookup, for a setter that takes one String argument.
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
        // A missing method makes this a silent no-op.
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
     * Get smile detection parameters if any.
     */
    private static boolean GET_SMILE_DETECTION_SUPPORT = false;
    /**
     * Get smile detection parameters is checked.
     */
    private static boolean GET_SMILE_DETECTION_CHECKED = false;
    /**
     * Get smile detection method.
     */
    private static Method METHOD_GET_SMILE_DETECTION = null;
    
    /**
     * Get smile detection if any.
     * 
     * @return true if supported
     */
    public static boolean isSupportGetSmileDetection() {
        // Same cached one-time lookup, for a getter with no arguments.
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
        // Starts empty, so a missing method or a failed call returns "" instead of null. A null
        // returned by the device method itself is still passed through.
        String smileDetecMode = "";
        if (isSupportGetSmileDetection()) {
            try {
                // This cast is checked at run time. A non-String result raises ClassCastException,
                // which is not caught.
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
     * Query blink detection parameters if any.
     */
    private static boolean QUERY_BLINK_DETECTION_MODE_SUPPORT = false;
    /**
     * Query blink detection parameters is checked.
     */
    private static boolean QUERY_BLINK_DETECTION_MODE_CHECKED = false;
    /**
     * Query blink detection parameters method.
     */
    private static Method METHOD_QUERY_BLINK_DETECTION_MODE = null;
    
    /**
     * Query blink detection mode.
     * 
     * @return true if supported.
     */
    public static boolean isSupportQueryBlinkDetectionMode() {
        // Same cached one-time lookup as the other query methods.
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
        List<String> blinkModes = null;
        // null means either that the method is missing or that the call failed.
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
     * Set blink detection parameters if any.
     */
    private static boolean SET_BLINK_DETECTION_SUPPORT = false;
    /**
     * Set blink detection parameters is checked.
     */
    private static boolean SET_BLINK_DETECTION_CHECKED = false;
    /**
     * Set blink detection parameters method.
     */
    private static Method METHOD_SET_BLINK_DETECTION = null;
    /**
     * Set blink detection mode.
     * 
     * @return true if supported.
     */
    public static boolean isSupportSetBlinkDetection() {
        // Same cached one-time lookup, for a setter that takes one String argument.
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
        // A missing method makes this a silent no-op.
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
     * Get blink detection parameters if any.
     */
    private static boolean GET_BLINK_DETECTION_SUPPORT = false;
    /**
     * Get blink detection parameters is checked.
     */
    private static boolean GET_BLINK_DETECTION_CHECKED = false;
    /**
     * Get blink detection parameters method.
     */
    private static Method METHOD_GET_BLINK_DETECTION = null;
    /**
     * Get blink detection.
     * 
     * @return true if supported.
     */
    public static boolean isSupportGetBlinkDetection() {
        // Same cached one-time lookup, for a getter with no arguments.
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
        // Starts empty, so a missing method or a failed call returns "". A null from the device
        // method is still passed through.
        String blinkDetecMode = "";
        if (isSupportGetBlinkDetection()) {
            try {
                // A non-String result raises ClassCastException, which is not caught.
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
     * Query hdr mode if any.
     */
    private static boolean QUERY_HDR_MODE_SUPPORT = false;
    /**
     * Query hdr mode parameters is checked.
     */
    private static boolean QUERY_HDR_MODE_CHECKED = false;
    /**
     * Query hdr mode method.
     */
    private static Method METHOD_QUERY_HDR_MODE = null;
    /**
     * Query hdr mode is supported if any.
     * @return true if supported.
     */
    public static boolean isSupportQueryHDRMode() {
        // Same cached one-time lookup as the other query methods.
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
        List<String> hdrModes = null;
        // null means either that the method is missing or that the call failed.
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
     */
    private static boolean SET_HDR_MODE_SUPPORT = false;
    /**
     * Set hdr mode is checked.
     */
    private static boolean SET_HDR_MODE_CHECKED = false;
    /**
     * Set hdr mode method.
     */
    private static Method METHOD_SET_HDR_MODE = null;
    /**
     * Set hdr mode if any.
     * 
     * @return true if supported
     */
    public static boolean isSupportSetHDRMode() {
        // Same cached one-time lookup. Its result also decides whether setHDRMode uses the
        // scene-mode fallback.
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
        // Unlike the other setters, this one does not become a no-op when the method is missing.
        // It falls back to the standard scene-mode key instead, and a failed reflective call does
        // not trigger that fallback.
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
            // In the fallback, camera must be a Camera.Parameters, or the cast above throws
            // ClassCastException, and hdrMode must not be null. Values other than HDR and Off,
            // compared without regard to case, leave the parameters unchanged.
            if(hdrMode.equalsIgnoreCase("HDR")) {
                // scene-mode-values holds the device's list of scene modes as one string. When it
                // is null, nothing is set.
                String sceneModes = cameraParameters.get("scene-mode-values");
                // contains is a substring test on the whole list string, so any listed value that
                // contains "hdr" passes.
                if(sceneModes != null && sceneModes.contains("hdr")) {
                    // As with the reflective setters, this only changes the Parameters object
                    // until the caller applies it with Camera.setParameters.
                    cameraParameters.set("scene-mode","hdr");
                }
            } else if (hdrMode.equalsIgnoreCase("Off")) {
                
                // Off sets auto without checking the supported list. That also replaces any other
                // scene mode that was set earlier, not only hdr.
                cameraParameters.set("scene-mode","auto");
            }
        }
    }
    
    /**
     * Get hdr mode if any.
     */
    private static boolean GET_HDR_MODE_SUPPORT = false;
    /**
     * Get hdr mode is checked.
     */
    private static boolean GET_HDR_MODE_CHECKED = false;
    /**
     * Get hdr mode method.
     */
    private static Method METHOD_GET_HDR_MODE = null;
    /**
     * Get hdr mode is supported if any.
     * @return true if supported.
     */
    public static boolean isSupportGetHDRMode() {
        // Same cached one-time lookup, for a getter with no arguments.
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
        // Starts empty, so a missing method or a failed call returns "". A null from the device
        // method is still passed through, and the fallback scene mode is never reported here.
        String hdrMode = "";
        if (isSupportGetHDRMode()) {
            try {
                // A non-String result raises ClassCastException, which is not caught.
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
}
