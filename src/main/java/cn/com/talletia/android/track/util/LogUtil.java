/*
 * Wraps the shared Log class for the tracking module. Each call does nothing unless
 * TrackConstants.DebugEnabled is set, and each message is prefixed with the caller's simple class
 * name.
 */
package cn.com.talletia.android.track.util;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.track.constants.TrackConstants;

/**
 * 跟踪日志，只在 TrackConstants.DebugEnabled 打开时输出
 */
public class LogUtil {

    public static void i(String tag, Class<?> cls, String msg) {
        if (TrackConstants.DebugEnabled) {
            Log.i(tag, cls.getSimpleName() + ": " + msg);
        }
    }

    public static void w(String tag, Class<?> cls, String msg) {
        if (TrackConstants.DebugEnabled) {
            Log.w(tag, cls.getSimpleName() + ": " + msg);
        }
    }

    public static void e(String tag, Class<?> cls, String msg) {
        if (TrackConstants.DebugEnabled) {
            Log.e(tag, cls.getSimpleName() + ": " + msg);
        }
    }

    public static void e(String tag, Exception e) {
        if (TrackConstants.DebugEnabled) {
            // Passes the exception as the throwable so its stack trace is logged too.
            Log.e(tag, String.valueOf(e), e);
        }
    }
}
