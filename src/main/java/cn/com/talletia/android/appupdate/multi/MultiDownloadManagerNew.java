/*
 * Downloads an APK, checks it against an MD5 and starts its install, reporting each step to a
 * callback. `Builder.build()` validates the inputs. `startMultiDownload` either installs a file
 * that already matches the MD5, or runs a worker thread. That thread creates a
 * `MultiDownloadService` with one download thread and posts each progress report to a Handler. The
 * Handler turns progress into a percentage and, once the full size is reached and the MD5 matches,
 * closes, reports success and installs. The `service` field is written on the worker thread and
 * read by the Handler.
 */
package cn.com.talletia.android.appupdate.multi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.talletia.android.appupdate.service.UpdateFileProvider;
import cn.com.talletia.android.appupdate.util.ApkInstallUtil;
import cn.com.talletia.android.appupdate.util.AppUpdateUtil;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.multi.MultiDownloadListener;
import cn.com.talletia.android.http.multi.MultiDownloadService;

import java.io.File;
import java.net.UnknownHostException;

/**
 * Download module
 */
@SuppressLint("HandlerLeak")
public class MultiDownloadManagerNew {

    public static final String MOA_PK_NAME = "com.zte.softda";// MOA包名
    private Context mContext;

    private MultiDownloadService service;

    private MultiDownloadCallBackNew mCallBackNew;

    private String appUrl;

    private File appsDir;

    private String appName;

    private String appDL;

    private File apkFile;

    private String apkMD5;

    private String packageName;

    private static final String TAG = MultiDownloadManagerNew.class.getSimpleName();

    /**
     * The constructor only copies the builder's values. The checks live in `build()`, so calling
     * this directly skips them.
     */
    public MultiDownloadManagerNew(Builder mBuilder) {
        this.mContext = mBuilder.getContext();
        this.appUrl = mBuilder.getAppUrl();
        this.appsDir = mBuilder.getAppsDir();
        this.appName = mBuilder.getAppName();
        this.appDL = mBuilder.getAppDL();
        this.apkFile = mBuilder.getApkFile();
        this.apkMD5 = mBuilder.getApkMD5();
        this.mCallBackNew = mBuilder.getCallBackNew();
        this.packageName = mBuilder.getPackageName();
    }

