/*
 * Runs an SSO login or token renewal against a remote service, stores the returned auth data on
 * success, and reports the outcome to an SSOAuthLoginCallBack. Callers either log in with a user
 * ID and password, or call renewByCryptoPassword, which reuses the user ID and crypto password
 * from the locally stored auth data. Both paths encrypt the credentials with Encrypt and check
 * hasMOAInstalled. They then send a login or renew request through SSOAppService, with an async
 * handler whose success, failure and HTTP-error branches report to the callback. Builder.build
 * writes the language, HTTP scheme and environment choices through SecurityAuthUtils before it
 * creates the manager. Every constructor except the Context-only one saves the app ID.
 */
package cn.com.talletia.android.securityauth.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.appservice.SSOAppService;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.http.response.SSOLoginHttpResponse;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthLoginCallBack;
import cn.com.talletia.android.securityauth.model.SSOAppToAppData;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;
import cn.com.talletia.crypto.encdec.Encrypt;

public class SSOAuthLoginManager extends SSOAuthManager {

    private static final String TAG = SSOAuthLoginManager.class.getSimpleName();


    /** 
     *  前一个页面回调数据
     */
    private SSOAppToAppData appToAppData;
    
    /** 
     *  重新登录回调接口
     */
    private SSOAuthLoginCallBack authLoginCallBack;

    
    /**
     *  登录成功或失败是否仅请求登录接口并不保存身份验证数据（true:only 登录，false:login and SaveAuthDataToFile）
     */
    private boolean isOnlyLogin;
    
    /**
     * 默认构造方法
     * @param iContext Context
     */
    public SSOAuthLoginManager(Context iContext) {
        // Sets no callback, app data or app ID, and saves no app ID. Of the methods shown,
        // renewByCryptoPassword is the only one that attaches a callback afterwards.
        super(iContext);
    }
    
    /**
     * 构造方法
     * @param iContext      Context
     * @param mAppToAppData 前一个页面回调数据
     * @param mAuthLoginCallBack   登录请求后的回调
     * @param mAppID        应用ID
     */
    public SSOAuthLoginManager(Context iContext, SSOAppToAppData mAppToAppData, String mAppID,
            SSOAuthLoginCallBack mAuthLoginCallBack) {
        
        
        // Passes isShowDialogFlag as true, so the response handler is built with its dialog flag
        // on.
        this(iContext, mAppToAppData, mAppID, mAuthLoginCallBack, true);
    }
    
    /**
     * 构造方法
     * @param iContext      Context
     * @param mAppToAppData 前一个页面回调数据
     * @param mAuthLoginCallBack   登录请求后的回调
     * @param mAppID        应用ID
     * @param isShowDialogFlag   是否显示dialog
     */
    public SSOAuthLoginManager(Context iContext, SSOAppToAppData mAppToAppData, String mAppID,
            SSOAuthLoginCallBack mAuthLoginCallBack, boolean isShowDialogFlag) {
        
        // The parent keeps context, appId and the dialog flag. The app ID is then also saved
        // through SecurityAuthUtils.
        super(iContext, mAppID, isShowDialogFlag);
        this.appToAppData = mAppToAppData;
        this.authLoginCallBack = mAuthLoginCallBack;

        SecurityAuthUtils.saveAppId(context, mAppID);
        
    }

    /**
     * 构造方法
     * @param mBuilder mBuilder
     */
    public SSOAuthLoginManager(Builder mBuilder) {
        // The dialog flag is always false on this path. The environment flags come from the
        // Builder, whose build() has already saved them.
        super(mBuilder.getContext(), mBuilder.getAppId(), false, mBuilder.isHttpsEnv(),
                mBuilder.isTestEnv(), mBuilder.isEngEnv());
        this.appToAppData = mBuilder.getAppToAppData();
        this.authLoginCallBack = mBuilder.getAuthLoginCallBack();
        this.isOnlyLogin = mBuilder.isOnlyLogin();
        
        SecurityAuthUtils.saveAppId(context, mBuilder.getAppId());
        
    }

    
    /**
     * loginByUserAndPsw 工号或是邮箱账户登录
     * @param userID userID
     * @param strPsw strPsw
     */
    public void loginByUserAndPsw(String userID, String strPsw) {
        // Encrypts the user ID and password together into one token. The plain user ID is still
        // passed on, because a later save needs it, and isRenew is false, so the login endpoint is
        // used.
        Log.i(TAG, TAG + " loginByUserAndPsw...");
        // 对userId和密码加密
        String eToken = Encrypt.EncryptEmployeeNoAndPasword(
                userID, strPsw);
        // 登录
        login(userID, eToken, false);
    }
    
