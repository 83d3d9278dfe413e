/*
 * Runs a single-sign-on check for a host app against the MOA app. check() first confirms MOA is
 * installed. A background task then reads the stored auth data, and the main thread either
 * validates the token with the server or renews it by crypto password. Outcomes go to the
 * SSOAuthCheckCallBack given at construction; failures that cannot be recovered here end in
 * needLoginByMOA, which hands the user to MOA's login screen by explicit launch or broadcast and
 * then asks the host to close through onAppClosePre. When the running package is MOA itself,
 * several branches report straight to the callback instead of renewing or relaunching.
 */
package cn.com.talletia.android.securityauth.manager;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.appservice.SSOAppService;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.http.response.SSOTokenHttpResponse;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthCheckCallBack;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthLoginCallBack;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthTokenExpiringLoginCallBack;
import cn.com.talletia.android.securityauth.model.SSOAppToAppData;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

/**
 * context, appId, isShowDialogFlag, hasMOAInstalled, readAuthData and saveUserIdAndTokenToSP are
 * not declared here and are inherited through SSOAuthManager.
 */
public class SSOAuthCheckManager extends SSOAuthManager {
    private static final String TAG = SSOAuthCheckManager.class.getSimpleName();
    /**
     * Receives the outcomes of check, renewal and token reads. Every constructor except the
     * Context-only one sets it, and finishApp is the only method here that checks it for null
     * before calling it.
     */
    private SSOAuthCheckCallBack authCheckCallBack;
    /**
     * Built once in initAutoLoginManager with this manager's appId and environment flags;
     * renewToken runs its crypto-password renewal.
     */
    private SSOAuthLoginManager authAutoLoginManager;
    /**
     * Given to authAutoLoginManager at build time. Success becomes onAuthSuccess, a login failure
     * becomes a MOA login, and MOA-missing and HTTP errors are passed straight to
     * authCheckCallBack.
     */
    private SSOAuthLoginCallBack authAutoLoginCallBack;
    // app - MOA 广播
    private static final String APP_TO_MOA_BROADCAST_ACTION = "cn.com.talletia.emm.sso.receivers.applogin";
    /**
     * app 发往 MOA 的 intent action 后缀
     */
    private static final String APP_TO_MOA_INTENT_ACTION_SUFFIX = ".sso";
    /**
     * Holds the callback last passed to getTokenFromDisk; the work inside that method uses the
     * parameter rather than this field.
     */
    private SSOAuthTokenExpiringLoginCallBack tokenExpiringLoginCallBack;

    /**
     * Sets only the superclass state: authCheckCallBack, authAutoLoginManager and
     * authAutoLoginCallBack stay null, and no appId is saved.
     */
    public SSOAuthCheckManager(Context context) {
        super(context);
    }

    /**
     * 构造方法
     * 
     * @param appId String类型，用户识别app的the identification for other app.
     * @param authCheckCallBack 验证返回结果的回调函数
     * 
     */
    public SSOAuthCheckManager(Context context, String appId, SSOAuthCheckCallBack authCheckCallBack) {
        // Delegates with isShowDialogFlag true, so the response handler built in authToken
        // receives true.
        this(context, appId, authCheckCallBack, true);
        this.context = context;
    }

    /**
     * 构造方法
     * 
     * @param isShowDialogFlag 是否弹窗
     */
    public SSOAuthCheckManager(Context context, String appId, SSOAuthCheckCallBack authCheckCallBack,
            boolean isShowDialogFlag) {
        super(context, appId, isShowDialogFlag);
        this.authCheckCallBack = authCheckCallBack;
        this.context = context;
        // All environment flags are false on this path, unlike the Builder path, which forwards
        // its https, test and English settings.
        initAutoLoginManager(context, appId, false, false, false);
        SecurityAuthUtils.saveAppId(context, appId);
    }

