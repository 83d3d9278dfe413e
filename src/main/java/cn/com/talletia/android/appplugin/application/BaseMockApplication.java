/*
 * Hosts plugin pages (BaseMockActivity instances) inside a ViewGroup of a real host Activity or
 * Fragment, and plays the role of an Application for them. init records the host's Application,
 * the current Activity and weak references to the host and view group, then calls onCreate, which
 * builds the resource, log, cache, file storage, single sign-on and activity managers in a fixed
 * order. Pages are shown by swapping their root views into the plugin view group, and back presses
 * go to the top of the BaseMockActivityManager stack. The class also holds app and device details
 * read in initBase, and it forwards resource lookups, database access, file encryption, event bus
 * calls and APK install or uninstall requests.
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
import cn.com.talletia.android.securityauth.manager.SSOAuthManager;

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

/*******************************************************************************
 * <p>
 * [Description]
 * <p>
 * BaseMockApplication实现类
 * <p>
 * 
 *******************************************************************************/
public class BaseMockApplication implements LogContentInterface
{
	/**
	 * Tag for this class's own log lines; initBase logs its details under appName instead.
	 */
	private final static String TAG = BaseMockApplication.class.getSimpleName();

	/**
	 * Static, so every instance shares it; it is read only when initFileStorageManager builds the
	 * FileStorageManager, so a later setSECRET_KEY does not reach a manager that already exists.
	 */
	protected static String SECRET_KEY = "YOUR_SECRET_KEY";

	// 环境管理
	private File extStorage;

	/**
	 * Set by initBase through getAppStorage; it stays at its previous value, null on a first run,
	 * if initBase fails before that step.
	 */
	private File appStorage;

	/**
	 * Ends up as an empty Properties when /system/build.prop cannot be read, so the getProperty
	 * lookups in initBase then return null.
	 */
	private Properties buildProps;

	private String appName;

	private String appPackage;

	/**
	 * Boxed Integer, so it reads null until initBase reaches the versionCode step.
	 */
	private Integer appVersionCode;

	private String appVersionName;

	/**
	 * Taken from the Configuration once during initBase; nothing in this class refreshes it.
	 */
	private Locale defaultLocale;

	/**
	 * Density and the two pixel sizes below are read once in initBase from the BaseResource
	 * display metrics.
	 */
	private float density;

	private int widthPixels;

	private int heightPixels;

	/**
	 * The host's Application: the Activity's own, or the Application of the Fragment's Activity.
	 */
	protected Application appContext;

	// Manager's
	protected Activity currentActivity;
	
	/**
	 * Built first in onCreate, because initBase reads the display metrics through getResources(),
	 * which goes through this manager.
	 */
	protected ResourceManager resourceManager;

	protected LogManager logManager;

	protected DBManager dbManager;

	protected CacheManager cacheManager;

	protected FileStorageManager fileStorageManager;

	/** 单点登录验证Manager */
	protected SSOAuthManager ssoAuthManager;

	/** 单点登录数据缓存Manager */
	protected SSOAuthDataFileManager ssoAuthDataFileManager;

	/**
	 * Null until initActivityManager, the last step of onCreate; finishAllMockActivity does
	 * nothing before then.
	 */
	protected BaseMockActivityManager mockActivityManager = null;
	
	/**
	 * Held weakly so the plugin does not keep the host alive; get() returns null once the host has
	 * been collected.
	 */
	protected WeakReference<AppPluginInterface> appPluginInterfaceRef; 
	
	/**
	 * Set by init in Fragment mode only; getPluginActivity reads it when isActivityFlag is false.
	 */
	protected WeakReference<Fragment> pluginActivityRef = null;
	
	protected WeakReference<ViewGroup> pluginViewGroupRef = null; 

	/**
	 * The page whose root view currently sits in the plugin view group, updated by
	 * startMockActivity and finishMockActivity.
	 */
	protected BaseMockActivity currentMockActivity = null;
	
	/**
	 * Set by init in Activity mode only.
	 */
	protected WeakReference<Activity> pluginRealActivityRef = null;

