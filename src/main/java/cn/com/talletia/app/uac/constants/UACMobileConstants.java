/*
 * Holds client-wide constants and small lookups: storage paths, date patterns shared with the
 * server, the clock offset and the server domain.
 */
package cn.com.talletia.app.uac.constants;

import android.content.Context;
import android.os.Environment;

import cn.com.talletia.android.common.util.SharedPreferencesUtil;

/**
 * UAC客户端常量：SD卡路径、与服务器约定的时间格式、服务器域名
 */
public class UACMobileConstants {

    /** SD卡根目录，日志写在 SDCARD_PATH + "/UAC/.Log/" */
    public static String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();

    /** SD卡是否已挂载 */
    public static boolean isSDCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

    /** 本机时间与服务器时间之差（毫秒） */
    public static long TIME_DIFFER = 0;

    /** 未选择服务器时使用的UAC域名 */
    public static final String DEFAULT_UAC_DOMAIN = "uac.service.example";

    /**
     * 与服务器交互的时间格式（appTime、scanTime、serverTime）
     */
    public static String getAuthDataDateFormart() {
        // Both format methods return the same pattern. Callers pick a method by purpose, so one
        // pattern can change without affecting users of the other.
        return "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * 本地记录时间的格式（nativeFirstTime），精确到秒
     */
    public static String getComputerDataDateFormart() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * 用户在服务器选择界面保存的UAC域名，未选择时为默认域名
     */
    public static String getUACDomain(Context context) {
        String domain = SharedPreferencesUtil.getInstance(context).getString("UACDomainSelect", "defaultDomain", null);
        // An empty string is treated like a missing value, so clearing the saved choice also
        // restores the default.
        if (domain == null || "".equals(domain)) {
            return DEFAULT_UAC_DOMAIN;
        }
        return domain;
    }
}
