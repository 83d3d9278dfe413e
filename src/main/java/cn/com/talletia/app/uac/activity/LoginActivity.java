/*
 * Drives a login screen that signs a user in with a typed account and password or, after a face
 * capture, with a previously saved pair, and then checks the device. A login starts in
 * getUACConfig, which validates the input and fetches configuration. Every outcome of that request
 * continues into loginSSOSecurityAuth, whose callbacks lead to authenticatedDevice, then to
 * multiDeviceAuth or submitActivationLoging, which hands the final record to AuthenticationHelper.
 * The faceRecognize flag decides at each step whether credentials come from the input fields or
 * from the faceInfo preferences, so it must be set before getUACConfig runs. A shared progress
 * dialog is opened before the config request and closed by the failure branches.
 * SharedPreferencesUtil carries stored URLs, ids and credentials between steps and between
 * launches.
 */
package cn.com.talletia.app.uac.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.pwmodify.CheckEmployeeIdActivity;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthLoginCallBack;
import cn.com.talletia.android.securityauth.manager.SSOAuthCheckManager;
import cn.com.talletia.android.securityauth.manager.SSOAuthLoginManager;
import cn.com.talletia.android.securityauth.model.SSOAppToAppData;
import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.base.application.AppApplication;
import cn.com.talletia.app.uac.http.response.ConfigInputResponse;
import cn.com.talletia.app.uac.http.response.MobileDeviceInputResponse;
import cn.com.talletia.app.uac.language.MultiLanguageUtil;
import cn.com.talletia.app.uac.model.UserAccountCredentsDevice;
import cn.com.talletia.app.uac.service.AuthenticationHelper;
import cn.com.talletia.app.uac.service.AuthenticationService;
import cn.com.talletia.app.uac.util.CustomDialogUtil;
import cn.com.talletia.app.uac.util.MobileInfoUtil;
import cn.com.talletia.app.uac.util.ProgressDialogUtil;
import cn.com.talletia.app.uac.util.SSOUtil;
import cn.com.talletia.app.uac.util.ToastUtil;
import cn.com.talletia.app.uac.util.UACUtils;
import cn.com.talletia.facerecognize.FaceManager;
import cn.com.talletia.facerecognize.activity.CaptureActivity;
import cn.com.talletia.facerecognize.util.SystemUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import roboguice.inject.InjectView;