	/**
	 * Chosen in init; decides which of the two host references getPluginActivity and
	 * restartMainMockActivity read.
	 */
	private boolean isActivityFlag = true;
	/**
	 * 初始化浏览器引入的BaseMockApplication
	 * @param appPluginInterface
	 * @param _pluginViewGroup
	 */
	public void init(AppPluginInterface appPluginInterface, ViewGroup _pluginViewGroup)
	{
		// Activity is tested before Fragment; any other implementer throws before a single field
		// is changed.
		if(appPluginInterface instanceof Activity)
		{
			isActivityFlag = true;
		}else if(appPluginInterface instanceof Fragment)
		{
			isActivityFlag = false;
		}else
		{
			Log.i(TAG, "plese implements AppPluginInterface on Activity");
			throw new RuntimeException("plese implements AppPluginInterface on Activity");
		}
		if (isActivityFlag)
		{
			Activity mActivity = (Activity)appPluginInterface;	
			appContext = mActivity.getApplication();
			currentActivity = mActivity;
			pluginRealActivityRef = new WeakReference<Activity>(mActivity);
		}else
		{
			Fragment act = (Fragment)appPluginInterface;
			// The Fragment must already be attached, since its getActivity() result is used at
			// once.
			appContext = act.getActivity().getApplication();
			currentActivity = act.getActivity();
			pluginActivityRef = new WeakReference<Fragment>(act);
		}
		
		// Both weak references are set before onCreate so that subclass init hooks can use the
		// view group and host interface.
		pluginViewGroupRef = new WeakReference<ViewGroup>(_pluginViewGroup);	
		appPluginInterfaceRef = new WeakReference<>(appPluginInterface);
		// Each init call runs onCreate again; the null-checked init methods keep managers that
		// already exist, while initBase re-reads all of its details.
		onCreate();
	}
	
	/**
	 * 
	 * 应用启动的代理事件，作用相当于Application启动.<br>
	 */
	public void onCreate()
	{
		
		// Order matters: initBase needs the resource manager, initSharedDBHelper needs the
		// dbManager that initDBManager is meant to create, and the activity manager comes last.
		this.initResourceManager();
		initBase();
		initDBManager();
		initSharedDBHelper();
		this.initHttpManager();
		this.initWebServiceManager();
		this.initCacheManager();
		this.initFileStorageManager();
		this.initSSOAuthManager();
		this.initSSOAuthDataFileManager();
		this.initLogManager();
		this.initActivityManager();
	}
	
	/**
	 * 
	 * [概要描述] 应用启动恢复的代理事件，作用相当于Activity Resume
	 */
	public void onResume()
	{
		// Only the page currently shown is resumed; with no current page this does nothing.
		BaseMockActivity currentMockAct = getCurrentMockActivity();
		if(currentMockAct!=null)
			currentMockAct.onResume();
	}
	
	
	/**
	 * 
	 * [概要描述] 按下返回键时的代理事件，是否执行finishActivity
	 * @return
	 */
	public boolean onBackPressed()
	{
		boolean onFirstView = false;
		Stack<BaseMockActivity> activityStack  = BaseMockActivityManager.getInstance().getActivityStack();
		// Returns true when the stack is missing or holds zero or one page, so the host handles
		// the back press itself; e.g. with three pages the one at index 2 gets onBackPressed and
		// false is returned.
		if(activityStack==null || activityStack.size()<=1)
		{
			onFirstView = true;
		}else
		{
			int stackSize = activityStack.size();
			BaseMockActivity currentMockAct = activityStack.get(stackSize-1);//Activity stack的最后一个为顶层的Activity
			currentMockAct.onBackPressed();
		}
		return onFirstView;
	}
	
	/**
	 * 
	 * [概要描述]
	 */
	public void onDestroy()
	{
		Log.i(TAG, "onDestroy");
		// The page stack is cleared before the host references are dropped; methods that read
		// those references need init to run again afterwards.
		finishAllMockActivity();
		pluginRealActivityRef = null;
		pluginActivityRef = null;
		pluginViewGroupRef = null;
		appPluginInterfaceRef = null;
	}


