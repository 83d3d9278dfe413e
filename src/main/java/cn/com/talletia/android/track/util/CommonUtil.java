/*
 * Keeps the tracking module's shared state and its offline cache. Session id, session save time,
 * current page, system code and report policy live in preferences through SharedPrefUtil, and each
 * call opens a fresh instance. Records that cannot be sent are appended as JSON text plus
 * TrackConstants.fileSep to a file named after the app. getJSONdata reads that file back and
 * deletes it, so the records exist only in memory until saved again. isNewSession compares against
 * the time that generateSession or saveSessionTime last stored.
 */
package cn.com.talletia.android.track.util;

import android.app.Activity;
import android.content.Context;

import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;
import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.android.track.constants.TrackConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 跟踪公共方法：会话、上报策略、用户信息，以及离线数据的缓存文件
 * （SDCARD_PATH/.track/应用名/xxxdata.txt，记录之间以 TrackConstants.fileSep 分隔）
 */
public class CommonUtil {

    /**
     * These keys are public so other classes can write these entries; this class only reads them.
     */
    public static final String KEY_SYSTEM_CODE = "system_code";
    public static final String KEY_REPORT_POLICY = "report_policy";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_SESSION_TIME = "session_save_time";
    private static final String KEY_CURRENT_PAGE = "CurrentPage";

    public static boolean isNetworkAvailable(Context context) {
        return cn.com.talletia.android.common.util.NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * 读出缓存文件中的全部记录并删除该文件（发送失败时调用方会重新保存）
     *
     * @param filePath 缓存文件全路径
     * @param fileName 缓存文件名
     * @return 记录数组，无缓存时为空数组
     */
    public static JSONArray getJSONdata(String filePath, String fileName) throws Exception {
        JSONArray array = new JSONArray();
        File file = new File(filePath);
        if (!file.exists()) {
            return array;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
        // Decoded as UTF-8 to match appendToFile. Blank pieces are skipped, and a piece that is
        // not a JSON object is logged and dropped while the rest are kept.
        for (String record : bos.toString("UTF-8").split(TrackConstants.fileSep)) {
            if (record.trim().length() == 0) {
                continue;
            }
            try {
                array.put(new JSONObject(record));
            } catch (Exception e) {
                LogUtil.w(TrackConstants.LOG_TAG, CommonUtil.class, fileName + " bad record dropped: " + e);
            }
        }
        // The file is deleted even when some records were dropped. If deletion fails, the records
        // are still returned and will be read again next time.
        if (!file.delete()) {
            LogUtil.w(TrackConstants.LOG_TAG, CommonUtil.class, "can not delete " + filePath);
        }
        return array;
    }

    public static void saveInfoToFile(String fileName, JSONObject info, Context context) {
        if (info != null) {
            appendToFile(fileName, info.toString() + TrackConstants.fileSep, context);
        }
    }

    public static void saveInfoToFile(String fileName, JSONArray infos, Context context) {
        if (infos == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Each element is written as its string form plus a separator, so a null element becomes
        // the text null, which getJSONdata later drops. The whole batch goes through one append,
        // so the size check keeps or drops it as a unit.
        for (int i = 0; i < infos.length(); i++) {
            sb.append(infos.opt(i)).append(TrackConstants.fileSep);
        }
        appendToFile(fileName, sb.toString(), context);
    }

    /**
     * Synchronized on the class so concurrent saves in this process do not interleave bytes in one
     * file. Failures are logged and swallowed, so callers never see an exception and the data is
     * lost.
     */
    private static synchronized void appendToFile(String fileName, String text, Context context) {
        try {
            File dir = new File(TrackConstants.SDCARD_PATH + TrackConstants.TRACK_DIR
                    + DeviceInfoUtil.getDeviceAppName(context) + "/");
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtil.e(TrackConstants.LOG_TAG, CommonUtil.class, "can not create " + dir);
                return;
            }
            File file = new File(dir, fileName);
            byte[] bytes = text.getBytes("UTF-8");
            // 超过缓存上限的记录不再保存
            if (file.length() + bytes.length > TrackConstants.defaultFileSize) {
                LogUtil.w(TrackConstants.LOG_TAG, CommonUtil.class, fileName + " is full, record dropped");
                return;
            }
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogUtil.e(TrackConstants.LOG_TAG, e);
        }
    }

    /**
     * 系统编码：TrackAgent.init 传入的 appId
     */
    public static String getSystemCode(Context context) {
        return new SharedPrefUtil(context).getValue(KEY_SYSTEM_CODE, "");
    }

    public static String getUserIDFromSSO(Context context) {
        String userId = SecurityAuthUtils.readUserId(context);
        return userId == null ? "" : userId;
    }

    public static String getSessionId(Context context) {
        return new SharedPrefUtil(context).getValue(KEY_SESSION_ID, "");
    }

    public static TrackAgent.SendPolicy getReportPolicyMode(Context context) {
        String policy = new SharedPrefUtil(context).getValue(KEY_REPORT_POLICY, "");
        try {
            // An empty or unknown stored name makes valueOf throw, so the
            // TrackConstants.mReportPolicy default is used.
            return TrackAgent.SendPolicy.valueOf(policy);
        } catch (IllegalArgumentException e) {
            return TrackConstants.mReportPolicy;
        }
    }

    /**
     * 没有会话，或距上次保存会话时间已超过 kContinueSessionMillis，则为新会话
     */
    public static boolean isNewSession(Context context) {
        SharedPrefUtil sp = new SharedPrefUtil(context);
        if ("".equals(sp.getValue(KEY_SESSION_ID, ""))) {
            return true;
        }
        // A missing save time reads as 0, so a stored id without a time counts as expired.
        long last = sp.getValue(KEY_SESSION_TIME, 0L);
        return System.currentTimeMillis() - last > TrackConstants.kContinueSessionMillis;
    }

    public static String generateSession(Context context) {
        // The id is 32 hex characters from a random UUID. Storing the time with it keeps
        // isNewSession false until kContinueSessionMillis has passed.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        new SharedPrefUtil(context).setValue(KEY_SESSION_ID, sessionId);
        saveSessionTime(context);
        return sessionId;
    }

    public static void saveSessionTime(Context context) {
        new SharedPrefUtil(context).setValue(KEY_SESSION_TIME, System.currentTimeMillis());
    }

    public static void saveActivityName(Context context, String activityName) {
        new SharedPrefUtil(context).setValue(KEY_CURRENT_PAGE, activityName);
    }

    /**
     * 当前页面名：context 为 Activity 时取其类名，否则取上次保存的页面名
     */
    public static String getActivityName(Context context) {
        if (context instanceof Activity) {
            // Returns the fully qualified class name, such as com.x.MainActivity, not the simple
            // name.
            return context.getClass().getName();
        }
        return new SharedPrefUtil(context).getValue(KEY_CURRENT_PAGE, "");
    }

    public static String getFormatTime(long time) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII, and the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }
}
