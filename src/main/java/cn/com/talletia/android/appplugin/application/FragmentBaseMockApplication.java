/*
 * Acts as the application object for a plugin UI that runs inside a host Fragment, where screens
 * are mock activities whose root views are swapped in and out of one container ViewGroup. init
 * stores weak references to the fragment, its plugin interface and the container, takes the host's
 * Application as context, then runs onCreate, which builds the resource, base info, database,
 * HTTP, cache, file storage, SSO data, log and mock activity managers in a fixed order.
 * startMockActivity and finishMockActivity keep currentMockActivity in step with what the
 * container shows, and onResume and onBackPressed forward to that mock activity. The remaining
 * methods delegate to those managers or to the event bus, and the app and device facts collected
 * by initBase are served back through the LogContentInterface getters.
 */
package cn.com.talletia.android.appplugin.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.com.talletia.android.appplugin.activity.BaseMockActivity;
import cn.com.talletia.android.appplugin.activity.BaseMockActivityManager;
import cn.com.talletia.android.appplugin.interfaces.AppPluginInterface;
import cn.com.talletia.android.cache.CacheManager;
import cn.com.talletia.android.common.android.AndroidVersion;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.eventbus.ZteEventBus;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.http.HttpManager;

import cn.com.talletia.android.logmgr.LogContentInterface;
import cn.com.talletia.android.logmgr.LogManager;
import cn.com.talletia.android.orm.DBManager;
import cn.com.talletia.android.orm.helper.DBHelper;
import cn.com.talletia.android.resource.BaseResource;
import cn.com.talletia.android.resource.ResourceManager;
import cn.com.talletia.android.resource.SkinResource;
import cn.com.talletia.android.securityauth.manager.SSOAuthDataFileManager;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 应用程序全局类基类<BR>
 */
public class FragmentBaseMockApplication implements LogContentInterface {
    /**
     * 日志TAG.
     */
    private static final String TAG = FragmentBaseMockApplication.class.getSimpleName();

    /**
     * 对称加密时使用的key值
     */
    protected static String SECRET_KEY = "SECRET_KEY_PLACEHOLDER";

    /**
     * 全局AppContext
     */
    protected Application appContext;

    /** 程序引入应用程序在别的app插件包引用的FragmentActivity弱引用 */
    protected WeakReference<AppPluginInterface> appPluginInterfaceRef;

    /** 应用入口activity */
    protected WeakReference<Fragment> pluginActivityRef = null;

    /** mock activity的容器 */
    protected WeakReference<ViewGroup> pluginViewGroupRef = null;

    /** 资源管理器 */
    protected ResourceManager resourceManager;

    /** 日志管理器 */
    protected LogManager logManager;

    /** 数据库管理器 */
    protected DBManager dbManager;

    /** 文件存储管理器 */
    protected FileStorageManager fileStorageManager;

    /** CacheManager */
    protected CacheManager cacheManager;

    /** SSOAuthDataFileManager */
    protected SSOAuthDataFileManager ssoAuthDataFileManager;

    /** mockActivity的管理器 */
    protected BaseMockActivityManager mockActivityManager = null;

    /** 当前显示(或者当前在内存中焦点的)的mock activity */
    protected BaseMockActivity currentMockActivity = null;

    /**
     * Package name of the host application, read from its PackageInfo by initBase; also used to
     * name the hidden app storage directory.
     */
    private String appPackage;

    /**
     * Label of the host application; initBase also uses it as the log tag for the startup summary
     * it prints.
     */
    private String appName;

    /**
     * Version code from PackageInfo; stays null until initBase reaches that step.
     */
    private Integer appVersionCode;

    /**
     * Version name from PackageInfo, or "1.0" when the package declares none or an empty one.
     */
    private String appVersionName;

    /**
     * Key/value pairs loaded from the system build.prop file; empty but non-null if that file
     * could not be read.
     */
    private Properties buildProps;

    /**
     * Locale of the application's configuration at the time initBase ran; later locale changes do
     * not update it.
     */
    private Locale defaultLocale;

