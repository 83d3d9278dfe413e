package cn.com.talletia.android.pwmodify;

/**
 * Address of the password service that PasswordModifyRequest posts to:
 * https://uac.example:443/uaccommonmng/password/&lt;method&gt;.
 */
public class PasswordUtil {
    private static final boolean HTTP_FLAG = true;
    private static final String URL = "uac.example";
    private static final String SERVER_PORT = "443";
    private static final String WEBSERVICE_PATH = "uaccommonmng/password";

    /**
     * @return true for https, false for http
     */
    public static boolean getHttpFlag() {
        return HTTP_FLAG;
    }

    /**
     * @return the host name of the password service
     */
    public static String getURL() {
        return URL;
    }

    public static String getServerPort() {
        return SERVER_PORT;
    }

    public static String getWebservicePath() {
        return WEBSERVICE_PATH;
    }
}
