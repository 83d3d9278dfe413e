package cn.com.talletia.android.app.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;

import cn.com.talletia.android.common.android.AndroidVersion;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.logmgr.LogContentInterface;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * 日志系统Application基类
 * 
 */
public class BaseLogApplication extends Application implements LogContentInterface {
	/**
	 * Every field below is set once by initBase during onCreate. Until then, or after a failure
	 * partway through initBase, later fields stay null or zero.
	 */
	private final static String TAG = BaseApplication.class.getSimpleName();
	private String appName;
	private String appPackage;
	private String appVersionName;
	private Integer appVersionCode;
	private float density;// 屏幕密度
	private int widthPixels;
	private int heightPixels;
	private Locale defaultLocale;
	private Properties buildProps;
	private File extStorage;
	private File appStorage;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "BaseLogApplication onCreate...");
		// initBase runs after super.onCreate, so resources and the package manager are ready when
		// it reads them.
		initBase();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.i(TAG, "BaseLogApplication onLowMemory...");
	}

	@Override
	public void onTerminate() {
		Log.i(TAG, "BaseLogApplication onTerminate...");
		super.onTerminate();
	}

	/**
	 * Apart from reading build.prop, everything sits in one try block, so the first exception skips
	 * all later assignments and log lines. The build.prop stream is closed in finally either way.
	 */
	protected void initBase() {
		FileInputStream fileInputStream = null;
		try {
			Configuration config = this.getApplicationContext().getResources().getConfiguration();
			density = getResources().getDisplayMetrics().density;
			widthPixels = getResources().getDisplayMetrics().widthPixels;
			heightPixels = getResources().getDisplayMetrics().heightPixels;
			defaultLocale = config.locale;
			buildProps = new Properties();
			// If this file cannot be opened, the build properties stay empty and initialization
			// continues.
			try {
				fileInputStream = new FileInputStream("/system/build.prop");
				buildProps.load(fileInputStream);
			} catch (Exception e) {
				Log.w(TAG, "build.prop read error", e);
			}
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);

			// loadLabel handles both a label resource and a literal label string.
			appName = pi.applicationInfo.loadLabel(pm).toString();
			appVersionCode = pi.versionCode;
			// A null or empty versionName falls back to "1.0".
			appVersionName = StringUtil.isNotEmpty(pi.versionName) ? pi.versionName : "1.0";
			appPackage = pi.packageName;
			extStorage = Environment.getExternalStorageDirectory();
			// Must follow the extStorage assignment, because getAppStorage reads that field.
			appStorage = getAppStorage(appPackage);
			Log.i(appName, appName + " (" + appPackage + ") " + appVersionName + "(" + appVersionCode + ")");
			Log.i(appName, "Root             dir: " + Environment.getRootDirectory());
			Log.i(appName, "Data             dir: " + Environment.getDataDirectory());
			Log.i(appName, "External storage dir: " + extStorage);
			Log.i(appName, "App      storage dir: " + appStorage);
			// A null directory is logged as an empty string instead of throwing.
			Log.i(appName, "Files            dir: " + (this.getFilesDir() == null ? "" : this.getFilesDir().getAbsoluteFile()));
			Log.i(appName, "Cache            dir: " + (this.getCacheDir() == null ? "" : this.getCacheDir().getAbsoluteFile()));
			Log.i(appName, "System locale       : " + defaultLocale);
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
		} catch (Exception e) {
			Log.w(TAG, "init NameNotFoundException", e);
		} finally {
			if (fileInputStream != null)
				try {
					fileInputStream.close();
				} catch (Exception e) {
					Log.w(TAG, "fileInputStream close error", e);
				}
		}
	}

	/**
	 * Uses a hidden folder named after the package under external storage, e.g. package "pkg"
	 * gives "<ext>/.pkg". If that folder cannot be created, the external root itself is used. With
	 * no external storage, the internal files directory is used.
	 */
	private File getAppStorage(String appPacke) {
		File dir = extStorage;
		if (dir != null) {
			File tmpDir = new File(dir, "." + appPacke);
			if (tmpDir.isDirectory() || tmpDir.mkdir())
				dir = tmpDir;
		} else {
			dir = this.getApplicationContext().getFilesDir();
		}
		// The result of mkdirs is ignored; it does nothing when the directory already exists.
		dir.mkdirs();
		return dir.getAbsoluteFile();
	}

	public File getExtStorage() {
		return extStorage;
	}

	public void setExtStorage(File extStorage) {
		this.extStorage = extStorage;
	}

	public File getAppStorage() {
		return appStorage;
	}

	public void setAppStorage(File appStorage) {
		this.appStorage = appStorage;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public Integer getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(Integer appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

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

	public float getDensity() {
		return density;
	}

	public int getWidthPixels() {
		return widthPixels;
	}

	public int getHeightPixels() {
		return heightPixels;
	}

}
