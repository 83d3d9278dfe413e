package cn.com.talletia.android.common.log;

/**
 * The logging wrapper the whole code calls: it hands each line on to android.util.Log while the
 * switch set by setOpenFlag is on.
 */
public class Log {
    private static boolean openFlag = true;

    public static void setOpenFlag(boolean flag) {
        openFlag = flag;
    }

    public static void d(String tag, String msg) {
        if (openFlag) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (openFlag) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (openFlag) {
            android.util.Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (openFlag) {
            android.util.Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (openFlag) {
            android.util.Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (openFlag) {
            android.util.Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (openFlag) {
            android.util.Log.e(tag, msg, tr);
        }
    }
}