    public SSOAuthCheckManager(Builder mBuilder) {
        // The Builder path always passes false for isShowDialogFlag. By now build() has checked
        // context and appId and saved the language, protocol and environment settings.
        super(mBuilder.getContext(), mBuilder.getAppId(), false);
        authCheckCallBack = mBuilder.getAuthCheckCallBack();
        initAutoLoginManager(mBuilder.getContext(), mBuilder.getAppId(), mBuilder.isHttpsEnv(), mBuilder.isTestEnv(),
                mBuilder.isEngEnv());
        SecurityAuthUtils.saveAppId(context, mBuilder.getAppId());
    }

    private void initAutoLoginManager(Context context, String appId, boolean isHttpsEnv, boolean isTestEnv,
            boolean isEngEnv) {
        // The callback is created before the login manager is built, so the builder receives a
        // non-null callback.
        authAutoLoginCallBack = new SSOAuthLoginCallBack() {
            @Override
            public void onMOANotInstalled() {
                Log.w(TAG, "authAutoLoginCallBack onMOANotInstalled to call authCheckCallBack");
                authCheckCallBack.onMOANotInstalled();

            }

            @Override
            public void onHttpError(String strCode, String strMsg) {
                Log.w(TAG, "authAutoLoginCallBack onHttpError to call authCheckCallBack");
                authCheckCallBack.onHttpError(strCode, strMsg);
            }

            @Override
            public void onLoginSuccess() {
                Log.i(TAG, "authAutoLoginCallBack onLoginSuccess to call authCheckCallBack onAuthSuccess");
                // Same path as a successful server token check: userId and token are saved, then
                // onAuthSuccess is reported.
                onAuthSuccess();
            }

            @Override
            public void onLoginFail(String strCode, String strMsg) {
                Log.w(TAG, "authAutoLoginCallBack onLoginFail to call needLoginByMOA");
                // The failure code and message are dropped. The user is sent to MOA's login
                // screen, and the host is then told to close.
                needLoginByMOA();
            }
        };

        authAutoLoginManager = new SSOAuthLoginManager.Builder().setContext(context).setAppToAppData(null)
                .setAppId(appId).setAuthLoginCallBack(authAutoLoginCallBack).setHttpsEnv(isHttpsEnv)
                .setTestEnv(isTestEnv).setEngEnv(isEngEnv).build();

    }

    /**
     * Entry point. Without MOA, the callback receives onMOANotInstalled followed by onAppClosePre,
     * and no auth data is read.
     */
    public void check() {
        if (hasMOAInstalled()) {
            checkAuthData();
        } else {
            onMOANotInstalled();
        }
    }

    /**
     * 1，读取认证文件，若文件没有，启动登录动作
     * 2，若读文件成功，校验认证文件是否过期，未过期则校验token，过期则重新登录
     */
    protected void checkAuthData() {
        Log.i(TAG, TAG + " authToken start sso check()....");
        // A new task is made on each call because an AsyncTask instance can be executed only once;
        // doInBackground ignores the string argument.
        AuthDataCheckTask asynTask = new AuthDataCheckTask();
        asynTask.execute("");
    }

    /**
     * Reads the auth file off the main thread. onSSOFileNotExist goes through publishProgress, so
     * it is called on the main thread as the result handled in onPostExecute is.
     */
    private class AuthDataCheckTask extends AsyncTask<String, Integer, SSOAuthResultData> {
        @Override
        protected SSOAuthResultData doInBackground(String... params) {
            // Runs on the worker thread. A null result is treated as a missing auth file.
            SSOAuthResultData resultData = readAuthData();
            if (null == resultData) {
                Log.i(TAG, "needLoginByMOA...");
                // Inside MOA itself only the missing-file callback fires; any other app also
                // starts the MOA login flow.
                if (SSOAuthConfig.getMoaPackageName().equals(context.getPackageName())) {
                    Log.i(TAG, TAG + " this is icenter, start to onSSOFileNotExist...");
                    publishProgress();
                } else {
                    publishProgress();
                    // Starts AppToMOALoginTask from the worker thread. That task launches MOA and
                    // ends with onAppClosePre on the host.
                    needLoginByMOA();
                }
                // Reads again in case the file appeared. If the result is still null,
                // onPostExecute does nothing, so the callback gets no further event.
                resultData = readAuthData();
            }
            return resultData;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // publishProgress is called without values, so values is empty; only the notification
            // itself matters.
            authCheckCallBack.onSSOFileNotExist();
        }