    /**
     * Display density from the base resource's display metrics, captured once by initBase.
     */
    private float density;

    /** 屏幕宽度（ ps） */
    private int widthPixels;

    /** 屏幕高度（ ps） */
    private int heightPixels;

    /**
     * Directory chosen by getAppStorage: a hidden per-package folder on external storage, or one
     * of the fallbacks described there.
     */
    private File appStorage;

    /**
     * External storage root as returned by Environment, captured by initBase before appStorage is
     * derived from it.
     */
    private File extStorage;

    /**
     * 
     * 此应用的唯一入口方法（用于初始化）
     * 
     * @param activity
     * @param viewGroup
     * 
     */
    public void init(AppPluginInterface activity, ViewGroup viewGroup) {
        // Only a Fragment can host the plugin, because the Application, the entry reference and
        // the container all hang off it; the fragment must already be attached, since
        // getActivity() is dereferenced.
        if (activity instanceof Fragment) {
            Fragment act = (Fragment) activity;
            this.appContext = act.getActivity().getApplication();
            this.pluginActivityRef = new WeakReference<Fragment>(act);
            this.pluginViewGroupRef = new WeakReference<ViewGroup>(viewGroup);
            // All three references are weak, so this object does not keep the fragment, its view
            // tree or the plugin interface alive after the host lets them go.
            this.appPluginInterfaceRef = new WeakReference<AppPluginInterface>(activity);

            // Managers are built only after the references and appContext are in place, because
            // every init step reads appContext.
            this.onCreate();

        }
        else {
            // Any other AppPluginInterface implementation is rejected: the message is logged and a
            // RuntimeException is thrown, and no manager is created.
            Log.i(TAG, "plese implements AppPluginInterface on Activity");
            throw new RuntimeException("plese implements AppPluginInterface on Activity");
        }
    }

    /**初始化方法
     *
     */
    public void onCreate() {
        // initResourceManager must run first, because initBase reads display metrics through
        // getResources(), which dereferences resourceManager. initDBManager is an empty hook here,
        // so a subclass must create dbManager there (or call setDBManager before init) for
        // initSharedDBHelper and the later DB methods to do anything. initLogManager runs after
        // initBase, so the getters it can reach already hold the collected values.
        // initActivityManager comes last, so finishAllMockActivity is a no-op until onCreate
        // completes.
        initResourceManager();
        initBase();
        initDBManager();
        initSharedDBHelper();
        initHttpManager();
        initWebServiceManager();
        initCacheManager();
        initFileStorageManager();
        initSSOAuthDataFileManager();
        initLogManager();
        initActivityManager();
    }

    /**
     * 应用程序切换到前台.<BR>
     * 
     */
    public void onResume() {
        // Does nothing when no mock activity has been shown yet, or when the last finish left no
        // mock activity to focus.
        BaseMockActivity currentMockAct = this.getCurrentMockActivity();
        if (currentMockAct != null) {
            currentMockAct.onResume();
        }
    }

    /**
     * （activity落后于fragment）判断当前的activity是否是主界面(非主界面需要切换到主界面的操作)
     * @return 当前是否只剩一个mock activity
     * 
     */
    public boolean onBackPressed() {
        boolean onFirstView = false;
        // Reads the shared manager singleton directly. The size is taken before the current mock
        // activity handles back: with two entries the result is false, with one or zero it is
        // true, and with a null stack it stays false.
        Stack<BaseMockActivity> activityStack = BaseMockActivityManager.getInstance().getActivityStack();
        if (activityStack != null && activityStack.size() <= 1) {
            onFirstView = true;
        }
        BaseMockActivity currentMockAct = this.getCurrentMockActivity();
        if (currentMockAct != null) {
            // The current mock activity handles the back press itself; this method only reports
            // whether the host should treat it as leaving the first screen.
            currentMockAct.onBackPressed();
        }
        
        return onFirstView;
    }

