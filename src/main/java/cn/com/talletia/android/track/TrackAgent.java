/*
 * init stores the system code, sets up device info on the caller's thread and queues the upload of
 * cached data. onResume, onPause, onLogin and onEventEndCustom each wrap their manager call in a
 * Runnable queued on one daemon worker. onEventStart only records a start time in a map, which
 * onEventEndCustom reads without removing.
 */
package cn.com.talletia.android.track;

import android.content.Context;

import cn.com.talletia.android.track.constants.TrackConstants;
import cn.com.talletia.android.track.manager.EventTrackManager;
import cn.com.talletia.android.track.manager.LoginTrackManager;
import cn.com.talletia.android.track.manager.ViewTrackManager;
import cn.com.talletia.android.track.thread.UploadHistoryLog;
import cn.com.talletia.android.track.util.CommonUtil;
import cn.com.talletia.android.track.util.DeviceInfoUtil;
import cn.com.talletia.android.track.util.LogUtil;
import cn.com.talletia.android.track.util.SharedPrefUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 应用跟踪入口：登陆、页面、事件的跟踪交给各 TrackManager。
 * 各 Manager 在调用线程上同步上报，所以这里把它们按调用顺序放到一个后台线程上执行。
 */
public class TrackAgent {

    /**
     * 数据上报策略
     */
    public enum SendPolicy {
        /** 实时发送（网络不可用时存入缓存文件） */
        POST_NOW
    }

    /**
     * 调试日志级别
     */
    public enum LogLevel {
        Debug
    }

    /** 事件开始时间，按事件ID保存 */
    private static final Map<String, Long> sEventBeginTimes = new ConcurrentHashMap<String, Long>();

    /** 上报线程：单线程，保证页面、事件的先后次序及缓存文件的读写不并发 */
    static final ExecutorService sWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // The worker thread carries the tracking log tag as its name.
            Thread t = new Thread(r, TrackConstants.LOG_TAG);
            // A daemon thread does not keep the JVM from exiting, so tasks still queued at that
            // point do not run.
            t.setDaemon(true);
            return t;
        }
    });

    private static void post(Runnable task) {
        // This returns as soon as the task is enqueued. The executor behind
        // newSingleThreadExecutor has an unbounded queue, so the caller never waits for earlier
        // reports.
        sWorker.execute(task);
    }

    /**
     * 初始化：保存系统编码（appId），并在后台补发之前缓存的跟踪数据
     *
     * @param context 上下文对象
     * @param appId   系统编码
     * @param appKey  应用密钥（跟踪服务器的上报接口不使用）
     */
    public static void init(Context context, String appId, String appKey) {
        // The queued upload keeps the application context, which outlives any Activity; the given
        // context is used when no application context is available.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new SharedPrefUtil(appContext).setValue(CommonUtil.KEY_SYSTEM_CODE, appId);
        // Both calls run on the calling thread, ahead of the queued upload.
        DeviceInfoUtil.init(appContext);
        post(new Runnable() {
            @Override
            public void run() {
                UploadHistoryLog.getInstance().startPostHistotyLog(appContext);
            }
        });
    }

    public static void setDebugEnabled(boolean enabled) {
        TrackConstants.DebugEnabled = enabled;
    }

    public static void setDefaultReportPolicy(Context context, SendPolicy policy) {
        // SendPolicy has only POST_NOW, so that is the only policy this can set.
        TrackConstants.mReportPolicy = policy;
        new SharedPrefUtil(context).setValue(CommonUtil.KEY_REPORT_POLICY, policy.name());
    }

    /**
     * 页面开始：判断会话，记下当前页面，并以此刻为页面开始时间
     */
    public static void onResume(final Context context) {
        post(new Runnable() {
            @Override
            public void run() {
                // The context is captured as given, so an Activity passed here stays referenced
                // until the task has run.
                new ViewTrackManager(context).onResume(context);
                CommonUtil.saveSessionTime(context);
            }
        });
    }

    /**
     * 页面结束：上报页面及其停留时间
     */
    public static void onPause(final Context context, final String pagePath, final String activityName) {
        post(new Runnable() {
            @Override
            public void run() {
                new ViewTrackManager(context).onPause(context, pagePath, activityName, "");
            }
        });
    }

    public static void onLogin(final Context context) {
        post(new Runnable() {
            @Override
            public void run() {
                new LoginTrackManager(context).postLoginDataToServer();
            }
        });
    }

    public static void onEventStart(Context context, String eventId) {
        // This runs on the calling thread. A second start for the same eventId replaces the
        // earlier time, and no code here ever removes an entry.
        sEventBeginTimes.put(eventId, System.currentTimeMillis());
    }

    public static void onEventEnd(Context context, String eventId, String eventPath, String eventTag,
                                  String eventAction) {
        onEventEndCustom(context, eventId, eventPath, eventTag, eventAction, "");
    }

    /**
     * 事件结束：上报事件及其开始、结束时间。开始时间保留，同一事件可多次结束（如扫码后再报认证结果）；
     * 未调用 onEventStart 的事件以结束时间为开始时间。
     */
    public static void onEventEndCustom(final Context context, final String eventId, final String eventPath,
                                        final String eventTag, final String eventAction, final String jsonData) {
        // Both times are taken before queueing, so the wait in the worker's queue is not counted.
        final long endTime = System.currentTimeMillis();
        Long begin = sEventBeginTimes.get(eventId);
        // For example, with no recorded start and an end at 5000 ms, begin and end are both 5000,
        // which gives a zero duration.
        final long beginTime = begin != null ? begin : endTime;
        if (begin == null) {
            LogUtil.w(TrackConstants.LOG_TAG, TrackAgent.class, "onEventEnd without onEventStart: " + eventId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                new EventTrackManager(context, eventId, eventPath, eventTag, eventAction,
                        beginTime, endTime, jsonData).postEventDataToServer();
            }
        });
    }
}
