/*
 * Entry point an app creates to run single sign-on. Each constructor stores the app id and
 * environment flags in static fields, builds the file, preference, resource and log helpers, sends
 * a global-access request, and may start a network probe. Token, user and login data live in an
 * auth data file handled by SSOAuthDataFileManager: getToken, getUserInfo and readAuthData read
 * it, saveSSOAuthResultData turns a login response into it, and logout deletes it. The static
 * fields are shared by every instance, so the latest constructor or setter call decides the app id
 * and flags for all of them. Static helpers find the MOA package name and turn implicit service
 * intents into explicit ones.
 */
package cn.com.talletia.android.securityauth.manager;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.AppInfoUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.logmanager.LogManagerUtil;
import cn.com.talletia.android.logmanager.LogUtils;
import cn.com.talletia.android.resource.util.ResourceUtil;
import cn.com.talletia.android.securityauth.appservice.SSOAppService;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.http.response.SSOAccessHttpResponse;
import cn.com.talletia.android.securityauth.http.response.SSOAccessHttpResponseHandler;
import cn.com.talletia.android.securityauth.http.response.SSOLoginHttpResponse;
import cn.com.talletia.android.securityauth.interfaces.SSOGetTokenCallBack;
import cn.com.talletia.android.securityauth.model.EmployeeInfo;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;
import cn.com.talletia.android.securityauth.model.UserInfo;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 处理SSO逻辑的管理类</br>
 *
 */
@SuppressLint("SimpleDateFormat")
public class SSOAuthManager {

    /**
     * 类名的TAG
     */
    private static final String TAG = SSOAuthManager.class.getSimpleName();

    /**
     * 判断是否为测试环境
     */
    public static boolean IS_TEST_ENV = false;

    /**
     * 判断是否为HTTPS访问
     */
    public static boolean IS_HTTPS_ENV = false;

    /**
     * 判断是否为EN环境
     */
    public static boolean IS_ENG_ENV = false;

    /**
     * Static and overwritten by every constructor; the Context-only constructor sets it to null,
     * and config passes whatever value is current.
     */
    protected static String appId;

    /**
     * 是否弹提示框的标志位
     */
    protected boolean isShowDialogFlag = true;

    /**
     * 上下文
     */
    protected Context context;

    private static final String APP_LIB_VERSION = "v1.2.0";

    /**
     * 空字符串
     */
    private static final String STR_IS_NULL = "";

    protected SharedPreferencesUtil sharedUtil;

    protected ResourceUtil resourceUtil;

    private SSOAuthDataFileManager authDataFileManager;

    private SSOGetTokenCallBack getTokenCallBack;
    private SSOCheckNetManager ssoCheckNetManager;

    private LogManagerUtil mLogManagerUtil;
    private LogUtils mLogUtils;

    /**
     * 构造方法
     *
     * @param context       context
     * @param appId         appId
     * @param isShowDialogFlag 是否显示授权提示
     */
    public SSOAuthManager(Context context, String appId, boolean isShowDialogFlag) {
        this.context = context;
        // Assigns the shared static field, so the app id from an earlier instance is replaced
        // here.
        SSOAuthManager.appId = appId;
        authDataFileManager = new SSOAuthDataFileManager(context);

        try {
            sharedUtil = SharedPreferencesUtil.getInstance(context);
        } catch (Exception e1) {

            Log.i(TAG, "SSOAuthManager init sharedUtil Exception...");
        }
        resourceUtil = new ResourceUtil(context);
        this.isShowDialogFlag = isShowDialogFlag;
        this.mLogManagerUtil = new LogManagerUtil(context);
        this.mLogUtils = new LogUtils(context);

        // Runs on every construction, so each new manager sends one more global-access request.
        initGlobalAccessList();

        // Runs after the helpers are built; the probe itself decides whether enough time has
        // passed to run.
        startCheckNet(context);
        Log.w(TAG, "AppSSOLib Version is : " + getAppLibVersion());
    }

