package cn.com.talletia.android.sign.config;

/**
 * Codes of the JSON {"code":..,"message":..} handed to the application, and the address of the
 * privacy-signing server.
 */
public class SignCofig {

    /** The user accepted the policy. */
    public static final int SIGNSUCCESS = 1;

    /** The user rejected the policy; the application leaves on "code":2. */
    public static final int SIGNFAILED = 2;

    public static final String SIGN_SERVER_HOST = "uac.example";

    public static final String SIGN_SERVICE_PATH = "uaccommonmng/gdpr";
}
