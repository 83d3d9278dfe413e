/*
 * Drives an app's self-update flow: it saves environment settings, asks the update server for the
 * latest version using the installed package name and version code, reports a finished download,
 * fetches a global access list, and installs a downloaded APK. The version check, the download
 * report and the access-list request each run through the SSO helpers at the bottom, which add
 * X-Emp-No and X-Auth-Value headers only when a user id or token comes back non-empty. The app id
 * is written to SharedPreferences under "app_id" by checkNewVersion and read back by the report
 * and access-list requests, so those pick up whatever id the last check stored. Builder checks the
 * context and app id before construction, and its constructor saves language, scheme and
 * environment before firing the access-list request.
 */
package cn.com.talletia.android.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.com.talletia.android.appupdate.config.UpdateServerConfig;
import cn.com.talletia.android.appupdate.http.GlobalAccessHttpRequest;
import cn.com.talletia.android.appupdate.http.GlobalAccessHttpResponse;
import cn.com.talletia.android.appupdate.http.GlobalAccessHttpResponseHandler;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpRequest;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponseHandler;
import cn.com.talletia.android.appupdate.http.ReportDownloadHttpRequest;
import cn.com.talletia.android.appupdate.http.ReportDownloadHttpResponse;
import cn.com.talletia.android.appupdate.http.ReportDownloadHttpResponseHandler;
import cn.com.talletia.android.appupdate.service.GlobalAccessService;
import cn.com.talletia.android.appupdate.service.ReportDownloadService;
import cn.com.talletia.android.appupdate.util.ApkInstallUtil;
import cn.com.talletia.android.appupdate.util.AppUpdateUtil;
import cn.com.talletia.android.appupdate.vo.AppVO;
import cn.com.talletia.android.common.http.IPPort;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.DeviceUtil;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.model.BaseHeader;
import cn.com.talletia.android.resource.util.ResourceUtil;
import cn.com.talletia.android.securityauth.manager.SSOAuthManager;
import cn.com.talletia.android.securityauth.model.UserInfo;

import java.io.File;
import java.util.Map;

/**
 * 应用更新的主管理器
 */
public class AppUpdateManager
{
    
    /** 标记 */
    private static final String TAG = AppUpdateManager.class.getSimpleName();
    
    /** test environment flag */
    public static boolean IS_TEST_ENVIRONMENT = false;
    
    /** 上下文 */
    private Activity context;
    
    /** 资源工具类 */
    private ResourceUtil resourceUtil;
    
    /** 更新服务器配置文件 */
    private UpdateServerConfig updateServerConfig;
    
    /** 默认启动配置的版本更新请求bean */
    private LatestVersionHttpRequest objRequest;
    
    /** moa的包名 */
    private String moaPackageName;
    
    /**
     * Constructor 
     */
    public AppUpdateManager(Builder mBuilder)
    {
        // The context is assigned first because ResourceUtil, UpdateServerConfig, the default
        // request and saveConfig all depend on it.
        this.context = mBuilder.getContext();
        this.resourceUtil = new ResourceUtil(mBuilder.getContext());
        this.updateServerConfig = new UpdateServerConfig(mBuilder.getContext());
        // objRequest is the request reused by the one-argument checkNewVersion; only this
        // constructor creates it, so that overload does nothing on a manager built from an
        // Activity alone.
        this.objRequest = new LatestVersionHttpRequest(mBuilder.getAppId(), mBuilder.getContext());
        // saveConfig reads the context through getContext(), so it has to run after the assignment
        // above.
        saveConfig(mBuilder);
        // The access-list request takes its app id from preferences rather than from the builder,
        // so before any checkNewVersion has stored one it looks up SSO data with the empty
        // default.
        globalAccessList(this.context);
    }
    
    /**
     * Turns each builder flag into a stored string through AppUpdateUtil: English gives "en" and
     * otherwise "zh", HTTPS gives "https" and otherwise "http", and test gives "test" and
     * otherwise "pro".
     */
    private void saveConfig(Builder mBuilder)
    {
        String language = mBuilder.isEngEnv() ? "en" : "zh";
        AppUpdateUtil.saveLanguage(getContext(), language);
        // save https status
        String https = mBuilder.isHttpsEnv() ? "https" : "http";
        AppUpdateUtil.saveHttpsEnv(getContext(), https);
        // save test status
        String s = mBuilder.isTestEnv() ? "test" : "pro";
        AppUpdateUtil.saveTestEnv(getContext(), s);
    }
    