    /**
     * renewByCryptoPassword 刷新&验证token信息，并自动使用密码登录
     * @param ssoAuthLoginCallBack 回調函数
     */
    public void renewByCryptoPassword(SSOAuthLoginCallBack ssoAuthLoginCallBack) {
        // Replaces the callback before the request starts, so this caller's callback gets the
        // result.
        this.authLoginCallBack  = ssoAuthLoginCallBack;
        this.loginByCryptoPassword();
    }
    
    /**
     * loginByCryptoPassword 刷新&验证token信息，并自动使用密码登录
     */
    private void loginByCryptoPassword() {
        
        // readAuthData is inherited. When it returns null, no request is sent and no callback
        // fires; SSOAuthCheckManager.needLoginByMOA takes over instead.
        SSOAuthResultData objLocalData = readAuthData();
        if (objLocalData == null) {
            Log.w(TAG, TAG + " local SSOAuthResultData is null need loginByMOA...");
            // 调到MOA登录
            SSOAuthCheckManager authCheckManager = new SSOAuthCheckManager(context);
            authCheckManager.needLoginByMOA();
        } else {
            // Encrypts the stored user ID and crypto password the same way as a typed password,
            // then calls login with isRenew true, which selects the renew endpoint.
            Log.i(TAG, "authToken loginByCryptoPassword...");
            // 对userId和密码加密
            String strDesAccPsw = Encrypt.EncryptEmployeeNoAndPasword(objLocalData.getUserId(),
                    objLocalData.getCryptoPassword());
            // 登录
            login(objLocalData.getUserId(), strDesAccPsw, true);
        }
    }
    
    /**
     * login 用户登录
     * @param userID 用户名
     * @param eToken eToken
     * @param isRenew 是否是刷新登录
     */
    private void login(String userID, String eToken, boolean isRenew) {
    
        // When hasMOAInstalled is false, no request is sent and only onMOANotInstalled is called.
        if (hasMOAInstalled()) {
            //是否安装了MOA
            try {
                // An exception thrown while building or sending the request is printed and
                // dropped, and no callback method runs for it.
                authLogin(userID, eToken, isRenew);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        } else {
            Log.w(TAG, TAG + " login onMOANotInstalled...");
            //未安装MOA
            authLoginCallBack.onMOANotInstalled();
        }
    }
    
    /**
     * authLogin 登录处理
     * @param userID userID
     * @param eToken eToken
     * @param isRenew isRenew
     */
    private void authLogin(final String userID, final String eToken, final boolean isRenew) {

        // A new service and handler are made for each request. The handler captures the final
        // userID and isRenew for use when the response arrives.
        SSOAppService ssoAppService = new SSOAppService(context);
        //通讯对接的响应类
        BaseAsyncHttpResponseHandler<SSOLoginHttpResponse> loginResponseHandler =
            new BaseAsyncHttpResponseHandler<SSOLoginHttpResponse>(isShowDialogFlag) {
            @Override
            public void onSuccessTrans(SSOLoginHttpResponse responseModelVO) {
                // The parent's success handling runs before the response body is checked.
                super.onSuccessTrans(responseModelVO);
                Log.i("ResponseHandler", "ResponseHandler authLogin onSuccessTrans...");

                // A transport success with no response or no body object is still reported as a
                // login failure, using the fixed code and message below.
                if (responseModelVO == null || responseModelVO.getBo() == null) {

                    //服务器返回异常
                    Log.w("ResponseHandler", "ResponseHandler authLogin onSuccessTrans...but response is null...");
                    String strCode = "5658";
                    String strMsg = "sso response is null";
                    authLoginCallBack.onLoginFail(strCode, strMsg);
                    return;
                }

                Log.i("ResponseHandler", "authLogin isRenew is " + isRenew);
                
                // Logs only a fixed line; the empty catch stops a logging error from ending the
                // success path.
                try {
                    Log.i("ResponseHandler", "authLogin ReponseContent received");
                } catch (Exception e) {}
                
                // Storing the data and the final success or failure callback happen in
                // onAuthLoginSucess.
                onAuthLoginSucess(userID, responseModelVO);
            }

            @Override
            public void onFailureTrans(SSOLoginHttpResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                Log.w("ResponseHandler", "ResponseHandler authLogin onFailureTrans...");
                Log.i("ResponseHandler", "authLogin isRenew is " + isRenew);
                
                // With no response object there is no server code, so the code and message are
                // read from string resources instead.
                if (responseModelVO == null) {
                    //服务器返回异常
                    Log.w("ResponseHandler", "ResponseHandler SSOLoginHttpResponse is null");
                    String strCode = resourceUtil.getResourceString("error_sso_common_code");
                    String strMsg = resourceUtil.getResourceString("error_sso_common_msg");
                    authLoginCallBack.onLoginFail(strCode, strMsg);
                } else {

                    try {
                        // The whole response is serialized only for logging; the empty catch keeps
                        // a JsonUtil error from skipping the failure callback below.
                        Log.i("ResponseHandler", "authLogin ReponseContent = " + JsonUtil.toJson(responseModelVO));
                    } catch (Exception e) {}
                    //失败回调
                    authLoginCallBack.onLoginFail(responseModelVO.getCode().getCode(), responseModelVO
                            .getCode().getMsg());
                }

            }

            // Passes HTTP-level errors to onHttpError with the code and message; the title
            // parameter is not used.
            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                Log.w("ResponseHandler", "ResponseHandler authLogin onHttpError...");
                authLoginCallBack.onHttpError(strCode, strMsg);
            }
        };

        //用戶登錄
        if (isRenew) {
            // isRenew picks the endpoint: renew for stored credentials, login for a typed
            // password. Both use the same handler and appId.
            ssoAppService.renew(eToken, appId, loginResponseHandler);
        } else {
            ssoAppService.login(eToken, appId, loginResponseHandler);
        }
    }
    
