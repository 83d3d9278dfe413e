package cn.com.talletia.android.http;

/**
 * Switches of the HTTP layer that the app sets at start-up. Bodies go as plain JSON; these switches
 * only choose what HttpManager logs.
 */
public class HttpCryptoManager {

	/** log the plain JSON of requests and replies */
	public static boolean LOGCAT_PLAIN_JSON_FLAG = false;

	/** the app talks to production servers */
	public static boolean IS_PRODUCTION = true;

	/** log url and headers of every request */
	public static boolean DEBUG_FLAG = false;

	private HttpCryptoManager() {
	}
}