/**
 * @description 登录视图界面控制类
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static String TAG = LoginActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Rebuilt in loginSSOSecurityAuth for the device check and again in submitActivationLoging, so
     * each step sends a fresh record built from the credentials read at that moment.
     */
    private UserAccountCredentsDevice userAccountCredentsDevice;
    /**
     * Tracks whether every check in submitActivationLoging has passed so far; the first failing
     * check clears it, so later checks and the feedback call are skipped.
     */
    private boolean submitActivationLogingFlag;

    private AuthenticationService authenticationService;
    private AuthenticationHelper authenticationHelper;
    /**
     * Main looper captured once in initContentView and handed to each HTTP response handler built
     * in this class.
     */
    private Looper mainLooper;
    /**
     * Account sent to the SSO login, kept so onLoginSuccess can write exactly that value to
     * preferences.
     */
    private String ssoEmpNo;
    private ProgressDialogUtil progressDialog;
    /**
     * Set to the current activity in initContentView and not cleared in this class, so it keeps
     * pointing to the last login screen created.
     */
    public static LoginActivity instance = null;
    /**
     * Counts back-key presses for exitBy2Click; nothing in this class resets it.
     */
    private int backPressNum = 0;
    private boolean showENLanguageFlag = true;
    private boolean showCNLanguageFlag = true;
    private boolean firstTimeCountFlag = true;                      //仅首次记录滚动高度
    /**
     * Scroll offset measured the first time the keyboard appears and reused on every later
     * keyboard show.
     */
    private int srollHeight = 0;
    private boolean isSecurityMobileTimeOut = false;
    /**
     * Message codes posted to UiHandler to show or hide the face-login icon and its label.
     */
    public static final int FACE_RECOGNIZE_EXIST = 10;
    public static final int FACE_RECOGNIZE_NONE = 11;
    /**
     * True only for a login started by a successful face capture; every credential read in the
     * login chain branches on it, and the login button sets it back to false.
     */
    private boolean faceRecognize = false;

    // APP传递到SSO那边的用户信息
    private SSOAppToAppData appToAppData;

    /**
     * Preferences helper created in initContentView; holds the UACConfigSP, faceInfo and
     * UACUserInfoSP entries that the login steps read and write.
     */
    private SharedPreferencesUtil sharedUtil;

    /**
     * Created in initContentView; FaceManager callbacks post to it so the face views change on its
     * looper.
     */
    private UiHandler mHandler;

    /**
     * Built without an explicit looper, so it binds to the looper of the thread that constructs
     * it; it reacts only to the two face-recognition codes and ignores any other message.
     */
    @SuppressLint("HandlerLeak")
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FACE_RECOGNIZE_EXIST:
                    loginUacFace.setVisibility(View.VISIBLE);
                    loginFaceText.setVisibility(View.VISIBLE);
                    break;
                case FACE_RECOGNIZE_NONE:
                    loginUacFace.setVisibility(View.GONE);
                    loginFaceText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @InjectView(R.id.activity_login_set_tv)
    private ImageView activity_login_set_tv;

    @InjectView(R.id.login_layout)
    private RelativeLayout login_layout;

    @InjectView(R.id.login_input_info)
    private TableLayout login_input_info;
    @InjectView(R.id.login_input_jobnum)
    private EditText login_input_jobnum;

    @InjectView(R.id.login_input_password)
    private EditText login_input_password;

    @InjectView(R.id.login_btn)
    private Button login_btn;

    @InjectView(R.id.login_show_pwd)
    private CheckBox login_show_pwd;

    @InjectView(R.id.login_uac_face)
    private ImageView loginUacFace;

    @InjectView(R.id.face_text)
    private TextView loginFaceText;

    @InjectView(R.id.forget_view)
    private TextView forgetPasswordView;

    /**
     * Sets the locale before inflating the layout, then creates the context, looper, handler,
     * service helpers and preferences that the whole login chain reads.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        // Runs before setContentView so the layout is inflated with the updated resource
        // configuration.
        checkNativeLanguageSet();
        setContentView(R.layout.uac_login_layout);
        mContext = this;
        instance = this;
        mainLooper = getMainLooper();
        mHandler = new UiHandler();
        AppApplication.getAppInstance().addActivity(this);
        authenticationHelper = new AuthenticationHelper(mContext);
        authenticationService = new AuthenticationService(mContext);
        sharedUtil = SharedPreferencesUtil.getInstance(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initMenu() {
        super.initMenu();
    }

    @Override
    protected void initMenuEvents() {
        super.initMenuEvents();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initViewEvents() {
        super.initViewEvents();
        activity_login_set_tv.setOnClickListener(this);
        login_input_info.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        login_input_password.setOnClickListener(this);
        login_input_password.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips disallowed characters as the user types: when stringFilter changes the
                // text, setText re-enters this method, but the filtered text passes its own filter
                // unchanged, so the second pass stops. Example: typing "ab#" leaves "ab" and shows
                // the invalid-symbol toast.
                String editable = login_input_password.getText().toString();
                String str = stringFilter(editable);
                if (!editable.equals(str)) {
                    login_input_password.setText(str);
                    ToastUtil.showToast(LoginActivity.this.mContext, (ViewGroup) findViewById(R.id.toast_layout_root),
                            mContext.getString(R.string.login_invaild_symbol));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        login_show_pwd.setOnCheckedChangeListener(this);

        loginUacFace.setOnClickListener(this);
        loginFaceText.setOnClickListener(this);

        //默认2个识别图标都不显示
        loginUacFace.setVisibility(View.GONE);
        loginFaceText.setVisibility(View.GONE);
        // May show the face views at once, or later through UiHandler once FaceManager answers.
        checkFaceRecognition();

        forgetPasswordView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_set_tv:
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, LoginSettingActivity.class);
                mContext.startActivity(mIntent);
                break;
            case R.id.login_btn:
                // 按钮登录使用输入的帐号和密码，而不是人脸登录保存的
                faceRecognize = false;
                // 增加网络判断
                if (NetworkUtil.isNetworkAvailable(this)) {
                    Log.d(TAG, "Network is available, start to getUACConfig...");
                    // Only the config request is triggered here; the account and password checks
                    // happen inside getUACConfig before anything is sent.
                    this.getUACConfig();
                } else {
                    ToastUtil.showToast(this, (ViewGroup) findViewById(R.id.toast_layout_root),
                            getString(R.string.uac_authentication_device_neterror));
                }
                break;
            case R.id.forget_view:
                Intent intent = null;
                intent = new Intent(this, CheckEmployeeIdActivity.class);
                mContext.startActivity(intent);
                break;
            // Face login opens the capture screen with request code 1; the login itself continues
            // in onActivityResult.
            case R.id.login_uac_face:
                // 人脸登录
                startScanActivity(1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press raises the count; the first press shows the exit hint and any later
        // press exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressNum++;
            this.exitBy2Click();
        }
        return false;
    }

    // 设置updataFlag标识符为true
    private void setAppUpdataTrue() {
        // Writes the string "true", not a boolean, under UACConfig/updataFlag on every resume.
        SharedPreferencesUtil.getInstance(LoginActivity.this).addOrModify(
                "UACConfig", "updataFlag", "true");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAppUpdataTrue();
        try {
            // Re-read from the launching intent on every resume; it is null when the caller passed
            // none, and whatever value is here goes to the SSO login builder.
            appToAppData = (SSOAppToAppData) getIntent().getParcelableExtra("appToAppData");
            if (appToAppData != null) {
                Log.d(TAG, "appToAppData : " + JsonUtil.toJson(appToAppData, true));
            } else {
                Log.w(TAG, "null appToAppData");
            }
        } catch (Exception e) {
            Log.e(TAG, "LoginActivity.java loginSuccess() SSO exception: " + e.getMessage());
        }

        TrackAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        TrackAgent.onPause(mContext, "", "LoginView");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog left by a login still in progress, so it does not stay on screen after
        // this activity is destroyed.
        stopProgressDialog();
    }

    // 获取UAC配置信息
    private void getUACConfig() {
        // Success, failure and HTTP error all continue to loginSSOSecurityAuth; they differ only
        // in what they store in UACConfigSP.
        BaseAsyncHttpResponseHandler<ConfigInputResponse> responseHandler = new BaseAsyncHttpResponseHandler<ConfigInputResponse>(
                mainLooper, false, true) {
            @Override
            public void onSuccessTrans(ConfigInputResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                String applyDeviceAuthenticationUrl = responseModelVO.getOther().getUacapp_url_moacore();
                Log.v("ResponseHandler", "UAC getUACConfig applyDeviceAuthenticationUrl = "
                        + applyDeviceAuthenticationUrl);
                // The two URLs are saved only when the apply URL is present and non-empty;
                // otherwise earlier stored values stay, and showDeviceAuthDialog falls back to its
                // built-in address if none was ever saved.
                if (applyDeviceAuthenticationUrl != null && !"".equals(applyDeviceAuthenticationUrl)) {
                    try {
                        String uacapp_url_rely_moa = responseModelVO.getOther().getUacapp_url_rely_moa();
                        sharedUtil.addOrModify("UACConfigSP", "uacapp_url_rely_moa", uacapp_url_rely_moa);
                        sharedUtil.addOrModify("UACConfigSP", "applyDeviceAuthenticationUrl",
                                applyDeviceAuthenticationUrl);
                    } catch (Exception e) {
                        Log.e("ResponseHandler", "save uacapp_url_rely_moa to UACConfigSP fail onSuccessTrans...");
                    }
                }
                loginSSOSecurityAuth();
            }

            @Override
            public void onFailureTrans(ConfigInputResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                Log.e("ResponseHandler", "UAC getUACConfig onFailureTrans, start to sso login...getDeviceAuthUrlFail");
                try {
                    sharedUtil.addOrModify("UACConfigSP", "uacapp_url_rely_moa", "0");
                } catch (Exception e) {
                    Log.e("ResponseHandler", "save uacapp_url_rely_moa to UACConfigSP fail...");
                }
                loginSSOSecurityAuth();
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                Log.v("ResponseHandler",
                        "UAC getUACConfig onHttpError, start to sso login...... strcode = " + strCode + " strMsg = "
                                + strMsg + " errorString = "
                                + LoginActivity.this.getString(R.string.uac_applyauthentication_device_neterror));
                try {
                    sharedUtil.addOrModify("UACConfigSP", "uacapp_url_rely_moa", "0");
                } catch (Exception e) {
                    Log.e("ResponseHandler", "save uacapp_url_rely_moa to UACConfigSP fail...");
                }
                loginSSOSecurityAuth();
            }
        };

        // The handler above is built first but used only if the checks below pass; each early exit
        // returns before the progress dialog is opened.
        String account;
        if (faceRecognize) {
            account = sharedUtil.getString("faceInfo", "userId", null);
        } else {
            account = login_input_jobnum.getText().toString().trim();
        }
        if (account != null && !"".equals(account)) {
            // When checkUACIsReplyMOA is true and the SSO layer already holds a non-empty user id,
            // a different account is refused if hasMOAInstalled is true, and otherwise that SSO
            // session is logged out before continuing. Example: stored id "A1", typed "B2",
            // hasMOAInstalled false gives logout, then the password check.
            String userId = SSOUtil.getUserIDFromMOASSO(LoginActivity.this);
            // 如果UAC依赖于MOA验证并且不为空时,则判断userId与MOA内部的userId是否一致
            if (UACUtils.checkUACIsReplyMOA(LoginActivity.this) && userId != null && !userId.equals("")) {
                if (!account.equals(userId)) {
                    if (SSOUtil.hasMOAInstalled()) {
                        ToastUtil.showToast(this, (ViewGroup) findViewById(R.id.toast_layout_root),
                                getString(R.string.uac_client_uacid_mismatching_moaid));
                        return;
                    } else {
                        SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext, "YOUR_SSO_APP_ID", null, false);
                        acm.logout();
                    }
                }
            }
            String passWord;
            if (faceRecognize) {
                passWord = sharedUtil.getString("faceInfo", "userkey", null);
            } else {
                passWord = login_input_password.getText().toString().trim();
            }
            // A null password can only come from the face path, when faceInfo/userkey was never
            // stored.
            if (passWord == null || "".equals(passWord)) {
                ToastUtil.showToast(this, (ViewGroup) findViewById(R.id.toast_layout_root),
                        getString(R.string.login_pswd_null_tips));
            } else {
                // The dialog opened here stays up until a later failure branch, a dialog button or
                // onDestroy closes it.
                startProgressDialog();
                authenticationService.getAuthenticationConfig(responseHandler);
            }
        } else {
            ToastUtil.showToast(this, (ViewGroup) findViewById(R.id.toast_layout_root),
                    getString(R.string.login_num_null_tips));
        }
    }

    /**
     * Reads the credentials again instead of receiving them, so faceRecognize and the input fields
     * must still match what getUACConfig checked.
     */
    @SuppressWarnings("deprecation")
    private void loginSSOSecurityAuth() {
        String account;
        if (faceRecognize) {
            account = sharedUtil.getString("faceInfo", "userId", null);
        } else {
            account = login_input_jobnum.getText().toString().trim();
        }
        String passWord;
        if (faceRecognize) {
            passWord = sharedUtil.getString("faceInfo", "userkey", null);
        } else {
            passWord = login_input_password.getText().toString().trim();
        }
        ssoEmpNo = account;
        // This record carries the account and device details but no password;
        // submitActivationLoging later builds its own record that includes the password.
        userAccountCredentsDevice = new UserAccountCredentsDevice();
        userAccountCredentsDevice.setAccount(account);
        userAccountCredentsDevice.setDeviceNumber(MobileInfoUtil.getDeviceNum(mContext));
        userAccountCredentsDevice.setAppVersion(MobileInfoUtil.getAppCurrentVersion(mContext));
        userAccountCredentsDevice.setDeviceType(MobileInfoUtil.getDeviceType());
        userAccountCredentsDevice.setSystemVersion(MobileInfoUtil.getOSVersion());

        // Copied to a final local so the anonymous callback can store it in faceInfo after a
        // successful login.
        final String finalPassWord = passWord;
        SSOAuthLoginCallBack authLoginCallBack = new SSOAuthLoginCallBack() {

            // After success the device check starts, and the account and password are saved under
            // faceInfo, replacing any earlier pair; a later face login sends these values, and
            // checkFaceRecognition needs them to offer the face views.
            @Override
            public void onLoginSuccess() {
                // 去认证设备信息
                authenticatedDevice(userAccountCredentsDevice);

                SharedPreferencesUtil sharedUtil = SharedPreferencesUtil.getInstance(LoginActivity.this);
                sharedUtil.addOrModify("SSOEmpNo", "ssoEmpNo", ssoEmpNo);
                sharedUtil.addOrModify("faceInfo", "userId", ssoEmpNo);
                sharedUtil.addOrModify("faceInfo", "userkey", finalPassWord);

                String appVersion = MobileInfoUtil.getAppCurrentVersion(mContext);
                sharedUtil.addOrModify("faceInfo", "appVersion", appVersion);
            }

            // 登录失败：显示返回的strMsg，不去认证设备信息
            @Override
            public void onLoginFail(String strCode, String strMsg) {
                Log.d(TAG, "ssoSecurityAuth onLoginFail, cannot authenticatedDevice..strCode = " + strCode
                        + " strMsg = " + strMsg);
                LoginActivity.this.stopProgressDialog();
                // A null or empty code or message falls back to the generic failure string;
                // otherwise a default locale whose language is not "zh" swaps the server message
                // for login_fail. Example: code "12" and message "m" under a zh locale show
                // "m(12)".
                if (strCode == null || strMsg == null || strCode.equals("") || strMsg.equals("")) {
                    String contentMsg = LoginActivity.this.getString(R.string.uac_client_sso_login_fail);
                    LoginActivity.this.showToast(contentMsg);
                } else {
                    if (!Locale.getDefault().getLanguage().equals("zh")) {
                        strMsg = LoginActivity.this.getString(R.string.login_fail);
                    }
                    String contentMsg = strMsg + "(" + strCode + ")";
                    LoginActivity.this.showToast(contentMsg);
                }

            }

            // A missing app and an SSO HTTP error both still go on to the device check; only
            // onLoginFail stops the chain.
            @Override
            public void onMOANotInstalled() {
                Log.d(TAG, "ssoSecurityAuth onMOANotInstalled, start to authenticatedDevice...");
                authenticatedDevice(userAccountCredentsDevice);
            }

            @Override
            public void onHttpError(String strCode, String strMsg) {
                Log.d(TAG, "ssoSecurityAuth onLoginFail, start to authenticatedDevice..strCode = " + strCode
                        + " strMsg = " + strMsg);
                authenticatedDevice(userAccountCredentsDevice);
            }
        };

        // 保存userId到UACUserInfoSP
        try {
            sharedUtil.addOrModify("UACUserInfoSP", "userId", account);
        } catch (Exception e) {
            Log.e(TAG, "UAC login save userId error...");
        }

        // English mode is the default and is turned off only when MultiLanguageUtil reports
        // Chinese.
        boolean englishEnv = true;
        if (MultiLanguageUtil.isChinese(this)) {
            englishEnv = false;
        }

        // Uses the same account and password read above; the outcome is handled by
        // authLoginCallBack.
        new SSOAuthLoginManager.Builder().setContext(mContext).setAppId("YOUR_SSO_APP_ID")
                .setHttpsEnv(true).setTestEnv(false).setAuthLoginCallBack(authLoginCallBack)
                .setAppToAppData(appToAppData).setEngEnv(englishEnv).build()
                .loginByUserAndPsw(account, passWord);
    }

    // 认证设备，获取设备信息
    private void authenticatedDevice(UserAccountCredentsDevice userAccountCredentsDevice) {
        // A success whose device code is "0000" goes straight to activation; any other code, and
        // every failure response, is sorted out by multiDeviceAuth.
        BaseAsyncHttpResponseHandler<MobileDeviceInputResponse> responseHandler = new BaseAsyncHttpResponseHandler<MobileDeviceInputResponse>(
                mainLooper, false, true) {
            @Override
            public void onSuccessTrans(MobileDeviceInputResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                Log.d("ResponseHandler", "UAC device auth onSuccessTrans, start to activate...");
                try {
                    String deviceStatusCode = responseModelVO.getBo().getCode();
                    Log.i("ResponseHandler", "UAC device auth deviceStatusCode = " + deviceStatusCode);
                    // If reading the device code throws, the exception is only printed and neither
                    // branch runs.
                    if (deviceStatusCode.equals("0000")) {
                        submitActivationLoging();
                    } else {
                        multiDeviceAuth(responseModelVO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureTrans(MobileDeviceInputResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                multiDeviceAuth(responseModelVO);
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                LoginActivity.this.stopProgressDialog();
                Log.d("ResponseHandler", "UAC device auth onHttpError... strcode = " + strCode + " strMsg = " + strMsg);

                // Shows the timeout message when checkNetworkState returns true and the HTTP error
                // message otherwise; the progress dialog is closed first either way.
                if (MobileInfoUtil.checkNetworkState(mContext)) {
                    String contentMsg = LoginActivity.this.getString(R.string.fail_time_out);
                    LoginActivity.this.showToast(contentMsg);
                } else {
                    String contentMsg = LoginActivity.this.getString(R.string.sso_login_http_error);
                    LoginActivity.this.showToast(contentMsg);
                }
            }
        };
        authenticationService.authenticatedDeviceStatus(userAccountCredentsDevice, responseHandler);
    }

    // 设备多终端认证
    private void multiDeviceAuth(MobileDeviceInputResponse responseModelVO) {
        String tipMsg;
        try {
            tipMsg = responseModelVO.getCode().getMsg();
            // Two levels of codes: the response code must be "0000" before the device code in bo
            // is examined; any other response code closes the dialog and shows the response
            // message.
            if ("0000".equals(responseModelVO.getCode().getCode())) {
                String deviceStatusCode = responseModelVO.getBo().getCode();
                Log.d(TAG, "UAC device auth onFailureTrans... deviceStatusCode = " + deviceStatusCode);
                // Device codes 6014, 0000 and 6012 lead to activation; 6013 and 6015 show the
                // apply dialog and log the SSO session out; 6019 and 6020 open
                // showSecurityMobileDialog; any other device code takes no action here.
                if (deviceStatusCode.equals("6014") || deviceStatusCode.equals("0000")
                        || deviceStatusCode.equals("6012")) {
                    Log.d(TAG, "UAC device auth onFailureTrans, start to activate...");
                    submitActivationLoging();
                } else if (deviceStatusCode.equals("6013") || deviceStatusCode.equals("6015")) {
                    Log.d(TAG, "UAC device auth onFailureTrans, start to showDeviceAuthDialog...");
                    showDeviceAuthDialog(mContext);
                    // Built with the application context; logs the SSO session out while the apply
                    // dialog is shown.
                    SSOAuthCheckManager acm = new SSOAuthCheckManager(this.getApplicationContext(), "YOUR_SSO_APP_ID",
                            null, false);
                    acm.logout();
                } else if (deviceStatusCode.equals("6019")) {
                    showSecurityMobileDialog(mContext);
                    Log.d(TAG, "UAC device auth onFailureTrans, encrypt not time...#" + deviceStatusCode);
                } else if (deviceStatusCode.equals("6020")) {
                    showSecurityMobileDialog(mContext);
                    Log.d(TAG, "UAC device auth onFailureTrans, but login encrypt timeout...#" + deviceStatusCode);
                }
            } else {
                stopProgressDialog();
                String contentMsg = tipMsg;
                showToast(contentMsg);

            }
        } catch (Exception e) {
            // Falls back to the fail_server_error string when the response or its code part is
            // null.
            stopProgressDialog();
            String contentMsg = responseModelVO != null
                    && responseModelVO.getCode() != null ? responseModelVO.getCode().getMsg()
                    : AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
            showToast(contentMsg);
            e.printStackTrace();
        }
    }

    // 提交认证设备信息到认证服务
    private boolean submitActivationLoging() {
        // Starts from a new record each time, so a retry from showSecurityMobileDialog reads the
        // inputs again rather than reusing older values.
        userAccountCredentsDevice = new UserAccountCredentsDevice();

        // Checks run in the order account, password, device number; the first failure clears the
        // flag, so at most one toast shows. Example: an empty account shows login_num_null_tips,
        // clears the flag, skips the password check and makes no feedback call.
        submitActivationLogingFlag = true;
        String account;
        if (faceRecognize) {
            account = sharedUtil.getString("faceInfo", "userId", null);
        } else {
            account = login_input_jobnum.getText().toString().trim();
        }
        if (submitActivationLogingFlag) {
            if (account == null || "".equals(account)) {
                String contentMsg = getString(R.string.login_num_null_tips);
                this.showToast(contentMsg);
                submitActivationLogingFlag = false;
            } else {
                userAccountCredentsDevice.setAccount(account);
            }
        }
        String passWord;
        if (faceRecognize) {
            passWord = sharedUtil.getString("faceInfo", "userkey", null);
        } else {
            passWord = login_input_password.getText().toString().trim();
        }
        if (submitActivationLogingFlag) {
            if (passWord == null || "".equals(passWord)) {
                String contentMsg = getString(R.string.login_pswd_null_tips);
                this.showToast(contentMsg);
                submitActivationLogingFlag = false;
            } else {
                userAccountCredentsDevice.setPassWord(passWord);
            }
        }
        // The certificate is always sent as an empty string.
        String certificate = "";
        userAccountCredentsDevice.setCertificate(certificate);
        String deviceNumber = MobileInfoUtil.getDeviceNum(mContext);
        if (submitActivationLogingFlag) {
            // An empty device number fails the submission without any toast.
            if (deviceNumber == null || "".equals(deviceNumber)) {
                submitActivationLogingFlag = false;
            } else {
                userAccountCredentsDevice.setDeviceNumber(deviceNumber);
            }
        }
        // These three fields are set even after a failed check, but the record is then never sent.
        userAccountCredentsDevice.setDeviceType(MobileInfoUtil.getDeviceType());
        userAccountCredentsDevice.setAppVersion(MobileInfoUtil.getAppCurrentVersion(mContext));
        userAccountCredentsDevice.setSystemVersion(MobileInfoUtil.getOSVersion());

        // authOperateFeedback runs only when all three checks passed; the returned flag reports
        // the same result.
        if (submitActivationLogingFlag) {
            authenticationHelper.authOperateFeedback(userAccountCredentsDevice,
                    (ViewGroup) findViewById(R.id.toast_layout_root));
        }
        return submitActivationLogingFlag;
    }

    // 需要对设备进行认证
    private void showDeviceAuthDialog(Context mContext) {
        // The positive button carries the cancel text and ends the process with System.exit(0);
        // the negative button carries the apply text and opens the apply page.
        CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
        builder.setTitle(getResourceString(R.string.uac_client_device_auth_title_text));
        builder.setMessage(getResourceString(R.string.uac_client_device_auth_content_text));
        builder.setPositiveButton(getResourceString(R.string.uac_client_device_auth_cancle_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                stopProgressDialog();
                                System.exit(0);
                            }
                        });
        builder.setNegativeButton(getResourceString(R.string.uac_client_device_auth_apply_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Used only when UACConfigSP holds no apply URL saved by
                                // getUACConfig.
                                String applyDeviceAuthenticationUrl = "https://portal.example/Application/MainFrame/Login.aspx?method=Logout&FromPageUrl=/application/businessapply/AppApply.aspx?applytype=2";
                                try {
                                    applyDeviceAuthenticationUrl = sharedUtil.getString("UACConfigSP",
                                            "applyDeviceAuthenticationUrl",
                                            applyDeviceAuthenticationUrl);
                                } catch (Exception e) {
                                    Log.e(TAG, "get applyDeviceAuthenticationUrl error...");
                                }
                                Uri uri = Uri.parse(applyDeviceAuthenticationUrl);
                                // ACTION_VIEW lets the system pick an app for the URL; this screen
                                // then finishes.
                                Intent it = new Intent("android.intent.action.VIEW", uri);
                                startActivity(it);
                                finish();
                            }
                        });
        builder.create().show();
    }

    // 动态口令加密服务超时提醒框
    private void showSecurityMobileDialog(Context mContext) {
        CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
        builder.setTitle(getResourceString(R.string.uac_dialog_title_tip));
        builder.setMessage(getResourceString(R.string.uac_security_mobile_time_limit));
        // Cancel only closes the progress dialog, ending this attempt; OK calls
        // submitActivationLoging again with the current inputs.
        builder.setPositiveButton(getResourceString(R.string.uac_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        stopProgressDialog();
                    }
                });
        builder.setNegativeButton(getResourceString(R.string.uac_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        submitActivationLoging();
                    }
                });
        builder.create().show();
    }

    private void exitBy2Click() {
        // backPressNum equals 1 only on the first press; from the second press on, every press
        // calls exitApp.
        if (backPressNum == 1) {
            ToastUtil.showToast(this, (ViewGroup) findViewById(R.id.toast_layout_root),
                    getString(R.string.uac_common_exit_app));
        } else {
            AppApplication.getAppInstance().exitApp();
        }
    }

    // 基于原生的app语言国际化适配
    @SuppressWarnings("deprecation")
    private void checkNativeLanguageSet() {
        Resources resource = getResources();
        Configuration config = resource.getConfiguration();
        DisplayMetrics dm = resource.getDisplayMetrics();
        Locale currentLocale = MultiLanguageUtil.getLanguageLocale(this);
        // setLocale exists from API 17 (JELLY_BEAN_MR1); older versions assign the public locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(currentLocale);
        } else {
            config.locale = currentLocale;
        }
        // Updates the resources of the base context, so strings loaded through it afterwards use
        // the chosen locale.
        getBaseContext().getResources().updateConfiguration(config, dm);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.login_show_pwd:
                // Checked shows the password as visible text; unchecked returns to the masked
                // password variation, combined with TYPE_CLASS_TEXT so the field stays a text
                // field.
                login_input_password.setInputType(isChecked ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_VARIATION_NORMAL)
                        : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                //设置光标始终在末尾位置
                CharSequence text = login_input_password.getText();
                if (text != null) {
                    login_input_password.setSelection(text.length());
                }
                break;

            default:
                break;
        }
    }

    // 控制键盘显示时的视图设置
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // Runs on every global layout pass, such as the keyboard opening or closing, and
        // recomputes how much of the window is hidden; more than 100 pixels counts as the keyboard
        // being up.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // 若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域
                    int tempSrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    // The offset is measured only on the first keyboard show, so a later layout
                    // that moves scrollToView keeps the old value. Example: root height 1920 and
                    // visible bottom 1100 leave 820 hidden pixels; a view at y 1000 with height
                    // 150 ends at 1150, so the root scrolls by 50.
                    if (firstTimeCountFlag) {
                        srollHeight = tempSrollHeight;
                        firstTimeCountFlag = false;
                    }
                    root.scrollTo(0, srollHeight);
                } else {
                    // 键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    private void startProgressDialog() {
        // Created lazily and reused while shown; stopProgressDialog drops the reference, so the
        // next start creates a fresh dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil.createDialog(this);
            progressDialog.setMessage("");
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        // Does nothing when no dialog exists, so each failure branch may call it without checking.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 字符串过滤函数，过滤特殊字符
     */
    private static String stringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`@#$%^&_\"+=|{}':;',\\[\\]<>/?～！@＃￥％……＆＊（）－＋｜{}【】‘；：”“’。，、？\n\t]";
        // Compiled on each call, which happens on every text change of the password field.
        // Example: "a#b，c" becomes "abc", and newlines and tabs are removed as well.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Face login is offered only when the face_rec switch is on, both a saved user id and key
     * exist, and local face data is registered; with no local data the views stay hidden until
     * FaceManager answers through UiHandler.
     */
    private void checkFaceRecognition() {
        SharedPreferencesUtil faceSharedUtil = SharedPreferencesUtil.getInstance(this);
        String userId = faceSharedUtil.getString("faceInfo", "userId", null);
        String userKeyword = faceSharedUtil.getString("faceInfo", "userkey", null);
        boolean faceSwitch = faceSharedUtil.getBoolean("faceInfo", "face_rec", false);

        if (!faceSwitch) {
            loginUacFace.setVisibility(View.GONE);
            loginFaceText.setVisibility(View.GONE);
        } else if (userId == null || userKeyword == null) {
            Log.i(TAG, "no uid or pwd");
            loginUacFace.setVisibility(View.GONE);
            loginFaceText.setVisibility(View.GONE);
        } else if (!SystemUtils.isRegistered(this)) {
            Log.i(TAG, "no local data, check internet");
            checkToInitFaceRecognize(userId);
        } else {
            Log.i(TAG, "local face data detect");
            loginUacFace.setVisibility(View.VISIBLE);
            loginFaceText.setVisibility(View.VISIBLE);
        }

    }

    private void checkToInitFaceRecognize(String userId) {
        // The callbacks only post a message instead of touching views, so the visibility change
        // runs on UiHandler's looper.
        FaceManager.getInstance().init(this, userId, "YOUR_FACE_APP_ID", new FaceManager.Callback() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                Log.i(TAG, "get face recognize");
                mHandler.sendEmptyMessage(FACE_RECOGNIZE_EXIST);
            }

            @Override
            public void onError() {
                super.onError();
                mHandler.sendEmptyMessage(FACE_RECOGNIZE_NONE);
                Log.i(TAG, "no face recognize");
            }
        });
    }

    private void startScanActivity(int mode) {
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        // faceParam is fixed to "silence", so the capture screen always receives security 1; the
        // other branches map the remaining modes to 2 and 0.
        String faceParam = "silence";
        if ("interactive".equals(faceParam)) {
            intent.putExtra("security", 2);
        } else if ("silence".equals(faceParam)) {
            intent.putExtra("security", 1);
        } else {
            intent.putExtra("security", 0);
        }
        // The mode becomes the request code; onActivityResult checks only the result code, so
        // every request code is handled alike.
        startActivityForResult(intent, mode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult");

        // RESULT_OK switches to the stored credentials and reruns the whole login chain from
        // getUACConfig; a cancel leaves the screen unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Log.i(TAG, "recognition success");
                faceRecognize = true;
                getUACConfig();
                break;
            case Activity.RESULT_CANCELED:
                Log.i(TAG, "recognition cancel");
                break;
            default:
                break;
        }
    }

    /**
     * Posts to the main looper so callbacks on any thread can call it; the message is logged
     * before it is shown.
     */
    void showToast(final String contentMsg) {
        Log.i(TAG, "showToast: " + contentMsg);
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                ToastUtil.showToast(LoginActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), contentMsg);
            }
        });
    }

}
