/*
 * Keeps app-update settings as strings in the shared preferences file "SSODomain": the global
 * domain version and list, the selected domain name and IP, the update-content language, and the
 * https and test-environment switches. Every accessor goes through saveDateToSP and
 * readDateFromSP, which wrap SharedPreferencesUtil. Most accessors turn an exception or an empty
 * value into false or null. The class also derives the device language tag and checks a downloaded
 * APK against a remote MD5.
 */
package cn.com.talletia.android.appupdate.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.com.talletia.android.appupdate.http.GlobalAccessHttpResponse;
import cn.com.talletia.android.appupdate.vo.model.GlobalAccess;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class AppUpdateUtil {

	private static final String TAG = AppUpdateUtil.class.getSimpleName();

	/**
	 * 获取本地域名列表版本
	 * 
	 * @param mContext
	 * @return
	 */
	public static String readGlobalDomainVersionFromSP(Context mContext) {

		// Returns "" when no version was ever stored, so a first reply never matches and is always
		// saved.
		return readDateFromSP(mContext, "SSODomain",
				"domainVersion", "");
	}

	/**
	 * 保存全局域名到 SP
	 * 
	 * @param mContext
	 * @param globalDeloyItemsJson
	 */
	public static boolean saveGlobalDomainToSP(Context mContext,
			String globalDeloyItemsJson) {

		// Stays false unless the domain list itself is written, so an unchanged version and a
		// failure both return false.
		boolean flag = false;

	    if (globalDeloyItemsJson == null || "".equals(globalDeloyItemsJson)) {
	    	
	    	Log.w(TAG, "AppUpdate info is null...");

	        return flag;
	    }

	    // The whole reply is parsed here; only its payload's version and list are stored later.
	    GlobalAccessHttpResponse globalAccessTmpBean = JsonUtil.fromJson(globalDeloyItemsJson, GlobalAccessHttpResponse.class);
	    // A reply that reports a failure leaves the stored version and list as they are.
	    if (globalAccessTmpBean == null || globalAccessTmpBean.getCode() == null || !globalAccessTmpBean.getSuccessful()) {
	        return flag;
	    }

	    String domainLocalVersion = readGlobalDomainVersionFromSP(mContext);

	    try {
	        // If getBo() is null this throws, the catch below logs it, and the null check after
	        // the try then returns false.
	        String domainServerVersion = globalAccessTmpBean.getBo().getVersion();
	        
	        // An empty or missing server version never counts as a match, so the version key is
	        // overwritten and the list is saved. For example, local "3" and server "3" stop here,
	        // while local "3" and server "4" go on.
	        if (!TextUtils.isEmpty(domainServerVersion) && domainLocalVersion.equals(domainServerVersion)) {

	            Log.i(TAG, "AppUpdate domain version is the same...");

	            // 与本地版本一致直接返回，不更新sp数据
	            return flag;
	        } else {
	            // The version is written before the list, and the list is still written even if
	            // this save returns false.
	            boolean isSaved = saveDateToSP(mContext, "SSODomain",
	                    "domainVersion", domainServerVersion);

	            Log.i(TAG, "AppUpdate domain version is not the same...and has saved " + isSaved);
	        }

	    } catch (Exception e) {
	    	Log.d(TAG, "AppUpdate check global domain version error..." + e.getMessage());
	    }

	    // The payload is checked again because the version step may have failed on a missing
	    // payload; with nothing to list, false is returned.
	    if (globalAccessTmpBean == null || globalAccessTmpBean.getBo() == null) {
	    	return flag;
	    }
	    // The list is stored re-serialized from the parsed objects, not as the raw reply text.
	    String globalDeloyList = JsonUtil.toJson((globalAccessTmpBean.getBo().getList()));
	    
	    try {
	        flag = saveDateToSP(mContext, "SSODomain",
	                "domainList", globalDeloyList);
	    } catch (Exception e) {
	    	Log.e(TAG, "AppUpdate save global domain items error..." + e.getMessage());
	    }

	    return flag;
	}

	/**
	 * 从SP中读取全局域名
	 * 
	 * @param mContext
	 * @return
	 */
	public static ArrayList<GlobalAccess> readGlobalDomainFromSP(Context mContext) {

		ArrayList<GlobalAccess> globalArrayList = null;
		String globalDomain = null;
		try {
			// An empty default means a missing key and an empty stored list are handled the same
			// way below.
			globalDomain = readDateFromSP(mContext, "SSODomain",
					"domainList", "");
		} catch (Exception e) {
			Log.e(TAG, "AppUpdate read global domain items error...");
		}

		// Callers get null, not an empty list, when nothing has been saved.
		if (null == globalDomain || "".equals(globalDomain)) {
			Log.e(TAG, "AppUpdate global domain items SP is null... ");
			return null;
		}
		// The TypeToken keeps the element type, so the JSON is rebuilt as GlobalAccess objects.
		globalArrayList = JsonUtil.fromJson(globalDomain,
				new TypeToken<ArrayList<GlobalAccess>>(){});
		Log.i(TAG, "AppUpdate global domain items from SP not null... ");
		return globalArrayList;
	}

	/**
	 * 保存选中的全局域名选项
	 * 
	 * @param key
	 * @return
	 */
	public static boolean saveSelectedDomainName(Context mContext, String key) {

		boolean isSucceed = false;

		// Empty keys are rejected so that a stored selection is never cleared by a blank value.
		if (null == key || "".equals(key)) {

			return isSucceed;
		}

		try {

			isSucceed = saveDateToSP(mContext, "SSODomain",
					"selectedDomainName", key);

		} catch (Exception e) {

			Log.d(TAG, "AppUpdate save global domain name error" + e.getMessage());
			isSucceed = false;
		}

		return isSucceed;
	}

	/**
	 * 读取选中的全局域名选项
	 * 
	 * @param mContext
	 * @param defaultDomainName
	 * @return
	 */
	public static String readSelectedDomainName(Context mContext,
			String defaultDomainName) {

		String selectedDomainName = null;

		try {
			// The caller's default is returned when nothing is stored; if that default is empty
			// too, the result is null.
			selectedDomainName = readDateFromSP(mContext, "SSODomain",
					"selectedDomainName", defaultDomainName);
		} catch (Exception e) {
			Log.e(TAG, "AppUpdate read global domain items error...");
		}

		if (null == selectedDomainName || "".equals(selectedDomainName)) {
			Log.e(TAG, "AppUpdate global domain NAME SP is null... ");
			return null;
		}

		return selectedDomainName;
	}

	/**
	 * 保存选中的全局域名IP
	 * 
	 * @param key
	 * @return
	 */
	public static boolean saveSelectedDomainIP(Context mContext, String key) {

		boolean isSucceed = false;

		if (null == key || "".equals(key)) {

			return isSucceed;
		}

		try {

			isSucceed = saveDateToSP(mContext, "SSODomain",
					"selectedDomainIP", key);

		} catch (Exception e) {

			Log.d(TAG, "AppUpdate save global domain IP error" + e.getMessage());
			isSucceed = false;
		}

		return isSucceed;
	}

	/**
	 * 读取选中的全局域名IP
	 * 
	 * @param mContext
	 * @return
	 */
	public static String readSelectedDomainIP(Context mContext) {

		String selectedDomainIP = null;

		try {
			// "updates.example" is returned when no IP has been selected yet.
			selectedDomainIP = readDateFromSP(mContext, "SSODomain",
					"selectedDomainIP", "updates.example");
		} catch (Exception e) {
			Log.e(TAG, "AppUpdate read global domain items error...");
		}

		if (null == selectedDomainIP || "".equals(selectedDomainIP)) {
			Log.e(TAG, "AppUpdate global domain IP SP is null... ");
			return null;
		}

		return selectedDomainIP;
	}

	/**
	 * 保存升级接口返回的更新内容语言类型到 SP
	 * 
	 * @param mContext
	 * @param language
	 */
	public static boolean saveLanguage(Context mContext, String language) {

		boolean isSucceed = false;

		if (null == language || "".equals(language)) {

			return isSucceed;
		}

		try {

			isSucceed = saveDateToSP(mContext, "SSODomain",
					"updateLan", language);
		} catch (Exception e) {

			Log.e(TAG, "UPDATE save lan error" + e.getMessage());
			isSucceed = false;
		}

		return isSucceed;
	}

	/**
	 * 读取升级后台返回的更新内容的语言类型
	 * 
	 * @param mContext
	 * @return
	 */
	public static String readLanguage(Context mContext) {

		String lang = null;

		try {
			
			// "zh" is the language used when none has been saved.
			lang = readDateFromSP(mContext, "SSODomain",
					"updateLan", "zh");
		} catch (Exception e) {
			Log.e(TAG, "UPDATE read lan error...");
			e.printStackTrace();
		}

		if (null == lang || "".equals(lang)) {
			Log.e(TAG, "UPDATE read lan is null... ");
			return null;
		}

		return lang;
	}

	/**
	 * 保存是否采用https协议到sp
	 * @param mContext
	 * @param enable
	 * @return
	 */
	public static boolean saveHttpsEnv(Context mContext, String enable) {

		boolean isSucceed = false;

		if (null == enable || "".equals(enable)) {

			return isSucceed;
		}

		try {

			isSucceed = saveDateToSP(mContext, "SSODomain",
					"ssoHttpsEnv", enable);
		} catch (Exception e) {

			Log.e(TAG, "UPDATE save https env error" + e.getMessage());
			isSucceed = false;
		}

		return isSucceed;
	}

	/**
	 * 是否采用https协议
	 * @param mContext
	 * @return
	 */
	public static boolean readHttpsEnv(Context mContext) {

		boolean isSucceed = false;
		String enable = null;
		try {

			// Stored values are compared against "http", so a missing key reads as plain http.
			enable = readDateFromSP(mContext, "SSODomain",
					"ssoHttpsEnv", "http");
		} catch (Exception e) {
			Log.e(TAG, "UPDATE read https env error...");
			e.printStackTrace();
		}

		if (null == enable || "".equals(enable)) {

			Log.e(TAG, "UPDATE read https env is null... ");

			return false;

		} else {

			// Only the exact string "http" means false; any other stored value, such as "https" or
			// "1", enables https.
			if ("http".equals(enable)) {
				isSucceed = false;
			} else {
				isSucceed = true;
			}
		}

		return isSucceed;
	}

	/**
	 * 保存是否采用测试域名
	 * @param mContext
	 * @param testEnable
	 * @return
	 */
	public static boolean saveTestEnv(Context mContext, String testEnable) {

		boolean isSucceed = false;

		if (null == testEnable || "".equals(testEnable)) {

			return isSucceed;
		}

		try {

			isSucceed = saveDateToSP(mContext, "SSODomain",
					"ssoTestEnv", testEnable);
		} catch (Exception e) {

			Log.e(TAG, "UPDATE save test env error" + e.getMessage());
			isSucceed = false;
		}

		return isSucceed;
	}

	/**
	 * 是否采用测试域名
	 * @param mContext
	 * @return
	 */
	public static boolean readTestEnv(Context mContext) {

		boolean isSucceed = false;
		String isTestEnv = null;
		try {

			// A missing key defaults to "pro", which reads as the production environment.
			isTestEnv = readDateFromSP(mContext, "SSODomain",
					"ssoTestEnv", "pro");
		} catch (Exception e) {
			Log.e(TAG, "UPDATE read test env error...");
			e.printStackTrace();
		}

		if (null == isTestEnv || "".equals(isTestEnv)) {

			Log.e(TAG, "UPDATE read test env is null... ");

			return false;

		} else {

			// Only the exact string "pro" means false; any other stored value, such as "test",
			// selects the test domain.
			if ("pro".equals(isTestEnv)) {
				isSucceed = false;
			} else {
				isSucceed = true;
			}
		}

		return isSucceed;
	}

	/**
	 * Only the tags "zh-CN" and "zh-TW" count as Chinese; a zh_HK locale yields "zh" and returns
	 * false.
	 */
	public static boolean isChinese() {

		boolean isChinese = false;
		String currentLanguage = getLanguageEnv();
		if (currentLanguage != null
				&& (currentLanguage.trim().equals("zh-CN") || currentLanguage
						.trim().equals("zh-TW"))) {
			isChinese = true;
		}

		return isChinese;
	}

	/** 获取语言环境 **/
	private static String getLanguageEnv() {
		// The country is lower-cased, so zh_CN becomes "zh-CN", pt_BR becomes "pt-BR", and en_US
		// stays "en".
		String language = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry().toLowerCase();

		if ("zh".equals(language)) {
			if ("cn".equals(country)) {
				language = "zh-CN";
			} else if ("tw".equals(country)) {
				language = "zh-TW";
			}
		}
		else if ("pt".equals(language)) {
			if ("br".equals(country)) {
				language = "pt-BR";
			}
			else if ("pt".equals(country)) {
				language = "pt-PT";
			}
		}
		return language;
	}

	/**
	 * 写数据到指定的sp文件
	 * 
	 * @param mContext
	 * @param fileName
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean saveDateToSP(Context mContext, String fileName,
			String key, String value) {

		// Returns whatever addOrModify reports; unlike the callers above, exceptions are not
		// caught here.
		return SharedPreferencesUtil.getInstance(mContext).addOrModify(
				fileName, key, value);
	}

	/**
	 * 读取sp文件指定key的value
	 * 
	 * @param mContext
	 * @param fileName
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public static String readDateFromSP(Context mContext, String fileName,
			String key, String defaultVal) {

		// The default value is returned when the key is absent from the named file.
		return SharedPreferencesUtil.getInstance(mContext).getString(fileName,
				key, defaultVal);
	}
    /**
     * 校验MD5，判断文件是否下载完成
     */
    public static boolean appIsDownloaded(File apkFile, String remoteMd5) {
        // An empty remote MD5 or a missing file counts as not downloaded.
        if (!TextUtils.isEmpty(remoteMd5) && apkFile.exists()) {
            String localMd5 = Md5Util.getFileMD5(apkFile);
            // The comparison ignores case because getFileMD5 returns uppercase hex while the
            // server value may be lowercase; a failed hash returns "", which never matches a
            // non-empty remote value.
            return localMd5.equalsIgnoreCase(remoteMd5);
        }
        return false;
    }
}