    /**
     * 应用程序退出.<BR>
     * 
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Mock activities are finished before the weak references are dropped. After this,
        // getAppPluginInterface returns null and the menu bar methods do nothing, while
        // getPluginActivity and getPluginViewGroup must no longer be called because they
        // dereference the cleared fields.
        this.finishAllMockActivity();
        pluginActivityRef = null;
        pluginViewGroupRef = null;
        appPluginInterfaceRef = null;
    }

    /**
     * 重启所有MockActivity.<BR>
     * 
     */
    public void restartMainMockActivity() {
        // pluginActivityRef is set by init or setPluginActivity and cleared by onDestroy, so a
        // restart after onDestroy does nothing.
        if (this.pluginActivityRef != null) {
            //清空内存中所有的activity instance
            this.finishAllMockActivity();

            //启动主mockActivity
            startMain();
        }
    }

    /**
     * 启动主模块.<BR>
     * 
     */
    public void startMain() {
    }

    /**
     * 该模块的mock activity是否是主activity
     * 
     * @return
     */
    public boolean isMainMockActivity(BaseMockActivity mockAct) {
        // Returns false for any input unless a subclass overrides it.
        return false;
    }

    /**
     * 启动mock activity
     * 
     * @param mockActivity
     * 
     */
    public void startMockActivity(BaseMockActivity mockActivity) {
        // A null argument is ignored. The container from init or setPluginViewGroup must still be
        // alive, since the view group is used without a null check.
        if (mockActivity != null) {
            //1 创建并激活mockActivity
            mockActivity.onCreate();
            // Both lifecycle calls finish before getRootView is read, so the container receives
            // the root view as it stands after them.
            mockActivity.onResume();

            //2 显示到手机(清除所有viewGroup的视图信息)
            this.getPluginViewGroup().removeAllViews();

            //3 添加mockActivity的根视图
            View rootView = mockActivity.getRootView();
            // Since the container was emptied first, it holds only this one root view; the
            // previous mock activity's view is detached, but that activity is not finished here.
            this.getPluginViewGroup().addView(rootView);

            //4 更新当前焦点  
            this.setCurrentMockActivity(mockActivity);
        }
    }

    /**
     * finish某个mock activity
     * 
     * @param mockActivity
     * 
     */
    public void finishMockActivity(BaseMockActivity mockActivity) {
        // A null argument is ignored; otherwise the mock activity manager must exist, so this is
        // usable only after onCreate has run initActivityManager.
        if (mockActivity != null) {

            //1 执行mockActivity从内存中移除操作
            mockActivity.finish();

            //2 活动页面(此时还未有更新(putExtra)数据)
            BaseMockActivity newAct = this.getMockActivityManager().currentActivity();
            // If no mock activity remains, the container is not touched, and currentMockActivity
            // becomes null, so onResume and onBackPressed stop forwarding.
            if (newAct != null) {
                //3 清除所有显示视图
                this.getPluginViewGroup().removeAllViews();

                //4 刷新页面的动作
                newAct.onResume();

                //5 获取最新的rootView
                View newView = newAct.getRootView();
                //6 update到当前视图中
                this.getPluginViewGroup().addView(newView);
            }

            //7 更新全局的焦点名单
            this.setCurrentMockActivity(newAct);
        }
    }

    /**
     * 清空内存中的所有的MockActivity实例.<BR>
     * 
     */
    public void finishAllMockActivity() {
        // Null until initActivityManager runs, in which case there is nothing to finish.
        if (mockActivityManager != null) {
            mockActivityManager.finishAllActivity();
        }
    }

    /**
     * 显示header.<BR>
     * 
     */
    public void showHeaderMenuBar() {
        // Each menu bar method forwards to the plugin interface only while it is still referenced;
        // after onDestroy, or once the interface is collected, the call is silently dropped.
        if (this.getAppPluginInterface() != null) {
            this.getAppPluginInterface().showHeaderMenuBar();
        }
    }

    /**
     * 隐藏header.<BR>
     * 
     */
    public void hideHeaderMenuBar() {
        if (this.getAppPluginInterface() != null) {
            this.getAppPluginInterface().hideHeaderMenuBar();
        }
    }