	public void restartMainMockActivity()
	{
		// A restart happens only while the reference for the current mode is still set, so after
		// onDestroy it does nothing.
		if (isActivityFlag)
		{
			if (pluginRealActivityRef != null)
			{
				finishAllMockActivity();
				// startMain is empty here; a subclass overrides it to open its entry page.
				startMain();
			}
		}else
		{
			if (pluginActivityRef != null)
			{
				finishAllMockActivity();
				startMain();
			}
		}
	}
	/**
	 * 
	 * [概要描述] 执行Main入口Activity
	 */
	public void startMain()
	{
		
	}	
	
	/**
	 * 
	 * [概要描述]
	 * @param mockAct
	 * @return 
	 */
	public boolean isMainMockActivity(BaseMockActivity mockAct)
	{
		// Returns false by default; subclasses decide which page counts as main.
		return false;
	}
	
	
	/**
	 * 
	 * [概要描述]
	 * @param mockActivity
	 */
	public void startMockActivity(BaseMockActivity mockActivity)
	{
		if (mockActivity != null)
		{
			// The page is created and resumed before its root view replaces whatever the group
			// held, so the group shows exactly one page root.
			mockActivity.onCreate();
			mockActivity.onResume();			
			getPluginViewGroup().removeAllViews();
			View rootView = mockActivity.getRootView();
			getPluginViewGroup().addView(rootView);
			setCurrentMockActivity(mockActivity);
		}
	}

