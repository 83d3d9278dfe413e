package cn.com.talletia.android.http.multi;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads one file into dir/fileName with threadCount threads, each fetching its own byte range.
 * The constructor asks the server for the size; setting isPause stops the threads.
 */
public class MultiDownloadService {

	private static final String TAG = MultiDownloadService.class.getSimpleName();

	private static final int TIMEOUT_MS = 10000;

	public volatile boolean isPause = false;

	public long fileSize;

	private final String downloadUrl;

	private final File saveFile;

	private final int threadCount;

	private long downloadedSize;

	/**
	 * @param url the address the size is asked from
	 * @param dir the folder to save into (made when missing)
	 * @param fileName the saved file's name
	 * @param downloadUrl the address the bytes are fetched from
	 * @param threadCount how many ranges are fetched at once
	 */
	public MultiDownloadService(String url, File dir, String fileName, String downloadUrl, int threadCount,
			Context context) throws IOException {
		this.downloadUrl = downloadUrl;
		this.threadCount = Math.max(1, threadCount);
		HttpURLConnection conn = open(url);
		try {
			if (conn.getResponseCode() / 100 != 2) {
				throw new IOException("download size request failed : " + conn.getResponseCode());
			}
			fileSize = conn.getContentLength();
		} finally {
			conn.disconnect();
		}
		if (fileSize <= 0) {
			throw new IOException("unknown file size : " + url);
		}
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can't make " + dir);
		}
		saveFile = new File(dir, fileName);
		RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
		try {
			file.setLength(fileSize);
		} finally {
			file.close();
		}
		Log.i(TAG, "file size " + fileSize + " -> " + saveFile);
	}

	/**
	 * Blocks until every range is fetched, isPause is set or a range fails (then it throws).
	 */
	public void download(final MultiDownloadListener listener) throws Exception {
		long block = (fileSize + threadCount - 1) / threadCount;
		final List<Exception> errors = new ArrayList<Exception>();
		List<Thread> threads = new ArrayList<Thread>();
		for (int i = 0; i < threadCount; i++) {
			final long start = i * block;
			final long end = Math.min(fileSize, start + block) - 1;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						fetchRange(start, end, listener);
					} catch (Exception e) {
						Log.e(TAG, "range " + start + "-" + end + " failed", e);
						synchronized (errors) {
							errors.add(e);
						}
					}
				}
			});
			threads.add(thread);
			thread.start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		if (!errors.isEmpty()) {
			throw errors.get(0);
		}
	}

	private void fetchRange(long start, long end, MultiDownloadListener listener) throws IOException {
		HttpURLConnection conn = open(downloadUrl);
		conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
		RandomAccessFile file = new RandomAccessFile(saveFile, "rw");
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_PARTIAL && !(code == HttpURLConnection.HTTP_OK && start == 0)) {
				throw new IOException("range request failed : " + code);
			}
			file.seek(start);
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			long remaining = end - start + 1;
			int len;
			while (remaining > 0 && !isPause
					&& (len = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
				file.write(buffer, 0, len);
				remaining -= len;
				int total;
				synchronized (this) {
					downloadedSize += len;
					total = (int) downloadedSize;
				}
				listener.onDownload(total);
			}
		} finally {
			file.close();
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		return conn;
	}
}