        @Override
        protected void onPostExecute(SSOAuthResultData result) {
            if (null != result) {
                // Example: in MOA's own package the token is checked with the server whatever
                // isExpiring returns. In any other app, a token that is not expiring is checked,
                // and an expiring one is first renewed by crypto password.
                boolean isExpiring = result.isExpiring();
                if (SSOAuthConfig.getMoaPackageName().equals(context.getPackageName())) {
                    Log.i(TAG, TAG + " this is icenter, start to authToken...");
                    authToken(result);
                } else if (!isExpiring) {
                    Log.i(TAG, TAG + " authToken is not Expiring, start to authToken...");
                    authToken(result);
                } else {
                    Log.i(TAG, TAG + " authToken token is Expiring, start to auto renewByCryptoPassword...");
                    renewToken();
                }
            }
        }
    }

    /**
     * 3，调用token接口校验，失败时非MOA应用自动重新登录
     * 
     * @param result SSOAuthResultData类设置了userid和token参数
     */
    private void authToken(SSOAuthResultData result) {
        // The handler's methods run after ssoAppService.token returns. The superclass
        // isShowDialogFlag is passed to the handler's constructor.
        SSOAppService ssoAppService = new SSOAppService(context);
        BaseAsyncHttpResponseHandler<SSOTokenHttpResponse> responseHandler = new BaseAsyncHttpResponseHandler<SSOTokenHttpResponse>(
                isShowDialogFlag) {
            @Override
            public void onSuccessTrans(SSOTokenHttpResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                Log.i("ResponseHandler", "ResponseHandler authToken onAuthSuccess...");
                // Exceptions from JSON conversion for the log are swallowed so they cannot stop
                // onAuthSuccess.
                try {
                    Log.i("ResponseHandler", "authToken ReponseContent = " + JsonUtil.toJson(responseModelVO));
                } catch (Exception e) {
                }
                onAuthSuccess();
            }

            @Override
            public void onFailureTrans(SSOTokenHttpResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                // A null response is only logged: authCheckCallBack gets no event and no renewal
                // starts.
                if (null == responseModelVO) {
                    Log.w("ResponseHandler", "ResponseHandler authToken SSOTokenHttpResponse is null");
                } else {
                    try {
                        Log.i("ResponseHandler", "authToken ReponseContent = " + JsonUtil.toJson(responseModelVO));
                    } catch (Exception e) {
                    }

                    // The host hears of the failure in both packages. Outside MOA a
                    // crypto-password renewal follows, and its own outcome arrives later through
                    // renewToken's callback.
                    authCheckCallBack.onAuthFailureTrans();
                    if (SSOAuthConfig.getMoaPackageName().equals(SSOAuthCheckManager.this.context.getPackageName())) {
                        Log.i("ResponseHandler", "ResponseHandler this is icenter, start to onAuthFailureTrans...");
                    } else {
                        Log.i("ResponseHandler", "ResponseHandler authToken error, auto login By CryptoPassword ...");
                        renewToken();
                    }
                }
            }

            @Override
            public void onFailure(Throwable th, String content) {
                super.onFailure(th, content);
                Log.i("ResponseHandler", "ResponseHandler authToken has http error...");
                // A transport failure passes on only the raw content string, with no retry or
                // renewal.
                authCheckCallBack.onFailure(content);
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                Log.i("ResponseHandler", "ResponseHandler authToken onHttpError ...");
                // super is not called in this override, so the base handler's own handling of this
                // hook does not run; the code and message are relayed to onHttpError instead.
                authCheckCallBack.onHttpError(strCode, strMsg);
            }
        };
        // Sends userId, token and this manager's appId; the reply comes back through
        // responseHandler.
        ssoAppService.token(result.getUserId(), result.getToken(), appId, responseHandler);
    }

