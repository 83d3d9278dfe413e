/*
 * Reads app and device details: the app's own version name from the package manager, and the
 * device model and OS release from Build. Each method returns a fallback value instead of
 * throwing.
 */
package cn.com.talletia.android.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.com.talletia.android.common.log.Log;

/**
 * MobileInfoUtil
 * mobile info
 * 
 */
public class MobileInfoUtil {
	private static final String TAG = MobileInfoUtil.class.getSimpleName();

	/**
	 * get app current version
	 * @param mContext
	 * @return
	 */
	public static String getAppCurrentVersion(Context mContext) {
        String appVersionName = null;
        try {
                PackageManager pm = mContext.getPackageManager();
                // Flag 0 requests no extra package data; any failure here is caught and logged,
                // and the method then returns null.
                PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                
                appVersionName = pi.versionName;
        } catch (Exception e) {
                Log.e(TAG, "getAppCurrentVersion error");
        }

        return appVersionName;
	}

    public static String getDeviceType() {
        // Falls back to "Android" if the model string is null.
        return Build.MODEL != null ? Build.MODEL : "Android";
    }

    public static String getOSVersion() {
        // Returns "" when the release string is null or empty, otherwise adds a "V" prefix, so
        // "11" becomes "V11".
        String osVersion = "";
        if (Build.VERSION.RELEASE != null && !"".equals(Build.VERSION.RELEASE)) {
            osVersion = "V" + Build.VERSION.RELEASE;
        }
        return osVersion;
    }

}
