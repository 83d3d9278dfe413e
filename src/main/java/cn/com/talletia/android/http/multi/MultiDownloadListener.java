package cn.com.talletia.android.http.multi;

/**
 * Progress of a MultiDownloadService download.
 */
public interface MultiDownloadListener {

	/**
	 * @param downloadedSize bytes downloaded so far, over all threads
	 */
	void onDownload(int downloadedSize);
}
