/*
 * Runs a logcat child process limited to this app's pid and copies its output into a log file on a
 * background thread for as long as the service lives. onStartCommand starts the process and thread
 * once. onDestroy kills the process, and the end of its output stream ends the copying thread,
 * which then closes both streams.
 */
package cn.com.talletia.app.uac.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.app.uac.constants.UACMobileConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 日志服务：把本应用的logcat输出追加写入 SDCARD_PATH + "/UAC/.Log/Logcat.log"。
 * 由 LogServiceHelper 启动，文件过期或过大时由它停止后再启动。
 */
public class LogService extends Service {
    private static final String TAG = LogService.class.getSimpleName();

    private Process logcatProcess;
    private Thread writerThread;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check stops repeated start commands from spawning a second logcat; if an
        // earlier attempt failed before the thread was set, the next start retries. START_STICKY
        // asks the system to recreate the service after it is killed.
        if (writerThread == null && UACMobileConstants.isSDCardMounted) {
            startLogcat();
        }
        return START_STICKY;
    }

    private void startLogcat() {
        File logDir = new File(UACMobileConstants.SDCARD_PATH + "/UAC/.Log/");
        if (!logDir.exists() && !logDir.mkdirs()) {
            Log.e(TAG, "can not create " + logDir);
            return;
        }
        final File logFile = new File(logDir, "Logcat.log");
        try {
            // --pid limits output to this process, and -v time prefixes each line with a
            // timestamp.
            logcatProcess = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "time",
                    "--pid=" + android.os.Process.myPid() });
        } catch (IOException e) {
            Log.e(TAG, "logcat can not be started: " + e.getMessage());
            return;
        }
        final InputStream in = logcatProcess.getInputStream();
        writerThread = new Thread("UACLogService") {
            @Override
            public void run() {
                byte[] buffer = new byte[8192];
                OutputStream out = null;
                try {
                    // Append mode, so a restarted service continues the same file instead of
                    // truncating it.
                    out = new FileOutputStream(logFile, true);
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        // Flushing every chunk keeps the file current if the process dies without
                        // closing it.
                        out.flush();
                    }
                } catch (IOException e) {
                    Log.w(TAG, "log writing stopped: " + e.getMessage());
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                        in.close();
                    } catch (IOException e) {
                        Log.w(TAG, "close log file error: " + e.getMessage());
                    }
                }
            }
        };
        writerThread.start();
    }

    @Override
    public void onDestroy() {
        if (logcatProcess != null) {
            // Destroying the process ends or breaks its output stream, so the read loop exits and
            // the finally block closes the file.
            logcatProcess.destroy();
            logcatProcess = null;
        }
        writerThread = null;
        super.onDestroy();
    }
}
