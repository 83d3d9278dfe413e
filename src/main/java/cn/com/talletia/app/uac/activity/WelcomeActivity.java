/*
 * Decides, at app launch, whether a returning user goes to the login page, the show page, the scan
 * page or a device-authorization prompt. The decision rests on locally stored "faceInfo"
 * preferences and the local UAC auth data file. initContentView first chains the storage, phone
 * and camera permission requests; onResume runs initInfo only while no request is pending. With
 * network, initInfo starts the SSO check, the config fetch and the device-status check, and their
 * callbacks meet in verifyIDConsistent, which compares the UAC and MOA user IDs before navigating.
 * The activity-wide flags isSocketTimeOutFlag and isSSOTimeOutFlag carry HTTP-error outcomes
 * between these callbacks and the final navigation.
 */
package cn.com.talletia.app.uac.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.appupdate.AppUpdateManager;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponse;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponseHandler;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthCheckCallBack;
import cn.com.talletia.android.securityauth.manager.SSOAuthCheckManager;
import cn.com.talletia.android.securityauth.model.UserInfo;
import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.base.application.AppApplication;
import cn.com.talletia.app.uac.http.response.ConfigInputResponse;
import cn.com.talletia.app.uac.http.response.MobileDeviceInputResponse;
import cn.com.talletia.app.uac.language.MultiLanguageUtil;
import cn.com.talletia.app.uac.log.LogServiceHelper;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.model.UserAccountCredentsDevice;
import cn.com.talletia.app.uac.qr.QRCaptureActivity;
import cn.com.talletia.app.uac.service.AuthenticationService;
import cn.com.talletia.app.uac.service.GlobalDeployHelp;
import cn.com.talletia.app.uac.util.CustomDialogUtil;
import cn.com.talletia.app.uac.util.MobileInfoUtil;
import cn.com.talletia.app.uac.util.ProgressDialogUtil;
import cn.com.talletia.app.uac.util.SSOUtil;
import cn.com.talletia.app.uac.util.ScreenUtil;
import cn.com.talletia.app.uac.util.ToastUtil;

import io.sentry.Sentry;
import io.sentry.event.UserBuilder;

/**
 * 当查询到当前用户已有免登录数据后，以此Activity为入口，直接跳转到展示页面
 */
