/*
 * Reports the device's connectivity as labels and enums by querying the connectivity, telephony,
 * Wi-Fi and location system services. getNetStateStr(Context) is the main path. It first asks
 * isNetworkAvailable whether any network is connected, then asks isWifi, and only for a non-Wi-Fi
 * connection classifies the active mobile subtype through getNetState, turning the resulting
 * NetState into a short label. Each method that queries a system service or the network catches
 * its own exceptions, logs them and returns a fallback such as false, null, -1 or NET_NO. The
 * class keeps no state, so every call queries the system afresh.
 */
package cn.com.talletia.android.common.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.com.talletia.android.common.log.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

/**
 * NetworkUtil 网络状态信息工具类
 * 
 */
public class NetworkUtil {
    private static final String TAG = NetworkUtil.class.getSimpleName();

    /**
     * 获取网络状态信息
     * @param context
     * @return 网络状态信息
     */
    public static String getNetStateStr(Context context){
        // Availability looks at all networks, while the Wi-Fi and mobile checks look only at the
        // active one. For example, with only mobile data on an LTE subtype, isNetworkAvailable
        // gives true, isWifi gives false and getNetState gives NET_4G, so the result is "4G". If
        // some network is connected but none is active, getNetState returns NET_NO and the result
        // is "no".
        String strResult = "";
        boolean isNetworkAvailable = isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            strResult = getNetStateStr(NetState.NET_NO);
        } else {
            boolean isWifi = NetworkUtil.isWifi(context);
            if(isWifi){
                strResult = getNetStateStr(NetState.NET_WIFI);
            }else{
                strResult = getNetStateStr(getNetState(context));
            }
        }
        return strResult;
    }

    /**
     * 获取网络状态简称
     * @param netCode 网络枚举值
     * @return 网络状态简称
     */
    public static String getNetStateStr(NetState netCode){
        // NET_NO falls to the default branch and keeps "no"; a null argument throws
        // NullPointerException at the enum switch.
        String strResult = "no";
        switch(netCode){
            case NET_2G:strResult = "2G";break;
            case NET_3G:strResult = "3G";break;
            case NET_4G:strResult = "4G";break;
            case NET_WIFI:strResult = "WIFI";break;
            case NET_UNKNOWN:strResult = "unknown";break;
            default:
                break;
        }
        return strResult;
    }

    /**
     * 获取网络状态枚举 2G、3G、4G
     * @param context
     * @return 网络状态枚举 2G、3G、4G
     */
    public static NetState getNetState(Context context) {
        // NET_NO is what the method returns when there is no active network, when that network is
        // neither connected nor connecting, or when any step throws.
        NetState stateCode = NetState.NET_NO;
        ConnectivityManager cm;
        NetworkInfo ni;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
            // isConnectedOrConnecting also accepts a network that is still being set up, whereas
            // isNetworkAvailable counts only the CONNECTED state.
            if (ni != null && ni.isConnectedOrConnecting()) {
                // Network types other than Wi-Fi and mobile map to NET_UNKNOWN.
                switch (ni.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        stateCode = NetState.NET_WIFI;
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        // Subtypes are grouped by generation: GPRS, EDGE, 1xRTT, iDEN and CDMA
                        // count as 2G; UMTS, EVDO 0/A/B, eHRPD, HSPA, HSPA+, HSDPA and HSUPA as
                        // 3G; LTE as 4G. Any other subtype becomes NET_UNKNOWN.
                        switch (ni.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_GPRS: //联通2g
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN: //api<8 : replace by 11
                            case TelephonyManager.NETWORK_TYPE_CDMA: //电信2g
                                stateCode = NetState.NET_2G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EHRPD: //api<11 : replace by 14
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B: //api<9 : replace by 12
                            case TelephonyManager.NETWORK_TYPE_HSPAP: //api<13 : replace by 15
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                                stateCode = NetState.NET_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                                stateCode = NetState.NET_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE: // api<11 : replace by 13
                                stateCode = NetState.NET_4G;
                                break;
                            default:
                                stateCode = NetState.NET_UNKNOWN;
                        }
                        break;
                    default:
                        stateCode = NetState.NET_UNKNOWN;
                }
            }
        }catch(Throwable e){
            // Throwable is caught rather than only Exception, so even an Error raised above is
            // logged and the result stays NET_NO.
            Log.w(TAG, "getNetState error", e);
        }
        return stateCode;
    }


    /**
     * 判断设备网络是否可用
     * @param context
     * @return true是可用
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean netstate = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // Every network the system knows is scanned; the first one in the CONNECTED state
                // ends the loop with true, so a network that is only connecting does not count.
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            netstate = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure is reported as no network, so getNetStateStr then gives "no".
            Log.e(TAG, "check NetworkAvailable error", e);
        }
        return netstate;
    }

    /**
     * 判断GPS是否启用
     * @param context
     * @return true是可用
     */
    public static boolean isGpsEnabled(Context context) {
        boolean isGpsEnable = false;
        try {
            // 根据android.permission.ACCESS_FINE_LOCATION 或
            // android.permission.ACCESS_COARSE_LOCATION 权限确定 可获得的定位设备
            // GPS_PROVIDER：GPS提供者，通过卫星进行定位的模式
            // NETWORK_PROVIDE：网络提供者，通过WIFI热点信息获取位置的模式
            // PASSIVE_PROVIDE：被动提供者，被动获取其它应用信息以确定位置的模式
            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // 列出所有可获取的对象
            List<String> accessibleProviders = locationManager.getProviders(true);
            // True only when the GPS provider itself is among the enabled providers.
            if(accessibleProviders!=null && accessibleProviders.contains(LocationManager.GPS_PROVIDER)){
                isGpsEnable = true;
            }
        }catch (Exception e) {
            Log.e(TAG, "check GpsEnabled error", e);
        }
        // False covers both GPS being off and a failure to read the location service.
        return isGpsEnable;
    }

    /**
     * 判断当前网络是否为Wifi
     * @param context
     * @return true 当前为Wifi
     */
    public static boolean isWifi(Context context) {
        boolean isWifiEnable = false;
        NetworkInfo activeNetInfo;
        ConnectivityManager connectivityManager;
        try {
            connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Only the active network is checked; a null result or a non-Wi-Fi type gives false.
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifiEnable = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "check isWifi error", e);
        }
        return isWifiEnable;
    }

    /**
     * 判断当前网络是否为移动网络
     * @param context
     * @return true 当前为移动网络
     */
    public static boolean isMobile(Context context) {
        boolean isMobileEnable = false;
        NetworkInfo activeNetInfo;
        ConnectivityManager connectivityManager;
        try {
            connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // Same check as isWifi, but matching TYPE_MOBILE on the active network.
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobileEnable = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "check isMobile error", e);
        }
        return isMobileEnable;
    }

    public static String getLocalIpAddress() {
        try {
            // Walks the interfaces in the order NetworkInterface reports them and returns the
            // first non-loopback address, which may be IPv4 or IPv6 depending on that order. The
            // result is null when no such address exists or the enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }

            }
        } catch (Exception ex) {
            Log.e(TAG, "getLocalIpAddress error", ex);
        }
        return null;
    }

    public static String getLocalMacAddress(Context context) {
        String result = null;
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // Reads the MAC of the current Wi-Fi connection; any failure here leaves result null.
            result = info.getMacAddress();
        } catch (Exception e) {
            Log.e(TAG, "getLocalMacAddress error", e);
        }
        return result;
    }

    /**
     * 网络类型
     */
    public static int getNetWorkType(Context context) {
        // -1 comes back only when the telephony call fails; otherwise the result is a
        // TelephonyManager NETWORK_TYPE_ constant, where NETWORK_TYPE_UNKNOWN is 0.
        int mNetType = -1;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            mNetType = mTelephonyManager.getNetworkType();
        } catch (Exception e) {
            Log.e(TAG, "getNetWorkType error", e);
        }
        return mNetType;
    }

		/**
     * 网络类型 string
     */
    public static String getNetWorkTypeString(Context context) {
        String mStringNet = null;
        // Turns each listed TelephonyManager constant into its name; -1 from a failed lookup and
        // any type not listed fall through and return null.
        int mNetType = getNetWorkType(context);
        switch (mNetType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                mStringNet = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                mStringNet = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                mStringNet = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                mStringNet = "EVDO_0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                mStringNet = "EVDO_A";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                mStringNet = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                mStringNet = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                mStringNet = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                mStringNet = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                mStringNet = "IDEN";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                mStringNet = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                mStringNet = "UNKNOWN";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                mStringNet = "EVDO_B";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                mStringNet = "EHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                mStringNet = "HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                mStringNet = "LTE";
                break;
        }
        return mStringNet;
    }

    /**
     * 解析主机名，返回低字节在前的int格式地址，失败返回-1
     */
    public static int lookupHost(String hostname) {
        int res = -1;
        try {
            InetAddress inetAddress;
            // getByName may block while DNS resolves the name; a literal address string is parsed
            // without a lookup.
            inetAddress = InetAddress.getByName(hostname);
            byte[] addrBytes;
            int addr;
            addrBytes = inetAddress.getAddress();
            addr = ((addrBytes[3] & 0xff) << 24)
                    | ((addrBytes[2] & 0xff) << 16)
                    | ((addrBytes[1] & 0xff) << 8)
                    | (addrBytes[0] & 0xff);
            res = addr;
        } catch (Exception e) {
            Log.w(TAG, "lookupHost UnknownHostException...", e);
        }
        return res;
    }

    /**
     * 网络状态枚举，2G、3G、4G
     */
    public enum NetState {
        /**
         * NET_NO means no usable active network or a failed lookup; NET_UNKNOWN means a connection
         * whose type or mobile subtype is not one of the listed ones.
         */
        NET_NO, NET_2G, NET_3G, NET_4G, NET_WIFI, NET_UNKNOWN
    }
}
