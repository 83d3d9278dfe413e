/*
 * The settings screen shown from the login flow lets the user switch between Chinese and English,
 * check for an app update, open the server and about screens, and zip and upload the local log
 * folder. Chinese or English is chosen by a saved preference, falling back to the system locale,
 * and that choice decides which language label is highlighted. Log upload runs in stages across
 * threads. A worker thread zips the logs and posts ZIP_LOG_RESULT to UploadHandler. On success the
 * handler shows a confirmation dialog, whose buttons either start an upload thread that posts
 * UPLOAD_LOG_RESUTL or post USER_MANUAL_CANCEL. The zip name, log path and upload helper are
 * shared by the click handlers, the worker threads and the handler, and the zip is deleted after
 * an upload result, on cancel and in onDestroy.
 */
package cn.com.talletia.app.uac.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.appupdate.AppUpdateManager;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponse;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponseHandler;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.securityauth.manager.SSOAuthManager;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.base.application.AppApplication;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.language.MultiLanguageUtil;
import cn.com.talletia.app.uac.language.SpUtil;
import cn.com.talletia.app.uac.log.LogUploadHelper;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.model.UACAuthInfoResultData;
import cn.com.talletia.app.uac.util.CustomDialogUtil;
import cn.com.talletia.app.uac.util.MobileInfoUtil;
import cn.com.talletia.app.uac.util.ProgressDialogUtil;
import cn.com.talletia.app.uac.util.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import roboguice.inject.InjectView;

/**
 * 登录页面的设置页面
 * <p>
 **/