    /**
     * 3，使用加密密码重新登录
     * 
     */
    private void renewToken() {
        // Unlike authAutoLoginCallBack, failures here are split by package: MOA itself reports
        // them to the host, and other apps go to MOA's login screen.
        SSOAuthLoginCallBack callBack = new SSOAuthLoginCallBack() {
            @Override
            public void onMOANotInstalled() {
                Log.e(TAG, TAG + " authToken login by crypto MOA not installed...");
                authCheckCallBack.onMOANotInstalled();
            }

            @Override
            public void onLoginSuccess() {
                Log.i(TAG, TAG + " authToken login by crypto Success...");
                onAuthSuccess();
            }

            @Override
            public void onLoginFail(String strCode, String strMsg) {
                Log.e(TAG, TAG + " authToken login by crypto onLoginFail. strCode = " + strCode + "strMsg = " + strMsg);
                // An exception during the package comparison, for example a NullPointerException
                // if the configured MOA package name is null, also falls back to MOA login.
                try {
                    if (SSOAuthConfig.getMoaPackageName().equals(context.getPackageName())) {
                        Log.e(TAG, TAG + " renewToken onLoginFail start to onAuthFailureTransstrCode = " + strCode + "strMsg = "
                                + strMsg);
                        authCheckCallBack.onAuthFailureTrans();
                    } else {
                        needLoginByMOA();
                    }
                } catch (Exception e) {
                    needLoginByMOA();
                }
            }

            @Override
            public void onHttpError(String strCode, String strMsg) {
                Log.e(TAG, TAG + " authToken login by crypto onHttpError. strCode = " + strCode + " strMsg = " + strMsg);
                try {
                    if (SSOAuthConfig.getMoaPackageName().equals(context.getPackageName())) {
                        Log.e(TAG, TAG + " renewToken onLoginFail start to onHttpErrorstrCode = " + strCode + "strMsg = "
                                + strMsg);
                        authCheckCallBack.onHttpError(strCode, strMsg);
                    } else {
                        needLoginByMOA();
                    }
                } catch (Exception e) {
                    needLoginByMOA();
                }
            }
        };
        // Uses the manager built in initAutoLoginManager, so renewal carries this instance's appId
        // and environment flags.
        this.authAutoLoginManager.renewByCryptoPassword(callBack);
    }

    public String getTokenObject(Context mContext) {
        // A one-element array lets the anonymous callback store a value the enclosing method can
        // return, because locals captured by an inner class must be effectively final.
        final Object[] objs = new Object[1];
        getTokenFromDisk(mContext, new SSOAuthTokenExpiringLoginCallBack() {

            @Override
            public void loginByCryptoPasswordSuccess(String loginSuccessToken) {
                objs[0] = loginSuccessToken;
            }

            @Override
            public void loginByCryptoPasswordSuccessButTokenIsNull(String loginSuccessToken) {
                // The failure variants only log. They leave objs[0] null, so the caller of
                // getTokenObject receives null.
                Log.e(TAG, "dev loginByCryptoPasswordSuccessButTokenIsNull");
            }

            @Override
            public void loginByCryptoPasswordOnHttpError(String strCode, String strMsg) {
                Log.e(TAG, "dev loginByCryptoPasswordOnHttpError.strCode = " + strCode + ",strMsg = " + strMsg);
            }

            @Override
            public void loginByCryptoPasswordOnMOANotInstalled() {
                Log.e(TAG, "dev loginByCryptoPasswordOnMOANotInstalled");
            }

            @Override
            public void loginByCryptoPasswordOnLoginFail(String strCode, String strMsg) {
                Log.e(TAG, "dev loginByCryptoPasswordOnLoginFail.strCode = " + strCode + ",strMsg = " + strMsg);
            }
        });
        // objs[0] is set only if loginByCryptoPasswordSuccess runs before getTokenFromDisk
        // returns. The non-expiring path does this synchronously; otherwise the token is null.
        return (String) objs[0];
    }

