/*
 * Holds the shared settings that the tracking managers read: relative upload paths that are
 * appended to BASE_URL when posting (for example BASE_URL + ERROR_URL ends in
 * /itpdcs/mobile/error), the names of the local files where records are kept when they are not
 * sent, and the type tags written into each JSON record. Several fields are public static but not
 * final, such as BASE_URL, DebugEnabled, kContinueSessionMillis and mReportPolicy, so code
 * elsewhere can change them at run time and later readers see the new value. Some values are
 * worked out once: defaultFileSize is 1024 * 1024 = 1,048,576 and kContinueSessionMillis is 30 *
 * 1000 = 30,000 milliseconds.
 */
package cn.com.talletia.android.track.constants;

import android.os.Environment;

import cn.com.talletia.android.track.TrackAgent;

/**
 * 客户端定义常量
 */
public class TrackConstants {

    /**
     * 定义日志标识
     */
    public static final String LOG_TAG = "Track-Agent";

    /**
     * 应用跟踪登陆数据上报URL
     */
    public static final String LOGIN_URL = "/login";

    /**
     * 应用跟踪页面数据上报URL
     */
    public static final String PAGE_URL = "/page";

    /**
     * 应用跟踪事件数据上报URL
     */
    public static final String EVENT_URL = "/event";

    /**
     * 应用跟踪访问外部服务数据上报URL
     */
    public static final String REQUEST_URL = "/request";

    /**
     * 应用跟踪错误数据上报URL
     */
    public static final String ERROR_URL = "/error";

    /**
     * 应用跟踪是否启动跟踪上报URL
     */
    public static final String USINGLOG_URL = "/usinglog";

    /**
     * 获取参数配置的URL
     */
    public static final String PARAMETER_URL = "/getAllparameters";

    /**
     * 推送策略查询URL
     */
    public static final String CONFIG_URL = "/pushpolicyquery";

    /**
     * 服务器基础Url
     */
    public static String BASE_URL = "http://track-server.example/itpdcs/mobile";

    /**
     * Resolved once, when the class is first loaded, from Android's external storage directory;
     * because it is final, a later change in storage state is not reflected here.
     */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Has a slash at each end so it can sit between SDCARD_PATH and one of the SAVE_FILE_ names
     * below without adding separators.
     */
    public static final String TRACK_DIR = "/.track/";
    /**
     * 存储事件跟踪数据文件
     */
    public static final String SAVE_FILE_EVENT = "eventdata.txt";

    /**
     * 存储登陆跟踪数据文件
     */
    public static final String SAVE_FILE_LOGIN = "logindata.txt";

    /**
     * 存储页面跟踪数据文件
     */
    public static final String SAVE_FILE_PAGE = "pagedata.txt";

    /**
     * 存储访问外部服务跟踪数据文件
     */
    public static final String SAVE_FILE_REQUEST = "requestdata.txt";

    /**
     * 存储错误跟踪数据文件
     */
    public static final String SAVE_FILE_ERROR = "errordata.txt";

    /**
     * 事件类型常量:错误
     */
    public static final String EVENT_TYPE_ERROR = "error";

    /**
     * 事件类型常量:自定义
     */
    public static final String EVENT_TYPE_CUSTOM = "custom";

    /**
     * 事件类型常量:页面
     */
    public static final String EVENT_TYPE_VIEW = "view";

    /**
     * 事件类型常量:访问外部服务
     */
    public static final String EVENT_TYPE_REQUEST = "req_server";

    /**
     * 事件类型常量:登陆
     */
    public static final String EVENT_TYPE_LOGIN = "login";

    /**
     * 错误类型常量:错误
     */
    public static final String ERROR_TYPE_ERROR = "error";

    /**
     * 错误类型常量:崩溃
     */
    public static final String ERROR_TYPE_CRASH = "crash";

    /**
     * 码位名定义
     */
    public static String SDK_POS_NAME = "${sdk.pos.name}";

    /**
     * 码位版本定义
     */
    public static String SDK_VERSION = "${sdk.version}";

    /**
     * 码位级别定义
     */
    public static String SDK_SECURITY_LEVEL = "0";

    /**
     * CSR别名定义
     */
    public static String SDK_CSR_ALIAS = "${sdk.csr.alias}";

    /**
     * HTTPS--DN
     */
    public static String SDK_HTTPS_DN = "${sdk.https.dn}";

    /**
     * JAR包信息
     */
    public static String LIB_NAME = "ZTEAndroid-Track";

    /**
     * JAR包版本
     */
    public static String LIB_VERSION = "1.0.0";

    /**
     * 分隔符
     */
    public static String fileSep = "@_@";

    /**
     * 默认存储最大值
     */
    public static long defaultFileSize = 1024 * 1024;

    /**
     * 是否开启调试日志
     */
    public static boolean DebugEnabled = false;

    /**
     * 调试日志级别
     */
    public static TrackAgent.LogLevel DebugLevel = TrackAgent.LogLevel.Debug;

    /**
     * 会话延续时间（毫秒）
     */
    public static long kContinueSessionMillis = 30 * 1000;

    /**
     * If true, gps info collecting is enabled
     */
    public static boolean mProvideGPSData = false;

    /**
     * If true, collecting network info only in the wifi state
     */
    public static boolean mUpdateOnlyWifi = true;

    /**
     * 数据上报策略
     */
    public static TrackAgent.SendPolicy mReportPolicy = TrackAgent.SendPolicy.POST_NOW;
}