    /**
     * 显示footer.<BR>
     * 
     */
    public void showFooterMenuBar() {
        if (this.getAppPluginInterface() != null) {
            this.getAppPluginInterface().showFooterMenuBar();
        }
    }

    /**
     * 隐藏footer.<BR>
     * 
     */
    public void hideFooterMenuBar() {
        if (this.getAppPluginInterface() != null) {
            this.getAppPluginInterface().hideFooterMenuBar();
        }
    }

    /**
     * 初始化db管理器.<BR>
     * 
     */
    protected void initDBManager() {
    }

    /**
     * 初始化Http管理器.<BR>
     * 
     */
    protected void initHttpManager() {
        // Proxy and default SSL setup failures are only logged, so onCreate continues with the
        // remaining managers.
        try {
            //初始化代理
            HttpManager.initProxy(appContext);

            //设置默认SSLSocketFactory
            HttpManager.setDefaultSSLSocketFactory();
        }
        catch (Exception e) {
            Log.e(TAG, "initHttpManager error", e);
        }
    }

    /**
     * 初始化WebServiceManager管理器.<BR>
     * 
     */
    protected void initWebServiceManager() {
        //WebService的SSL使用系统默认的证书校验
    }

    /**
     * 初始化资源管理器.<BR>
     * 
     */
    protected void initResourceManager() {
        // Each manager init keeps an instance that already exists, so a manager assigned by a
        // subclass before onCreate is not replaced.
        if (resourceManager == null) {
            resourceManager = new ResourceManager(appContext);
        }
    }

    /**
     * 初始化LogMgr.<BR>
     * 
     */
    protected void initLogManager() {
        if (logManager == null) {
            // The log manager is given this object as its LogContentInterface, whose overriding
            // getters return the values initBase collected.
            logManager = new LogManager(appContext, this);
        }
    }

    /**
     * 初始化CacheManager方法
     * 
     */
    public void initCacheManager() {
        if (cacheManager == null) {
            cacheManager = new CacheManager(appContext);
        }
        
        // The image loader's SSL factory is set on every call, even when the cache manager already
        // existed.
        initImageLoaderSSLSocketFactory();
    }

    /**
     * 初始化图片加载使用的SSLSocketFactory.<BR>
     * 
     */
    protected void initImageLoaderSSLSocketFactory() {
        try {
            // Installs Apache HttpClient's default socket factory as AjaxCallback's SSL factory;
            // any failure is only logged.
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            AjaxCallback.setSSF(sf);
        }
        catch (Exception e) {
            Log.e(TAG, "initImageLoaderSSLSocketFactory error", e);
        }
    }

    /**
     * 初始化文件存储管理器.<BR>
     * 
     */
    protected void initFileStorageManager() {
        if (fileStorageManager == null) {
            // The key is read once, here; a later setSECRET_KEY call does not reach a manager that
            // already exists, so the key must be set before onCreate runs.
            fileStorageManager = new FileStorageManager(appContext, SECRET_KEY);
        }
    }

    /**
     * 初始化SSOAuthDataFileManager.<BR>
     * 
     */
    private void initSSOAuthDataFileManager() {
        if (ssoAuthDataFileManager == null) {
            // This step is private, so unlike the other init steps subclasses cannot override it,
            // though presetting the protected field skips creation.
            this.ssoAuthDataFileManager = new SSOAuthDataFileManager(appContext);
        }
    }

    /**
     * 初始化管理页面管理器.<BR>
     * 
     */
    protected void initActivityManager() {
        // Takes the process-wide singleton, so every instance of this class shares one mock
        // activity stack.
        this.mockActivityManager = BaseMockActivityManager.getInstance();
    }

    /**
     * 初始化数据库.<BR>
     * 
     */
    protected void initSharedDBHelper() {
        // Relies on initDBManager having set dbManager; without it the shared helper is silently
        // not created.
        if (dbManager != null) {
            this.dbManager.initSharedDBHelper();
        }
    }