    /**
     * @Title: SSOAuthManager
     * @Description: 多传入一个参数
     * @desc 构造函数
     * @param context
     * @param appId
     * @param isShowDialogFlag
     * @param isHttpsEnv  标识是否https环境
     * @param isTestEnv   标识是否测试环境
     * @param isEngEnv    标识是否英文语言环境
     */
    public SSOAuthManager(Context context, String appId, boolean isShowDialogFlag, boolean isHttpsEnv, boolean isTestEnv, boolean isEngEnv) {
        this.context = context;
        SSOAuthManager.appId = appId;
        // These writes change the static flags for every existing and future instance, not only
        // this one.
        IS_HTTPS_ENV = isHttpsEnv;
        IS_TEST_ENV = isTestEnv;
        IS_ENG_ENV = isEngEnv;
        authDataFileManager = new SSOAuthDataFileManager(context);
        try {
            sharedUtil = SharedPreferencesUtil.getInstance(context);
        } catch (Exception e1) {
            Log.i(TAG, "SSOAuthManager init sharedUtil Exception...");
        }
        resourceUtil = new ResourceUtil(context);
        this.isShowDialogFlag = isShowDialogFlag;
        this.mLogManagerUtil = new LogManagerUtil(context);
        this.mLogUtils = new LogUtils(context);
        initGlobalAccessList();
        startCheckNet(context);
        Log.w(TAG, "AppSSOLib Version is : " + getAppLibVersion());
    }

    /**
     * 默认弹授权框
     *
     * @Title: SSOAuthManager
     * @Description: 构造赋值
     * @param context
     * @param appId
     */
    public SSOAuthManager(Context context, String appId) {
        this(context, appId, true);
    }

    /**
     * @Title: SSOAuthManager
     * @Description: 构造函数
     * @param mContext
     */
    public SSOAuthManager(Context mContext) {
        // Chains with a null appId and the dialog flag true, so the static appId becomes null.
        this(mContext, null);
    }

    /**
     * Throttles the domain probe to at most once per ten minutes across constructions, using a
     * timestamp kept by SecurityAuthUtils.
     */
    private void startCheckNet(Context mContext) {
        // The stored time comes back as a string and is parsed here; a value that is not a number
        // throws NumberFormatException out of the constructor.
        long preTime = Long.valueOf(SecurityAuthUtils.readCheckNetTime(mContext)).longValue();
        // 10 * 60 * 1000 = 600000 ms; with a stored time of 0, any current clock value passes and
        // the probe runs.
        if ((System.currentTimeMillis() - preTime) > 10 * 60 * 1000L) {
            Log.i(TAG, "begin to startCheckNet...");
            // The new time is saved before the probe starts, so another construction within ten
            // minutes skips it even if this probe is still running.
            SecurityAuthUtils.saveCheckNetTime(mContext);
            SSOCheckNetManager.getInstance(context).checkNet();
        }
    }

    private void initGlobalAccessList() {
        SSOAppService ssoAppService = new SSOAppService(context);
        SSOAccessHttpResponseHandler<SSOAccessHttpResponse> handler = new SSOAccessHttpResponseHandler<SSOAccessHttpResponse>(context);
        // The response is handled by SSOAccessHttpResponseHandler; this method keeps no result.
        ssoAppService.globalAccess(this.context, handler);
    }

    /**
     * 获取token的方法，同步接口；获取不到时请求MOA登录并返回null
     * @return
     */
    public synchronized String getToken() {

        // Blocking call, synchronized on this instance, so concurrent callers on one manager run
        // one at a time.
        SSOAuthCheckManager ssoAuthCheckManager = new SSOAuthCheckManager(context);
        String token = ssoAuthCheckManager.getTokenObject(context);
        // Null and empty tokens are handled the same way: a MOA login is requested and the caller
        // gets null, never an empty string.
        if (token == null || token.equals("")) {
            SSOAuthCheckManager authCheckManager = new SSOAuthCheckManager(context);
            authCheckManager.needLoginByMOA();
            token = null;
        }
        return token;
    }

    /**
     * 获取token的方法，异步接口，返回的是认证文件中的token
     * @param callBack
     */
    public void getToken(SSOGetTokenCallBack callBack) {

        // The callback is kept in a field and then called right away on the calling thread, before
        // this method returns.
        getTokenCallBack = callBack;
        if (authDataFileManager == null) {
            authDataFileManager = new SSOAuthDataFileManager(context);
        }
        // Rebuilds the file manager only if it is missing, then reads the file once for each call.
        SSOAuthResultData ssoData = authDataFileManager.readAuthDataFromFile();
        if (ssoData != null) {
            getTokenCallBack.getTokenInfo(ssoData.getToken(), ssoData.isExpiring());
        } else {
            // With no auth data, reports a null token marked as expiring so that callers treat it
            // as needing renewal.
            getTokenCallBack.getTokenInfo(null, true);
        }
    }