	/**
	 * 
	 * [概要描述]
	 * @param mockActivity
	 */
	public void finishMockActivity(BaseMockActivity mockActivity)
	{
		if(mockActivity!=null)
		{
			// finish runs before the manager is asked for its current page, and that answer
			// decides what is shown next.
			mockActivity.finish();
			
			BaseMockActivity newAct = null;
			try
			{
				// Any exception here is printed and treated as no page; e.g. before
				// initActivityManager the manager is null, the call throws, and newAct stays null.
				newAct = getMockActivityManager().currentActivity();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// With no page left, the finished page's view stays in the group while
			// currentMockActivity becomes null.
			if (newAct != null)
			{
				getPluginViewGroup().removeAllViews();
				newAct.onResume();
				View newView = newAct.getRootView();
				getPluginViewGroup().addView(newView);
			} 
			setCurrentMockActivity(newAct);
		}
	}

	/**
	 * 
	 * [概要描述]
	 */
	public void finishAllMockActivity()
	{
		// Does nothing until initActivityManager has set the manager.
		if(mockActivityManager!=null)
		{
			mockActivityManager.finishAllActivity();
		}
	}

	/**
	 * 
	 * [概要描述]
	 */
	public void showHeaderMenuBar()
	{
		// This and the three menu-bar methods below need init to have run, and do nothing once the
		// host interface has been collected.
		if (getAppPluginInterface() != null)
			getAppPluginInterface().showHeaderMenuBar();
	}
	/**
	 * 
	 * [概要描述]
	 */
	public void hideHeaderMenuBar()
	{
		if (getAppPluginInterface() != null)
			getAppPluginInterface().hideHeaderMenuBar();
	}
	/**
	 * 
	 * [概要描述]
	 */
	public void showFooterMenuBar()
	{
		if (getAppPluginInterface() != null)
			getAppPluginInterface().showFooterMenuBar();
	}
	/**
	 * 
	 * [概要描述]
	 */
	public void hideFooterMenuBar()
	{
		if (getAppPluginInterface() != null)
			getAppPluginInterface().hideFooterMenuBar();
	}
	
	/**
	 * Empty hook: dbManager stays null unless a subclass creates it here or calls setDBManager,
	 * and the null-checked DB methods then do nothing.
	 */
	protected void initDBManager()
	{
		// Initialize the generic DBHelper for the application.
		// this is the method to implement
	}
	
	protected void initHttpManager()
	{
		try
		{
			// Failures are logged and onCreate carries on with the remaining managers.
			HttpManager.initProxy(appContext);
			HttpManager.setDefaultSSLSocketFactory();
		} catch (Exception e)
		{
			Log.e(TAG, "initHttpManager error", e);
		}
	}
	
	protected void initWebServiceManager()
	{
	}
	
	protected void initResourceManager()
	{
		// The null check keeps a manager that a subclass or an earlier onCreate already set.
		if (resourceManager == null)
		{
			resourceManager = new ResourceManager(appContext);
		}
	}
	
	protected void initLogManager()
	{
		if (logManager == null)
		{
			// Passes this object as the LogContentInterface, so the log manager can read the app
			// name, package, version, storage directory and build properties through the
			// overridden getters below.
			logManager = new LogManager(appContext,this);
		}
	}

	/**
	 * Initialize the Cache
	 * 注：继承该方法以后，在该方法中，需要先调用super的initCacheManager（）方法
	 * 
	 */
	public void initCacheManager()
	{
		if (cacheManager == null)
		{
			cacheManager = new CacheManager(appContext);
		}
		// The SSL socket factory is installed on every call, even when the cache manager already
		// existed.
		this.initImageLoaderSSLSocketFactory();
	}
	
	/**
	 * 设置ssl连接
	 * [概要描述]
	 */
	protected void initImageLoaderSSLSocketFactory(){
		try {
			// The Apache HttpClient default SSLSocketFactory is handed to the AQuery AjaxCallback
			// used for network and image loading; failures are only logged.
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			AjaxCallback.setSSF(sf);
		} catch (Exception e) {
			Log.e(TAG, "initImageLoaderSSLSocketFactory error",e);
		}
	}
	
	protected void initFileStorageManager()
	{
		if (fileStorageManager == null)
		{
			// SECRET_KEY is read here, once, when the manager is first built.
			fileStorageManager = new FileStorageManager(appContext,SECRET_KEY);
		}
	}

	/**
	 * 加载单点登录管理器对象
	 * 
	 * @Title: initSSOAuthManager
	 */
	private void initSSOAuthManager()
	{
		// Private, so subclasses cannot replace this step; the null check keeps an existing
		// manager.
		if(ssoAuthManager == null)
		{
			ssoAuthManager = new SSOAuthManager(appContext);
		}
	}

	/**
	 * 加载单点登录数据缓存管理类
	 * 
	 * @Title: initSSOAuthDataFileManager
	 * @return void
	 */
	private void initSSOAuthDataFileManager()
	{
		if(ssoAuthDataFileManager == null)
		{
			ssoAuthDataFileManager = new SSOAuthDataFileManager(appContext);
		}
	}

	/**
	 * 
	 * [概要描述]
	 */
	protected void initActivityManager()
	{
		// The manager is a singleton, so every instance of this class shares one page stack.
		mockActivityManager = BaseMockActivityManager.getInstance();
	}

	protected void initSharedDBHelper()
	{
		if (dbManager != null)
		{
			// Sets up the shared helper only; the per-user helper is set up later through
			// initUserScopeDBHelper.
			dbManager.initSharedDBHelper();
		}
	}
	
	/**
	 * Does nothing while dbManager is null; the account string selects the user-scoped database.
	 */
	public void initUserScopeDBHelper(String strUserAccount)
	{
		if (dbManager != null)
		{
			dbManager.initUserScopeDBHelper(strUserAccount);
		}
	}

	/**
	 * 
	 * 界面操作完成，退出APP 释放资源
	 */
	public void exit()
	{
		// HttpsClient方式进行图片加载，需要在退出时进行缓存的清除
		BitmapAjaxCallback.clearCache();
		// 把缓存图片文件删除
		AQUtility.cleanCacheAsync(appContext);

		if (dbManager != null)
		{
			dbManager.closeDBHelper();
		}
	}
	
	/**
	 * 
	 * [概要描述] @return BaseResource 
	 */
	public BaseResource getResources()
	{
		// Needs onCreate to have built resourceManager first.
		return this.resourceManager.getBaseResource();
	}
	
	
	public String getResourceString(int resID)
	{
		// This and the other getResource* methods go through the resource manager's util and need
		// onCreate to have run.
		return getResourceManager().getResourceUtil().getResourceString(resID);
	}
	
	public int getResourceInteger(int resID)
	{
		return getResourceManager().getResourceUtil().getResourceInteger(resID);
	}
	
	public int getResourceColor(int resID)
	{
		return getResourceManager().getResourceUtil().getResourceColor(resID);
	}
	
	public String[] getResourceStringArray(int resID)
	{
		return getResourceManager().getResourceUtil().getResourceStringArray(resID);
	}
	
	public int[] getResourceIntArray(int resID)
	{
		return getResourceManager().getResourceUtil().getResourceIntArray(resID);
	}
	
	public Drawable getResourceDrawable(int resID)
	{
		return getResourceManager().getResourceUtil().getResourceDrawable(resID);
	}
	
	public Map<String,String> getResourceHashMap(int hashMapResId)
	{
		return getResourceManager().getResourceUtil().getResourceHashMap(hashMapResId);
	}
	
	public Map<Integer,String> getResourceIntegerHashMap(int hashMapResId)
	{
		return getResourceManager().getResourceUtil().getResourceIntegerHashMap(hashMapResId);
	}
	
	
	/**
	 * 清除所有用户业务资源数据
	 */
	public void clearAllUserDBData()
	{
		// Unlike the init methods, this and clearAllSharedDBData do not check dbManager, so it
		// must be set beforehand.
		dbManager.clearAllUserDBData();
	}

	/**
	 * [概要描述]
	 */
	public void clearAllSharedDBData()
	{
		dbManager.clearAllSharedDBData();
	}
	
	/**
	 * 提供安装APP的方法
	 * [概要描述]
	 * @param apkFile
	 */
	public void installApk(File apkFile)
	{
		// Starts the installer from the host activity returned by getPluginActivity.
		installApk(apkFile,getPluginActivity());
	}
	
	/**
	 * [概要描述] 安装APK文件
	 * @param apkFile
	 * @param act
	 */
	public void installApk(File apkFile,Activity act)
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	// NEW_TASK lets the installer open as its own task; the MIME type below marks the file as
    	// an Android package archive.
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		act.startActivity(intent);
    }
	
