/*
 * Runs the settings screen. It shows the signed-in user's ID and name, switches the app between
 * Chinese and English by restarting itself, checks for a new app version, and logs the user out.
 * It can also zip the local log folder and upload the zip once the user confirms, and turn face
 * recognition on or off after recording the user's consent with a server. Worker threads for
 * zipping and uploading, and the face-recognition init callback, report back through message codes
 * to one Handler that updates the views on the main thread. Boolean flags set before another
 * screen is launched tell onStop whether to keep this activity or finish it. The face switch state
 * is stored as the "face_rec" boolean in the "faceInfo" preferences.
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
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.appupdate.AppUpdateManager;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponse;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponseHandler;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.manager.SSOAuthCheckManager;
import cn.com.talletia.android.securityauth.manager.SSOAuthManager;
import cn.com.talletia.android.sensitiveinfo.SensitiveAuthenticationService;
import cn.com.talletia.android.sensitiveinfo.response.SensitiveInfoResponse;
import cn.com.talletia.android.sign.config.SignHelper;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.sign.view.SignHistoryActivity;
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
import cn.com.talletia.app.uac.util.SSOUtil;
import cn.com.talletia.app.uac.util.ToastUtil;
import cn.com.talletia.facerecognize.FaceManager;
import cn.com.talletia.facerecognize.activity.CaptureActivity;
import cn.com.talletia.facerecognize.util.SystemUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import roboguice.inject.InjectView;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = SettingActivity.class.getSimpleName();
    /**
     * Created in initContentView. Its user info supplies the header texts, the user ID passed to
     * SignHelper on a language change, and the last fallback ID for the log zip name.
     */
    private SSOAuthManager ssoAuthManager;
    @InjectView(R.id.set_goback)
    private RelativeLayout set_goback;
    @InjectView(R.id.set_account_id)
    private TextView set_account_id;
    @InjectView(R.id.set_account_name)
    private TextView set_account_name;
    @InjectView(R.id.set_account)
    private RelativeLayout set_account;
    @InjectView(R.id.set_version)
    private RelativeLayout set_version;
    @InjectView(R.id.set_server)
    private RelativeLayout set_server;
    @InjectView(R.id.set_bug)
    private RelativeLayout set_bug;
    @InjectView(R.id.set_about)
    private RelativeLayout set_about;
    @InjectView(R.id.set_lan_cn)
    private TextView set_lan_cn;
    @InjectView(R.id.set_lan_en)
    private TextView set_lan_en;
    @InjectView(R.id.set_logout_tv)
    private TextView set_logout_tv;
    @InjectView(R.id.set_lan)
    private RelativeLayout set_lan;

    /**
     * The face switch row and its divider are hidden in initViews, so the switch can only be
     * changed when that row is shown.
     */
    @InjectView(R.id.face_rec)
    private RelativeLayout faceSwitch;
    /**
     * Its checked state mirrors the "face_rec" preference. Dialog cancels and server failures set
     * it back with setChecked.
     */
    @InjectView(R.id.switch_rec)
    private Switch recSwitch;
    @InjectView(R.id.face_switch_divider)
    private TextView faceSwitchDivider;
    /**
     * Stays visible only while face recognition is on; tapping it deletes the local face data and
     * starts a new capture.
     */
    @InjectView(R.id.face_enroll)
    private RelativeLayout enrollLayout;
    @InjectView(R.id.face_enroll_divider)
    private TextView faceEnrollDivider;
    @InjectView(R.id.privacy)
    private RelativeLayout privacyLayout;
    /**
     * Set by checkNativeLanguageSet before the layout is shown; it decides which language button
     * is drawn as selected.
     */
    private boolean isCNLanguageFlag = false;
    /**
     * When true, onStop leaves the activity alive instead of finishing it.
     */
    private boolean isSkipToGesture = false;

    /**
     * ZIP_LOG_RESULT, UPLOAD_LOG_RESUTL and USER_MANUAL_CANCEL share the handler's message.what
     * values with the face codes 11 and 12, so every code must stay distinct.
     */
    private static final int ZIP_LOG_RESULT = 1;
    public static final int UPLOAD_LOG_RESUTL = 2;
    private static final int USER_MANUAL_CANCEL = 3;
    //face recognize message codes
    private static final int FACE_RECOGNIZE_SUCCESS = 11;
    private static final int FACE_RECOGNIZE_FAIL = 12;

    /**
     * Set in initData. Joined with zipFileName, it gives the zip path used by the zip thread, the
     * upload thread, the notice dialog and every delete.
     */
    private String logPath;
    /**
     * Set again on each log upload. A non-empty value makes onDestroy and the handler delete the
     * zip it names.
     */
    private String zipFileName;
    /**
     * Shared by the zip thread, the upload thread and the main thread. Its canceled flag is set on
     * destroy and on manual cancel.
     */
    private LogUploadHelper mLogUploadHelper;
    private Context mContext;
    /**
     * An UploadHandler built in initContentView on the main thread, so messages sent from worker
     * threads are handled there.
     */
    private Handler handler;
    private Thread zipThread;
    private Thread uploadThread;

    /**
     * Null whenever no progress dialog is showing, because stopProgressDialog drops the reference
     * after dismissing it.
     */
    private ProgressDialogUtil progressDialog;
    SharedPreferencesUtil sharedUtil;

    private UACAuthDataFileManager uacAuthDataFileManager;

    private SharedPreferences sharedPreference;

    /**
     * Set just before the face capture screen starts and cleared in onActivityResult, so onStop
     * does not finish this activity during capture.
     */
    boolean isSkipToFaceRegister = false;
    /**
     * Marks a capture started from the enroll row, so a successful result does not touch the
     * switch or the preference again.
     */
    boolean reEnroll = false;
    /**
     * Set before the sign history screen opens and cleared in onResume, so onStop keeps the
     * activity alive while that screen is on top.
     */
    boolean skipToSign = false;

    @Override
    protected void initContentView() {
        super.initContentView();
        mContext = SettingActivity.this;
        // The language flag must be known before the layout's language buttons are styled below.
        checkNativeLanguageSet();
        setContentView(R.layout.uac_set_layout);

        // The selected language gets blue text and the "sharp" background; the other button gets
        // gray text and the plain background.
        if (isCNLanguageFlag) {
            set_lan_cn.setTextColor(mContext.getResources().getColor(R.color.SetLanguageBGBlue));
            set_lan_en.setTextColor(mContext.getResources().getColor(R.color.SetLanguageBGGray));
            set_lan_cn.setBackgroundResource(R.drawable.bg_lan_select_sharp);
            set_lan_en.setBackgroundResource(R.drawable.bg_lan_select_no_sharp);
        } else {
            set_lan_cn.setTextColor(mContext.getResources().getColor(R.color.SetLanguageBGGray));
            set_lan_en.setTextColor(mContext.getResources().getColor(R.color.SetLanguageBGBlue));
            set_lan_cn.setBackgroundResource(R.drawable.bg_lan_select_no_sharp);
            set_lan_en.setBackgroundResource(R.drawable.bg_lan_select_sharp);
        }

        uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
        ssoAuthManager = new SSOAuthManager(mContext, "YOUR_APP_ID");
        mLogUploadHelper = new LogUploadHelper();
        // Created here, on the main thread, so that handleMessage runs on the main thread.
        handler = new UploadHandler(SettingActivity.this);
        sharedUtil = SharedPreferencesUtil.getInstance(SettingActivity.this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Log files are read from this folder, and the zip is written to and deleted from it.
        logPath = UACMobileConstants.SDCARD_PATH + "/UAC/.Log/";
        // If the SSO user info or one of its fields is missing, the exception is caught and both
        // header texts keep their layout defaults.
        try {
            set_account_id.setText(ssoAuthManager.getUserInfo().getUID().toString());
            set_account_name.setText(ssoAuthManager.getUserInfo().getCNM().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        set_goback.setOnClickListener(this);
        set_version.setOnClickListener(this);
        set_server.setOnClickListener(this);
        set_bug.setOnClickListener(this);
        set_about.setOnClickListener(this);
        set_lan_cn.setOnClickListener(this);
        set_lan_en.setOnClickListener(this);
        set_logout_tv.setOnClickListener(this);

        // The face switch row and both face dividers start hidden. Only enrollLayout is shown by
        // code in this class.
        faceSwitch.setVisibility(View.GONE);
        faceSwitchDivider.setVisibility(View.GONE);
        faceEnrollDivider.setVisibility(View.GONE);

        // The switch starts from the stored "face_rec" value; with no stored value it is off.
        recSwitch.setChecked(sharedUtil.getBoolean("faceInfo", "face_rec", false));
        recSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change made by the user's touch opens the dialog. Calls to setChecked
                // that revert the switch leave the button unpressed, so they do not open it again.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        showFaceSwitchDialog(true);
                    } else {
                        showFaceSwitchDialog(false);
                    }
                }
            }
        });
        enrollLayout.setVisibility(View.GONE);
        enrollLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);

    }

    @Override
    protected void initViewEvents() {
        super.initViewEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_goback:
                //返回到首页
                skipToHome();
                break;
            // The language code "1" is saved and restarts the screen, then the same code is passed
            // to SignHelper.init. Lower down, "2" does the same for English.
            case R.id.set_lan_cn:// 中文
                changeLanguage("1");
                SignHelper.init(SettingActivity.this, ssoAuthManager.getUserInfo().getUID(), "YOUR_APP_ID", "GDPR", 0,
                        "agreed", "1", null);
                break;
            case R.id.set_lan_en:// 英文
                changeLanguage("2");
                SignHelper.init(SettingActivity.this, ssoAuthManager.getUserInfo().getUID(), "YOUR_APP_ID", "GDPR", 0,
                        "agreed", "2", null);
                break;
            case R.id.set_version:
                // The update check runs only with a network connection; without one, a
                // network-error toast is shown instead.
                if (NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
                    checkNewVersion();
                } else {
                    ToastUtil.showToast(SettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            getString(R.string.set_version_http_error));
                }
                break;
            case R.id.set_server://skip to DomainCheckActivity
                skipToServer();
                break;
            case R.id.set_bug:
                //日志打包上传
                logUpload();
                break;
            case R.id.set_about:
                //skip to AboutActivity
                skipToAbout();
                break;
            case R.id.face_enroll:
                // The stored face data is deleted first, so the new capture enrolls from scratch.
                // reEnroll tells onActivityResult that this capture came from the enroll row.
                SystemUtils.deleteUser(SettingActivity.this);
                reEnroll = true;
                startScanActivity(0);
                break;
            case R.id.privacy:
                SignCallBackToApplication signCallBackToApplication = new SignCallBackToApplication() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.d(TAG, "onSuccess signCallBackToApplication");
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.d(TAG, "onFailed signCallBackToApplication");
                    }
                };
                // Set before the start call, so onStop sees it when the sign history screen covers
                // this one.
                skipToSign = true;
                SignHistoryActivity.startActivity(SettingActivity.this, signCallBackToApplication);
                break;
            case R.id.set_logout_tv:
                showConfirmLogoutDialog(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and skipToHome then opens the home screen as well.
        super.onBackPressed();
        skipToHome();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the sign history screen clears the flag, so a later onStop finishes the
        // activity again.
        skipToSign = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared helper's canceled flag. A running zip or upload thread still posts its
        // result to the handler afterwards.
        mLogUploadHelper.setUserCanceled(true);
        // Deletes the zip left from the last upload attempt, if one was named.
        if (zipFileName != null && !"".equals(zipFileName)) {
            new File(logPath + zipFileName).delete();
        }
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "ONSTOP");
        // Only a pending face capture, an open sign history screen, or isSkipToGesture keep the
        // activity alive. In every other case it finishes itself when it stops.
        if (isSkipToFaceRegister) {
            Log.i(TAG, "face register");
            super.onStop();
        } else if (skipToSign) {
            super.onStop();
        } else if (!isSkipToGesture) {
            Log.i(TAG, "SKIP TO G");
            finish();
            super.onStop();
        } else {
            super.onStop();
        }
    }

    private void checkNativeLanguageSet() {
        // The stored language is "0" to follow the system, "1" for Chinese and "2" for English.
        // With nothing stored it counts as "0", and any other value counts as English.
        String languageType = SpUtil.getString(this, "locale_language", "0");
        switch (languageType) {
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
                isCNLanguageFlag = false;
                break;
        }
    }

    private void changeLanguage(String languageType) {
        // The choice is saved before the configuration is applied, so MultiLanguageUtil can read
        // it.
        SpUtil.saveString("locale_language", languageType);
        MultiLanguageUtil.setConfiguration(mContext);
        Intent intent = new Intent(AppApplication.getContextObject(), SettingActivity.class);
        // A new instance of this screen is started in a cleared task and this one finishes, so the
        // layout is inflated again in the new language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void skipToHome() {
        // This screen, the server screen and the about screen each finish before starting their
        // target, so none of them stays on the back stack.
        finish();
        Intent intent = new Intent();
        intent.setClass(this, ShowActivity.class);
        startActivity(intent);
    }

    private void skipToServer() {
        finish();
        Intent intent = new Intent();
        intent.setClass(this, DomainCheckActivity.class);
        startActivity(intent);
    }

    private void skipToAbout() {
        finish();
        Intent intent = new Intent();
        intent.setClass(this, AboutActvity.class);
        startActivity(intent);
    }

    private void logoutUAC() {

        // The local auth file is deleted before the SSO logout, and the login screen is opened
        // last.
        uacAuthDataFileManager.deleteAuthDataFile();
        SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext, "YOUR_APP_ID", null, false);
        acm.logout();
        Intent mIntent = new Intent();
        mIntent.setClass(SettingActivity.this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

    private void checkNewVersion() {
        // The handler's callbacks report the update check result. Showing an update is left to the
        // base handler; the overrides here only log and show toasts.
        LatestVersionHttpResponseHandler<LatestVersionHttpResponse> objHander = new LatestVersionHttpResponseHandler<LatestVersionHttpResponse>(false) {

            @Override
            protected void onNotHasNewVersion(LatestVersionHttpResponse responseModelVO) {
                super.onNotHasNewVersion(responseModelVO);
                Log.i(TAG, "setting check app update succ");
                String contentMsg = getString(R.string.set_no_new_version);
                showToast(contentMsg);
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
                // The failure response is turned into JSON text. Only a response whose text
                // contains "0005" shows the no-new-version toast; any other failure is just
                // dropped here.
                String msg = JsonUtil.toJson(responseModelVO);
                if (msg.contains("0005")) {
                    String contentMsg = getString(R.string.set_no_new_version);
                    showToast(contentMsg);
                    Log.i(TAG, msg);
                }
            }
        };

        // The update service is asked for English text unless MultiLanguageUtil.isChinese reports
        // Chinese for this context.
        boolean englishEnv = true;
        if (MultiLanguageUtil.isChinese(SettingActivity.this) == true) {
            englishEnv = false;
        }

        AppUpdateManager appUpdateManager = new AppUpdateManager.Builder()
                .setContext(SettingActivity.this)
                .setAppId("YOUR_APP_ID")
                .setHttpsEnv(true)
                .setTestEnv(false)
                .setEngEnv(englishEnv)
                .build();

        appUpdateManager.checkNewVersion(objHander);
    }

    private void showConfirmLogoutDialog(Context mContext) {
        CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
        builder.setMessage(getResourceString(R.string.set_dialog_msg));
        builder.setDrawable(getResourceDrawable(R.drawable.uac_about_logo));
        // The positive button carries the cancel label and only closes the dialog. The negative
        // button carries the confirm label and logs out.
        builder.setPositiveButton(getResourceString(R.string.set_dialog_cancle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResourceString(R.string.set_dialog_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoutUAC();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Sets up the log zip and starts a worker thread to build it. The button stays disabled until
     * the handler gets ZIP_LOG_RESULT.
     */
    private void logUpload() {
        String clientVersion = "unknow";
        //开始搜集日志，先日志上传按钮不可操作
        set_bug.setEnabled(false);
        //获取客户端版本号
        try {
            // If the package lookup fails, the version stays "unknow" and goes into the zip name
            // as is.
            clientVersion = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The user ID starts as the device number. A non-empty account from the auth file replaces
        // it; if there is none, a non-empty SSO UID does. Any exception keeps the last value set.
        String userId = MobileInfoUtil.getDeviceNum(mContext);
        try {
            //获取工号
            UACAuthDataFileManager uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
            UACAuthInfoResultData uacAuthInfoResultData = uacAuthDataFileManager.readAuthDataFromFile();
            if (uacAuthInfoResultData.getAccount() != null && !"".equals(uacAuthInfoResultData.getAccount())) {
                userId = uacAuthInfoResultData.getAccount();
            } else if (ssoAuthManager.getUserInfo().getUID().toString() != null && !"".equals(ssoAuthManager.getUserInfo().getUID().toString())) {
                userId = ssoAuthManager.getUserInfo().getUID().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //打印出日志压缩包信息
        zipFileName = "UACLog_" + userId + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + "_" + MobileInfoUtil.getDeviceType() + "_Android" + Build.VERSION.RELEASE + "_V" + clientVersion
                + ".zip";
        // The name has the form UACLog_<id>_<yyyyMMddHHmmss time>_<device
        // type>_Android<release>_V<version>.zip.
        Log.d(TAG, "zipFileName=" + zipFileName);
        // zip file
        zipThread = new Thread() {
            @Override
            public void run() {
                // A helper left canceled by an earlier cancel or destroy is replaced with a new
                // one, so its flag does not affect this run.
                if (mLogUploadHelper.isUserCanceled()) {
                    mLogUploadHelper = new LogUploadHelper();

                }
                // The helper's result code goes back to the main thread in arg1. The handler reads
                // 999, 1, 2, 3 and 4.
                int resultCode = mLogUploadHelper.zipLogFile(logPath, zipFileName,
                        "===");
                Message msg = Message.obtain();
                msg.what = ZIP_LOG_RESULT;
                msg.arg1 = resultCode;
                handler.sendMessage(msg);
            }
        };

        zipThread.start();
    }

    /**
     * Handles on the main thread all results posted by the worker threads, the face init callback
     * and the notice dialog.
     */
    private class UploadHandler extends Handler {
        private WeakReference<SettingActivity> mActivity;

        public UploadHandler(SettingActivity activity) {
            mActivity = new WeakReference<SettingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (msg != null) {
                SettingActivity theActivity = mActivity.get();
                switch (msg.what) {
                    case ZIP_LOG_RESULT:
                        // The log button is enabled again whatever the zip result was.
                        set_bug.setEnabled(true);
                        Log.i(TAG, "enable log again");
                        int resultCode = msg.arg1;
                        switch (resultCode) {
                            // With 999 the upload question is shown. 1 and 2 show the "no log
                            // file" and "compress failed" toasts; 3 and 4 only log.
                            case 999:
                                theActivity.showNoticeDialog();
                                break;
                            case 1:
                                ToastUtil.showToast(SettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_log_file_no_exist));
                                break;
                            case 2:
                                ToastUtil.showToast(SettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_log_file_compress_fail));
                                break;
                            case 3:
                                Log.d(TAG, "ZIP_LOG_RESULT: " + "User canceled the operation.");
                                break;
                            case 4:
                                Log.d(TAG, "ZIP_LOG_RESULT: create readme file fail. ");
                                break;
                        }
                        break;
                    // Codes 999, 1 and 2 close the progress dialog and show the matching toast.
                    // The zip is then deleted below.
                    case UPLOAD_LOG_RESUTL:
                        int resultCodeTmp = msg.arg1;
                        switch (resultCodeTmp) {
                            case 999:
                                stopProgressDialog();
                                ToastUtil.showToast(SettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_upload_success));
                                break;
                            case 1:
                                stopProgressDialog();
                                ToastUtil.showToast(SettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_log_file_compress_no_exist));
                                break;
                            case 3:
                                Log.d(TAG, "UPLOAD_LOG_RESUTL: " + "User canceled the operation.");
                                // the zip file is left untouched when the user canceled
                                return;
                            case 2:
                                stopProgressDialog();
                                ToastUtil.showToast(SettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                        getString(R.string.set_upload_fail));
                        }
                        if (zipFileName != null && !("").equals(zipFileName)) {
                            new File(logPath + zipFileName).delete();
                        }

                        break;
                    // Sent from the notice dialog's cancel button. It sets the canceled flag and
                    // deletes the zip that was built.
                    case USER_MANUAL_CANCEL:

                        mLogUploadHelper.setUserCanceled(true);
                        if (zipFileName != null && !"".equals(zipFileName)) {
                            new File(logPath + zipFileName).delete();
                        }
                        break;
                    case FACE_RECOGNIZE_SUCCESS: //人脸识别初始化成功
                        stopProgressDialog();
                        // Sent after face init succeeds: the switch is stored as on and the enroll
                        // row is shown.
                        sharedUtil.addOrModifyBoolean("faceInfo", "face_rec", true);
                        enrollLayout.setVisibility(View.VISIBLE);
                        break;
                    case FACE_RECOGNIZE_FAIL: //人脸识别初始化失败
                        stopProgressDialog();
                        // If face init fails, the capture screen is opened with request code 0 to
                        // register a face.
                        startScanActivity(0);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks whether to upload the zip and shows its size. A missing zip sends code 1, which shows a
     * toast and deletes by name.
     */
    private void showNoticeDialog() {
        File zipFile = new File(logPath + zipFileName);
        if (!zipFile.exists() || !zipFile.isFile()) {
            Message msg = Message.obtain();
            msg.what = UPLOAD_LOG_RESUTL;
            msg.arg1 = 1;
            handler.sendMessage(msg);
            return;
        }
        // show dialog to ask for the user to check the log for upload or cancel
        CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(SettingActivity.this);
        // The message puts the size text from getFileSizeDisplay between two resource strings.
        builder.setMessage(getResourceString(R.string.set_upload1_dialog_msg) + getFileSizeDisplay(zipFile.length())
                + getResourceString(R.string.set_upload2_dialog_msg));
        builder.setTitle(getResourceString(R.string.set_upload_dialog_title));
        // The positive button carries the cancel label. It sends USER_MANUAL_CANCEL, and the
        // handler then deletes the zip.
        builder.setPositiveButton(getResourceString(R.string.set_dialog_cancle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (null != dialog) {
                            handler.sendEmptyMessage(USER_MANUAL_CANCEL);
                        }
                        dialog.dismiss();
                    }
                }

        );
        // The negative button carries the confirm label. With a network connection it starts the
        // upload thread under a progress dialog; without one it shows the network-error toast.
        builder.setNegativeButton(getResourceString(R.string.set_dialog_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (NetworkUtil.isNetworkAvailable(SettingActivity.this)) {
                            if (null != dialog) {
                                try {
                                    dialog.dismiss();
                                    startProgressDialog();
                                    //upload the log file
                                    uploadThread = new Thread() {
                                        @Override
                                        public void run() {
                                            // Runs off the main thread; the result code comes back
                                            // as UPLOAD_LOG_RESUTL in arg1.
                                            int resultCode = mLogUploadHelper.uploadFile(logPath, zipFileName,
                                                    "https://logs.example/uploadclientlog/service.ussm");
                                            Message msg = Message.obtain();
                                            msg.what = UPLOAD_LOG_RESUTL;
                                            msg.arg1 = resultCode;
                                            handler.sendMessage(msg);
                                        }
                                    };
                                    uploadThread.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            ToastUtil.showToast(SettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                    getString(R.string.set_version_http_error));
                        }
                        // Closes the dialog on every path, including the one with no network.
                        dialog.dismiss();
                    }
                }
        );
        builder.create().show();

    }

    /**
     * Sizes of 1048576 bytes or more are shown in M, sizes of 1024 or more in KB, and the rest as
     * whole bytes. For example 1536 gives 1536/1024 = 1.5, formatted "#.00" as "1.50KB", and 500
     * gives "500Byte".
     */
    private String getFileSizeDisplay(long fileByteSize) {
        String result = "";
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileByteSize >= 1024 * 1024) {
            result = df.format(fileByteSize / 1024.0 / 1024.0) + "M";
        } else if (fileByteSize >= 1024) {
            result = df.format(fileByteSize / 1024.0) + "KB";
        } else {
            result = fileByteSize + "Byte";
        }
        return result;
    }

    private void startProgressDialog() {
        // An existing dialog is reused and a new one is only created when none is held.
        // stopProgressDialog clears the field, so the next call builds a fresh dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil.createDialog(this);
            progressDialog.setMessage("");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Start the process of scan face
     */
    private void startScanActivity(int mode) {
        // mode is the request code, and 0 is the only value passed here. onActivityResult only
        // acts on request code 0.
        Log.i(TAG, "Start Scan Activity");
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, CaptureActivity.class);

        if ("interactive".equals("silence")) {
            intent.putExtra("security", 2);
        } else if ("silence".equals("silence")) {
            intent.putExtra("security", 1);
        } else {
            intent.putExtra("security", 0);
        }
        // Set before the launch, so onStop does not finish this activity while the capture screen
        // covers it.
        isSkipToFaceRegister = true;
        startActivityForResult(intent, mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture has ended, so from now on onStop finishes the activity as usual.
        isSkipToFaceRegister = false;
        Log.i(TAG, "requestCode = " + requestCode);
        Log.i(TAG, "resultCode = " + resultCode);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 0) {
                    Log.i(TAG, "register ok");
                    // A successful re-enroll only clears the flag, because the switch was already
                    // on.
                    if (reEnroll) {
                        reEnroll = false;
                        return;
                    }

                    sharedUtil.addOrModifyBoolean("faceInfo", "face_rec", true);
                    recSwitch.setChecked(true);
                    enrollLayout.setVisibility(View.VISIBLE);
                }
                break;
            // A canceled capture, whether a first enrollment or a re-enroll, turns face
            // recognition off in the preference, on the switch and on the enroll row. The toast
            // depends on the switch state before that.
            case RESULT_CANCELED:
                if (requestCode == 0) {
                    if (reEnroll) {
                        reEnroll = false;
                    }
                    if (recSwitch.isChecked()) {
                        Toast.makeText(SettingActivity.this, getString(R.string.face_recognize_cancel_notify), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(SettingActivity.this, getString(R.string.face_recognize_cancel), Toast.LENGTH_SHORT)
                                .show();
                    }
                    //turn off the face switch
                    sharedUtil.addOrModifyBoolean("faceInfo", "face_rec", false);
                    recSwitch.setChecked(false);
                    //layout
                    enrollLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 初始化
     */
    private void checkToInitFaceRecognize() {
        // The SSO user ID is passed to FaceManager.init. Its callbacks only post a message code,
        // and the handler does the UI work on the main thread.
        String userId = SSOUtil.getSSOUserID(SettingActivity.this);
        FaceManager.getInstance().init(this, userId, "YOUR_FACE_APP_ID", new FaceManager.Callback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                Log.i(TAG, "get face recognize");
                handler.sendEmptyMessage(FACE_RECOGNIZE_SUCCESS);
            }

            @Override
            public void onError() {
                super.onError();
                Log.i(TAG, "no face recognize");
                handler.sendEmptyMessage(FACE_RECOGNIZE_FAIL);
            }
        });
    }

    /**
     * Posts the toast to the main Looper, so callers on any thread can use it.
     */
    void showToast(String contentMsg) {
        Log.i(TAG, "showToast: " + contentMsg);
        final String cMsg = contentMsg;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(SettingActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root),
                        cMsg);
            }
        });
    }

    /**
     * status is the state the user moved the switch to. The texts come from the agree set when
     * turning on and from the revoke set when turning off.
     */
    void showFaceSwitchDialog(boolean status) {
        Log.i(TAG, "showFaceSwitchDialog: " + status);
        String title, msgContent, negativeMsg;

        if (status) {
            title = getResourceString(R.string.face_notice);
            msgContent = getResourceString(R.string.face_notice_agree);
            negativeMsg = getResourceString(R.string.face_agree);
        } else {
            title = getResourceString(R.string.face_revoke_title);
            msgContent = getResourceString(R.string.face_notice_revoke);
            negativeMsg = getResourceString(R.string.face_revoke);
        }

        CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msgContent);
        // The positive button carries the cancel label: it sets the switch back to its state
        // before the change and sends nothing to the server.
        builder.setPositiveButton(getResourceString(R.string.uac_client_device_auth_cancle_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        recSwitch.setChecked(!status); //back to status before
                    }
                });
        // Confirming sends the consent change to the server. The switch only stays in its new
        // state if that request succeeds.
        builder.setNegativeButton(negativeMsg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        addTreatyStatus(status);
                    }
                });
        builder.create().show();
    }

    /**
     * Records consent with the server as treaty status "1" for on or "0" for off, using the
     * account from the local auth file. The change is applied locally only after the reply.
     */
    void addTreatyStatus(final boolean status) {
        Log.i(TAG, "addTreatyStatus: " + status);
        BaseAsyncHttpResponseHandler<SensitiveInfoResponse> responseHandler =
                new BaseAsyncHttpResponseHandler<SensitiveInfoResponse>(getMainLooper(), false, true) {
                    @Override
                    public void onSuccessTrans(SensitiveInfoResponse responseModelVO) {
                        super.onSuccessTrans(responseModelVO);
                        Log.i("ResponseHandler", "addTreatyStatus operation success");
                        // Only a reply code of "0000" applies the change. Any other code shows the
                        // server message, or a default text when that is blank, and sets the
                        // switch back.
                        if (responseModelVO.getBo().getCode().equals("0000")) {
                            Log.i("ResponseHandler", "addTreatyStatus success");
                            operateFaceSwitch(status);
                        } else {
                            String contentMsg = responseModelVO.getBo().getMsg();
                            if (contentMsg == null || contentMsg.trim().equals("")) {
                                contentMsg = getString(R.string.face_operation_fail);
                            }
                            showToast(contentMsg);
                            recSwitch.setChecked(!status);  //失败back to status before
                        }
                    }

                    @Override
                    public void onFailureTrans(SensitiveInfoResponse responseModelVO) {
                        super.onFailureTrans(responseModelVO);
                        Log.i("ResponseHandler", "addTreatyStatus fail");
                        recSwitch.setChecked(!status); //失败back to status before
                    }

                    // HTTP errors show the time-out text and set the switch back.
                    @Override
                    public void onPopUpHttpErrorDialogPre(String strTitle,
                                                          String strCode, String strMsg) {
                        Log.d("ResponseHandler", "addTreatyStatus onHttpError... strcode = "
                                + strCode + " strMsg = " + strMsg);
                        String contentMsg = getString(R.string.fail_time_out);
                        showToast(contentMsg);
                        recSwitch.setChecked(!status); //失败back to status before
                    }
                };

        // Without auth data the request is not sent and only a toast is shown.
        UACAuthDataFileManager uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
        UACAuthInfoResultData uacAuthInfoResultData = uacAuthDataFileManager.readAuthDataFromFile();
        if (uacAuthInfoResultData != null) {
            String account = uacAuthInfoResultData.getAccount();
            Log.i(TAG, "account = " + account);
            String treatyStatus;
            if (status) {
                treatyStatus = "1";
            } else {
                treatyStatus = "0";
            }
            Log.i(TAG, "treatyStatus = " + treatyStatus);
            SensitiveAuthenticationService specialAuthService = new SensitiveAuthenticationService(mContext);
            specialAuthService.addSpecialTreaty(responseHandler, account, "YOUR_APP_ID", "1", treatyStatus);

        } else {
            showToast("无法获取账号");
        }

    }

    /**
     * Applies a confirmed change locally. Turning on with no local face data starts the face init,
     * and the handler then stores the state or opens a capture.
     */
    void operateFaceSwitch(boolean status) {
        Log.i(TAG, "operateFaceSwitch: " + status);
        if (status) {//switch on
            //check if face data exists
            if (!SystemUtils.isRegistered(SettingActivity.this)) {
                Log.i(TAG, "no face data");
                //show progress
                startProgressDialog();
                checkToInitFaceRecognize();
            } else {
                Log.i(TAG, "local face data detect");
                // Local face data already exists, so the state is stored right away and the enroll
                // row is shown with no capture.
                sharedUtil.addOrModifyBoolean("faceInfo", "face_rec", true);
                //layout
                enrollLayout.setVisibility(View.VISIBLE);
            }

        } else {    //switch off
            Log.i(TAG, "face switch off");
            // Turning off stores false and hides the enroll row; local face data is left in place.
            sharedUtil.addOrModifyBoolean("faceInfo", "face_rec", false);
            enrollLayout.setVisibility(View.GONE);
        }
    }
}