    /**
     * 登录成功
     * @param userID userID
     * @param responseModelVO SSOLoginHttpResponse
     */
    protected void onAuthLoginSucess(final String userID,
            final SSOLoginHttpResponse responseModelVO) {
        // With isOnlyLogin true, nothing is stored and only onLoginSuccess is called.
        if (isOnlyLogin) {
            authLoginCallBack.onLoginSuccess();
        } else {
            // Builds and saves the auth record from the user ID and response. If saving fails, the
            // callback gets onLoginFail with the fixed code below, and saveUserIdAndTokenToSP is
            // not called.
            boolean result = saveSSOAuthResultData(userID,responseModelVO);
            if (!result) {
                //身份验证数据写入磁盘失败处理
                authLoginCallBack.onLoginFail("5886", "token expiring relogin save token fail");
            } else {
                // Runs only after saveSSOAuthResultData returned true.
                saveUserIdAndTokenToSP(context);
                // With app data present, both inner branches call onLoginSuccess and differ only
                // in their log lines; with no app data the result is the same. No app is launched
                // from this method.
                if (appToAppData != null) {
                    
                    Log.i(TAG, TAG + " authLogin onSuccessTrans,  backToApp");
                
                    String moaPackageName = SSOAuthConfig.getMoaPackageName();
                    
                    if (context.getPackageName().equals(moaPackageName)
                            && appToAppData.getSrcPackageName().equals(appToAppData.getTargetPackageName())) {
                        
                        //login the target is moa ,execute the success method
                        Log.i(TAG, TAG + " authLogin onSuccessTrans,  back to moaself...");
                        authLoginCallBack.onLoginSuccess();
                        
                    } else {
                        
                        Log.i(TAG, TAG + " authLogin onSuccessTrans,  back to thirdparty app...");
                        
                        authLoginCallBack.onLoginSuccess();
                    }
                } else {

                    Log.i(TAG,
                            TAG + " the forward appToAppData is null, authLogin onSuccessTrans,  call authLoginCallBack onLoginSuccess");
                    authLoginCallBack.onLoginSuccess();
                }
                
            }
        }
        
    }
    
