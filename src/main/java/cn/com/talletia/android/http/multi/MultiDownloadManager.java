package cn.com.talletia.android.http.multi;

/**
 * State shared by the downloads.
 */
public class MultiDownloadManager {

	/** whether the running download was started by the app center rather than by the app */
	public static boolean IS_APPCENTER_DOWNLOAD_FLAG = false;

	private MultiDownloadManager() {
	}
}