public class WelcomeActivity extends BaseActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();

    /**
     * The three request codes tell onRequestPermissionsResult which step of the storage, phone,
     * camera chain answered; the chain always runs in that order.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    private static final int PHONE_PERMISSION_REQUEST_CODE = 2;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    
    /**
     * Public static reference to this activity, assigned in initContentView each time an instance
     * is created.
     */
    public static WelcomeActivity instance = null;
    /**
     * Same object as this; kept as a field so the anonymous handlers and dialogs can pass it as a
     * Context.
     */
    private Context mContext;
    // 请求超时标识符
    private boolean isSocketTimeOutFlag = false;
    // 单点有回传错误的标志
    private boolean isSSOTimeOutFlag = false;
    /**
     * Created in initContentView; every check of the local UAC auth data file and its deletion go
     * through it, so it must exist before initInfo runs.
     */
    private UACAuthDataFileManager uacAuthDataFileManager;
    // 认证进度条
    private ProgressDialogUtil progressDialog;
    // 是否打开了签名开关
    private boolean isOpentSign = false;
    /**
     * True while a permission request is outstanding; onResume skips initInfo while it is set, so
     * the launch checks wait until the permission chain ends.
     */
    private boolean isRequesterPermission = false;

    
    // 业务层逻辑对象
    private AuthenticationService authenticationService;
    
    /**
     * Main looper captured once and passed to every response handler this class creates.
     */
    private Looper mainLooper;

    @Override
    protected void initContentView() {
        super.initContentView();
        // 设置内容
        setContentView(R.layout.uac_welcome_layout);
        mContext = this;
        // Overwrites any earlier value, so the static reference always points at the newest
        // instance.
        instance = this;
        mainLooper = getMainLooper();
        // Starts the permission chain before the managers below are built; the requests only show
        // system dialogs here, and initInfo runs later from onResume.
        requestPermission();
        AppApplication.getAppInstance().addActivity(this);
        uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
        authenticationService = new AuthenticationService(mContext);
        // Turns the shared Log switch on for the whole process, not just this screen.
        Log.setOpenFlag(true);
        // Called with a null second argument; only the application context is passed in.
        LogServiceHelper.isKeepServiceAlive(AppApplication.getContextObject(), null);
        GlobalDeployHelp globalDeployHelp = new GlobalDeployHelp(mContext);
        // 全局设备安全策略
        globalDeployHelp.globalDeployOperateFeedback();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 初始化欢迎界面
     */
    private void initInfo() {
        // Routes a launch from the "faceInfo" preference group. A null appVersion means login.
        // userId and userkey both present with the auth file means either the online checks or,
        // offline, verifyIDConsistent directly. Userkey present without the auth file means wipe
        // and log out. Anything else means login. Example: appVersion "1.0", userId "u1", userkey
        // null goes to the last branch and opens the login page.
        SharedPreferencesUtil userInfo = SharedPreferencesUtil.getInstance(this);
        String userId = userInfo.getString("faceInfo", "userId", null);
        String userKeyword = userInfo.getString("faceInfo", "userkey", null);
        String appVersion = userInfo.getString("faceInfo", "appVersion", null);
        // The returned version string is discarded here; the call is made only for whatever side
        // effects getAppCurrentVersion has.
        MobileInfoUtil.getAppCurrentVersion(mContext);
        
        // Missing appVersion is tested first, so even stored user credentials are ignored when it
        // is absent.
        if (appVersion == null) {
        	Log.i(TAG, "new install no appVersion before");
            //从来没有安装过，需要登录
            skipToLoginPage();
        } else if ((userId != null) && (userKeyword != null)) {
            //当前用户信息存在,进入展示页，并进行认证同步
            if(checkUACAuthDataFile()){
                Log.d(TAG, "The uac auth file exists...");
                // Without network the SSO, config and device-status requests are skipped entirely
                // and only the offline ID comparison runs.
                if(NetworkUtil.isNetworkAvailable(this)){
                    Log.d(TAG, "Network is available, start to check sso...");
                    //设置更新标记为true，这样进入授权后可以不使用moa自动更新
                    setAppUpdataTrue();
                    // The SSO check, config fetch and device check are started one after another
                    // without waiting; their results arrive only through the callbacks defined in
                    // each method.
                    checkSSOLogin();
                    // Fetching config here refreshes the "uacapp_url_rely_moa" value that
                    // verifyIDConsistent later reads; until it answers, the previously stored
                    // value or the default "0" is used.
                    getUACConfig();
                    // When isOpentSign is false the device-status check starts now; when true it
                    // is started instead from the SSO callbacks in checkSSOLogin.
                    if (!isOpentSign) {
                        checkDeviceStatus();
                    }
                    // Records the login event with the tracking agent only on the networked path.
                    TrackAgent.onLogin(mContext);
                }else{     
                    Log.d(TAG, "Network is not available, skip verifyIDConsistent...");
                    // The offline path goes straight to the ID comparison, which then opens the
                    // show page with the network-exception toast.
                    verifyIDConsistent();
                }
            }else{
                Log.d(TAG, "The uac auth file dont exist, skip login...");
                //删除信息，退出单点，跳转界面
                deleteInfoAndLogout();
            }
        }else{
        	Log.i(TAG, "no userInfo skip login, set update");
            skipToLoginPage();
        }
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending-permission flag gates the whole launch flow, so the launch tracking event is
        // also started only when initInfo actually runs.
        if (!isRequesterPermission) {
            initInfo();
            TrackAgent.onEventStart(mContext, "Launch");
        }
    }

    @Override
    protected void onPause() {
        // Ends the "Launch" event on every pause, including pauses where onResume did not start it
        // because permissions were pending.
        TrackAgent.onEventEnd(mContext,"Launch","","","");
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
    /***********************网络认证检测*****************************/
    /**
     * 有网络使用单点进行认证
     */
    private void checkSSOLogin(){
        // Runs the SSO auth check through SSOAuthCheckManager and reacts only through the callback
        // below. An HTTP error switches to the offline comparison. When isOpentSign is true,
        // success, MOA missing, transfer failure and plain failure each start the device-status
        // check. The builder selects the HTTPS, non-test, non-English environment.
        Log.d(TAG, "Network is available, start to checkSSOLogin...");
        SSOAuthCheckCallBack authCheckCallBack = new SSOAuthCheckCallBack() {
            @Override
            public void onAppClosePre() {
                Log.d(TAG, "checkSSOLogin onLoginFail onAppClosePre...");
            }

            @Override
            public void onMOANotInstalled() {
                Log.d(TAG, "checkSSOLogin onLoginFail onMOANotInstalled, start to checkNewVersion...");

                // With isOpentSign false, initInfo already started the device check, so starting
                // it again here is skipped.
                if (isOpentSign) {
                    checkDeviceStatus();
                }
            }


            @Override
            public void onAuthSuccess() {

                if (isOpentSign) {
                    checkDeviceStatus();
                }

                // A second manager instance is built only to read the user info left by the
                // successful check.
                SSOAuthCheckManager sSOAuthCheckManager = new SSOAuthCheckManager(mContext,"YOUR_APP_ID",null,false);
                UserInfo userInfo = sSOAuthCheckManager.getUserInfo();
                // Tags later Sentry events with the SSO local user name and UID; a null userInfo
                // here would throw inside the callback.
                Sentry.getContext().setUser(new UserBuilder().setUsername(userInfo.getLocalUserName()).setId(userInfo.getUID()).build());

            }

            @Override
            public void onHttpError(String strCode, String strMsg) {
                Log.e(TAG, "checkSSOLogin onHttpError, start to getUACConfig... strCode = " + strCode + " strMsg = " + strMsg);
                // Set before verifyIDConsistent so that a later onFailure from the same check sees
                // it and does not start the device check as well.
                isSSOTimeOutFlag = true;
                //如果单点回传错误，使用UAC离线认证
                verifyIDConsistent();
            }


            @Override
            public void onAuthFailureTrans() {
                if (isOpentSign) {
                    checkDeviceStatus();
                }
            }

            @Override
            public void onFailure(String content) {
                Log.e(TAG, "checkSSOLogin onLoginFail");
                // When an HTTP error was already reported, onHttpError has already run
                // verifyIDConsistent, so nothing more is started.
                if (!isSSOTimeOutFlag) {
                    Log.d(TAG, "sso has not http error...");
                    if (isOpentSign) {
                        checkDeviceStatus();
                    }
                }else{
                    Log.d(TAG, "sso has http error...");
                }
            }

            @Override
            public void onSSOFileNotExist() {
                Log.d(TAG, "SSOFileNotExist");
            }
        };

        // The builder chain must set the callback before build; check() is what sends the request.
        new SSOAuthCheckManager.Builder()
                .setContext(mContext)
                .setAppId("YOUR_APP_ID")
                .setHttpsEnv(true)
                .setTestEnv(false)
                .setEngEnv(false)
                .setAuthCheckCallBack(authCheckCallBack)
                .build()
                .check();
    }

    /**
     * 检查新版本
     */
    private void checkNewVersion() {
        // Asks AppUpdateManager for a newer version and hands it a handler. Only the error-dialog
        // callback continues the flow, into verifyIDConsistent; "no new version" and "cancelled
        // optional update" just log after the default handling.
        LatestVersionHttpResponseHandler<LatestVersionHttpResponse> objHander = new LatestVersionHttpResponseHandler<LatestVersionHttpResponse>(false) {

            @Override
            protected void onNotHasNewVersion(LatestVersionHttpResponse responseModelVO) {
                super.onNotHasNewVersion(responseModelVO);
                Log.d(TAG, "check app update onNotHasNewVersion, start to getUACConfig...");
            }

            @Override
            protected void onCancelNewOptionVersion(LatestVersionHttpResponse responseModelVO) {
                super.onCancelNewOptionVersion(responseModelVO);
                Log.d(TAG, "check app update onCancelNewOptionVersion, start to getUACConfig...");
            }

            @Override
            public void onPopUpErrorDialog(String strTitle, String strCode, String strMsg) {
                super.onPopUpErrorDialog(strTitle, strCode, strMsg);
                Log.e(TAG, " check app update onPopUpErrorDialog, start to getUACConfig...");
                // 使用UAC离线认证
                verifyIDConsistent();
            }


        };

        // English environment is the default; only a device set to Chinese, as judged by
        // MultiLanguageUtil, switches it off.
        boolean isEngEnv = true;
        if (MultiLanguageUtil.isChinese(this)) {
            isEngEnv = false;
        }

        AppUpdateManager appUpdateManager = null;
        // Uses the same app id and HTTPS, non-test flags as the SSO check, with the language flag
        // computed above.
        appUpdateManager = new AppUpdateManager.Builder()
                .setContext(this)
                .setAppId("YOUR_APP_ID")
                .setHttpsEnv(true)
                .setTestEnv(false)
                .setEngEnv(isEngEnv)
                .build();
        appUpdateManager.checkNewVersion(objHander);
    }

    /***********************获取应用接入的MOA配置*****************************/
    /**
     * 有网络调用UAC API时:获取应用接入的MOA配置<br/>
     * 从服务器获取认证配置
     */
    private void getUACConfig() {
        // 当前系统有网络
        Log.d(TAG, "Network is available, start to getUACConfig...");

        // Fetches the auth configuration and stores two values under the "UACConfigSP" preference
        // group. On success both the rely-on-MOA flag and the device-authorization URL are saved.
        // On a failure response or an HTTP error the flag is forced to "0", and an HTTP error also
        // marks the socket-timeout flag.
        BaseAsyncHttpResponseHandler<ConfigInputResponse> responseHandler = new BaseAsyncHttpResponseHandler<ConfigInputResponse>(mainLooper, false, true) {
            @Override
            public void onSuccessTrans(ConfigInputResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                //保存UAC配置
                String applyDeviceAuthenticationUrl = responseModelVO.getOther().getUacapp_url_moacore();
                // Both values are saved only when the URL is non-empty; a success with an empty or
                // null URL leaves whatever was stored before, including the old rely flag.
                if ((applyDeviceAuthenticationUrl != null) && (!"".equals(applyDeviceAuthenticationUrl))) {
                    try {
                        // 存储到本地sharedhandle
                        SharedPreferencesUtil sharedUtil = SharedPreferencesUtil.getInstance(WelcomeActivity.this);
                        // Stored as returned; verifyIDConsistent later treats only the exact
                        // string "1" as relying on MOA.
                        String isRelyMoa = responseModelVO.getOther().getUacapp_url_rely_moa();
                        sharedUtil.addOrModify("UACConfigSP", "uacapp_url_rely_moa", isRelyMoa);
                        //获取设备认证的Url
                        sharedUtil.addOrModify("UACConfigSP", "applyDeviceAuthenticationUrl", applyDeviceAuthenticationUrl);
                    } catch (Exception e) {
                        Log.e("ResponseHandler","save uacapp_url_rely_moa to UACConfigSP fail onSuccessTrans...");
                    }
                }
            }

            @Override
            public void onFailureTrans(ConfigInputResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                Log.e("ResponseHandler", "UAC getUACConfig onFailureTrans, start to checkDeviceStatus...getDeviceAuthUrlFail");
                try{
                    // 失败存默认值0
                    String isRelyMoa = "0";
                    // Writing "0" makes verifyIDConsistent skip the MOA mismatch check for this
                    // launch.
                    SharedPreferencesUtil.getInstance(WelcomeActivity.this).addOrModify("UACConfigSP", "uacapp_url_rely_moa", isRelyMoa);
                }catch (Exception e) {
                    Log.e("ResponseHandler","save uacapp_url_rely_moa to UACConfigSP fail...");
                }
            }
            
            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                try{
                	String errorString = getString(R.string.uac_applyauthentication_device_neterror);
                    Log.e("ResponseHandler","UAC getUACConfig onHttpError, strcode = " + strCode + " strMsg = " + strMsg + " errorString = " + errorString);
                    String isRelyMoa = "0";
                    SharedPreferencesUtil.getInstance(WelcomeActivity.this).addOrModify("UACConfigSP", "uacapp_url_rely_moa", isRelyMoa);
                }catch (Exception e) {
                    Log.e("ResponseHandler","save uacapp_url_rely_moa to UACConfigSP fail...");
                }
                // Marks a network timeout so that skipToShow later passes isSocketTimeOut true to
                // ShowActivity and shows the weak-network toast.
                isSocketTimeOutFlag = true;
            }
        };
        authenticationService.getAuthenticationConfig(responseHandler);
    }

    /***********************检查设备状态*****************************/
    /**
     * 有网络调用UAC API时:查询设备状态
     */
    private void checkDeviceStatus() {
        // Sends the account, device number, app version, device type and OS version to the
        // device-status API and routes on the returned codes. A business code of "0000" goes
        // straight to verifyIDConsistent. Otherwise, when the response's own code is "0000", the
        // business code picks the branch. 6013 or 6015 ask for device authorization, 6012 wipes
        // and logs out, and 6020 shows the encryption dialog. 6014, 6019 and any other code fall
        // through to verifyIDConsistent. A non-"0000" response code only shows its message and
        // does not navigate.
        Log.d(TAG, "Network is available, start to checkDeviceStatus...");
        System.currentTimeMillis();
        BaseAsyncHttpResponseHandler<MobileDeviceInputResponse> responseHandler = new BaseAsyncHttpResponseHandler<MobileDeviceInputResponse>(mainLooper, false, true) {
            @Override
            public void onSuccessTrans(MobileDeviceInputResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                System.currentTimeMillis();
                // getBo() and getCode() are dereferenced without null checks in this success path,
                // unlike the failure path below.
                String deviceStatusCode = responseModelVO.getBo().getCode();
                Log.i("ResponseHandler", "UAC device status code = " + deviceStatusCode);
                //已绑定
                if(deviceStatusCode.equals("0000")){
                    //验证设备成功,继续验证UAC认证信息
                    Log.d("ResponseHandler", "UAC device auth onSuccessTrans, start to verifyIDConsistent...");
                    verifyIDConsistent();
                }else{
                    // Example: bo code "6012" with response code "0000" shows the unbinding toast
                    // and runs deleteInfoAndLogout; the same bo code with response code "9999"
                    // only toasts the server message.
                    if("0000".equals(responseModelVO.getCode().getCode())){
                        //未绑定
                        Log.d("ResponseHandler", "UAC device auth onFailureTrans... deviceStatusCode = " + deviceStatusCode);
                        // The "0000" test here can only match in onFailureTrans, because a success
                        // with bo code "0000" already took the first branch.
                        if(deviceStatusCode.equals("6014") ||  deviceStatusCode.equals("0000")){
                            //设备处于锁定状态、设备状态正常 6014 deviceStausCode为其他(本地保存的设备号和服务器比对一致,认为是允许登录的)
                            verifyIDConsistent();
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, start to verifyIDConsistent...");
                        }else if(deviceStatusCode.equals("6013") || deviceStatusCode.equals("6015")){
                            //未绑定 6013、新设备  6015 未获取到
                            //判断moa是否支持设备认证，如支持进入提示会跳转至moa申请页面，如不支持进入提示不跳转
                            getApplyAuthentication();
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, start to getApplyAuthentication...");
                        }else if(deviceStatusCode.equals("6012")){
                            //未绑定 6012、解绑
                            String contentMsg = getString(R.string.uac_client_unbunding_device);
                            showToast(contentMsg);
                            //删除信息，退出单点，跳转界面
                            deleteInfoAndLogout();
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, skip login...#" + deviceStatusCode);
                        }else if(deviceStatusCode.equals("6019")){
                            //6019 上次加密时间已过期，先进入程序，后台进行证书生成
                            verifyIDConsistent();
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, encrypt not time...#" + deviceStatusCode);
                        }else if(deviceStatusCode.equals("6020")){
                            // 6020 上次加密时间已过期，弹出提示框到设置界面锁屏加密后登录
                            showSecurityMobileDialog(mContext);
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, skip login encrypt timeout...#" + deviceStatusCode);
                        }else{
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, start to verifyIDConsistent..");
                            //其他如空指针或者服务端返回错误，也进入程序，但是不进行后台证书申请操作
                            //UAC离线认证
                            verifyIDConsistent();
                        }
                    }else{
                        // This branch shows the server message and starts no page, so the welcome
                        // screen stays open.
                        String contentMsg = responseModelVO.getCode().getMsg();
                        showToast(contentMsg);
                    }
                }
            }

            @Override
            public void onFailureTrans(MobileDeviceInputResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                //处理登录失败
                try{
                    // Same code table as onSuccessTrans, wrapped in try/catch so that a missing
                    // code or bo object ends in a toast instead of an exception.
                    if("0000".equals(responseModelVO.getCode().getCode())){
                        //未绑定
                        String deviceStatusCode = responseModelVO.getBo().getCode();
                        Log.d("ResponseHandler", "UAC device auth onFailureTrans... deviceStatusCode = " + deviceStatusCode );
                        if(deviceStatusCode.equals("6014") ||  deviceStatusCode.equals("0000")){
                            //设备处于锁定状态、设备状态正常 6014 deviceStausCode为其他(本地保存的设备号和服务器比对一致,认为是允许登录的)
                            verifyIDConsistent();
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, start to verifyIDConsistent...");
                        }else if(deviceStatusCode.equals("6013") || deviceStatusCode.equals("6015")){
                            //未绑定 6013、新设备  6015 未获取到
                            //判断moa是否支持设备认证，如支持进入提示会跳转至moa申请页面，如不支持进入提示不跳转
                            getApplyAuthentication();
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, start to getApplyAuthentication...");
                        }else if(deviceStatusCode.equals("6012")){
                            //未绑定 6012、解绑
                            String contentMsg = getString(R.string.uac_client_unbunding_device);
                            showToast(contentMsg);
                            //删除信息，退出单点，跳转界面
                            deleteInfoAndLogout();
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, skip login...#" + deviceStatusCode);
                        }else if(deviceStatusCode.equals("6019")){
                            //6019 上次加密时间已过期，先进入程序，后台进行证书生成
                            verifyIDConsistent();
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, encrypt not time...#" + deviceStatusCode);
                        }else if(deviceStatusCode.equals("6020")){
                            // 6020 上次加密时间已过期，弹出提示框到设置界面锁屏加密后登录
                            showSecurityMobileDialog(mContext);
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, skip login encrypt timeout...#" + deviceStatusCode);
                        }else{
                            Log.d("ResponseHandler", "UAC device auth onFailureTrans, start to verifyIDConsistent..");
                            //其他如空指针或者服务端返回错误，也进入程序，但是不进行后台证书申请操作
                            //UAC离线认证
                            verifyIDConsistent();
                        }
                        
                    }else{
                        String contentMsg = responseModelVO.getCode().getMsg();
                        showToast(contentMsg);
                    }
                }catch (Exception e) {
                    // Falls back to the fail_server_error resource when the response or its code
                    // object is null, as happens when the exception came from that null.
                    String contentMsg = responseModelVO != null
                            && responseModelVO.getCode() != null ? responseModelVO.getCode().getMsg()
                            : AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
                    showToast(contentMsg);
                    e.printStackTrace();
                }

            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                Log.d("ResponseHandler", "UAC device auth onHttpError, start to verifyIDConsistent... strcode = " + strCode + " strMsg = " + strMsg);
                //请求超时后，直接停留在欢迎界面，进行验证的操作
                isSocketTimeOutFlag = true;
                // After an HTTP error the launch still proceeds through the ID comparison, and the
                // timeout flag set just above makes skipToShow open the show page in weak-network
                // mode.
                verifyIDConsistent();
            }
        };

        // Account comes from the SSO user ID rather than from the "faceInfo" userId that initInfo
        // checked.
        UserAccountCredentsDevice userAccountCredentsDevice = new UserAccountCredentsDevice();
        userAccountCredentsDevice.setAccount(SSOUtil.getSSOUserID(mContext));
        userAccountCredentsDevice.setDeviceNumber(MobileInfoUtil.getDeviceNum(mContext));
        userAccountCredentsDevice.setAppVersion(MobileInfoUtil.getAppCurrentVersion(mContext));
        userAccountCredentsDevice.setDeviceType(MobileInfoUtil.getDeviceType());
        userAccountCredentsDevice.setSystemVersion(MobileInfoUtil.getOSVersion());
        authenticationService.authenticatedDeviceStatus(userAccountCredentsDevice,responseHandler);
    }
    
    /***********************申请设备认证*****************************/
    /**
     * 有网络调用MOA的SSO API时:获取设备认证的Url，并给与提示，跳转至moa申请页面
     */
    private void getApplyAuthentication() {
        // Fetches the same auth configuration as getUACConfig but only to decide whether to
        // prompt. A non-empty device-authorization URL shows the authorization dialog. Nothing is
        // saved here; the dialog reads the URL stored by getUACConfig, or its built-in default. A
        // failure response or HTTP error only toasts, leaving the user on the welcome screen.
        BaseAsyncHttpResponseHandler<ConfigInputResponse> responseHandler = new BaseAsyncHttpResponseHandler<ConfigInputResponse>(mainLooper,false,true) {
            @Override
            public void onSuccessTrans(ConfigInputResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                Log.d("ResponseHandler", "UAC getApplyAuthentication onSuccessTrans, start to showDeviceAuthDialog...");
                //获取设备认证的Url
                String applyDeviceAuthenticationUrl = responseModelVO.getOther().getUacapp_url_moacore();
                Log.i("ResponseHandler", "UAC getApplyAuthentication applyDeviceAuthenticationUrl = " + applyDeviceAuthenticationUrl);
                // A null or empty URL produces no dialog and no toast, so the welcome screen stays
                // as it is.
                if((applyDeviceAuthenticationUrl != null) && (!"".equals(applyDeviceAuthenticationUrl))){
                    showDeviceAuthDialog(mContext);
                }
            }

            @Override
            public void onFailureTrans(ConfigInputResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                Log.d("ResponseHandler", "UAC applyDeviceAuthenticationUrl onFailureTrans, getDeviceAuthUrlFail...");
                String contentMsg = getString(R.string.uac_applyauthentication_device_fail);
                showToast(contentMsg);
            }
            
            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                Log.d("ResponseHandler", "UAC applyDeviceAuthenticationUrl onHttpError... strcode = " + strCode + " strMsg = " + strMsg);
                String contentMsg = getString(R.string.uac_applyauthentication_device_neterror);
                showToast(contentMsg);
            }
        };
        authenticationService.getAuthenticationConfig(responseHandler);
    }

    /***********************验证ID*****************************/
    /**
     * 以下步骤：<br/>
     * 结合UAC的登陆状态，让用户验证ID<br/>
     * 与UAC或MOA的ID进行比较<br/>
     *  a.UAC和MOA一致或者没有MOA,进入展示<br/>
     *  b.UID与MOA不一致,单点退出<br/>
     *  c.UAC免登录数据不存在,进入登录<br/>
     */
    private void verifyIDConsistent() {
        //先判断本地有没有UAC免登录数据
        boolean isExistAuthFlag = checkUACAuthDataFile();

        // Without the local auth data file the user always goes to the login page, whatever the
        // network or SSO state.
        if(isExistAuthFlag){
            // 是否依赖MOA标识
            String isRelyMOASSO = "0";
            try {
                // Defaults to "0" when the key is missing or reading fails, which disables the
                // mismatch check below.
                isRelyMOASSO = SharedPreferencesUtil.getInstance(this).getString("UACConfigSP", "uacapp_url_rely_moa", "0");
            }catch (Exception e) {
                Log.e(TAG,"get is rely mos sso error...");
            }

            // MOA的UID,不存在卸载moa或单点方式不对
            String userId = SSOUtil.getUserIDFromMOASSO(mContext);

            //UAC的account,不存在，跳转登陆
            String uacAccount = SSOUtil.getUserIDFromUACSSO(mContext);

            Log.i(TAG, "isRelyMOASSO = " + isRelyMOASSO + " , MOA userId = " + userId + " , UAC userId = " + uacAccount );

            // A mismatch needs all of these: flag exactly "1", both IDs non-null and non-empty,
            // and different. Example: flag "1", MOA "a", UAC "b" is a mismatch; flag "1", MOA ""
            // and UAC "b" is not, and goes to the network check.
            if((isRelyMOASSO.equals("1")) && (userId != null && (!userId.equals("")) && (uacAccount != null) && (!uacAccount.equals("")) && (!uacAccount.equals(userId)))){//uac和moa帐号不一致
                //uac和moa帐号不一致的时候，再判断有没有MOA，如果有MOA，不帮助用户退出，给toast提示他退出，如果卸载了MOA，也要帮助用户退出uac
                if(SSOUtil.hasMOAInstalled()){
                	String contentMsg = getString(R.string.uac_client_uacid_mismatching_moaid);
                	showToast(contentMsg);
                    //帐号不一致，跳转登陆
            		skipToLoginPage();
                } else {
                	//uac注销单点
                	SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext, "YOUR_APP_ID", null, false);
                    // This branch only calls the SSO logout; it starts no page and does not finish
                    // the activity itself.
                    acm.logout();
                }
            }else{
                //进入检查网络是否正常
                if(NetworkUtil.isNetworkAvailable(this)){
                    //跳到展示界面
                    skipToShow();
                }else{
                    //网络异常检查
                    Intent mIntent = new Intent();
                    // Offline launches always pass isSocketTimeOut false and bypass skipToShow, so
                    // the scan-page resume is never taken without network.
                    mIntent.putExtra("isSocketTimeOut", false);
                    mIntent.setClass(mContext, ShowActivity.class);
                    mContext.startActivity(mIntent);
                    finish();

                    Log.d(TAG, "Network is not available, skip ShowActivity...");
                    String contentMsg = getString(R.string.uac_client_network_exception);
                    showToast(contentMsg);
                }
            }

        }else{
            //uac免登录数据缺失，跳转登陆
            Log.e(TAG, "uac seedcode is null...");
            skipToLoginPage();
        }
    }
    /**
     * 本地是否存在UAC免登录数据<br/>
     */
    private boolean checkUACAuthDataFile(){

        // 有文件则进入主界面, 否则进入登录页面
        return uacAuthDataFileManager.isAuthDataFileExist();
    }

    /**
     * 如果上次的页面退出为扫一扫页面， 则进入扫描页面
     * 否则，进入展示界面
     */
    private void skipToShow(){
        if(isSocketTimeOutFlag){
            Intent mIntent = new Intent();
            mIntent.putExtra("isSocketTimeOut", isSocketTimeOutFlag);
            mIntent.setClass(mContext, ShowActivity.class);
            mContext.startActivity(mIntent);
            finish();

            String contentMsg = getString(R.string.fail_weak_network_error);
            showToast(contentMsg);

        }else{
            // The flag is read only on the non-timeout path; after a timeout the scan page is
            // never resumed.
            final String lastExitPageFlag = ScreenUtil.getLastExitPageFlag(this);
            Log.d(TAG, "lastExitPageFlag = " + lastExitPageFlag);
            // Only the exact flag "MipcaActivity" resumes scanning; every other value opens the
            // show page.
            if (lastExitPageFlag.equals("MipcaActivity") ) {
                Log.d(TAG, "Network is available, skip MipcaActivity...");
                // These static ShowActivity flags are set before skipToScan, which sets them again
                // after starting the scan activity.
                ShowActivity.isScanBackFlag = true;
                ShowActivity.isScanBackToForwardsFlag = true;
                skipToScan();
            } else {
                Log.d(TAG, "Network is available, skip ShowActivity...");

                Intent mIntent = new Intent();
                mIntent.putExtra("isSocketTimeOut", isSocketTimeOutFlag);
                mIntent.setClass(mContext, ShowActivity.class);
                mContext.startActivity(mIntent);
                finish();
            }
        }

    }

    /**
     * 跳转到登录页面
     */
    private void skipToLoginPage(){

        // Finishes the welcome screen after starting LoginActivity, so back navigation does not
        // return here.
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, LoginActivity.class);
        mContext.startActivity(mIntent);
        finish();
    }

    /**
     * 跳转到扫描界面
     */
    private void skipToScan() {

        Intent intent = new Intent();
        intent.setClass(this, QRCaptureActivity.class);
        // CLEAR_TOP removes any activities above an existing QRCaptureActivity in the task before
        // it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("permissionDenied",AppApplication.getContextObject().getString(R.string.camera_permission));
        intent.putExtra("emptyBarcode",AppApplication.getContextObject().getString(R.string.qcode_empty));
        // Request code 1 is passed, but the activity finishes right after, so no result is handled
        // here.
        startActivityForResult(intent, 1);
        ShowActivity.isScanBackFlag = true;
        ShowActivity.isScanBackToForwardsFlag = true;
        // Static flag set for QRCaptureActivity after the start call; it is set on the class, not
        // passed in the intent.
        QRCaptureActivity.IS_FROM_WELCOMEPAGE = true;
        finish();

    }
    /**
     * 提示无设备授权导致不能登录,跳转MOA申请界面
     */
    private void showDeviceAuthDialog(Context mContext) {
        // 构造Dialog
        CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
        // Builds the device-authorization prompt. The positive button, labelled with the cancel
        // text, dismisses the dialog, stops the progress dialog and ends the process. The negative
        // button, labelled with the apply text, opens the stored authorization URL in a viewer and
        // finishes this activity.
        builder.setTitle(getResourceString(R.string.uac_client_device_auth_title_text));
        builder.setMessage(getResourceString(R.string.uac_client_device_auth_content_text));
        builder.setPositiveButton(getResourceString(R.string.uac_client_device_auth_cancle_text),
                new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                stopProgressDialog();
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
        });
        builder.setNegativeButton(getResourceString(R.string.uac_client_device_auth_apply_text),
                new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //获取服务器拼装的URL
                String applyDeviceAuthenticationUrl = "https://moa.example/Application/MainFrame/Login.aspx?method=Logout&FromPageUrl=/application/businessapply/AppApply.aspx?applytype=2";
                // The URL saved by getUACConfig is preferred; the default string is used when the
                // key is missing, and the literal above covers a read that throws.
                try{
                    //获取UAC配置
                    applyDeviceAuthenticationUrl = SharedPreferencesUtil.getInstance(WelcomeActivity.this).getString("UACConfigSP", "applyDeviceAuthenticationUrl", "https://moa.example/Application/MainFrame/Login.aspx?method=Logout&FromPageUrl=/application/businessapply/AppApply.aspx?applytype=2");
                }catch (Exception e) {
                    Log.e(TAG,"get applyDeviceAuthenticationUrl error...");
                }
                // 获取后台存的URL,打开申请页面
                Uri uri = Uri.parse(applyDeviceAuthenticationUrl);
                // ACTION_VIEW lets the system pick the app that opens the URL, typically a
                // browser.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
                finish();
            }
        });
        builder.create().show();
    }
    /**
     * 提示加密过期的时候进入在去登录
     */
    private void showSecurityMobileDialog(Context mContext) {
        // 构造Dialog
        CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
        // Shows a single-button notice; pressing OK wipes the local auth data, logs out of SSO and
        // opens the login page through deleteInfoAndLogout.
        builder.setTitle(getResourceString(R.string.uac_dialog_title_tip));
        builder.setMessage(getResourceString(R.string.uac_security_mobile_time_out));

        builder.setNegativeButton(getResourceString(R.string.uac_dialog_ok),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //删除信息，退出单点，跳转界面
                        deleteInfoAndLogout();
                    }
                });
        builder.create().show();
    }

    /**
     * 开始进度条
     */
    private void startProgressDialog() {
        // Creates the dialog lazily and sets its message only on creation; later calls reuse the
        // same instance until stopProgressDialog clears it.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil.createDialog(this);
            progressDialog.setMessage(getResourceString(R.string.uac_client_check_user));
        }
        // Set on every show, so touching outside never cancels the check in progress.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 停止进度条
     */
    public void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next startProgressDialog build a fresh dialog.
            progressDialog = null;
        }
    }
    /**
     * 删除UAC授权数据文件，并注销单点，跳转登陆界面
     */
    private void deleteInfoAndLogout(){
        // Deletes the local auth data file, logs out of SSO with the application context, then
        // opens the login page. All three steps share one try block, so if any step throws, the
        // later steps, including the navigation, are skipped and the error is only logged.
        try{
            //删除UAC本地免登录数据
            uacAuthDataFileManager.deleteAuthDataFile();

            //注销单点
            SSOAuthCheckManager acm = new SSOAuthCheckManager(getApplicationContext(), "YOUR_APP_ID", null, false);
            // The application context is used here, unlike the activity context used by the other
            // SSO managers in this class.
            acm.logout();
            skipToLoginPage();
        }catch (Exception e){
            Log.d(TAG, "deleteInfoAndLogout error...");
            e.printStackTrace();
        }
    }
    /**
     * 设置不用从依赖MOA更新App
     */
    private void setAppUpdataTrue(){
        // Writes the string "true" under the "UACConfig" group, which is a different group from
        // "UACConfigSP" used for the auth config.
        SharedPreferencesUtil.getInstance(this).addOrModify("UACConfig","updataFlag","true");
    }

    /**
     * Advances the permission chain. A grant of storage requests phone, and a grant of phone
     * requests camera. A denial of storage or phone shows the permission dialog, whose OK button
     * finishes the activity. Any camera answer, granted or not, reaches the last branch and clears
     * the pending flag, so the launch checks can run on the next resume. Only grantResults[0] is
     * read, since each request asks for one permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "requestCode == " + requestCode);
        if(requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限申请
                requestPhonePermission();
            }else{
                //拒绝权限申请
                Log.i(TAG, "storage grant : "+grantResults[0]);
                if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    // Passes 0, which differs from PHONE_PERMISSION_REQUEST_CODE (2), so
                    // showPermissionDialog picks the storage message.
                    showPermissionDialog(WRITE_EXTERNAL_STORAGE_REQUEST_CODE - 1);
                }

            }
        }else if(requestCode == PHONE_PERMISSION_REQUEST_CODE){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意权限申请
                requestCameraPermission();
            }else{
                //拒绝权限申请
                Log.i(TAG, "phone grant : "+grantResults[0]);
                if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    showPermissionDialog(PHONE_PERMISSION_REQUEST_CODE);
                }
            }
        }else{
            // Reached for the camera request code 3, and for any other code.
            isRequesterPermission = false;
        }
    }

    /**
     * 申请存储权限
     */
    private void requestPermission(){
        // Below Android M nothing is requested and the pending flag stays false, so onResume runs
        // initInfo at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permission != PackageManager.PERMISSION_GRANTED){
                //没有获取到权限，申请权限
                ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                // Set after the request call; the result arrives later through
                // onRequestPermissionsResult, and the flag holds initInfo back until then.
                isRequesterPermission = true;
            }else{
                requestPhonePermission();
            }
        }
    }

    /**
     * 申请电话权限
     */
    private void requestPhonePermission(){
        // Each step either requests its permission and waits for the result or, when it is already
        // granted, moves straight to the next step, so already-granted permissions cost no dialog.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE);
            if(permission != PackageManager.PERMISSION_GRANTED){
                //没有获取到权限，申请权限
                ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.READ_PHONE_STATE},PHONE_PERMISSION_REQUEST_CODE);
                isRequesterPermission = true;
            }else{
                requestCameraPermission();
            }
        }
    }

    /**
     * 申请摄像头权限
     */
    private void requestCameraPermission(){
        Log.i(TAG, "requestCamera");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if(permission != PackageManager.PERMISSION_GRANTED){
                //没有获取到权限，申请权限
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},CAMERA_PERMISSION_REQUEST_CODE);
                isRequesterPermission = true;
            }else{
                // All three permissions are granted at this point, so the launch checks are
                // released.
                isRequesterPermission = false;
            }
        }else{
            // Reached only on pre-M devices when this method is called from
            // onRequestPermissionsResult's chain.
            isRequesterPermission = false;
        }
    }
    //统一显示Toast
    void showToast(final String contentMsg){
        Log.i(TAG, "showToast: " + contentMsg);
        // Posting to the main looper lets callbacks on any thread call this; the toast is drawn
        // with the toast_layout_root view of this activity's layout.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(WelcomeActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), contentMsg);
            }
        });
    }
    /**
     * 权限申请提示
     */
    private void showPermissionDialog(int type){
        String msgContent = getResourceString(R.string.storage_permission);
        // Only code 2 selects the phone text; every other value, including the 0 passed on storage
        // denial, keeps the storage text.
        if(type == PHONE_PERMISSION_REQUEST_CODE){
            msgContent = getResourceString(R.string.phone_permission);
        }
        // 构造dialog
        CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
        builder.setMessage(msgContent);
        builder.setTitle(getResourceString(R.string.title_permission));
        builder.setNegativeButton(getResourceString(R.string.uac_dialog_ok), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Log.i(TAG, "permission denied, finish");
                // Finishing here leaves the pending-permission flag set, so no launch check runs
                // for this instance after a storage or phone denial.
                WelcomeActivity.this.finish();
            }
        });
        builder.create().show();
    }

}
