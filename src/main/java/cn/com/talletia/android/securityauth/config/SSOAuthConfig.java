/*
 * Keeps the SSO settings in static fields shared by the whole process; each field starts from a
 * default and is changed only by the two config methods or setMoaPackageName. The code overload
 * sets the https flag and the MOA package and looks up that package's launcher activity through
 * the package manager. The xml overload reads a map resource through ResourceUtil and overwrites
 * only settings whose value is not blank. Two getters derive their value at call time: the auth
 * file name from the MOA package, and the port from the https flag.
 */
package cn.com.talletia.android.securityauth.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.resource.util.ResourceUtil;
import cn.com.talletia.android.securityauth.constants.SecurityConstants;

import java.util.Map;

/**
 * SSO配置：MOA（登录提供方）的包名和启动Activity、认证文件的目录/文件名/时间格式、认证服务器地址。
 * 认证文件由MOA写、其他应用读，默认文件名为 MOA包名 + "_sso.auth"。
 */
public class SSOAuthConfig {

    private static final String TAG = SSOAuthConfig.class.getSimpleName();

    private static final String AUTH_DATA_FILE_SUFFIX = "_sso.auth";

    // xml配置（map格式）的key
    private static final String KEY_MOA_PACKAGE_NAME = "sso_moa_package_name";
    private static final String KEY_MOA_LAUNCHER_ACTIVITY_NAME = "sso_moa_launcher_activity_name";
    private static final String KEY_AUTH_DATA_FILE_DIR = "sso_auth_data_file_dir";
    private static final String KEY_AUTH_DATA_FILE_NAME = "sso_auth_data_file_name";
    private static final String KEY_AUTH_DATA_DATE_FORMAT = "sso_auth_data_date_format";
    private static final String KEY_API_SERVER_FULL_URL_LOGIN = "sso_api_server_full_url_login";
    private static final String KEY_API_SERVER_FULL_URL_RENEW = "sso_api_server_full_url_renew";
    private static final String KEY_API_SERVER_FULL_URL_TOKEN = "sso_api_server_full_url_token";
    private static final String KEY_AUTH_SERVER_HTTPS_FLAG = "sso_auth_server_https_flag";
    private static final String KEY_AUTH_SERVER_IP = "sso_auth_server_ip";
    private static final String KEY_AUTH_SERVER_PORT = "sso_auth_server_port";

    /**
     * Used whenever neither config method supplies a non-empty package.
     */
    private static String moaPackageName = "com.zte.softda";
    private static String moaLauncherActvityName;
    private static String authDataFileDir = SecurityConstants.SSO_TOKEN_DIR;
    /**
     * null时按MOA包名生成
     */
    private static String authDataFileName;
    private static String authDataDateFormart = "yyyy-MM-dd HH:mm:ss";
    /**
     * Empty until configured; blank xml values leave them empty.
     */
    private static String apiServerFullURLLogin = "";
    private static String apiServerFullURLRenew = "";
    private static String apiServerFullURLToken = "";
    private static boolean authServerHttpsFlag = false;
    private static String ip = "sso.example";
    /**
     * null时按https标志取443或80
     */
    private static String port;

    /**
     * 代码配置
     *
     * @param context        上下文
     * @param isHttps        认证服务器是否https
     * @param moaPackageName 提供登录的MOA包名（本应用即为登录提供方时传自己的包名）
     */
    public static void config(Context context, boolean isHttps, String moaPackageName) {
        // The flag is set even if the xml overload set it before; the port is left alone, so a
        // port from xml still wins in getPort.
        authServerHttpsFlag = isHttps;
        // A null or empty name keeps the previous package.
        setMoaPackageName(moaPackageName);
        moaLauncherActvityName = findLauncherActivity(context, moaPackageName);
        Log.i(TAG, "config moaPackageName = " + moaPackageName + " launcher = " + moaLauncherActvityName);
    }