    private void getTokenFromDisk(Context mContext, SSOAuthTokenExpiringLoginCallBack tokenExpiringLoginCallBack) {
        this.tokenExpiringLoginCallBack = tokenExpiringLoginCallBack;
        // Reads the file directly with the passed context instead of going through readAuthData.
        SSOAuthDataFileManager ssoAuthDataFileManager = new SSOAuthDataFileManager(mContext);
        SSOAuthResultData ssoAuthResultData = ssoAuthDataFileManager.readAuthDataFromFile();
        if (null != ssoAuthResultData) {
            if (!ssoAuthResultData.isExpiring()) {
                Log.i(TAG, "token is not Expiring");
                // Synchronous path: the callback runs before this method returns, which is the
                // case getTokenObject depends on.
                tokenExpiringLoginCallBack.loginByCryptoPasswordSuccess(ssoAuthResultData.getToken());
            } else {
                Log.i(TAG, "token expiring...relogin...start");
                // A fresh SSOAuthLoginManager built only from mContext, not the one configured in
                // initAutoLoginManager with appId and environment flags.
                final SSOAuthLoginManager authAutoLoginManager = new SSOAuthLoginManager(mContext);
                authAutoLoginManager.renewByCryptoPassword(new SSOAuthLoginCallBack() {
                    @Override
                    public void onHttpError(String strCode, String strMsg) {
                        Log.e(TAG, "getToken login by crypto onHttpError.strCode = " + strCode + " strMsg = " + strMsg);
                        // HTTP errors and login failures both end in MOA login; the token
                        // callback's failure methods are not called from this listener.
                        needLoginByMOA();
                    }

                    @Override
                    public void onMOANotInstalled() {
                        Log.e(TAG, "login by crypto MOA not installed...");
                        authCheckCallBack.onMOANotInstalled();
                    }

                    @Override
                    public void onLoginSuccess() {
                        Log.i(TAG, "get token.token expiring relogin succ...");
                        SSOAuthDataFileManager ssoAuthDataFileManager = new SSOAuthDataFileManager(mContext);
                        // The token is read back from disk after renewal. If the file is still
                        // absent, MOA login follows and the token callback is not called.
                        SSOAuthResultData ssoARdData = ssoAuthDataFileManager.readAuthDataFromFile();
                        if (null != ssoARdData) {
                            tokenExpiringLoginCallBack.loginByCryptoPasswordSuccess(ssoARdData.getToken());
                        } else {
                            Log.e(TAG, "get token.token expiring relogin succ, but token is null...");
                            needLoginByMOA();
                        }
                    }

                    @Override
                    public void onLoginFail(String strCode, String strMsg) {
                        Log.e(TAG, "login by crypto onLoginFail.strCode = " + strCode + "strMsg = " + strMsg);
                        needLoginByMOA();
                    }

                });
            }
        } else {
            // With no auth file, MOA login starts at once and tokenExpiringLoginCallBack is never
            // invoked, so getTokenObject returns null.
            needLoginByMOA();
        }
    }

    /**
     * Reports the missing app first, then asks the host to close through onAppClosePre.
     */
    protected void onMOANotInstalled() {
        authCheckCallBack.onMOANotInstalled();
        finishApp();
    }

    protected void onAuthSuccess() {
        // Saves userId and token before notifying, so the stored values are in place when the
        // host's onAuthSuccess runs.
        saveUserIdAndTokenToSP(context);
        authCheckCallBack.onAuthSuccess();
    }

    /**
     * Public so a host can force MOA login; each call starts a new AppToMOALoginTask.
     */
    public void needLoginByMOA() {
        appToMOALogin();
    }

    private void finishApp() {
        // The only null guard on authCheckCallBack in this class.
        if (null != authCheckCallBack) {
            authCheckCallBack.onAppClosePre();
        }
    }

