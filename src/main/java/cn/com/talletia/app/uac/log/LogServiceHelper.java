/*
 * Decides from a command string whether the log service should keep running, and restarts it.
 * isKeepServiceAlive delegates to a lazily created singleton. "exit" returns false. "restart"
 * stops LogService and starts it again on a background thread. Any other value, null included,
 * runs restartLogcat, which deletes an expired logcat file or recreates a missing one before
 * starting LogService. Both restart paths act only when UACMobileConstants.isSDCardMounted is
 * true. Every path except "exit" returns true.
 */
package cn.com.talletia.app.uac.log;

import android.content.Context;
import android.content.Intent;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.app.uac.base.application.AppApplication;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.util.UACUtils;

import java.io.File;

public class LogServiceHelper {
    public static String TAG = LogServiceHelper.class.getSimpleName();
    public static LogServiceHelper mInstance;

    private LogServiceHelper() {
    }

    /**
     * Double-checked locking, so the constructor runs once even if two threads call this first at
     * the same time.
     */
    public static LogServiceHelper getInstance() {
        if (mInstance == null) {
            synchronized (LogServiceHelper.class) {
                if (mInstance == null) {
                    mInstance = new LogServiceHelper();
                }
            }
        }
        return mInstance;
    }

    public static boolean isKeepServiceAlive(Context paramContext, String paramString) {
        Log.d(TAG, "Enter into isKeepServiceAlive(paramContext=" + paramContext + ", paramString=" + paramString + ")... ");
        boolean result = getInstance().isKeepServiceAliveAndCheck(paramContext, paramString);
        Log.d(TAG, "Method isKeepServiceAlive end. result=" + result);
        return result;
    }

    private boolean isKeepServiceAliveAndCheck(Context paramContext, String paramString) {
        Log.d(TAG, "Enter into isKeepServiceAliveAndCheck(paramContext=" + paramContext + ", paramString=" + paramString + ")... ");
        boolean result = true;
        // Calling equals on the literal means a null command reaches the final branch instead of
        // throwing.
        if ("exit".equals(paramString)) {
            result = false;
        } else if ("restart".equals(paramString)) {
            if (UACMobileConstants.isSDCardMounted) {
                // The one-second wait between stop and start runs here rather than on the caller's
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        AppApplication
                                .getInstance()
                                .getApplicationContext()
                                .stopService(
                                        new Intent(AppApplication.getInstance().getApplicationContext(), LogService.class));
                        try {
                            // The pause gives the stop request time to take effect before the new
                            // start.
                            Thread.sleep(1000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(AppApplication.getInstance()
                                .getApplicationContext(), LogService.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppApplication.getInstance().getApplicationContext()
                                .startService(intent);
                    }
                }.start();
            }
        } else if (UACMobileConstants.isSDCardMounted) {
            restartLogcat(paramContext);
        }
        return result;
    }

    private void restartLogcat(Context paramContext) {
        File logFile = new File(UACMobileConstants.SDCARD_PATH + "/UAC/.Log/Logcat.log");

        // Deleting an expired file first makes the exists check below recreate it.
        if (UACUtils.isLogFileExpired(paramContext)) {
            logFile.delete();
        }

        if (!logFile.exists()) {
            try {
                if (logFile.createNewFile()) {
                    long createLogFileTime = System.currentTimeMillis();
                    // Stores the new file's creation time in shared preferences, then stops the
                    // service so that the start at the end runs against the fresh file. Here the
                    // sleep blocks the caller's thread.
                    SharedPreferencesUtil.getInstance(paramContext).addOrModify("UACCreateLogFile", "uacCreateLogFile", String.valueOf(createLogFileTime));
                    paramContext.stopService(new Intent(paramContext, LogService.class));
                    Thread.sleep(1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 日志文件超过50MB时先停止服务
            if (logFile.length() > 50L * 1024L * 1024L) {
                try {
                    paramContext.stopService(new Intent(paramContext, LogService.class));
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This start runs on every path through the method, whether or not a stop came before it.
        Intent intent = new Intent(paramContext, LogService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        paramContext.startService(intent);
    }
}