    /**
     * 初始化用户范围的DBHelper.<BR>
     * 
     * @param strUserAccount
     */
    public void initUserScopeDBHelper(String strUserAccount) {
        if (dbManager != null) {
            // Does nothing when no DB manager was set.
            this.dbManager.initUserScopeDBHelper(strUserAccount);
        }
    }

    /**
     * 退出时关闭DB
     */
    public void exit() {
        // The image memory cache is cleared and an asynchronous disk cache cleanup is started
        // before the database helpers are closed; the weak references and managers stay set.
        BitmapAjaxCallback.clearCache();
        AQUtility.cleanCacheAsync(appContext);

        // 退出
        if (dbManager != null) {
            dbManager.closeDBHelper();
        }
    }

    /**
     * 获取resources.<BR>
     * 
     * return基于原生BaseResource
     */
    public BaseResource getResources() {
        // Requires initResourceManager to have run; initBase depends on this method for display
        // metrics.
        return resourceManager.getBaseResource();
    }

    /**
     * @return 根据ResouceID获取字符串
     */
    public String getResourceString(int resID) {
        // Each resource getter below goes through ResourceManager's resource util and, like
        // getResources, requires the resource manager to exist.
        return getResourceManager().getResourceUtil().getResourceString(resID);
    }

    /**
     * @return 根据ResouceID获取整数
     */
    public int getResourceInteger(int resID) {
        return getResourceManager().getResourceUtil().getResourceInteger(resID);
    }

    /**
     * @return 根据ResouceID获取颜色
     */
    public int getResourceColor(int resID) {
        return getResourceManager().getResourceUtil().getResourceColor(resID);
    }

    /**
     * @return 根据ResouceID获取字符数组
     */
    public String[] getResourceStringArray(int resID) {
        return getResourceManager().getResourceUtil().getResourceStringArray(resID);
    }

    /**
     * @return 根据ResouceID获取整数数组
     */
    public int[] getResourceIntArray(int resID) {
        return getResourceManager().getResourceUtil().getResourceIntArray(resID);
    }

    /**
     * @return 根据ResouceID获取Drawable
     */
    public Drawable getResourceDrawable(int resID) {
        return getResourceManager().getResourceUtil().getResourceDrawable(resID);
    }

    /**
     * @return 根据ResouceID获取Map为key和values的内容
     */
    public Map<String, String> getResourceHashMap(int hashMapResId) {
        return getResourceManager().getResourceUtil().getResourceHashMap(hashMapResId);
    }

    /**
     * @return 根据ResouceID获取Map为Keyy(Integer)和Values(String)的内容
     */
    public Map<Integer, String> getResourceIntegerHashMap(int hashMapResId) {
        return getResourceManager().getResourceUtil().getResourceIntegerHashMap(hashMapResId);
    }

    /**
     * 清除用户范围所有DB表数据.<BR>
     * 
     */
    public void clearAllUserDBData() {
        // Unlike the init methods, these two clear calls have no null check, so dbManager must
        // have been set.
        dbManager.clearAllUserDBData();
    }

    /**
     * 清除公共范围所有DB表数据.<BR>
     * 
     */
    public void clearAllSharedDBData() {
        dbManager.clearAllSharedDBData();
    }

    /**
     * 用系统工具安装
     * 
     * @param apkFile apk文件（绝对路径）
     */
    public void installApk(File apkFile) {
        // Uses the fragment's host Activity, so it must be called while the fragment is attached;
        // getPluginActivity yields null otherwise.
        installApk(apkFile, this.getPluginActivity());
    }

