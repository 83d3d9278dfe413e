package cn.com.talletia.android.logmgr;

import android.app.Application;
import android.os.Build;

import cn.com.talletia.android.common.android.AndroidVersion;
import cn.com.talletia.android.common.log.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a crash log for every uncaught exception into "log" under the app's storage directory
 * (from LogContentInterface), with the app and device facts, then hands the exception on to the
 * handler that was there before.
 */
public class LogManager implements Thread.UncaughtExceptionHandler {

	private static final String TAG = LogManager.class.getSimpleName();

	private final Application application;

	private final LogContentInterface logContent;

	private final Thread.UncaughtExceptionHandler previousHandler;

	public LogManager(Application application, LogContentInterface logContent) {
		this.application = application;
		this.logContent = logContent;
		this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			writeCrashLog(thread, ex);
		} catch (Throwable e) {
			Log.e(TAG, "write crash log error", e);
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

	private void writeCrashLog(Thread thread, Throwable ex) throws Exception {
		File storage = logContent.getAppStorage();
		if (storage == null) {
			storage = application.getFilesDir();
		}
		File logDir = new File(storage, "log");
		if (!logDir.isDirectory() && !logDir.mkdirs()) {
			Log.w(TAG, "cannot create " + logDir);
			return;
		}
		String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
		File logFile = new File(logDir, "crash-" + time + ".log");
		PrintWriter pw = new PrintWriter(new FileWriter(logFile));
		try {
			pw.println(logContent.getAppName() + " (" + logContent.getAppPackage() + ") "
					+ logContent.getAppVersionName());
			pw.println("VERSION: " + AndroidVersion.VERSION);
			pw.println("MODEL: " + Build.MODEL + ", MANUFACTURER: " + Build.MANUFACTURER);
			pw.println("THREAD: " + thread.getName());
			ex.printStackTrace(pw);
		} finally {
			pw.close();
		}
		Log.e(TAG, "crash log written to " + logFile);
	}
}
