package cn.com.talletia.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in named SharedPreferences files. The 2-argument forms use the app's
 * default preferences file (package name + "_preferences").
 * <p>
 * getInstance may be called from Application.attachBaseContext, where the given context has no
 * application context yet; the given context itself is used then.
 */
public class SharedPreferencesUtil {

	private static SharedPreferencesUtil instance;

	private final Context context;

	private SharedPreferencesUtil(Context context) {
		this.context = context;
	}

	public static synchronized SharedPreferencesUtil getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			appContext = context;
		}
		if (instance == null || instance.context != appContext) {
			instance = new SharedPreferencesUtil(appContext);
		}
		return instance;
	}

	private SharedPreferences getSP(String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	private String getDefaultFileName() {
		return context.getPackageName() + "_preferences";
	}

	public String getString(String key, String defaultValue) {
		return getString(getDefaultFileName(), key, defaultValue);
	}

	public String getString(String fileName, String key, String defaultValue) {
		return getSP(fileName).getString(key, defaultValue);
	}

	public int getInt(String fileName, String key, int defaultValue) {
		return getSP(fileName).getInt(key, defaultValue);
	}

	public boolean getBoolean(String fileName, String key, boolean defaultValue) {
		return getSP(fileName).getBoolean(key, defaultValue);
	}

	public boolean addOrModify(String key, String value) {
		return addOrModify(getDefaultFileName(), key, value);
	}

	public boolean addOrModify(String fileName, String key, String value) {
		return getSP(fileName).edit().putString(key, value).commit();
	}

	public boolean addOrModifyInt(String fileName, String key, int value) {
		return getSP(fileName).edit().putInt(key, value).commit();
	}

	public boolean addOrModifyBoolean(String fileName, String key, boolean value) {
		return getSP(fileName).edit().putBoolean(key, value).commit();
	}
}