	/**
	 * [概要描述]卸载APK
	 * @param packageName
	 */
	public void uninstallAPK(String packageName)
    {
		// Builds a package: URI, e.g. package:com.example.app, the form that ACTION_DELETE takes.
		Uri uri = Uri.parse("package:"+packageName);
    	Intent intent = new Intent(Intent.ACTION_DELETE,uri);
    	getPluginActivity().startActivity(intent);
    }
	
	/**
	 * [概要描述] 卸载APK
	 * @param packageName
	 * @param context
	 */
	public void uninstallAPK(String packageName,Context context)
	{
		Uri uri = Uri.parse("package:"+packageName);
    	Intent intent = new Intent(Intent.ACTION_DELETE,uri);
    	// Same request as the overload above, but started from the caller's Context instead of the
    	// host activity.
    	context.startActivity(intent);
	}
	
	
	//EventBus
	/**
	 * 注册事件监听
	 * [概要描述]
	 * @param obj
	 */
	public void registerEventBus(Object  obj)
	{
		if(obj!=null)
		{
			// Registering is skipped when the object is already registered, so repeated calls are
			// harmless; null is ignored.
			boolean bRegistered = ZteEventBus.isRegistered(obj);
			if(!bRegistered)
			{
				Log.i(TAG, obj.getClass().getSimpleName()+" register EventBus...");
				ZteEventBus.register(obj);
			}			
		}
		
	}
	
	/**
	 * [概要描述]
	 * @param obj
	 */
	public void unregisterEventBus(Object obj)
	{
		if(obj!=null)
		{
			// Only registered objects are unregistered, so calling this twice or on an unknown
			// object does nothing.
			boolean bRegistered = ZteEventBus.isRegistered(obj);
			if(bRegistered)
			{
				Log.i(TAG, obj.getClass().getSimpleName()+" unregister EventBus...");
				
				ZteEventBus.unregister(obj);
			}
		}
	}
	