    /**
     * @Title: getUserInfo
     * @Description: 获取用户信息
     * @return
     */
    public UserInfo getUserInfo() {
        UserInfo info = null;
        if( authDataFileManager != null){
            SSOAuthResultData objSSOAuthResultData = authDataFileManager.readAuthDataFromFile();
            if(objSSOAuthResultData != null) {
                try {
                    // The cached user info is returned only when its UID matches the stored user
                    // id. A missing user info throws, which the catch below treats like a
                    // mismatch.
                    if (objSSOAuthResultData.getUserId().equals(objSSOAuthResultData.getUserInfo().getUID())) {
                        info = objSSOAuthResultData.getUserInfo();
                    } else {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("Time = " + System.currentTimeMillis() + "\r\n");
                        stringBuffer.append("MOA userId = " + objSSOAuthResultData.getUserId() + "\r\n");
                        stringBuffer.append("UserInfo Id = " + objSSOAuthResultData.getUserInfo().getUID() + "\r\n");
                        // On a mismatch the auth file is deleted and null is returned, so the next
                        // read finds no data.
                        authDataFileManager.deleteAuthDataFile();
                    }
                }catch (Exception e){
                    // Any failure while checking, such as a null user id or null user info, also
                    // deletes the file and returns null.
                    authDataFileManager.deleteAuthDataFile();
                }
            }
        }
        return info;
    }

    /**
     * @Title: logout
     * @Description: 登出
     * @return
     */
    public boolean logout() {
        boolean deleteAuthDataFile = false;
        String appName = AppInfoUtil.getAppProcessName(context);
        // Only the MOA process itself clears SSO state. Any other app gets false and nothing is
        // deleted.
        if (appName.equals( SSOAuthConfig.getMoaPackageName())) { // 只有MOA就登出SSO
            // The old iCenter file is removed first, and its result is not part of the return
            // value.
            this.authDataFileManager.deleteICenterAuthDataFile();
            // The return value reflects only whether the main auth file was deleted. The two SP
            // entries below are blanked either way.
            deleteAuthDataFile = authDataFileManager.deleteAuthDataFile();
            SecurityAuthUtils.saveDateToSP(context, "SSODomain", "ssoUserID", "");
            SecurityAuthUtils.saveDateToSP(context, "SSODomain", "ssoToken", "");
        }
        return deleteAuthDataFile;
    }

    public boolean deleteOldICenterSSO() {
        return this.authDataFileManager.deleteICenterAuthDataFile();
    }

    /**
     * @Title: readAuthData
     * @Description: 读取统一认证文件
     * @return
     */
    public SSOAuthResultData readAuthData() {
        SSOAuthResultData result = null;

        // Recreates the file manager on demand, as the async getToken does.
        if (authDataFileManager == null) {
            authDataFileManager = new SSOAuthDataFileManager(context);
        }

        try {
            // Read errors are logged and turned into null, so callers cannot tell a missing file
            // from a failed read.
            result = authDataFileManager.readAuthDataFromFile();
        } catch (Exception e) {
            Log.i(TAG, "readAuthDataFromFile error...");
        }
        return result;
    }

    /**
     * @Title: saveAuthData
     * @Description: 保存授权文件
     * @param authResultData
     * @return
     */
    public boolean saveAuthData(SSOAuthResultData authResultData) {

        boolean result = false;

        result = authDataFileManager.saveAuthDataToFile(authResultData);

        return result;
    }