    public void appToMOALogin() {
        try {
            // Any exception while creating or executing the task is printed and swallowed, so the
            // caller gets no sign that MOA login did not start.
            AppToMOALoginTask asynTask = new AppToMOALoginTask();
            asynTask.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * 跳转到MOA的登录界面，由AppToMOALoginTask使用，不用调用
     * 
     * @return SSOAppToAppData
     */
    public SSOAppToAppData startMOALoginActivity() {
        // Runs on AppToMOALoginTask's worker thread. The SSOAppToAppData payload travels as the
        // appToAppData extra, and its source and target packages decide later whether MOA is
        // launched or sent a broadcast.
        String moaPackageName = SSOAuthConfig.getMoaPackageName();
        Intent intent = new Intent();
        SSOAppToAppData appData = new SSOAppToAppData();
        appData.setTargetPackageName(moaPackageName);
        appData.setSrcPackageName(context.getPackageName());
        appData.setAction("login");
        appData.setAppId(appId);
        appData.setMethodString("startMOALoginActivity");
        intent.putExtra("appToAppData", appData);
        // Goes straight to the package-based launch; startActByIntent, with its implicit action,
        // is not called from this method.
        startActByIntentForPackage(intent, appData);
        return appData;
    }

    /**
     * [根据intent启动activity]，失败时改用包名启动
     * 
     * @param intent Intent对象
     * @param appData SSOAppToAppData对象
     */
    protected void startActByIntent(Intent intent, SSOAppToAppData appData) {
        try {
            String moaPackageName = SSOAuthConfig.getMoaPackageName();
            // The implicit action is MOA's package name plus the .sso suffix, so a package p gives
            // the action p.sso.
            String strAction = moaPackageName + APP_TO_MOA_INTENT_ACTION_SUFFIX;
            intent.setAction(strAction);
            // NEW_TASK is required when an activity is started from a Context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w(TAG, "AppToMOALoginTask startActByIntent error", e);
            // 启动失败时改用包名启动
            Log.w(TAG, "AppToMOALoginTask try to startActByIntentForPackage");
            // Only ActivityNotFoundException triggers this fallback; other exceptions from
            // startActivity propagate to the caller.
            startActByIntentForPackage(intent, appData);
        }
    }

    /**
     * [根据intent启动activity]
     * 
     * @param intent Intent对象
     * @param appData SSOAppToAppData对象 <br>
     *            srcPackageName == targetPackageName 发送广播<br>
     *            srcPackageName != targetPackageName 拉起MOA
     */
    protected void startActByIntentForPackage(Intent intent, SSOAppToAppData appData) {
        String moaPackageName = SSOAuthConfig.getMoaPackageName();
        String moaLauncherActvityName = SSOAuthConfig.getMoaLauncherActvityName();
        Log.i(TAG, "moaPackageName = " + moaPackageName + " moaLauncherActvityName = " + moaLauncherActvityName);
        // When source equals target the code is running inside MOA, so a broadcast is sent instead
        // of launching MOA's launcher activity from itself.
        if (appData.getSrcPackageName().equals(appData.getTargetPackageName())) { // 源应用与目标应用相同（MOA内部）时使用广播，否则按包名启动
            Log.w(TAG, "send broadcast to MOA innear login, srcPkg = " + appData.getSrcPackageName() + ", targetPkg = "
                    + appData.getTargetPackageName());
            startActByBroadcast(intent, appData);
        } else {
            try {
                if (appData.getSrcPackageName().equals(appData.getTargetPackageName())) {
                    Log.i(TAG, "SSO cannot be found, AppCenter try to SSO...");
                    Intent mIntent = new Intent();
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // An explicit component built from the configured package and launcher
                    // activity, so the launch does not depend on resolving an action.
                    mIntent.setComponent(new ComponentName(moaPackageName, moaLauncherActvityName));
                    mIntent.putExtra("appToAppData", appData);
                    Log.i(TAG, "send SSO IntentForPackage:" + JsonUtil.toJson(appData));
                    context.startActivity(mIntent);
                } else {
                    Log.i(TAG, "SSO cannot be found, ThirdApp try to SSO...");
                    Intent mIntent = new Intent();
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.setComponent(new ComponentName(moaPackageName, moaLauncherActvityName));
                    mIntent.putExtra("appToAppData", appData);
                    Log.i(TAG, "send SSO IntentForPackage:" + JsonUtil.toJson(appData));
                    context.startActivity(mIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "AppToMOALoginTask startActByIntentForPackage error", e);

                // 启动失败时改用广播
                Log.w(TAG, "AppToMOALoginTask try to startActByBroadcast");
                startActByBroadcast(intent, appData);
            }
        }
    }

    /**
     * [根据广播启动/传递消息]
     * 
     * @param intent Intent对象
     * @param appData SSOAppToAppData对象
     */
    protected void startActByBroadcast(Intent intent, SSOAppToAppData appData) {
        // Overwrites any action set earlier on the same intent, such as the .sso action from
        // startActByIntent.
        intent.setAction(APP_TO_MOA_BROADCAST_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            // setFlags replaces all existing flags rather than adding one.
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach receivers in apps that are in
            // the stopped state.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        } else {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        Log.i(TAG, "send SSO Broadcast:" + JsonUtil.toJson(appData));
        try {
            // Send failures are printed and swallowed, so no callback reports them.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The launch runs in doInBackground, then onPostExecute asks the host to close on the main
     * thread, so the host yields to MOA once the launch has been requested, whether or not it
     * succeeded.
     */
    private class AppToMOALoginTask extends AsyncTask<String, Integer, SSOAppToAppData> {
        @Override
        protected SSOAppToAppData doInBackground(String... params) {
            return startMOALoginActivity();
        }

        @Override
        protected void onPostExecute(SSOAppToAppData result) {
            finishApp();
        }
    }

    /**
     * Holds the settings read by the Builder-taking constructor; the getters exist for that
     * constructor and for build().
     */
    public static class Builder {
        private Context context;
        private String appId;
        private SSOAuthCheckCallBack authCheckCallBack;
        private boolean isHttpsEnv;
        private boolean isTestEnv;
        private boolean isEngEnv;

        public Context getContext() {
            return context;
        }

        public String getAppId() {
            return appId;
        }

        public SSOAuthCheckCallBack getAuthCheckCallBack() {
            return authCheckCallBack;
        }

        public boolean isHttpsEnv() {
            return isHttpsEnv;
        }

        public boolean isTestEnv() {
            return isTestEnv;
        }

        public boolean isEngEnv() {
            return isEngEnv;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAuthCheckCallBack(SSOAuthCheckCallBack authCheckCallBack) {
            this.authCheckCallBack = authCheckCallBack;
            return this;
        }

        public Builder setHttpsEnv(boolean isHttpsEnv) {
            this.isHttpsEnv = isHttpsEnv;
            return this;
        }

        public Builder setTestEnv(boolean isTestEnv) {
            this.isTestEnv = isTestEnv;
            return this;
        }

        public Builder setEngEnv(boolean isEngEnv) {
            this.isEngEnv = isEngEnv;
            return this;
        }

        public SSOAuthCheckManager build() {
            // Both checks throw NullPointerException, and an empty appId is rejected the same as a
            // null one.
            if (getContext() == null) {
                throw new NullPointerException("SSOAuthLoginManager context is null ...");
            }
            if (TextUtils.isEmpty(getAppId())) {
                throw new NullPointerException("SSOAuthLoginManager appid is null ...");
            }

            // Example: setEngEnv(true) with all other flags left at false stores en, http and pro
            // through SecurityAuthUtils before the manager is constructed.
            if (isEngEnv()) {
                SecurityAuthUtils.saveLanguage(getContext(), "en");
            } else {
                SecurityAuthUtils.saveLanguage(getContext(), "zh");
            }

            if (isHttpsEnv()) {
                SecurityAuthUtils.saveHttpsEnv(getContext(), "https");
            } else {
                SecurityAuthUtils.saveHttpsEnv(getContext(), "http");
            }

            if (isTestEnv()) {
                SecurityAuthUtils.saveTestEnv(getContext(), "test");
            } else {
                SecurityAuthUtils.saveTestEnv(getContext(), "pro");
            }
            return new SSOAuthCheckManager(this);
        }
    }
}
