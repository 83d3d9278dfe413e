/*
 * Holds the string constants that the SSO request classes share: path and method pairs that the
 * request classes set as their service path and method, Sp file names and keys with their default
 * values, server hosts and ports for a test and a pro environment, storage directory names, and
 * the success code of a response. Every member is a static final string, so all callers read the
 * same value and nothing here changes at run time.
 */
package cn.com.talletia.android.securityauth.constants;

/**
 * 功能描述：安全认证SDK 参数
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class SecurityConstants {
    ///////////////////////////////////////////////////////////////////////////
    // 基础信息定义
    ///////////////////////////////////////////////////////////////////////////
    public final static String SSO_HTTP_PATH_TOKEN    = "emp/zte-itp-emp-sso";
    // The token, login and renew paths hold the same value, so these three calls differ only in
    // the method each request sets from the list below.
    public final static String SSO_HTTP_PATH_LOGIN    = "emp/zte-itp-emp-sso";
    public final static String SSO_HTTP_PATH_RENEW    = "emp/zte-itp-emp-sso";
    public final static String SSO_HTTP_PATH_DOMAIN   = "emp";

    // SSOAccessHttpRequest appends "?v=" and the stored domain version to the domain method; the
    // token, login and renew methods are used as they stand.
    public final static String SSO_HTTP_METHOD_TOKEN  = "token/client";
    public final static String SSO_HTTP_METHOD_LOGIN  = "login/basic";
    public final static String SSO_HTTP_METHOD_RENEW  = "login/etoken";
    public final static String SSO_HTTP_METHOD_DOMAIN = "zte-itp-emp-config/deploy/list";
    // Unlike the method values, this one starts with a slash and already includes the path part,
    // so it names a complete path on its own.
    public final static String SSO_HTTP_NET_CHECK     = "/emp/zte-itp-emp-sso/info";

    public static final String SSO_SP_FILENAME_DOMAIN            = "SSODomain";

    /**
     * 静态变量Sp相关 key
     */
    public static final String SSO_SP_KEY_TEST                   = "ssoTestEnv";
    // These are only key names for the Sp files: reading under a renamed key no longer finds a
    // value that was stored under the old name.
    public static final String SSO_SP_KEY_HTTPS                  = "ssoHttpsEnv";
    public static final String SSO_SP_KEY_NETTIME                = "ssoCheckNetTime";
    public static final String SSO_SP_KEY_DOMAIN_NAME            = "selectedDomainName";
    public static final String SSO_SP_KEY_DOMAIN_IP              = "selectedDomainIP";
    public static final String SSO_SP_KEY_DOMAIN_IP_LIST         = "selectedDomainIPList";
    public static final String SSO_SP_KEY_DOMAIN_VERSION         = "domainVersion";
    public static final String SSO_SP_KEY_DOMAIN_LIST            = "domainList";
    public static final String SSO_SP_KEY_APPID                  = "ssoAppID";
    public static final String SSO_SP_KEY_LAN                    = "lan";

    /**
     * 参数默认值
     */
    public static final String SSO_SP_VALUE_PRO                  = "pro";
    // "pro" and "test" name the two environments whose hosts and ports are defined below, and
    // "http" and "https" name the two schemes.
    public static final String SSO_SP_VALUE_TEST                 = "test";
    public static final String SSO_SP_VALUE_HTTP                 = "http";
    public static final String SSO_SP_VALUE_HTTPS                = "https";
    public static final String SSO_SP_VALUE_LAN_EN               = "en";
    public static final String SSO_SP_VALUE_LAN_ZH               = "zh";
    public static final String SSO_SP_VALUE_APPID_DEF            = "YOUR_SSO_APP_ID";
    public static final String SSO_DOMAIN_DEFAULT                = "sso-domain.example";

    public static final String SSO_IP_TEST                       = "sso-staging.example";
    // The test environment uses port 8888 for plain HTTP while the pro environment uses 80; both
    // use 443 for HTTPS.
    public static final String SSO_PORT_TEST_HTTP                = "8888";
    public static final String SSO_PORT_TEST_HTTPS               = "443";
    public static final String SSO_IP_PRO                        = "sso-pro.example";
    public static final String SSO_PORT_PRO_HTTP                 = "80";
    public static final String SSO_PORT_PRO_HTTPS                = "443";

    public static final String APP_LIB_VERSION                   = "v1.2.0";    // 统一连接平台版本

    public static final String SSO_TOKEN_DIR                     = ".cn.com.talletia.emm.sso.data";  // Token保存路径
    public static final String EMM_DIR                           = ".cn.com.talletia.emm.config";    // Config外部可用路径
    public static final String PUSH_EVN_DIR                      = ".cn.com.talletia.emm.push.config";    // Push停服环境参数路径

    public static final String SSO_SP_FILENAME_EXTERNAL_LOGIN    = "SSOExternalLogin";        //外部登录用到的Sp文件名称
    // The Sp file name and the key stored in it are the same string.
    public static final String SSO_SP_KEY_EXTERNAL_PKNAME        = "SSOExternalLogin";        //外部登录Key

    ///////////////////////////////////////////////////////////////////////////
    // 基础信息定义（请求、返回等）
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 返回码：成功
     */
    public static final String CODE_HTTP_SUCCESS = "0000";
}