    public boolean hasMOAInstalled() {
        // Assumes the app is installed; it is reported missing only when the package lookup fails
        // or returns null.
        boolean hasMOAInstalled = true;
        try {
            String moaPackageName = SSOAuthConfig.getMoaPackageName();
            PackageInfo pkInfo = context.getPackageManager().getPackageInfo(moaPackageName, 0);
            if (pkInfo == null) {
                Log.i(TAG, "check " +" hasMOAInstalled" +" moaPKInfo is null ...");
                hasMOAInstalled = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            hasMOAInstalled = false;
        }
        return hasMOAInstalled;
    }

    /**
     * 保存SSO认证信息，需要根据需求进行调用
     *
     * @param userID
     *            获取数据的用户名
     * @param responseModelVO
     *            http请求返回的结果
     */
    public boolean saveSSOAuthResultData(String userID, SSOLoginHttpResponse responseModelVO) {
        boolean saveResult = false;

        // The checks run in this order because each later one dereferences what the earlier one
        // proved non-null (response, then bo, then user).
        if (responseModelVO == null) {
            Log.e(TAG, "saveSSOAuthResultData the responseModelVO is null...");
        } else if (responseModelVO.getBo() == null) {
            Log.e(TAG, "saveSSOAuthResultData the responseModelVO.bo is null...");
        } else if (responseModelVO.getBo().getUser() == null) {
            Log.e(TAG, "saveSSOAuthResultData the responseModelVO.bo.UserInfo is null...");
        } else if (userID == null | STR_IS_NULL.equals(userID)) {
            Log.e(TAG, "saveSSOAuthResultData the userID is null...");
        } else if (!userID.equals(responseModelVO.getBo().getUser().getUser_id())) {
            Log.e(TAG, "saveSSOAuthResultData the userID is not consistent...");
        } else {

            try {

                SSOAuthResultData objSSOAuthResultData = new SSOAuthResultData();
                String serverTimeExp = responseModelVO.getBo().getTtl();
                // TTL is in seconds. For example "7200" becomes 7200000 ms; a non-numeric TTL
                // throws NumberFormatException, which is logged below, and false is returned.
                long serverTimeExpLongMillis = Long.valueOf(serverTimeExp) * 1000; // 服务端返回的失效时间单位为秒，转换为毫秒
                long currentTime = System.currentTimeMillis();
                // Expiry is measured from this device's current clock, not from a server
                // timestamp: now + 7200000 ms means two hours from now.
                Date dateExp = new Date(currentTime + serverTimeExpLongMillis);
                // 按配置的时间格式保存失效时间
                SimpleDateFormat df1 = new SimpleDateFormat(SSOAuthConfig.getAuthDataDateFormart());
                // Stored as text in the configured date format, so readers of the file must parse
                // it with the same pattern.
                String strDataExp = df1.format(dateExp);
                objSSOAuthResultData.setTimestamp(strDataExp);
                objSSOAuthResultData.setToken(responseModelVO.getBo().getToken());
                objSSOAuthResultData.setCryptoPassword(responseModelVO.getBo().getSecret_key());
                objSSOAuthResultData.setUserId(userID);
                objSSOAuthResultData.setUserInfo(resolveToUserInfo(responseModelVO.getBo().getUser()));

                // The result of the file write becomes the method's result, and it stays false on
                // every validation or parse failure.
                saveResult = saveAuthData(objSSOAuthResultData);
                Log.i(TAG, "saveSSOAuthResultData sucess _saveResult = " + saveResult);

            } catch (NumberFormatException e) {

                Log.e(TAG, "saveSSOAuthResultData NumberFormatException", e);
            } catch (Exception e) {

                Log.e(TAG, "saveSSOAuthResultData Exception", e);
            }
        }
        return saveResult;
    }

    /**
     * Copies the employee's id, names and mobile number into a new UserInfo; mInfo must not be
     * null, which the caller's checks ensure.
     */
    private UserInfo resolveToUserInfo(EmployeeInfo mInfo) {
        UserInfo mUserInfo = new UserInfo();
        mUserInfo.setUID( mInfo.getUser_id() );
        mUserInfo.setCNM( mInfo.getUser_name() );
        mUserInfo.setENM( mInfo.getUser_name_en() );
        mUserInfo.setDPNM( mInfo.getUser_id() );
        mUserInfo.setPNM( mInfo.getMobile() );
        return mUserInfo;
    }

    /**
     * @Title: config
     * @Description: 配置SSO配置文件
     * @param configXmlResId
     *            R.xml.sso_config
     */
    public void config(int configXmlResId) {
        try {
            // Uses the static appId, which may be null if this instance came from the Context-only
            // constructor. Errors are only logged.
            SSOAuthConfig.config(context, appId, configXmlResId, resourceUtil);
        } catch (Exception e) {
            Log.w(TAG, "config error", e);
        }
    }

    /**
     * @Title: setMoaPackageName
     * @Description: 配置MoaPackageName
     * @param moaPackageName
     */
    public static void setMoaPackageName(String moaPackageName) {
        SSOAuthConfig.setMoaPackageName(moaPackageName);
    }

    /**
     * @Title: getMoaPackageNameFromSSOConfigXml
     * @Description: 从xml资源map_sso_config中获取moaPackageName
     * @param ctx 上下文
     * @return
     */
    public static String getMoaPackageNameFromSSOConfigXml(Context ctx) {
        String strMoaPackageName = null;
        try {
            ResourceUtil objresourceUtil = new ResourceUtil(ctx);
            // Looks up an XML resource named map_sso_config by name at runtime, so nothing fails
            // at build time if it is absent; any Throwable here yields null.
            int ssoXmlId = objresourceUtil.getResourceIdResNameAndResType("map_sso_config", "xml");
            Map<String, String> configMap = objresourceUtil.getResourceHashMap(ssoXmlId);
            if (StringUtil.isNotEmptyObj(configMap)) {
                // Returns the value of sso_moa_package_name, which may be null or empty; both are
                // only logged, not rejected.
                strMoaPackageName = configMap.get("sso_moa_package_name");
                if (StringUtil.isNotEmpty(strMoaPackageName)) {
                    Log.i(TAG, "getMoaPackageNamefrom map_sso_config.xml success");
                } else {
                    Log.i(TAG, "getMoaPackageNamefrom map_sso_config.xml error : strMoaPackageName is null");
                }
            } else {
                Log.i(TAG, "getMoaPackageNamefrom map_sso_config.xml error : configMap is null");
            }
        } catch (Throwable e) {
            Log.w(TAG, "getMoaPackageNameFromSSOConfigXml error", e);
        }
        return strMoaPackageName;
    }

    /**
     * @Title: isShowDialogFlag
     * @Description: 返回是否弹窗的标志位
     * @return
     */
    public boolean isShowDialogFlag() {
        return isShowDialogFlag;
    }

    /**
     * @Title: setShowDialogFlag
     * @Description: 设置是否弹窗的标志位
     * @param isShowDialogFlag
     *            要设置的flag
     */
    public void setShowDialogFlag(boolean isShowDialogFlag) {
        this.isShowDialogFlag = isShowDialogFlag;
    }

    /**
     * 隐式到显式Intent的转换，增加启动Service的安全性
     *
     * @param implicitIntent
     *            隐式的Intent
     * @return 显式的Intent
     */
    public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        Intent explicitIntent = null;
        // Builds an explicit intent only when exactly one service matches; zero or several matches
        // give null.
        if (resolveInfo != null && resolveInfo.size() == 1) {
            ResolveInfo serviceInfo = resolveInfo.get(0);
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            // 从包名和类名生成ComponentName对象
            ComponentName component = new ComponentName(packageName, className);

            // 使用ComponentName对象显式设置Intent
            explicitIntent = new Intent(implicitIntent);
            // The component is set on a copy, so the caller's implicit intent is left unchanged.
            explicitIntent.setComponent(component);
        }

        return explicitIntent;
    }