    /**
     * check whether there has a new version or not
     * @param req
     * @param respHandler
     */
    public void checkNewVersion(LatestVersionHttpRequest req,
            LatestVersionHttpResponseHandler respHandler)
    {
        Log.w(TAG, "AppUpdate Lib Version is : v1.1.1");
        // With a null request or handler the call returns silently, and no callback ever reaches
        // the handler.
        if (req == null || respHandler == null)
        {
            return;
        }
        // 绑定更新管理器
        respHandler.setLatestVersionHttpRequest(req);
        // The manager is attached only if the handler has none yet, so a handler already bound to
        // another manager keeps that one.
        if (respHandler.getAppUpdateManager() == null)
        {
            respHandler.setAppUpdateManager(this);
        }
        
        // A fresh AppVO is built on each call from the running package's name and current version
        // code, so the server always compares against what is installed now.
        AppVO appVO = new AppVO();
        appVO.setApp_id(req.getAppId());
        appVO.setPackage_name(getAppPackageName());
        appVO.setVersion_code(getVersionCode());
        req.setApp(appVO);
        req.setOs(req.getOs());
        req.setPatch_able(req.getPatch_able());
        req.setPlatform(req.getPlatform());
        req.setSdk_ver(req.getSdk_ver());
        
        // save app id
        SharedPreferencesUtil.getInstance(context).addOrModify("app_id", appVO.getApp_id());
        
        // header x-emp-no
        String userId = getSSOUserID(appVO.getApp_id());
        // The header is added only for a non-null, non-empty user id, so a failed or absent SSO
        // lookup sends the request without it.
        if (userId != null && !"".equals(userId))
        {
            BaseHeader XEmpNo = new BaseHeader("X-Emp-No", userId);
            req.addHeader(XEmpNo);
        }
        // The token goes through the same null and empty check, independently of the user id, so
        // either header can be present without the other.
        String token = getSSOToken(appVO.getApp_id());
        if (token != null && !"".equals(token))
        {
            BaseHeader XAuthValue = new BaseHeader("X-Auth-Value", token);
            req.addHeader(XAuthValue);
        }
        
        // The JSON form is only logged and is never sent from here.
        String temp = JsonUtil.toJson(req);
        Log.w(TAG, "checkNewVersion request body = " + temp.toString());
        // The response goes to respHandler, which was bound to this request and manager above.
        HttpManager.post(context, req, respHandler);
    }
    
    /**
     * 获取默认的启动配置文件中的请求服务器的参数，然后进行版本请求
     * @param respHandler
     */
    public void checkNewVersion(LatestVersionHttpResponseHandler respHandler)
    {
        Log.w(TAG, "AppUpdate Lib Version is : v1.1.1");
        // On a manager from the Activity-only constructor objRequest is null, so this returns
        // before anything is sent.
        if (objRequest == null || respHandler == null)
        {
            return;
        }
        // 绑定更新管理器
        respHandler.setLatestVersionHttpRequest(objRequest);
        if (respHandler.getAppUpdateManager() == null)
        {
            respHandler.setAppUpdateManager(this);
        }
        
        // Because objRequest is shared across calls, its app field is replaced each time with the
        // current package data.
        AppVO appVO = new AppVO();
        appVO.setApp_id(objRequest.getAppId());
        appVO.setPackage_name(getAppPackageName());
        appVO.setVersion_code(getVersionCode());
        objRequest.setApp(appVO);
        objRequest.setOs(objRequest.getOs());
        objRequest.setPatch_able(objRequest.getPatch_able());
        objRequest.setPlatform(objRequest.getPlatform());
        objRequest.setSdk_ver(objRequest.getSdk_ver());
        
        // save app id
        SharedPreferencesUtil.getInstance(context).addOrModify("app_id", appVO.getApp_id());
        
        // header x-emp-no
        String userId = getSSOUserID(appVO.getApp_id());
        if (userId != null && !"".equals(userId))
        {
            BaseHeader XEmpNo = new BaseHeader("X-Emp-No", userId);
            objRequest.addHeader(XEmpNo);
        }
        String token = getSSOToken(appVO.getApp_id());
        if (token != null && !"".equals(token))
        {
            BaseHeader XAuthValue = new BaseHeader("X-Auth-Value", token);
            objRequest.addHeader(XAuthValue);
        }
        
        String temp = JsonUtil.toJson(objRequest);
        Log.w(TAG, "checkNewVersion request body = " + temp.toString());
        // The try/catch covers only the log line, so an error while building the URL for logging
        // does not stop the post below.
        try
        {
            Log.i(TAG,
                    "checkNewVersion request = " + objRequest.genRequestUrl() + " --- "
                            + JsonUtil.toJson(objRequest));
        }
        catch (Exception e)
        {
        }
        // Unlike the first overload, this posts the request built at construction, with the app id
        // given to the Builder.
        HttpManager.post(context, objRequest, respHandler);
    }
    