    /**
     * 从xml（map格式）资源配置，只覆盖xml中给出的项
     *
     * @param context        上下文
     * @param appId          appId
     * @param configXmlResId 配置xml资源id
     * @param resourceUtil   资源工具
     * @throws Exception xml不存在或为空
     */
    public static void config(Context context, String appId, int configXmlResId, ResourceUtil resourceUtil)
            throws Exception {
        Map<String, String> map = resourceUtil.getResourceHashMap(configXmlResId);
        // An xml with no entry elements, or one whose parsing fails before the first entry, yields
        // an empty map and ends here before any setting changes.
        if (map == null || map.isEmpty()) {
            throw new Exception("sso config xml is empty, appId = " + appId);
        }
        // Setting the package also refreshes the launcher, which becomes null when that package
        // has no launch intent.
        if (isSet(map, KEY_MOA_PACKAGE_NAME)) {
            setMoaPackageName(map.get(KEY_MOA_PACKAGE_NAME));
            moaLauncherActvityName = findLauncherActivity(context, moaPackageName);
        }
        // Checked after the package, so an explicit launcher name replaces the one just looked up.
        if (isSet(map, KEY_MOA_LAUNCHER_ACTIVITY_NAME)) {
            moaLauncherActvityName = map.get(KEY_MOA_LAUNCHER_ACTIVITY_NAME);
        }
        if (isSet(map, KEY_AUTH_DATA_FILE_DIR)) {
            authDataFileDir = map.get(KEY_AUTH_DATA_FILE_DIR);
        }
        if (isSet(map, KEY_AUTH_DATA_FILE_NAME)) {
            authDataFileName = map.get(KEY_AUTH_DATA_FILE_NAME);
        }
        if (isSet(map, KEY_AUTH_DATA_DATE_FORMAT)) {
            authDataDateFormart = map.get(KEY_AUTH_DATA_DATE_FORMAT);
        }
        if (isSet(map, KEY_API_SERVER_FULL_URL_LOGIN)) {
            apiServerFullURLLogin = map.get(KEY_API_SERVER_FULL_URL_LOGIN);
        }
        if (isSet(map, KEY_API_SERVER_FULL_URL_RENEW)) {
            apiServerFullURLRenew = map.get(KEY_API_SERVER_FULL_URL_RENEW);
        }
        if (isSet(map, KEY_API_SERVER_FULL_URL_TOKEN)) {
            apiServerFullURLToken = map.get(KEY_API_SERVER_FULL_URL_TOKEN);
        }
        if (isSet(map, KEY_AUTH_SERVER_HTTPS_FLAG)) {
            // parseBoolean accepts "true" in any case; any other text, such as "yes" or "1", gives
            // false.
            authServerHttpsFlag = Boolean.parseBoolean(map.get(KEY_AUTH_SERVER_HTTPS_FLAG));
        }
        if (isSet(map, KEY_AUTH_SERVER_IP)) {
            ip = map.get(KEY_AUTH_SERVER_IP);
        }
        if (isSet(map, KEY_AUTH_SERVER_PORT)) {
            // A port set here is returned by getPort, whatever the https flag.
            port = map.get(KEY_AUTH_SERVER_PORT);
        }
        Log.i(TAG, "config from xml, appId = " + appId + " moaPackageName = " + moaPackageName);
    }

    private static boolean isSet(Map<String, String> map, String key) {
        String value = map.get(key);
        // Whitespace-only values count as missing, so the xml cannot blank a setting; accepted
        // values are kept untrimmed, so " 8443" keeps its space.
        return value != null && value.trim().length() > 0;
    }

    /**
     * MOA的启动Activity类名，MOA未安装或无启动Activity时为null
     */
    private static String findLauncherActivity(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            ComponentName component = intent == null ? null : intent.getComponent();
            return component == null ? null : component.getClassName();
        } catch (Exception e) {
            // Errors from the package manager are treated like a missing launcher.
            Log.w(TAG, "findLauncherActivity error", e);
            return null;
        }
    }

    public static String getMoaPackageName() {
        return moaPackageName;
    }

    /**
     * Does not refresh the launcher name, so after a direct call the name may still belong to the
     * previous package.
     */
    public static void setMoaPackageName(String aMoaPackageName) {
        if (aMoaPackageName != null && aMoaPackageName.length() > 0) {
            moaPackageName = aMoaPackageName;
        }
    }

    public static String getMoaLauncherActvityName() {
        return moaLauncherActvityName;
    }

    public static String getAuthDataFileDir() {
        return authDataFileDir;
    }

    public static String getAuthDataFileName() {
        // Derived on each call: with package "a.b" and no explicit name the result is
        // "a.b_sso.auth", and a later package change changes it too.
        return authDataFileName != null ? authDataFileName : moaPackageName + AUTH_DATA_FILE_SUFFIX;
    }

    public static String getAuthDataDateFormart() {
        return authDataDateFormart;
    }

    public static String getApiServerFullURLLogin() {
        return apiServerFullURLLogin;
    }

    public static String getApiServerFullURLRenew() {
        return apiServerFullURLRenew;
    }

    public static String getApiServerFullURLToken() {
        return apiServerFullURLToken;
    }

    public static boolean getAuthServerHttpsFlag() {
        return authServerHttpsFlag;
    }

    public static String getIp() {
        return ip;
    }

    public static String getPort() {
        // The https flag is read when this runs, so changing the flag after config also changes
        // the default port.
        if (port != null) {
            return port;
        }
        return authServerHttpsFlag ? SecurityConstants.SSO_PORT_PRO_HTTPS : SecurityConstants.SSO_PORT_PRO_HTTP;
    }
}
