/*
 * Reports device, app and location details for tracking records. init stores the application
 * context and takes a one-time snapshot of screen size and Wi-Fi state. The getters for those
 * values return that snapshot, or 0 and false before init, and later rotation or network changes
 * are not seen. getDeviceType and the location getters also need the stored context, while the
 * remaining methods read Build fields or the passed context directly.
 */
package cn.com.talletia.android.track.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import cn.com.talletia.android.track.constants.TrackConstants;

import java.util.List;
import java.util.Locale;

/**
 * 设备信息：屏幕、网络、型号、系统、应用信息等
 */
public class DeviceInfoUtil {

    private static Context sContext;

    private static int sWindowWidth;

    private static int sWindowHeight;

    private static boolean sWifiAvailable;

    public static void init(Context context) {
        // Keeps the application context where one exists, so the static field does not hold on to
        // an Activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sWindowWidth = dm.widthPixels;
        sWindowHeight = dm.heightPixels;
        sWifiAvailable = cn.com.talletia.android.common.util.NetworkUtil.isWifi(context);
    }

    public static String getDeviceAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        // Falls back to the package name when the label is empty. CommonUtil uses this value as
        // the cache directory name.
        return label != null && label.length() > 0 ? label.toString() : context.getPackageName();
    }

    public static String getDeviceCurrentTime() {
        return CommonUtil.getFormatTime(System.currentTimeMillis());
    }

    /**
     * @return "pad"（大屏）或 "phone"
     */
    public static String getDeviceType() {
        if (sContext != null) {
            // Only the size bits of screenLayout are compared, so LARGE and XLARGE both count as
            // pad. Before init the answer is always phone.
            int size = sContext.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                return "pad";
            }
        }
        return "phone";
    }

    public static String getDeviceAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.e(TrackConstants.LOG_TAG, e);
            return "";
        }
    }

    public static int getDeviceWindowWidth() {
        return sWindowWidth;
    }

    public static int getDeviceWindowHeight() {
        return sWindowHeight;
    }

    public static boolean getDeviceWiFiAvailable() {
        return sWifiAvailable;
    }

    /**
     * 第 simSlot 张卡的 IMEI；无权限或系统不再提供时为空串
     */
    public static String getDeviceImei(Context context, int simSlot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From Android O the slot selects the card; older systems use getDeviceId, which
            // ignores simSlot. A SecurityException from a missing permission is caught below and
            // yields an empty string.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei(simSlot) : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            LogUtil.w(TrackConstants.LOG_TAG, DeviceInfoUtil.class, "imei unavailable: " + e);
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return "WIFI"、"2G"、"3G"、"4G"、"unknown" 或 "no"
     */
    public static String getDeviceConnectType(Context context) {
        return cn.com.talletia.android.common.util.NetworkUtil.getNetStateStr(context);
    }

    public static String getBDCountry() {
        // Each of these three getters does its own lookup through getAddress, so reading country,
        // province and city costs three geocoder queries.
        Address address = getAddress();
        return address == null || address.getCountryName() == null ? "" : address.getCountryName();
    }

    public static String getBDProvince() {
        Address address = getAddress();
        return address == null || address.getAdminArea() == null ? "" : address.getAdminArea();
    }

    public static String getBDCity() {
        Address address = getAddress();
        return address == null || address.getLocality() == null ? "" : address.getLocality();
    }

    /**
     * 位置只在 TrackConstants.mProvideGPSData 打开时收集：取最近一次已知位置并反查地址
     */
    private static Address getAddress() {
        if (!TrackConstants.mProvideGPSData || sContext == null) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
            // Uses only the network provider's cached fix and asks for no new one, so the result
            // can be stale or null.
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                return null;
            }
            List<Address> list = new Geocoder(sContext, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            LogUtil.w(TrackConstants.LOG_TAG, DeviceInfoUtil.class, "location unavailable: " + e);
            return null;
        }
    }

    public static String getDeviceOS() {
        return "Android";
    }

    public static String getDeviceOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