    public void startMultiDownload() {
        try {
            // A file already on disk that matches `apkMD5` skips the network entirely.
            boolean result = AppUpdateUtil.appIsDownloaded(apkFile, apkMD5);
            if (result) {
                // The callback order is close, then success, then install, the same order the
                // Handler uses after a fresh download.
                onDownLoadClosed();
                Log.d(TAG, "multiDownloadCallBack.onSuccessTrans...");
                onDownLoadSuccess();
                installApk(mContext, apkFile, packageName);
            } else {
                // The task ignores its argument and reads `appUrl` and the other fields from the
                // enclosing manager.
                MultiDownloadTask task = new MultiDownloadTask(appUrl);
                new Thread(task).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below Android N a plain file Uri is used. From N on, the Uri comes from the update file
     * provider with authority `packageName + ".updateFileProvider"`, so `packageName` must match
     * the declared provider. `build()` does not check it.
     */
    public void installApk(Context mContext, File apkFile, String packageName) {
        Uri uri = Uri.fromFile(apkFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = UpdateFileProvider.getUriForFile(mContext, packageName + ".updateFileProvider", apkFile);
        }
        ApkInstallUtil.installApk(mContext, uri);
    }

    private final class MultiDownloadTask implements Runnable {
        public MultiDownloadTask(String targetPath) throws Exception {
        }

        @Override
        public void run() {
            try {
                // A failure while creating the service closes the download, reports an HTTP error
                // and ends the task. Both catch branches behave the same.
                service = new MultiDownloadService(appUrl, appsDir, appName, appDL, 1, mContext);// 1是指定启动一个线程来进行下载
            } catch (UnknownHostException e) {
                onDownLoadClosed();
                onHttpError();
                e.printStackTrace();
                return;
            } catch (Exception e) {
                onDownLoadClosed();
                onHttpError();
                e.printStackTrace();
                return;
            }
            try {
                service.download(new MultiDownloadListener() {
                    @Override
                    public void onDownload(int downloaded_size) {// 下载进度更新时调用
                        // The pause flag is checked on each progress report. When it is set,
                        // `onClose` fires instead of a progress message.
                        if (service.isPause) {// 判断用户是否按了取消，如果按了取消需要强制终止下载
                            onDownLoadClosed();// 关闭下载
                        } else {// 未按取消，通知进度框绘制进度
                            Log.i(TAG, "【Total Size】 ：downloaded_size = " + downloaded_size);
                            // Progress crosses to the Handler's thread as `what == 1`, with the
                            // byte count under "size".
                            Message message = new Message();
                            message.what = 1;
                            message.getData().putInt("size", downloaded_size);
                            handler.sendMessage(message);
                        }
                    }
                });// 调用方法开始下载
            } catch (Exception e) {
                // A failure during the download itself is only printed; the callback gets no
                // error.
                e.printStackTrace();
            }
        }
    }

    /**
     * 该Handler管理下载进度
     * @ClassName: MultiDownloadHandler
     */
    private final class MultiDownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int size = msg.getData().getInt("size");
                    // Float division keeps fractions. For example, 512000 of 1024000 bytes gives
                    // 0.5 × 100 = 50. If `fileSize` is 0, the division gives NaN or Infinity,
                    // which the cast turns into 0 or `Integer.MAX_VALUE`.
                    int result = (int) (((float) size / service.fileSize) * 100);
                    onProgress(result);
                    // 当下载完成的时候
                    boolean isDownloaded = size == service.fileSize && AppUpdateUtil.appIsDownloaded(apkFile, apkMD5);
                    if (isDownloaded) {
                        onDownLoadClosed();
                        Log.d(TAG, "multiDownloadCallBack.onSuccessTrans...");
                        onDownLoadSuccess();
                        installApk(mContext, apkFile, packageName);
                    } else if (size == service.fileSize) {
                        onHttpError();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the manager, so
     * that thread needs a Looper or construction throws. Progress and success callbacks run there,
     * while the worker's close and error callbacks run on the worker thread.
     */
    private final Handler handler = new MultiDownloadHandler();

    /**
     * These protected hooks forward to the callback, which `build()` guarantees is non-null.
     */
    protected void onDownLoadSuccess() {
        mCallBackNew.onSuccessTrans();
    }

    protected void onDownLoadClosed() {
        mCallBackNew.onClose();
    }

    protected void onProgress(int size) {
        mCallBackNew.onProgress(size);
    }

    protected void onHttpError() {
        mCallBackNew.onHttpError();
    }

    /**
     * 获取应用包名
     */
    public static String getPackageName(Context mContext) {
        // Returns an empty string when `getPackageName()` throws.
        String packageName = "";
        try {
            packageName = mContext.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static class Builder {

        private Context mContext;
        private String mAppUrl;
        private File mAppsDir;
        private String mAppName;
        private String mAppDL;
        private File mApkFile;
        private String mApkMD5;
        private MultiDownloadCallBackNew mCallBackNew;

        private String packageName;

        public Context getContext() {
            return mContext;
        }

        public String getAppUrl() {
            return mAppUrl;
        }

        public File getAppsDir() {
            return mAppsDir;
        }

        public String getAppName() {
            return mAppName;
        }

        public String getAppDL() {
            return mAppDL;
        }

        public File getApkFile() {
            return mApkFile;
        }

        public String getApkMD5() {
            return mApkMD5;
        }

        public String getPackageName() {
            return packageName;
        }

        public MultiDownloadCallBackNew getCallBackNew() {
            return mCallBackNew;
        }

        public Builder setContext(Context Context) {
            this.mContext = Context;
            return this;
        }

        public Builder setAppUrl(String appUrl) {
            this.mAppUrl = appUrl;
            return this;
        }

        public Builder setAppsDir(File appsDir) {
            this.mAppsDir = appsDir;
            return this;
        }

        public Builder setAppName(String appName) {
            this.mAppName = appName;
            return this;
        }

        public Builder setAppDL(String appDL) {
            this.mAppDL = appDL;
            return this;
        }

        public Builder setApkFile(File apkFile) {
            this.mApkFile = apkFile;
            return this;
        }

        public Builder setApkMD5(String apkMD5) {
            this.mApkMD5 = apkMD5;
            return this;
        }

        public Builder setCallBackNew(MultiDownloadCallBackNew callBackNew) {
            this.mCallBackNew = callBackNew;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * The context, URL, name, MD5, `appDL` and callback are required; `appsDir`, `apkFile` and
         * `packageName` are not checked. Each failure throws `NullPointerException`, even for an
         * empty string.
         */
        public MultiDownloadManagerNew build() {
            if (null == getContext()) {
                throw new NullPointerException("MultiDownloadManagerNew context is null ...");
            }
            if (TextUtils.isEmpty(getAppUrl())) {
                throw new NullPointerException("MultiDownloadManagerNew appUrl is null ...");
            }
            if (TextUtils.isEmpty(getAppName()) || TextUtils.isEmpty(getApkMD5()) || TextUtils.isEmpty(getAppDL())
                    || null == getCallBackNew()) {
                throw new NullPointerException("MultiDownloadManagerNew other params is null ...");
            }

            return new MultiDownloadManagerNew(this);
        }
    }
}