    /**
     * 上报下载分发
     */
    public void reportDownload()
    {
        // The report runs only when a non-empty "report_id" is stored; the empty default makes
        // this a no-op on a device that never stored one.
        String report_id = SharedPreferencesUtil.getInstance(context).getString("report_id", "");
        if (report_id != null && !"".equals(report_id))
        {
            reportDownload(context, report_id);
        }
    }
    
    /**
     * 上报下载(不区分方法是由外层调用还是由内部调用)
     * @param mContext
     * @param reportId
     */
    public void reportDownload(Context mContext, String reportId)
    {
        // Each report gets its own handler and request, so nothing carries over between calls.
        ReportDownloadHttpResponseHandler<ReportDownloadHttpResponse> responseHandler = new ReportDownloadHttpResponseHandler<ReportDownloadHttpResponse>();
        ReportDownloadHttpRequest request = new ReportDownloadHttpRequest(mContext);
        request.setId(reportId);
        request.setOs(request.getOs());
        request.setDevice_brand(request.getDevice_brand());
        request.setDevice_mode(request.getDevice_mode());
        // The device UUID comes from DeviceUtil, so it tracks the device rather than the report
        // id.
        request.setDevice_uuid(DeviceUtil.getUDID(mContext));
        request.setPre_id(SharedPreferencesUtil.getInstance(context).getString("report_pre_id", ""));
        request.setSdk_ver(request.getSdk_ver());
        // The app id is the one checkNewVersion stored, or an empty string if no check has run.
        request.setApp_id(SharedPreferencesUtil.getInstance(context).getString("app_id", ""));
        // version_code is kept as a string; the "0" default parses to 0, but a stored value that
        // is not a number makes Long.valueOf throw, and nothing here catches it.
        request.setVersion_code(Long.valueOf(SharedPreferencesUtil.getInstance(context).getString("version_code", "0")));
        // The previous version is the code installed right now, so with "12" stored and version 11
        // installed the report sends 12 as the version and 11 as the previous one.
        request.setPre_version_code(getVersionCode());
        
        // This app id, read through mContext, is used only for the SSO header lookups below.
        String app_id = SharedPreferencesUtil.getInstance(mContext).getString("app_id", "");
        
        // header x-emp-no
        String userId = getSSOUserID(app_id);
        if (userId != null && !"".equals(userId))
        {
            BaseHeader XEmpNo = new BaseHeader("X-Emp-No", userId);
            request.addHeader(XEmpNo);
        }
        String token = getSSOToken(app_id);
        if (token != null && !"".equals(token))
        {
            BaseHeader XAuthValue = new BaseHeader("X-Auth-Value", token);
            request.addHeader(XAuthValue);
        }
        
        try
        {
            Log.i(TAG, "reportDownload request = " + request.genRequestUrl() + " --- " + JsonUtil.toJson(request));
        }
        catch (Exception e)
        {
        }
        
        /** 由Service监听 */
        ReportDownloadService service = new ReportDownloadService(mContext, reportId);
        // The service also receives reportId, alongside the request that already carries it.
        service.reportDownload(request, responseHandler);
    }
    