    public void saveUserIdAndTokenToSP(Context context) {

        SSOAuthResultData data = readAuthData();
        // Without auth data nothing is written and any earlier SP values stay as they are.
        if (data == null) {
            return;
        }
        // The user id comes from the cached user info, not from the top-level user id; the context
        // argument is used for storage in place of the field.
        SecurityAuthUtils.saveUserId(context, data.getUserInfo().getUID());
        SecurityAuthUtils.saveToken(context, data.getToken());

    }

    private String getAppLibVersion() {

        return APP_LIB_VERSION;
    }

    /**
     * @return the iS_TEST_ENV
     */
    public static boolean getTestEnv() {
        return IS_TEST_ENV;
    }

    /**
     * @param iS_TEST_ENV
     *            the iS_TEST_ENV to set
     */
    public static void setTestEnv(boolean iS_TEST_ENV) {
        IS_TEST_ENV = iS_TEST_ENV;
    }

    /**
     * @return the iS_HTTPS_ENV
     */
    public static boolean getHttpsEnv() {
        return IS_HTTPS_ENV;
    }

    /**
     * @param iS_HTTPS_ENV
     *            the iS_HTTPS_ENV to set
     */
    public static void setHttpsEnv(boolean iS_HTTPS_ENV) {
        IS_HTTPS_ENV = iS_HTTPS_ENV;
    }
}
