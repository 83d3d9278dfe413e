/*
 * Gathers device details for requests: identifiers from telephony and secure settings, Wi-Fi
 * address and name, the last location held by NaviLocationManager, network state and time-zone
 * offset. Most getters turn a missing value or a failed platform call into "" instead of null or
 * an exception. getOtherInfo bundles the device number, Android ID and the values from
 * getEncryptCardId and getEncryptSn into one Other. getDeviceNum keeps state across runs only
 * through its stored fallback.
 */
package cn.com.talletia.app.uac.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.navi.NaviLocationManager;
import cn.com.talletia.app.uac.model.base.Other;

import com.baidu.location.BDLocation;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * UAC客户端的设备信息：设备号、版本、网络、时区等
 */
public class MobileInfoUtil {
    private static final String TAG = MobileInfoUtil.class.getSimpleName();

    /**
     * Delegates to the common library's class of the same simple name, which must be written fully
     * qualified because it clashes with this class.
     */
    public static String getAppCurrentVersion(Context context) {
        return cn.com.talletia.android.common.util.MobileInfoUtil.getAppCurrentVersion(context);
    }

    public static String getDeviceType() {
        return cn.com.talletia.android.common.util.MobileInfoUtil.getDeviceType();
    }

    public static String getOSVersion() {
        return cn.com.talletia.android.common.util.MobileInfoUtil.getOSVersion();
    }

    /**
     * 客户端版本名
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersionName error", e);
            // Falls back to "" when the package manager does not know the package.
            return "";
        }
    }

    /**
     * 设备号：卡槽0的IMEI；取不到时为Android ID；都取不到时为本机首次生成并保存的编号
     */
    public static String getDeviceNum(Context context) {
        // The order sets precedence: an IMEI wins over the Android ID, so a device whose IMEI
        // becomes readable later reports a different number. Example: IMEI "" and Android ID
        // "a1b2" returns "a1b2" and never touches the stored fallback.
        String deviceNum = getMobileImei(context, 0);
        if (isEmpty(deviceNum)) {
            deviceNum = getMobileAndroidID(context);
        }
        if (isEmpty(deviceNum)) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
            deviceNum = sp.getString("UACDevice", "deviceNum", null);
            if (isEmpty(deviceNum)) {
                // UUID text is 36 characters with four dashes, so the stored number is 32
                // lowercase hex digits; saving it makes later calls return the same value.
                deviceNum = UUID.randomUUID().toString().replace("-", "");
                sp.addOrModify("UACDevice", "deviceNum", deviceNum);
            }
        }
        return deviceNum;
    }

    /**
     * 指定卡槽的IMEI，无权限或无此卡槽时为""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMobileImei(Context context, int slotIndex) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            if (tm != null) {
                // Per-slot lookup needs API 23 or later; below that only slot 0 can be read, and
                // any other slot gives "". Where the platform denies access it throws a
                // SecurityException, which the catch turns into "".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei(slotIndex);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imei = tm.getDeviceId(slotIndex);
                } else if (slotIndex == 0) {
                    imei = tm.getDeviceId();
                }
            }
            return imei == null ? "" : imei;
        } catch (Exception e) {
            Log.w(TAG, "getMobileImei(" + slotIndex + ") unavailable: " + e.getMessage());
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMobileAndroidID(Context context) {
        // Settings.Secure may return null; it is mapped to "" so that getDeviceNum's fallback test
        // catches it.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 加密的手机卡号
     */
    public static String getEncryptCardId(Context context) {
        return new GetCardId().getCardId(context);
    }

    /**
     * 加密的手机序列号
     */
    public static String getEncryptSn(Context context) {
        return new GetSn().getSn(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and a null subscriber id both give "".
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            Log.w(TAG, "getIMSI unavailable: " + e.getMessage());
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNum(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNum = tm == null ? null : tm.getLine1Number();
            return phoneNum == null ? "" : phoneNum;
        } catch (Exception e) {
            Log.w(TAG, "getPhoneNum unavailable: " + e.getMessage());
            return "";
        }
    }

    /**
     * 连接的wifi分配的IP，未连接时为""
     */
    public static String getWifiIpAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        // The platform reports 0 when no address is assigned, which is treated as not connected.
        if (info == null || info.getIpAddress() == 0) {
            return "";
        }
        int ip = info.getIpAddress();
        // The int holds the first octet in its low byte: 0x0101A8C0 reads as 192.168.1.1.
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    /**
     * 连接的wifi名称，未连接时为""
     */
    public static String getWifiConnectedName(Context context) {
        WifiInfo info = getWifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        // With no connection the platform gives UNKNOWN_SSID, and names that decode as text come
        // wrapped in double quotes; replace strips every quote, including any inside the name.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    private static WifiInfo getWifiInfo(Context context) {
        try {
            // On versions before N a WifiManager obtained from an activity context can leak that
            // activity, so the application context is used.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            Log.w(TAG, "getWifiInfo unavailable: " + e.getMessage());
            return null;
        }
    }

    /**
     * 经度：定位SDK最新一次定位的经度，还没有定位时为""
     */
    public static String getBDLongitude() {
        BDLocation location = getBDLocation();
        // Uses Java's default double text, so 116.4 gives "116.4".
        return location == null ? "" : String.valueOf(location.getLongitude());
    }

    /**
     * 纬度：定位SDK最新一次定位的纬度，还没有定位时为""
     */
    public static String getBDLatitude() {
        BDLocation location = getBDLocation();
        return location == null ? "" : String.valueOf(location.getLatitude());
    }

    /**
     * 地址：定位SDK最新一次定位的地址，还没有定位或定位没有地址时为""
     */
    public static String getBDAddress() {
        BDLocation location = getBDLocation();
        return location == null || location.getAddrStr() == null ? "" : location.getAddrStr();
    }

    /**
     * 定位SDK最新一次定位(NaviLocationManager.myLocation)，还没有时为null
     */
    private static BDLocation getBDLocation() {
        // Reads the static field once into a local, so a change to it between the null check and
        // the call can't cause a NullPointerException.
        NaviLocationManager.MyLocation myLocation = NaviLocationManager.myLocation;
        return myLocation == null ? null : myLocation.getBaiduLocation();
    }

    /**
     * 本机IP，没有时为""
     */
    public static String getMobileIpAddress() {
        String ip = NetworkUtil.getLocalIpAddress();
        return ip == null ? "" : ip;
    }

    public static boolean checkNetworkState(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * 指定时刻本机时区与UTC的偏移（毫秒，含夏令时）
     */
    public static int getTimeZone(long timeMillis) {
        // Example: a zone at UTC+8 with no daylight saving gives 28800000; the time is passed
        // because daylight saving changes the offset.
        return TimeZone.getDefault().getOffset(timeMillis);
    }

    /**
     * 随请求上报的设备标识
     */
    public static Other getOtherInfo(Context context) {
        // Each call reruns every lookup, and the first call on a device with neither IMEI nor
        // Android ID also writes the fallback number.
        Other other = new Other();
        other.setDeviceNum(getDeviceNum(context));
        other.setAndroidId(getMobileAndroidID(context));
        other.setEncryptNum(getEncryptCardId(context));
        other.setEncryptSn(getEncryptSn(context));
        return other;
    }

    private static boolean isEmpty(String s) {
        // Only null and "" count as empty; a string of spaces is kept as a value.
        return s == null || "".equals(s);
    }
}