    /**
     * Builds a global access request carrying SSO headers for the stored app id and hands it to
     * GlobalAccessService with a handler built on the same context.
     */
    public void globalAccessList(Context mContext)
    {
        GlobalAccessHttpRequest request = new GlobalAccessHttpRequest(mContext);
        // 客户端的请求信息
        
        String app_id = SharedPreferencesUtil.getInstance(mContext).getString("app_id", "");
        
        // header x-emp-no
        String userId = getSSOUserID(app_id);
        if (userId != null && !"".equals(userId))
        {
            BaseHeader XEmpNo = new BaseHeader("X-Emp-No", userId);
            request.addHeader(XEmpNo);
        }
        String token = getSSOToken(app_id);
        if (token != null && !"".equals(token))
        {
            BaseHeader XAuthValue = new BaseHeader("X-Auth-Value", token);
            request.addHeader(XAuthValue);
        }
        
        /** 返回结果处理类 */
        GlobalAccessHttpResponseHandler<GlobalAccessHttpResponse> responseHandler = new GlobalAccessHttpResponseHandler<GlobalAccessHttpResponse>(mContext);
        
        /** 由Service监听 */
        GlobalAccessService service = new GlobalAccessService(mContext);
        // The request and its handler go to the service together; this method returns nothing and
        // leaves handling of the response to them.
        service.globalAccessList(request, responseHandler);
    }
    
    /***************************************************************************
     * <br>description: setting test environment
     * @param environmentFlag
     ***************************************************************************/
    public void setAppUpdateTestEnvironment(boolean environmentFlag)
    {
        // The flag is static, so setting it through any instance changes it for every manager in
        // the process.
        IS_TEST_ENVIRONMENT = environmentFlag;
    }
    
    /**
     * @Constructor
     * @param context
     */
    public AppUpdateManager(Activity context)
    {
        
        // This constructor skips saveConfig and does not create the default request, so only the
        // overload of checkNewVersion that takes an explicit request can send anything.
        this.context = context;
        this.resourceUtil = new ResourceUtil(context);
        this.updateServerConfig = new UpdateServerConfig(context);
        globalAccessList(context);
    }
    
    /**
     * 获取本地应用的内部下载储存空间
     * @return
     */
    public File getAppStorage()
    {
        // getExternalFilesDir returns null when external storage is unavailable; File with a null
        // parent then treats "downloads" as a relative path.
        File externalDir = context.getExternalFilesDir(null);
        File dir = new File(externalDir, "downloads");
        
        if (!dir.exists()) {
            // A failed mkdirs is only logged, so callers can receive a directory that does not
            // exist.
            boolean result = dir.mkdirs();
            if (!result) {
                Log.e(TAG, "getAppStorage create dir failed.");
            }
        }
        return dir;
    }
    
    /**
     * 安装apk
     * @param apkFile
     */
    public void installApk(File apkFile)
    {
        installApk(apkFile, context);
    }