public class LoginSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by every log call in this activity, including those made from the update
     * callbacks and the handler.
     */
    private static String TAG = LoginSettingActivity.class.getSimpleName();

    /**
     * Message "what" codes sent to UploadHandler; the stage's integer result travels in
     * Message.arg1.
     */
    private static final int ZIP_LOG_RESULT = 1;
    public static final int UPLOAD_LOG_RESUTL = 2;
    private static final int USER_MANUAL_CANCEL = 3;

    private Context mContext;

    @InjectView(R.id.login_set_goback)
    private RelativeLayout login_set_goback;

    @InjectView(R.id.login_set_lan)
    private RelativeLayout login_set_lan;

    @InjectView(R.id.login_set_lan_cn)
    private TextView login_set_lan_cn;

    @InjectView(R.id.login_set_lan_en)
    private TextView login_set_lan_en;

    @InjectView(R.id.login_set_version)
    private RelativeLayout login_set_version;

    @InjectView(R.id.login_set_server)
    private RelativeLayout login_set_server;

    @InjectView(R.id.login_set_bug)
    private RelativeLayout login_set_bug;

    @InjectView(R.id.login_set_about)
    private RelativeLayout login_set_about;

    /**
     * True when Chinese is the active choice; set by checkNativeLanguageSet before the layout is
     * inflated and read once to style the two language labels.
     */
    private boolean isCNLanguageFlag = false;

    private SharedPreferences sharedPreference;

    /**
     * Directory holding the log files; it ends with a slash because file paths are built by
     * appending zipFileName directly.
     */
    private String logPath;

    private LogUploadHelper mLogUploadHelper;
    /**
     * Name of the zip built by the latest logUpload call; stays null until the first upload
     * attempt, which the delete steps check before building a path.
     */
    private String zipFileName;

    private Thread zipThread;
    private Thread uploadThread;

    private ProgressDialogUtil progressDialog;
    private SSOAuthManager ssoAuthManager;
    private UACAuthDataFileManager uacAuthDataFileManager;

    /**
     * Receives stage results from the zip and upload threads and runs them on the thread whose
     * looper it was created with.
     */
    private Handler handler;
    private boolean showENLanguageFlag = true;
    private boolean showCNLanguageFlag = true;

    @Override
    protected void initContentView() {
        // The saved language is read before setContentView so the label colours below can be
        // chosen as soon as the layout exists.
        super.initContentView();
        mContext = this;
        checkNativeLanguageSet();
        setContentView(R.layout.uac_set_login_layout);

        // The selected language gets the blue text and the selected background, and the other
        // label gets gray; exactly one of the two is always highlighted.
        if (isCNLanguageFlag) {
            login_set_lan_cn.setTextColor(this.mContext.getResources().getColor(R.color.SetLanguageBGBlue));
            login_set_lan_en.setTextColor(this.mContext.getResources().getColor(R.color.SetLanguageBGGray));
            login_set_lan_cn.setBackgroundResource(R.drawable.bg_lan_select_sharp);
            login_set_lan_en.setBackgroundResource(R.drawable.bg_lan_select_no_sharp);
        } else {
            login_set_lan_cn.setTextColor(this.mContext.getResources().getColor(R.color.SetLanguageBGGray));
            login_set_lan_en.setTextColor(this.mContext.getResources().getColor(R.color.SetLanguageBGBlue));
            login_set_lan_cn.setBackgroundResource(R.drawable.bg_lan_select_no_sharp);
            login_set_lan_en.setBackgroundResource(R.drawable.bg_lan_select_sharp);
        }
        uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
        ssoAuthManager = new SSOAuthManager(mContext, "YOUR_APP_ID");
        mLogUploadHelper = new LogUploadHelper();
        // Built with the no-argument Handler constructor, so it binds to the looper of the thread
        // running this method; worker threads hand results back through it.
        handler = new UploadHandler(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // Set here rather than in initContentView; logUpload, showNoticeDialog, the handler and
        // onDestroy all build the zip path from it.
        logPath = UACMobileConstants.SDCARD_PATH + "/UAC/.Log/";
    }

    @Override
    protected void initViews() {
        super.initViews();
        login_set_goback.setOnClickListener(this);
        login_set_version.setOnClickListener(this);
        login_set_server.setOnClickListener(this);
        login_set_bug.setOnClickListener(this);
        login_set_about.setOnClickListener(this);
        login_set_lan_cn.setOnClickListener(this);
        login_set_lan_en.setOnClickListener(this);
    }

    @Override
    protected void initViewEvents() {
        super.initViewEvents();
    }



    @Override
    public void onClick(View v) {
        // Routes each clickable row to its action; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.login_set_goback:
                skipToHome();
                break;
            case R.id.login_set_lan_cn:
                changeLanguage("1");
                break;
            case R.id.login_set_lan_en:
                changeLanguage("2");
                break;
            case R.id.login_set_version:
                // The update check is started only when a network is available; otherwise a toast
                // reports the connection error and no request is made.
                boolean isNetwork = NetworkUtil.isNetworkAvailable(this);
                if (isNetwork) {
                    checkNewVersion();
                } else {
                    ToastUtil.showToast(this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            getString(R.string.set_version_http_error));
                }
                break;
            case R.id.login_set_server:
                skipToServer();
                break;
            case R.id.login_set_bug:
                logUpload();
                break;
            case R.id.login_set_about:
                skipToAbout();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, LoginActivity is started explicitly, so back always
        // lands on the login screen.
        super.onBackPressed();
        skipToHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the helper as canceled so a zip or upload still running can see the flag, then
        // removes any zip left on disk.
        mLogUploadHelper.setUserCanceled(true);
        if (zipFileName != null && !"".equals(zipFileName)) {
            File tempFile = new File(logPath + zipFileName);
            tempFile.delete();
        }
    }

    private boolean isSkipToGesture = false;

    @Override
    protected void onStop() {
        // Leaving the screen finishes it unless isSkipToGesture is set, so returning to the app
        // does not bring this screen back.
        if (!isSkipToGesture) {
            finish();
        }
        super.onStop();
    }

    /**
     * 查看当前语言设置
     */
    private void checkNativeLanguageSet() {
        // Value "0" (also the default when nothing is saved) means follow the system locale; "1"
        // forces Chinese and "2" forces English.
        String str_locale = SpUtil.getString(this, "locale_language", "0");

        switch (str_locale) {
            case "0":
                if (MultiLanguageUtil.isChinese(this)) {
                    isCNLanguageFlag = true;
                } else {
                    isCNLanguageFlag = false;
                }

                break;
            case "1":
                isCNLanguageFlag = true;

                break;
            case "2":
                isCNLanguageFlag = false;
                break;

            default:
                // Any unrecognised saved value is treated as English.
                isCNLanguageFlag = false;
        }
    }

    /**
     * 变更多语言时需要调用此方法
     *
     * @param language 语言1或2，分别表示中文和英文
     */
    private void changeLanguage(String language) {
        // The choice is saved and applied, then the activity restarts itself so the layout is
        // inflated again with the new resources; finish removes this old instance.
        SpUtil.saveString("locale_language", language);
        MultiLanguageUtil.setConfiguration(mContext);
        Intent intent = new Intent(AppApplication.getContextObject(), LoginSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void skipToHome() {
        // Each navigation helper finishes this screen before starting the target, so this screen
        // never stays under it in the back stack.
        finish();
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    private void skipToServer() {
        finish();
        Intent intent = new Intent();
        // The target screen gets an extra whose key and value are both "isFromLogin", marking that
        // it was opened from the login settings.
        intent.putExtra("isFromLogin", "isFromLogin");
        intent.setClass(this, DomainCheckActivity.class);
        startActivity(intent);
    }

    private void skipToAbout() {
        finish();
        Intent intent = new Intent();
        intent.putExtra("isFromLogin", "isFromLogin");
        intent.setClass(this, AboutActvity.class);
        startActivity(intent);
    }

    /**
     * 检查最新版本，调用SDK的检查升级方法
     */
    private void checkNewVersion() {
        // Callbacks for the update SDK. The no-update, cancel and error-dialog hooks keep the base
        // behaviour and add logging or a toast.
        LatestVersionHttpResponseHandler<LatestVersionHttpResponse> objHander =
                new LatestVersionHttpResponseHandler<LatestVersionHttpResponse>(false) {
                    @Override
                    protected void onNotHasNewVersion(LatestVersionHttpResponse responseModelVO) {
                        super.onNotHasNewVersion(responseModelVO);
                        Log.i(TAG, "setting check app update succ");
                        ToastUtil.showToast(mContext, (ViewGroup) findViewById(R.id.toast_layout_root),
                                LoginSettingActivity.this.mContext.getString(R.string.set_no_new_version));
                    }

                    @Override
                    protected void onCancelNewOptionVersion(LatestVersionHttpResponse responseModelVO) {
                        super.onCancelNewOptionVersion(responseModelVO);
                        Log.i(TAG, "setting check app update onCancelNewOptionVersion");
                    }

                    @Override
                    public void onPopUpErrorDialog(String strTitle, String strCode, String strMsg) {
                        super.onPopUpErrorDialog(strTitle, strCode, strMsg);
                        Log.e(TAG, "setting check app update onPopUpErrorDialog");
                    }

                    @Override
                    public void onFailureTrans(LatestVersionHttpResponse responseModelVO) {
                        // The failed response is serialised to JSON. If that text contains "0005",
                        // the user is told there is no new version, through showToast because this
                        // callback may not run on the main thread. Any other failure is ignored
                        // here.
                        String msg = JsonUtil.toJson(responseModelVO);
                        if (msg.contains("0005")) {
                            String contentMsg = getString(R.string.set_no_new_version);
                            showToast(contentMsg);
                            Log.i(TAG, msg);
                        }
                    }
                };

        // The update request's language flag follows the current locale, so a Chinese locale
        // requests non-English content.
        boolean englishEnv = true;
        if (MultiLanguageUtil.isChinese(this)) {
            englishEnv = false;
        }
        new AppUpdateManager.Builder()
                .setContext(this)
                .setAppId("YOUR_APP_ID")
                .setHttpsEnv(true)
                .setTestEnv(false)
                .setEngEnv(englishEnv)
                .build().checkNewVersion(objHander);
    }

    /**
     * Callable from a thread without a looper: the toast is posted to the main Looper.
     */
    void showToast(final String contentMsg) {
        Log.i(TAG, "showToast: " + contentMsg);
        // A new main-looper Handler is created on each call, so any thread can use this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(LoginSettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                        contentMsg);
            }
        });
    }

    private void logUpload() {
        // The row is disabled so a second zip cannot start while one runs; the ZIP_LOG_RESULT
        // handling turns it on again whatever the outcome.
        login_set_bug.setEnabled(false);
        // The version name falls back to "unknow" if the package lookup fails.
        String clientVersion = "unknow";
        String userId = "";
        try {
            clientVersion = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The user id starts as the device number, is replaced by the account from the saved auth
        // file when that is non-empty, and otherwise by the SSO UID. Any exception while reading
        // either source leaves the id it had reached.
        userId = MobileInfoUtil.getDeviceNum(mContext);
        try {
            UACAuthDataFileManager uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
            UACAuthInfoResultData uacAuthInfoResultData = uacAuthDataFileManager.readAuthDataFromFile();
            if (uacAuthInfoResultData.getAccount() != null && !"".equals(uacAuthInfoResultData.getAccount())) {
                userId = uacAuthInfoResultData.getAccount();
            } else if (ssoAuthManager.getUserInfo().getUID().toString() != null &&
                    !"".equals(ssoAuthManager.getUserInfo().getUID().toString())) {
                userId = ssoAuthManager.getUserInfo().getUID().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The zip name is built from the user id, a 14-digit local timestamp, the device type, the
        // Android release and the app version, joined with underscores. Its value is stored in the
        // field so the later dialog, upload and delete steps use the same file.
        zipFileName = "UACLog_" + userId
                + "_"
                + new SimpleDateFormat(
                "yyyyMMddHHmmss")
                .format(new Date()) + "_"
                + MobileInfoUtil.getDeviceType()
                + "_Android" + Build.VERSION.RELEASE + "_V"
                + clientVersion + ".zip";
        Log.d(TAG, "zipFileName=" + zipFileName);

        zipThread = new Thread() {
            public void run() {
                // Start over with a fresh helper if a previous run was canceled.
                if (mLogUploadHelper.isUserCanceled())
                    mLogUploadHelper = new LogUploadHelper();
                // The helper's integer result is forwarded unchanged in arg1; the handler treats
                // 999 as success and 1 through 4 as specific failures or cancellation.
                int resultCode = mLogUploadHelper.zipLogFile(logPath, zipFileName, "===");
                Message msg = Message.obtain();
                msg.what = ZIP_LOG_RESULT;
                msg.arg1 = resultCode;
                handler.sendMessage(msg);
            }
        };
        zipThread.start();
    }

    /**
     * The dialog is shown only when the zip actually exists as a regular file. Otherwise the same
     * message as a missing-file upload result is posted, with code 1, so the user sees the
     * compressed-file-missing toast.
     */
    private void showNoticeDialog() {
        // 构造对话框
        File file = new File(logPath + zipFileName);
        if (file.exists() && file.isFile()) {
            CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
            // The message places the zip's human-readable size between two string resources so the
            // user sees how much will be sent.
            builder.setMessage(getResourceString(R.string.set_upload1_dialog_msg) + getFileSizeDisplay(file.length())
                    + getResourceString(R.string.set_upload2_dialog_msg));
            builder.setTitle(getResourceString(R.string.set_upload_dialog_title));
            // The positive button carries the cancel label and posts USER_MANUAL_CANCEL, which
            // deletes the zip; the negative button carries the confirm label and starts the
            // upload.
            builder.setPositiveButton(getResourceString(R.string.set_dialog_cancle),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != dialog) {
                                handler.sendEmptyMessage(USER_MANUAL_CANCEL);
                            }
                            dialog.dismiss();
                        }
                    });

            builder.setNegativeButton(getResourceString(R.string.set_dialog_confirm),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // Without a network only a toast is shown and the dialog closes; the
                            // zip stays on disk until a later cancel, upload result or onDestroy
                            // removes it.
                            boolean isNetworkAv = NetworkUtil.isNetworkAvailable(LoginSettingActivity.this);
                            if (isNetworkAv) {
                                try {
                                    if (null != dialog) {
                                        dialog.dismiss();
                                        // The progress dialog is shown before the thread starts,
                                        // and every upload result except code 3 dismisses it.
                                        startProgressDialog();
                                        uploadThread = new Thread() {
                                            public void run() {
                                                // The upload reads the file at logPath plus
                                                // zipFileName and sends the helper's result code
                                                // back to the handler as arg1.
                                                int resultCode = mLogUploadHelper.uploadFile(logPath, zipFileName,
                                                        "https://logs.example/uploadclientlog/service.ussm");
                                                Message msg = Message.obtain();
                                                msg.what = UPLOAD_LOG_RESUTL;
                                                msg.arg1 = resultCode;
                                                handler.sendMessage(msg);
                                            }
                                        };

                                        uploadThread.start();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(LoginSettingActivity.this,
                                        (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_version_http_error));
                            }

                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            Message msg = Message.obtain();
            msg.what = UPLOAD_LOG_RESUTL;
            msg.arg1 = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Sizes of at least 1 MiB are shown in M and sizes of at least 1 KiB in KB, with two decimals.
     * For example, 3145728 bytes gives 3.00M, 1536 gives 1.50KB, and 500 gives 500Byte without
     * decimals.
     */
    private String getFileSizeDisplay(long b) {
        String fileByteSize = "";
        DecimalFormat df = new DecimalFormat("#.00");
        if (b >= 1024 * 1024) {
            fileByteSize = df.format(b / 1024.0 / 1024.0) + "M";
        } else if (b >= 1024) {
            fileByteSize = df.format(b / 1024.0) + "KB";
        } else {
            fileByteSize = b + "Byte";
        }
        return fileByteSize;
    }

    /**
     * Inner handler that holds its activity weakly but also reaches the enclosing instance's
     * fields and methods directly; the weak reference is used only to open the notice dialog.
     */
    private class UploadHandler extends Handler {
        private WeakReference<LoginSettingActivity> mActivity;

        public UploadHandler(LoginSettingActivity activity) {
            mActivity = new WeakReference<LoginSettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != msg) {
                LoginSettingActivity theActivity = mActivity.get();
                switch (msg.what) {
                    case UPLOAD_LOG_RESUTL:
                        int resultCode = msg.arg1;
                        // Codes 1, 2 and 999 dismiss the progress dialog and show a matching
                        // toast. Code 3 returns early and skips the delete below. Unknown codes
                        // only reach the delete.
                        switch (resultCode) {
                            case 2:
                                stopProgressDialog();
                                ToastUtil.showToast(mContext, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_upload_fail));
                                break;
                            case 1:
                                stopProgressDialog();
                                ToastUtil.showToast(mContext, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_log_file_compress_no_exist));
                                break;

                            case 3:
                                Log.d(TAG, "UPLOAD_LOG_RESUTL: User canceled the operation.");
                                // The zip file is kept when the user canceled.
                                return;
                            case 999:
                                stopProgressDialog();
                                ToastUtil.showToast(mContext, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_upload_success));
                                break;

                            default:
                                break;
                        }

                        // The zip is removed after every upload outcome that reaches this point,
                        // success and failure alike, so each attempt re-zips the logs.
                        if (zipFileName != null && !"".equals(zipFileName)) {
                            File tempFile = new File(logPath + zipFileName);
                            tempFile.delete();
                        }
                        break;
                    case ZIP_LOG_RESULT:
                        // The bug row is enabled again first, so another attempt is possible
                        // whatever the zip result.
                        login_set_bug.setEnabled(true);
                        int zipResultCode = msg.arg1;
                        switch (zipResultCode) {
                            case 999:
                                // Only a successful zip (999) moves on to the confirmation dialog;
                                // codes 3 and 4 are only logged, and any other code is ignored.
                                theActivity.showNoticeDialog();
                                break;

                            case 1:
                                ToastUtil.showToast(mContext, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_log_file_no_exist));
                                break;

                            case 2:
                                ToastUtil.showToast(mContext, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_log_file_compress_fail));

                                break;
                            case 4:
                                Log.d(TAG, "ZIP_LOG_RESULT: create readme file fail. ");
                                break;
                            case 3:
                                Log.d(TAG, "ZIP_LOG_RESULT: User canceled the operation.");
                                break;
                        }
                        break;
                    case USER_MANUAL_CANCEL:
                        // The canceled flag makes the next logUpload thread create a fresh helper;
                        // the zip from this attempt is deleted at once.
                        mLogUploadHelper.setUserCanceled(true);
                        if (zipFileName != null && !"".equals(zipFileName)) {
                            File tempFile = new File(logPath + zipFileName);
                            tempFile.delete();
                        }
                        break;

                    default:
                }
            }
        }
    }


    private void startProgressDialog() {

        // An existing dialog is reused. Because stopProgressDialog nulls the field, the next start
        // after a stop creates a new one with an empty message.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil.createDialog(this);
            progressDialog.setMessage("");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void stopProgressDialog() {
        // Calling this when no dialog exists is a no-op, so several result paths can call it
        // safely.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