    /**
     * 用系统工具安装
     * 
     * @param apkFile apk文件（绝对路径）
     * @param act activity
     */
    public void installApk(File apkFile, Activity act) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK starts the installer as its own task; the data is a file URI typed as an
        // Android package archive, so the system installer handles it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        act.startActivity(intent);
    }

    /**
     * 卸载Android程序
     */
    public void uninstallAPK(String packageName) {
        // Builds a package-scheme URI, for example "package:" plus "com.sample.app" gives
        // "package:com.sample.app", which ACTION_DELETE hands to the system uninstaller.
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        // Same host Activity requirement as installApk(File); the overload below starts the intent
        // from a caller-supplied Context instead.
        this.getPluginActivity().startActivity(intent);

    }

    /**
     * 卸载Android程序
     */
    public void uninstallAPK(String packageName, Context context) {
        Uri uri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        context.startActivity(intent);

    }

    /**
     * 注册事件总线(使用EventBus).<BR>
     * 
     * @param obj Object
     * 
     */
    public void registerEventBus(Object obj) {
        if (obj != null) {
            // The registration check makes repeated calls harmless: an object already on the bus
            // is not registered twice.
            boolean bRegistered = ZteEventBus.isRegistered(obj);
            if (!bRegistered) {
                Log.i(TAG, obj.getClass().getSimpleName() + " register EventBus...");
                ZteEventBus.register(obj);
            }
        }
    }

    /**
     * 注销事件总线(使用EventBus).<BR>
     * 
     * @param obj Object
     * 
     */
    public void unregisterEventBus(Object obj) {
        if (obj != null) {
            // Likewise, unregistering an object that is not registered is skipped rather than
            // passed to the bus.
            boolean bRegistered = ZteEventBus.isRegistered(obj);
            if (bRegistered) {
                Log.i(TAG, obj.getClass().getSimpleName() + " unregister EventBus...");
                ZteEventBus.unregister(obj);
            }
        }
    }

    /**
     * 发送事件到总线
     * 
     * @param event Object
     * 
     */
    public void postEvent(Object event) {
        // Posts without a null check; the result for a null event is up to ZteEventBus.
        ZteEventBus.postEvent(event);
    }

    /**
     * 应用程序基础数据初始化.<BR>
     * 
     */
    protected void initBase() {
        FileInputStream fileInputStream = null;
        try {
            // The context configuration gives the locale, while density and screen size come from
            // the BaseResource via getResources(), which is why resourceManager must already
            // exist.
            Configuration config = appContext.getResources().getConfiguration();
            density = getResources().getDisplayMetrics().density;
            widthPixels = getResources().getDisplayMetrics().widthPixels;
            heightPixels = getResources().getDisplayMetrics().heightPixels;

            this.defaultLocale = config.locale;

            // Created before the read, so once this point is reached getBuildProps returns a
            // non-null, possibly empty, object even when build.prop cannot be opened.
            buildProps = new Properties();
            // An unreadable build.prop is only logged. Any other exception here or below, not only
            // NameNotFoundException, ends the block; fields assigned after the failing step keep
            // their previous values.
            try {
                fileInputStream = new FileInputStream("/system/build.prop");
                buildProps.load(fileInputStream);
            } catch (Exception e) {
                Log.w(TAG, "build.prop read error", e);
            }

            PackageManager pm = appContext.getPackageManager();
            // Flags of 0 request only the basic package info, which holds the label, version and
            // package name used below.
            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
            // loadLabel handles both a label resource and a literal label string.
            appName = pi.applicationInfo.loadLabel(pm).toString();
            appVersionCode = pi.versionCode;
            // Example: a versionName of null or "" gives "1.0"; "2.3.1" is kept.
            appVersionName = StringUtil.isNotEmpty(pi.versionName) ? pi.versionName : "1.0";
            appPackage = pi.packageName;

            extStorage = Environment.getExternalStorageDirectory();
            // Must follow the extStorage assignment, because getAppStorage starts from that field.
            appStorage = getAppStorage(appPackage);

            // The summary is logged under the app's label as tag; the CPU ABI and manufacturer
            // lines come from build.prop and print null when it was not read or lacks the key.
            Log.i(appName, appName + " (" + appPackage + ") " + appVersionName + "(" + appVersionCode + ")");
            Log.i(appName, "Root             dir: " + Environment.getRootDirectory());
            Log.i(appName, "Data             dir: " + Environment.getDataDirectory());
            Log.i(appName, "External storage dir: " + this.extStorage);
            Log.i(appName, "App      storage dir: " + this.appStorage);
            Log.i(appName, "Files            dir: " + (appContext.getFilesDir() == null ? "" : appContext.getFilesDir().getAbsoluteFile()));
            Log.i(appName, "Cache            dir: " + (appContext.getCacheDir() == null ? "" : appContext.getCacheDir().getAbsoluteFile()));
            Log.i(appName, "System locale       : " + this.defaultLocale);
            Log.i(appName, "VERSION             : " + AndroidVersion.VERSION);
            Log.i(appName, "BOARD               : " + Build.BOARD);
            Log.i(appName, "BRAND               : " + Build.BRAND);
            Log.i(appName, "CPU_ABI             : " + buildProps.getProperty("ro.product.cpu.abi"));
            Log.i(appName, "CPU_ABI2            : " + buildProps.getProperty("ro.product.cpu.abi2"));
            Log.i(appName, "DEVICE              : " + Build.DEVICE);
            Log.i(appName, "DISPLAY             : " + Build.DISPLAY);
            Log.i(appName, "FINGERPRINT         : " + Build.FINGERPRINT);
            Log.i(appName, "ID                  : " + Build.ID);
            Log.i(appName, "MANUFACTURER        : " + buildProps.getProperty("ro.product.manufacturer"));
            Log.i(appName, "MODEL               : " + Build.MODEL);
            Log.i(appName, "PRODUCT             : " + Build.PRODUCT);
            
            Log.i(appName, "DENSITY             : " + density);
            Log.i(appName, "WIDTHPIXELS         : " + widthPixels);
            Log.i(appName, "HEIGHTPIXELS        : " + heightPixels);
            

        }
        catch (Exception e) {
            Log.w(TAG, "init NameNotFoundException", e);
        }
        finally {
            // The stream opened for build.prop is closed here whether or not loading or any later
            // step failed; a close failure is only logged.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (Exception e) {
                    Log.w(TAG, "fileInputStream close error", e);
                }
            }
        }
    }

    /**
     * 获得appStorage.<BR>
     * 
     * @param appPackage
     * @return File
     * 
     */
    private File getAppStorage(String appPackage) {
        // Trace: with external storage at /storage/emulated/0 and package a.b, the result is
        // /storage/emulated/0/.a.b. If that directory is missing and mkdir fails, the external
        // root itself is used; if no external storage is known, the app's private files directory
        // is used.
        File dir = extStorage;
        if (dir != null) {
            dir = new File(dir, "." + appPackage);
            if (!dir.isDirectory()) {
                if (!dir.mkdir()) {
                    dir = extStorage;
                }
            }
        }
        else {
            dir = appContext.getFilesDir();
        }
        // mkdirs makes sure whichever directory was picked exists; its result is ignored and the
        // absolute path is returned either way.
        dir.mkdirs();
        return dir.getAbsoluteFile();
    }

    /**
     * 文件加密.<BR>
     * 
     * @param srcFile
     * @param destFile
     * 
     * @return boolean
     * 
     */
    public boolean encryptFile(File srcFile, File destFile) {
        // Both directions delegate to the file storage manager created with SECRET_KEY in
        // onCreate; it is null before then.
        return this.getFileStorageManager().encryptFile(srcFile, destFile);
    }

    /**
     * 文件解密.<BR>
     * 
     * @param srcFile
     * @param destFile
     * 
     * @return boolean
     * 
     */
    public boolean decryptFile(File srcFile, File destFile) {
        return this.getFileStorageManager().decryptFile(srcFile, destFile);
    }

    /**
     * @return 返回 dbManager
     */
    public DBManager getDBManager() {
        // getDBManager and getDbManager return the same field.
        return dbManager;
    }

    /**
     * @param dbManager 对dbManager进行赋值
     */
    public void setDBManager(DBManager dbManager) {
        this.dbManager = dbManager;
    }

    public DBHelper getSharedDBHelper() {
        // Requires dbManager to be set; initSharedDBHelper is the step here that prepares the
        // shared helper.
        return dbManager.getSharedDBHelper();
    }

    public DBHelper getUserScopeDBHelper() {
        // Requires dbManager to be set; initUserScopeDBHelper is the method here that prepares the
        // helper for an account.
        return dbManager.getUserScopeDBHelper();
    }

    /**
     * @return 返回 skinResource
     */
    public SkinResource getSkinResource() {
        // Requires resourceManager, like the other resource accessors.
        return resourceManager.getSkinResource();
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /**
     * pluginActivityRef itself is dereferenced, so this must not be called after onDestroy has
     * cleared it.
     */
    public Activity getPluginActivity() {
        // Returns the fragment's host Activity, which is null once the fragment is detached or
        // collected.
        Fragment fragment = this.pluginActivityRef.get();
        return fragment != null ? fragment.getActivity() : null;
    }

    public void setPluginActivity(Fragment pluginActivity) {
        // Replacing the reference also re-enables restartMainMockActivity after onDestroy, since
        // that method only checks that it is non-null.
        this.pluginActivityRef = new WeakReference<Fragment>(pluginActivity);
    }

    public LogManager getLogManager() {
        return logManager;
    }

    public DBManager getDbManager() {
        return dbManager;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public File getExtStorage() {
        return extStorage;
    }

    public void setExtStorage(File extStorage) {
        this.extStorage = extStorage;
    }

    @Override
    public File getAppStorage() {
        return appStorage;
    }

    public void setAppStorage(File appStorage) {
        this.appStorage = appStorage;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    /**
     * Integer, so null when initBase did not reach the version step.
     */
    public Integer getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(Integer appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @Override
    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    @Override
    public Properties getBuildProps() {
        return buildProps;
    }

    public void setBuildProps(Properties buildProps) {
        this.buildProps = buildProps;
    }

    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    /**
     * Density, width and height are 0 if initBase failed before reading the display metrics.
     */
    public float getDensity() {
        return density;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public BaseMockActivityManager getMockActivityManager() {
        return mockActivityManager;
    }

    public Application getAppContext() {
        return appContext;
    }

    public BaseMockActivity getCurrentMockActivity() {
        return currentMockActivity;
    }

    public void setCurrentMockActivity(BaseMockActivity currentMockActivity) {
        // Normally set by startMockActivity and finishMockActivity; setting it directly changes
        // which mock activity onResume and onBackPressed forward to without touching the
        // container.
        this.currentMockActivity = currentMockActivity;
    }

    public void setAppContext(Application appContext) {
        this.appContext = appContext;
    }

    public ViewGroup getPluginViewGroup() {
        // Unlike getAppPluginInterface, there is no null check on the reference, so this needs
        // init or setPluginViewGroup first, and it can still return null once the view group is
        // collected.
        return pluginViewGroupRef.get();
    }

    public void setPluginViewGroup(ViewGroup pluginViewGroup) {
        // Swapping the container makes later start and finish calls draw into the new view group;
        // the old one keeps whatever views it had.
        this.pluginViewGroupRef = new WeakReference<ViewGroup>(pluginViewGroup);
    }

    public FileStorageManager getFileStorageManager() {
        return fileStorageManager;
    }

    public SSOAuthDataFileManager getSsoAuthDataFileManager() {
        return ssoAuthDataFileManager;
    }

    public AppPluginInterface getAppPluginInterface() {
        // Returns null both after onDestroy cleared the reference and after the interface has been
        // collected.
        return appPluginInterfaceRef == null ? null : appPluginInterfaceRef.get();
    }

    public void setAppPluginInterface(AppPluginInterface appPluginInterface) {
        this.appPluginInterfaceRef = new WeakReference<AppPluginInterface>(appPluginInterface);
    }

    /**
     * Static, so the key is shared by every instance in the process.
     */
    public static String getSECRET_KEY() {
        return SECRET_KEY;
    }

    public static void setSECRET_KEY(String sECRET_KEY) {
        // Only file storage managers created after this call use the new key.
        SECRET_KEY = sECRET_KEY;
    }

}