    public void installApk(File apkFile, Activity act) {
        // A plain file URI is used below Android 7.0, where apps may still hand file URIs to the
        // installer.
        Uri apkUri = Uri.fromFile(apkFile);
        //android 7.0 安装行为变更。Android7.0不能直接安装file文件，需要通过其他方式。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 the URI is a content URI whose authority is the package name plus
            // ".fileprovider"; for package "a.b" that is "a.b.fileprovider", and it must match a
            // FileProvider declared in the manifest or the call throws.
            apkUri=FileProvider.getUriForFile(act,act.getPackageName()+".fileprovider",apkFile);
        }
        ApkInstallUtil.installApk(act, apkUri);
    }
    public void installApk(Context mContext, File apkFile, String packageName) {
        Uri apkUri = Uri.fromFile(apkFile);
        //android 7.0 安装行为变更。Android7.0不能直接安装file文件，需要通过其他方式。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This variant builds the authority from the given package name instead of the
            // context's, so the provider must be registered under that name.
            apkUri = FileProvider.getUriForFile(mContext,packageName+".fileprovider",apkFile);
        }
        ApkInstallUtil.installApk(mContext, apkUri);
    }
    
    /**
     * 获取当前真正的版本号
     * @return String
     */
    public String getAppCurrentVersion()
    {
        // Stays null if the package lookup throws, so callers must handle a null version name.
        String appVersionName = null;
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            appVersionName = pi.versionName;
        }
        catch (Exception e)
        {
            Log.e(TAG, "getAppCurrentVersion error");
        }
        
        return appVersionName;
    }
    
    /**
     * 获取versionCode
     * @return
     */
    public int getVersionCode()
    {
        // Returns 0 when the package is not found, and checkNewVersion then reports version 0 to
        // the server.
        int code = 0;
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // versionCode is the int field of PackageInfo.
            code = info.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return code;
    }
    
    /**
     * 获得程序包名
     * @return
     */
    public String getAppPackageName()
    {
        return context.getPackageName();
    }
    
    /***********************************************************************************************************************/
    /************************************************[围绕资源工具类的方法]********************************************************/
    /***********************************************************************************************************************/
    
    /**
     * 获取字符串id对应的指定字符串
     * @param id
     * @return
     */
    public String getResourceString(int id)
    {
        return resourceUtil.getResourceString(id);
    }
    
    /***********************************************************************************************************************/
    /************************************************[围绕配置信息类的方法]********************************************************/
    /***********************************************************************************************************************/
    
    /**
     * 配置类型(外网还是内网)
     * @param isInnerNet
     */
    public void configConnectionType(boolean isInnerNet)
    {
        // This and the two methods below change static configuration, so the setting applies to
        // every manager, not just this one.
        UpdateServerConfig.configConnectionType(isInnerNet);
    }
    
    /**
     * 配置内网
     */
    public void configToInnerNet()
    {
        UpdateServerConfig.setInnerNet(true);
    }
    
    /**
     * 配置外网
     */
    public void configToOuterNet()
    {
        UpdateServerConfig.setInnerNet(false);
    }
    
    /**
     * 配置信息
     * @param configXmlResId
     */
    public void config(int configXmlResId)
    {
        try
        {
            // The XML resource is read into a key-value map, and a missing or empty map aborts the
            // configuration with only a warning.
            Map<String, String> configMap = this.resourceUtil.getResourceHashMap(configXmlResId);
            if (StringUtil.isEmptyObj(configMap))
            {
                Log.w(TAG, "config Map is  null");
                return;
            }
            // The map is stored before the key checks, so it stays in effect even when one of the
            // five keys below is missing and the server address is never set.
            UpdateServerConfig.setConfigMap(configMap);
            //  update_server_server_https_flag
            String apiServerHttpsFlag = configMap.get("update_server_server_https_flag");
            //  update_server_server_ip_outer
            String apiServerIpOuter = configMap.get("update_server_server_ip_outer");
            //  update_server_server_ip_inner
            String apiServerIpInner = configMap.get("update_server_server_ip_inner");
            //  update_server_server_port_outer
            String apiServerPortOuter = configMap.get("update_server_server_port_outer");
            //  update_server_server_port_inner
            String apiServerPortInner = configMap.get("update_server_server_port_inner");
            
            // All five keys are required; the first one found empty is logged and the method
            // returns without configuring the IP and port.
            if (StringUtil.isEmpty(apiServerHttpsFlag))
            {
                Log.w(TAG, "update_server_server_https_flag is  null  , please config it");
                return;
            }
            if (StringUtil.isEmpty(apiServerIpOuter))
            {
                Log.w(TAG, "update_server_server_ip_outer is  null  , please config it");
                return;
            }
            if (StringUtil.isEmpty(apiServerIpInner))
            {
                Log.w(TAG, "update_server_server_ip_inner is  null  , please config it");
                return;
            }
            if (StringUtil.isEmpty(apiServerPortOuter))
            {
                Log.w(TAG, "update_server_server_port_outer is  null  , please config it");
                return;
            }
            if (StringUtil.isEmpty(apiServerPortInner))
            {
                Log.w(TAG, "update_server_server_port_inner is  null  , please config it");
                return;
            }
            IPPort apiServerIpPort = new IPPort(apiServerIpOuter, apiServerIpInner, apiServerPortOuter,
                    apiServerPortInner);
            // Boolean.valueOf is true only for "true" in any letter case, so a value such as "1"
            // or "yes" selects the non-HTTPS setting.
            boolean apiServerHttpsFlagBoolean = Boolean.valueOf(apiServerHttpsFlag);
            UpdateServerConfig.configIpPort(apiServerHttpsFlagBoolean, apiServerIpPort);
        }
        catch (Exception e)
        {
            // Any exception during configuration is logged and swallowed, leaving whatever
            // configuration was already in place.
            Log.w(TAG, "config error", e);
        }
    }
    
    /***********************************************************************************************************************/
    /************************************************[围绕Getter/Setter的方法]********************************************************/
    /***********************************************************************************************************************/
    
    /**
     * @return context
     */
    public Activity getContext()
    {
        return context;
    }
    
    /**
     * @param context
     */
    public void setContext(Activity context)
    {
        this.context = context;
    }
    
    /**
     * @return resourceUtil
     */
    public ResourceUtil getResourceUtil()
    {
        return resourceUtil;
    }
    
    /**
     * @param resourceUtil
     */
    public void setResourceUtil(ResourceUtil resourceUtil)
    {
        this.resourceUtil = resourceUtil;
    }
    
    /***********************************************************************************************************************/
    /************************************************[围绕SSO服务的方法]********************************************************/
    /***********************************************************************************************************************/
    
    /**
     * 获取moa的包名
     * @return String
     */
    public String getMoaPackageName()
    {
        // The package name is resolved in order: an explicitly set value, then the one from the
        // SSO config XML, then a built-in default, so the result is never empty.
        String strMoaPackageName = "";
        
        if (StringUtil.isNotEmpty(moaPackageName))
        {
            strMoaPackageName = moaPackageName;
        }
        else
        {
            strMoaPackageName = SSOAuthManager.getMoaPackageNameFromSSOConfigXml(context);
            if (!StringUtil.isNotEmpty(strMoaPackageName))
            {
                // The built-in default is used only when the SSO config XML yields nothing.
                strMoaPackageName = "com.zte.softda";
            }
        }
        
        return strMoaPackageName;
    }
    
    /**
     * @param moaPackageName
     */
    public void setMoaPackageName(String moaPackageName)
    {
        this.moaPackageName = moaPackageName;
    }
    
    /**
     * 获取Token
     * @return String
     */
    public String getSSOToken(String appID)
    {
        // Any failure while building the SSO manager or reading the token is logged and gives
        // null, which checkNewVersion and the other requests treat as no token.
        String strToken = null;
        
        try
        {
            SSOAuthManager objSSOAuthManager = getSSOAuthManager(appID);
            strToken = objSSOAuthManager.getToken();
        }
        catch (Exception e)
        {
            Log.w(TAG, "getSSOToken error", e);
            
        }
        
        return strToken;
    }
    
    /**
     * 获取UserInfo
     * @return UserInfo
     */
    public UserInfo getSSOUserInfo(String appID)
    {
        // Returns null on any exception, which getSSOUserID below takes to mean no user.
        UserInfo objUserInfo = null;
        
        try
        {
            SSOAuthManager objSSOAuthManager = getSSOAuthManager(appID);
            objUserInfo = objSSOAuthManager.getUserInfo();
        }
        catch (Exception e)
        {
            Log.w(TAG, "getSSOUserInfo error", e);
        }
        
        return objUserInfo;
    }
    
    /**
     * 获取UserID
     * @return String
     */
    public String getSSOUserID(String appID)
    {
        String strUserID = null;
        
        try
        {
            // A null UserInfo leaves the id null rather than throwing, and the callers then skip
            // the X-Emp-No header.
            UserInfo objUserInfo = getSSOUserInfo(appID);
            if (objUserInfo != null)
            {
                strUserID = objUserInfo.getUID();
            }
            
        }
        catch (Exception e)
        {
            Log.w(TAG, "getSSOUserID error", e);
            
        }
        
        return strUserID;
    }
    
    /**
     * 获取SSOAuthManager
     * @return SSOAuthManager
     */
    public SSOAuthManager getSSOAuthManager(String appID)
    {
        // A new SSOAuthManager is created on every call, so the token and user id lookups each
        // work on their own instance.
        SSOAuthManager objSSOAuthManager = new SSOAuthManager(getContext(), appID, false);
        String strMoaPackageName = getMoaPackageName();
        
        if (StringUtil.isNotEmpty(strMoaPackageName))
        {
            // The package name is set through a static setter, so it applies process-wide and not
            // only to the instance returned here.
            SSOAuthManager.setMoaPackageName(strMoaPackageName);
        }
        
        return objSSOAuthManager;
    }
    
    /**
     * Builder
     */
    public static class Builder
    {
        /** 上下文 */
        private Activity context;
        
        /** app id */
        private String appId;
        
        /** 是否https环境 */
        private boolean isHttpsEnv;
        
        /** 是否测试环境 */
        private boolean isTestEnv;
        
        /** 是否英文 */
        private boolean isEngEnv;
        
        /***********************************************************************************************************/
        /*************************************************************getter/setter***********************************/
        /***********************************************************************************************************/
        
        
        /**
         * Getter method for property <tt>context</tt>.
         * 
         * @return property value of context
         */
        public Activity getContext()
        {
            return context;
        }
        
        /**
         * Getter method for property <tt>appId</tt>.
         * 
         * @return property value of appId
         */
        public String getAppId()
        {
            return appId;
        }
        
        /**
         * Getter method for property <tt>isHttpsEnv</tt>.
         * 
         * @return property value of isHttpsEnv
         */
        public boolean isHttpsEnv()
        {
            return isHttpsEnv;
        }
        
        /**
         * Getter method for property <tt>isTestEnv</tt>.
         * 
         * @return property value of isTestEnv
         */
        public boolean isTestEnv()
        {
            return isTestEnv;
        }
        
        /**
         * Getter method for property <tt>isEngEnv</tt>.
         * 
         * @return property value of isEngEnv
         */
        public boolean isEngEnv()
        {
            return isEngEnv;
        }
        
        /**
         * Setter method for property <tt>context</tt>.
         * 
         * @param context value to be assigned to property context
         */
        public Builder setContext(Activity context)
        {
            this.context = context;
            return this;
        }
        
        /**
         * Setter method for property <tt>appId</tt>.
         * 
         * @param appId value to be assigned to property appId
         */
        public Builder setAppId(String appId)
        {
            this.appId = appId;
            return this;
        }
        
        /**
         * Setter method for property <tt>isHttpsEnv</tt>.
         * 
         * @param isHttpsEnv value to be assigned to property isHttpsEnv
         */
        public Builder setHttpsEnv(boolean isHttpsEnv)
        {
            this.isHttpsEnv = isHttpsEnv;
            return this;
        }
        
        /**
         * Setter method for property <tt>isTestEnv</tt>.
         * 
         * @param isTestEnv value to be assigned to property isTestEnv
         */
        public Builder setTestEnv(boolean isTestEnv)
        {
            this.isTestEnv = isTestEnv;
            return this;
        }
        
        /**
         * Setter method for property <tt>isEngEnv</tt>.
         * 
         * @param isEngEnv value to be assigned to property isEngEnv
         */
        public Builder setEngEnv(boolean isEngEnv)
        {
            this.isEngEnv = isEngEnv;
            return this;
        }
        
        
        /**
         * Checks the required fields before construction: a null context or an app id that is null
         * or empty throws NullPointerException, so every built manager has both.
         */
        public AppUpdateManager build()
        {
            if (getContext() == null)
            {
                throw new NullPointerException("AppUpdateManager context is null ...");
            }
            if (TextUtils.isEmpty(getAppId()))
            {
                throw new NullPointerException("AppUpdateManager appid is null ...");
            }
            
            // The manager's constructor then saves the builder's flags and fires the access-list
            // request.
            return new AppUpdateManager(this);
        }
        
    }
    
}