	/**
	 * 发送事件
	 * [概要描述]
	 * @param event
	 */
	public void postEvent(final Object event)
	{
		// Posted as given; unlike register and unregister there is no null check here.
		ZteEventBus.postEvent(event);
	}
	
// 环境管理
	/**
	 * 初始化应用基础信息
	 */
	protected void initBase()
	{
		// Declared outside the try so the finally block can close it.
		FileInputStream fileInputStream = null;
		try
		{
			// Locale comes from the Application configuration, while the display metrics come
			// through the resource manager's BaseResource.
			Configuration config = appContext.getResources().getConfiguration();
			density = getResources().getDisplayMetrics().density;
			widthPixels = getResources().getDisplayMetrics().widthPixels;
			heightPixels = getResources().getDisplayMetrics().heightPixels;
			defaultLocale = config.locale;
			buildProps = new Properties();
			// An unreadable build.prop is only logged. Any other exception from here on skips the
			// remaining steps. Later fields such as appName,
			// appPackage and appStorage then keep their previous values, null on a first run.
			try
			{
				fileInputStream = new FileInputStream("/system/build.prop");
				buildProps.load(fileInputStream);
			} catch (Exception e)
			{
				Log.w(TAG, "build.prop read error", e);
			}

			PackageManager pm = appContext.getPackageManager();
			// Flags 0 asks for the basic package details only; a missing package throws and lands
			// in the outer catch.
			PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);

			appName = pi.applicationInfo.loadLabel(pm).toString();
			appVersionCode = pi.versionCode;
			// An empty or null versionName becomes "1.0", e.g. "" gives appVersionName "1.0".
			appVersionName = StringUtil.isNotEmpty(pi.versionName) ? pi.versionName
					: "1.0";
			appPackage = pi.packageName;

			extStorage = Environment.getExternalStorageDirectory();
			// Must come after extStorage is set on the line above, since getAppStorage reads that
			// field.
			appStorage = getAppStorage(appPackage);

			// These log lines use appName as their tag; the directory and device lines are
			// informational only.
			Log.i(appName, appName + " (" + appPackage + ") " + appVersionName
					+ "(" + appVersionCode + ")");
			Log.i(appName, "Root             dir: "
					+ Environment.getRootDirectory());
			Log.i(appName, "Data             dir: "
					+ Environment.getDataDirectory());
			Log.i(appName, "External storage dir: " + extStorage);
			Log.i(appName, "App      storage dir: " + appStorage);
			Log.i(appName, "Files            dir: "
					+ (appContext.getFilesDir() == null ? "" : appContext
							.getFilesDir().getAbsoluteFile()));
			Log.i(appName, "Cache            dir: "
					+ (appContext.getCacheDir() == null ? "" : appContext
							.getCacheDir().getAbsoluteFile()));
			Log.i(appName, "System locale       : " + defaultLocale);
			Log.i(appName, "VERSION             : " + AndroidVersion.VERSION);
			Log.i(appName, "BOARD               : " + Build.BOARD);
			Log.i(appName, "BRAND               : " + Build.BRAND);
			// The ABI and manufacturer come from build.prop rather than Build, so they log as null
			// when that file could not be read.
			Log.i(appName, "CPU_ABI             : "
					+ buildProps.getProperty("ro.product.cpu.abi"));
			Log.i(appName, "CPU_ABI2            : "
					+ buildProps.getProperty("ro.product.cpu.abi2"));
			Log.i(appName, "DEVICE              : " + Build.DEVICE);
			Log.i(appName, "DISPLAY             : " + Build.DISPLAY);
			Log.i(appName, "FINGERPRINT         : " + Build.FINGERPRINT);
			Log.i(appName, "ID                  : " + Build.ID);
			Log.i(appName, "MANUFACTURER        : "
					+ buildProps.getProperty("ro.product.manufacturer"));
			Log.i(appName, "MODEL               : " + Build.MODEL);
			Log.i(appName, "PRODUCT             : " + Build.PRODUCT);
			Log.i(appName, "DENSITY             : " + density);
			Log.i(appName, "WIDTHPIXELS         : " + widthPixels);
			Log.i(appName, "HEIGHTPIXELS        : " + heightPixels);
		} catch (Exception e)
		{
			// Catches every exception from the outer block, not only a missing package, despite
			// the message.
			Log.w(TAG, "init NameNotFoundException", e);
		} finally
		{
			// Closed whether or not loading the properties succeeded.
			if (fileInputStream != null)
			{
				try
				{
					fileInputStream.close();
				} catch (Exception e)
				{
					Log.w(TAG, "fileInputStream close error",e);
				}

			}
		}

	}

	/**
	 * 获得App存储目录信息
	 * @param appPackage
	 * @return
	 */
	private File getAppStorage(String appPackage)
	{
		// Prefers a hidden directory under external storage, e.g. package com.example.app gives
		// ext/.com.example.app; if that cannot be made it stays at the external root, and with no
		// external storage it uses the internal files directory.
		File dir = extStorage;
		if (extStorage != null)
		{
			File appDir = new File(extStorage, "." + appPackage);
			// 无法创建应用目录时退回到外部存储根目录
			if (appDir.isDirectory() || appDir.mkdir()) {
				dir = appDir;
			} 
		}
		else
		{
			dir = appContext.getFilesDir();
		}
		// mkdirs makes sure the chosen directory exists; its result is not checked.
		dir.mkdirs();
		return dir.getAbsoluteFile();
	}
	
	//fileStorageManager
	/**
	 * 加密文件
	 * [概要描述]
	 * @param srcFile
	 * @param destFile
	 */
	public boolean  encryptFile(File srcFile, File destFile)
	{
		// Both file methods use the key fixed when the FileStorageManager was created, and need
		// onCreate to have run.
		return getFileStorageManager().encryptFile(srcFile, destFile);
	}
	
	/**
	 * 解密文件
	 * [概要描述]
	 * @param srcFile
	 * @param destFile
	 */
	public boolean  decryptFile(File srcFile, File destFile)
	{
		return getFileStorageManager().decryptFile(srcFile, destFile);
	}

	/**
	 * getDBManager and getDbManager return the same field.
	 */
	public DBManager getDBManager()
	{
		return dbManager;
	}

	public void setDBManager(DBManager dbManager)
	{
		this.dbManager = dbManager;
	}
	
	/**
	 * This and getUserScopeDBHelper need dbManager to be set.
	 */
	public DBHelper getSharedDBHelper()
	{
		return dbManager.getSharedDBHelper();
	}

	public DBHelper getUserScopeDBHelper()
	{
		return dbManager.getUserScopeDBHelper();
	}
	
	
	public SkinResource getSkinResource()
	{
		return resourceManager.getSkinResource();
	}
	
	public ResourceManager getResourceManager()
	{
		return resourceManager;
	}
	
	/**
	 * Two setter overloads: this one keeps the given reference, while the Activity overload wraps
	 * its argument in a new weak reference.
	 */
	public void setPluginRealActivityRef(WeakReference<Activity> pluginRealActivityRef)
	{
		this.pluginRealActivityRef = pluginRealActivityRef;
	}
	
	/**
	 * In Activity mode it returns the stored Activity, or null if collected; in Fragment mode it
	 * returns the Fragment's Activity, or null if the Fragment was collected.
	 */
	public Activity getPluginActivity()
	{
		if (isActivityFlag)
		{
			return pluginRealActivityRef.get();
		}
		Fragment fragment = pluginActivityRef.get();
		return fragment != null ? fragment.getActivity() : null;
	}

	public void setPluginRealActivityRef(Activity pluginRealActivityRef)
	{
		this.pluginRealActivityRef = new WeakReference<Activity>(pluginRealActivityRef);
	}

	public void setPluginActivity(Fragment pluginActivity)
	{
		this.pluginActivityRef = new WeakReference<Fragment>(pluginActivity);
	}
	public LogManager getLogManager()
	{
		return logManager;
	}
	public DBManager getDbManager()
	{
		return dbManager;
	}
	public CacheManager getCacheManager()
	{
		return cacheManager;
	}
	public File getExtStorage()
	{
		return extStorage;
	}
	public void setExtStorage(File extStorage)
	{
		this.extStorage = extStorage;
	}
	@Override
	public File getAppStorage()
	{
		return appStorage;
	}
	public void setAppStorage(File appStorage)
	{
		this.appStorage = appStorage;
	}
	@Override
	public String getAppName()
	{
		return appName;
	}
	public void setAppName(String appName)
	{
		this.appName = appName;
	}
	@Override
	public String getAppPackage()
	{
		return appPackage;
	}
	public void setAppPackage(String appPackage)
	{
		this.appPackage = appPackage;
	}
	public Integer getAppVersionCode()
	{
		return appVersionCode;
	}
	public void setAppVersionCode(Integer appVersionCode)
	{
		this.appVersionCode = appVersionCode;
	}
	@Override
	public String getAppVersionName()
	{
		return appVersionName;
	}
	public void setAppVersionName(String appVersionName)
	{
		this.appVersionName = appVersionName;
	}
	@Override
	public Properties getBuildProps()
	{
		return buildProps;
	}
	public void setBuildProps(Properties buildProps)
	{
		this.buildProps = buildProps;
	}
	public Locale getDefaultLocale()
	{
		return defaultLocale;
	}
	public void setDefaultLocale(Locale defaultLocale)
	{
		this.defaultLocale = defaultLocale;
	}
	/**
	 * Density and the two pixel sizes are captured once in initBase and not refreshed afterwards.
	 */
	public float getDensity()
	{
		return density;
	}
	public int getWidthPixels()
	{
		return widthPixels;
	}
	public int getHeightPixels()
	{
		return heightPixels;
	}
	/**
	 * Null until initActivityManager runs at the end of onCreate.
	 */
	public BaseMockActivityManager getMockActivityManager()
	{
		return mockActivityManager;
	}
	public Application getAppContext()
	{
		return appContext;
	}
	public BaseMockActivity getCurrentMockActivity()
	{
		return currentMockActivity;
	}
	/**
	 * Called by startMockActivity and finishMockActivity; it may be set to null when no page
	 * remains.
	 */
	public void setCurrentMockActivity(BaseMockActivity currentMockActivity)
	{
		this.currentMockActivity = currentMockActivity;
	}
	public Activity getCurrentActivity()
	{
		return currentActivity;
	}
	public void setCurrentActivity(Activity currentActivity)
	{
		this.currentActivity = currentActivity;
	}
	public void setAppContext(Application appContext)
	{
		this.appContext = appContext;
	}

	/**
	 * Needs init to have run; get() may return null once the view group has been collected.
	 */
	public ViewGroup getPluginViewGroup()
	{
		return pluginViewGroupRef.get();
	}

	public void setPluginViewGroup(ViewGroup pluginViewGroup)
	{
		this.pluginViewGroupRef = new WeakReference<ViewGroup>(pluginViewGroup);
	}
	public FileStorageManager getFileStorageManager()
	{
		return fileStorageManager;
	}
	public SSOAuthManager getSsoAuthManager()
	{
		return ssoAuthManager;
	}
	public SSOAuthDataFileManager getSsoAuthDataFileManager()
	{
		return ssoAuthDataFileManager;
	}

	public AppPluginInterface getAppPluginInterface()
	{
		return appPluginInterfaceRef.get();
	}

	public void setAppPluginInterface(AppPluginInterface appPluginInterface)
	{
		this.appPluginInterfaceRef = new WeakReference<>(appPluginInterface);
	}

	/**
	 * Static accessors for the shared key; a new value affects only FileStorageManagers built
	 * after the change.
	 */
	public static String getSECRET_KEY()
	{
		return SECRET_KEY;
	}

	public static void setSECRET_KEY(String sECRET_KEY)
	{
		SECRET_KEY = sECRET_KEY;
	}
}