    /**
     * backToApp 回调app
     */
    private void backToApp() {
        
        // Does nothing when there is no request data, so no callback or finish happens then.
        if (appToAppData != null) {
            
            // The reply always carries the action "checkVersion" and the method string
            // "backToApp".
            String action = new String("checkVersion");
            SSOAppToAppData objSSOAppToAppData = new SSOAppToAppData();
            objSSOAppToAppData.setAction(action);
            objSSOAppToAppData.setSrcPackageName(context.getPackageName());
            // Source and target are swapped: the reply targets the package the request came from
            // and names this app as its source.
            objSSOAppToAppData.setTargetPackageName(appToAppData.getSrcPackageName());
            objSSOAppToAppData.setMethodString("backToApp");
            
            try {
                Log.i(TAG, "backToApp IntentForPackage:" + JsonUtil.toJson(objSSOAppToAppData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // 回调app
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                    objSSOAppToAppData.getTargetPackageName());
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // and then nothing starts. onLoginSuccess below still runs either way.
            if (launchIntent != null) {
                launchIntent.putExtra("appToAppData",objSSOAppToAppData);
                context.startActivity(launchIntent);
            }

            authLoginCallBack.onLoginSuccess();
            // Finishes the screen only when the context is an Activity; with any other Context the
            // current screen stays open.
            if(context instanceof Activity) {
                ((Activity) context).finish();
            }
        } 
    }
    
    /**
     * backToApp 回调app
     * @param mContext      Context
     * @param mAppToAppData mAppToAppData
     */
    public void backToApp(Context mContext, SSOAppToAppData mAppToAppData) {
        
        // Returns with only a log line when either argument is null.
        if (mContext == null) {
            
            Log.i(TAG, "authLogin onSuccessTrans,  mContext is null, return...");
            
        } else if (mAppToAppData == null) {
            
            Log.i(TAG, "authLogin onSuccessTrans,  mAppToAppData is null, return...");
            
        } else {

            String moaPackageName = SSOAuthConfig.getMoaPackageName();

            // Inside the MOA package, when the request's source and target packages are equal,
            // nothing is launched and no callback runs; this method never calls the callback on
            // any path.
            if (mContext.getPackageName().equals(moaPackageName)
                    && mAppToAppData.getSrcPackageName().equals(mAppToAppData.getTargetPackageName())) {

                //login the target is moa ,execute the success method
                Log.i(TAG, "authLogin onSuccessTrans,  back to moaself...");
                
            } else {
                
                Log.i(TAG, "authLogin onSuccessTrans,  back to thirdparty app...");
                
                if (mAppToAppData != null) {
                    
                    String action = new String("checkVersion");
                    SSOAppToAppData objSSOAppToAppData = new SSOAppToAppData();
                    objSSOAppToAppData.setAction(action);
                    // The source package name and the package manager come from the manager's own
                    // context, while the launch below uses mContext.
                    objSSOAppToAppData.setSrcPackageName(context.getPackageName());
                    objSSOAppToAppData.setTargetPackageName(mAppToAppData.getSrcPackageName());
                    objSSOAppToAppData.setMethodString("backToApp");
                    
                    try {
                        Log.i(TAG, "backToApp 3 IntentForPackage:" + JsonUtil.toJson(objSSOAppToAppData));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 回调app
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                            objSSOAppToAppData.getTargetPackageName());
                    if (launchIntent != null) {
                        launchIntent.putExtra("appToAppData",objSSOAppToAppData);
                        // The reply travels as the "appToAppData" extra on the target app's launch
                        // intent.
                        mContext.startActivity(launchIntent);
                    }
                } 
            }
        }
    }
    
    /** 
     * SSOAuthLoginManager Builder
     */
    public static class Builder {
        /** 
         * Context
         */
        private Context context;
        
        /** 
         * appId
         */
        private String appId;
        
        /** 
         * SSO参数对象
         */
        private SSOAppToAppData appToAppData;
        
        /** 
         * SSO App登录回调接口
         */
        private SSOAuthLoginCallBack authLoginCallBack;
        
        /** 
         * 是否https访问
         */
        private boolean isHttpsEnv;
        
        /** 
         * 是否测试环境
         */
        private boolean isTestEnv;
        
        /** 
         * 是否英文
         */
        private boolean isEngEnv;
        
        /** 
         * 是否仅仅登录
         */
        private boolean isOnlyLogin;

        /**
         * getContext 获得Context句柄
         * @return Context 返回Context句柄
         */
        public Context getContext() {
            return context;
        }
        
        /**
         * getAppId 获得AppId
         * @return String 返回AppId
         */
        public String getAppId() {
            return appId;
        }

        /**
         * getAppToAppData SSO参数对象
         * @return SSOAppToAppData SSO参数对象
         */
        public SSOAppToAppData getAppToAppData() {
            return appToAppData;
        }

        /**
         * getAuthLoginCallBack SSO登录接口句柄
         * @return SSOAuthLoginCallBack SSO登录接口句柄
         */
        public SSOAuthLoginCallBack getAuthLoginCallBack() {
            return authLoginCallBack;
        }

        /**
         * isHttpsEnv 是否https
         * @return boolean 是否https
         */
        public boolean isHttpsEnv() {
            return isHttpsEnv;
        }
        
        /**
         * isTestEnv 是否测试环境
         * @return boolean 是否测试环境
         */
        public boolean isTestEnv() {
            return isTestEnv;
        }
        
        /**
         * isEngEnv 是否英文
         * @return boolean 是否英文
         */
        public boolean isEngEnv() {
            return isEngEnv;
        }
        
        /**
         * isOnlyLogin 是否仅仅登录
         * @return boolean 是否仅仅登录
         */
        public boolean isOnlyLogin() {
            // Defaults to false when setOnlyLogin is never called, so a built manager then saves
            // auth data after login.
            return isOnlyLogin;
        }
        
        /**
         * setContext 设置Context句柄
         * @param mContext mContext
         * @return  Builder  Builder
         */
        public Builder setContext(Context mContext) {
            // Each setter returns this so calls can be chained; nothing is checked until build().
            this.context = mContext;
            return this;
        }
        
        /**
         * setAppId 设置 AppId
         * @param mAppId mAppId
         * @return  Builder  Builder
         */
        public Builder setAppId(String mAppId) {
            this.appId = mAppId;
            return this;
        }
        
        /**
         * setAppToAppData 设置 SSO参数对象
         * @param mAppToAppData mAppToAppData
         * @return  Builder  Builder
         */
        public Builder setAppToAppData(SSOAppToAppData mAppToAppData) {
            this.appToAppData = mAppToAppData;
            return this;
        }
        
        /**
         * setAuthLoginCallBack 设置 SSO登录接口句柄
         * @param mAuthLoginCallback mAuthLoginCallback
         * @return  Builder  Builder
         */
        public Builder setAuthLoginCallBack(SSOAuthLoginCallBack mAuthLoginCallback) {
            this.authLoginCallBack = mAuthLoginCallback;
            return this;
        }
        
        /**
         * setHttpsEnv 是否https
         * @param isHttps isHttps
         * @return Builder Builder
         */
        public Builder setHttpsEnv(boolean isHttps) {
            this.isHttpsEnv = isHttps;
            return this;
        }
        
        /**
         * setTestEnv 是否测试环境
         * @param isTest isTest
         * @return Builder Builder
         */
        public Builder setTestEnv(boolean isTest) {
            this.isTestEnv = isTest;
            return this;
        }
        
        /**
         * setEngEnv 是否英文
         * @param isEnglish isEnglish
         * @return Builder Builder
         */
        public Builder setEngEnv(boolean isEnglish) {
            this.isEngEnv = isEnglish;
            return this;
        }
        
        /**
         * setOnlyLogin 是否仅仅登录
         * @param isOnly isOnly
         * @return Builder Builder
         */
        public Builder setOnlyLogin(boolean isOnly) {
            this.isOnlyLogin = isOnly;
            return this;
        }

        /**
         * build defaults mean http, prod, chinese
         * @return SSOAuthLoginManager
         */
        public SSOAuthLoginManager build() {
            // Checks the context and app ID first, so a missing value throws NullPointerException
            // before any setting is saved.
            if (getContext() == null) {
                throw new NullPointerException("SSOAuthLoginManager context is null ...");
            }
            if (TextUtils.isEmpty(getAppId())) {
                throw new NullPointerException("SSOAuthLoginManager appid is null ...");
            }
            //init language
            if (isEngEnv()) {
                // The flags are saved as strings on every build. Example: isEngEnv false,
                // isHttpsEnv true and isTestEnv false save "zh", "https" and "pro".
                SecurityAuthUtils.saveLanguage(getContext(), "en");
            } else {
                SecurityAuthUtils.saveLanguage(getContext(), "zh");
            }
            //init isHttpsEnv
            if (isHttpsEnv()) {
                SecurityAuthUtils.saveHttpsEnv(getContext(), "https");
            } else {
                SecurityAuthUtils.saveHttpsEnv(getContext(), "http");
            }
            //init url 
            if (isTestEnv()) {
                SecurityAuthUtils.saveTestEnv(getContext(), "test");
            } else {
                SecurityAuthUtils.saveTestEnv(getContext(), "pro");
            }   
            
            // The constructor copies the Builder's current values, so changing the Builder
            // afterwards does not change this manager's fields.
            return new SSOAuthLoginManager(this);
        }
    }
}
