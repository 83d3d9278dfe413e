/*
 * Keeps the app's single-sign-on settings in shared preferences and adds a few file helpers around
 * them. Instance methods hold a Context and a SharedPreferencesUtil. They read the login address
 * group and keep a 30-second expiry stamp. Static methods take a Context on each call and route
 * every read and write through readDateFromSP and saveDateToSP. Most of them use the "SSODomain"
 * file. saveGlobalDomainToSP parses a server reply and stores the domain list, the IP list and a
 * version, which the domain and IP readers later read back. Other static helpers append
 * timestamped debug lines to a hidden file on external storage.
 */
package cn.com.talletia.android.securityauth.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.DateUtil;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.securityauth.http.response.SSOAccessHttpResponse;
import cn.com.talletia.android.securityauth.model.GlobalAccess;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

/**
 * Mixes per-instance state (context and preference helper) with stateless static accessors, so the
 * static methods can be called without constructing an instance.
 */
public class SecurityAuthUtils
{
    /**
     * Log tag shared by instance and static methods alike.
     */
    private static final String TAG = SecurityAuthUtils.class.getSimpleName();
    /**
     * 上下文对象
     */
    private Context mContext;
    
    /**
     * 共享文件管理对象
     */
    private SharedPreferencesUtil sharedUtil;
    
    /**
     * 构造函数
     */
    public SecurityAuthUtils(Context context)
    {
        // The context must be set before initSharedPreferences runs, because that method passes
        // mContext to SharedPreferencesUtil.getInstance.
        mContext = context;
        sharedUtil = initSharedPreferences();
    }
    
    
    /**
     * 删除应用中的数据库文件
     * 
     * @param packageName
     * @return boolean
     */
    public boolean deleteAppLocalDatabases(String packageName)
    {
        // A new FileStorageManager is built on each call, and the boolean it reports is passed
        // straight back.
        FileStorageManager fsm = new FileStorageManager(mContext);
        return fsm.deleteAndroidDatabases(packageName);
    }
    
    /**
     * 删除应用目录文件
     * 
     * @param appDir
     */
    public boolean deleteAppLocalDir(String appDir)
    {
        FileStorageManager fsm = new FileStorageManager(mContext);
        return fsm.clearLocalDirectoryData(appDir);
    }
    
    /**
     * 初始化共享文件管理器
     * 
     * @return SharedPreferencesUtil
     */
	public SharedPreferencesUtil initSharedPreferences() {
		// Both assigns the field and returns it, so the constructor's assignment and the later
		// calls in getSSOOldCurrentTime and setSSOCurrentTime all refresh the same field.
		sharedUtil = SharedPreferencesUtil.getInstance(mContext);
		return sharedUtil;
	}

	/**
	 * 获取当前moa的包名
	 * 
	 * @return String
	 */
	public String getSSOAuthLoginMoaPN() {
		// All three address getters read the "ssoAuthLoginAddressSP" file, and an unset package
		// name or IP comes back as an empty string.
		return sharedUtil.getString("ssoAuthLoginAddressSP",
				"ssoAuthLoginMoaPN", "");
	}

	/**
	 * 获取当前的域名IP
	 * 
	 * @return String
	 */
	public String getSSOAuthLoginIp() {
		return sharedUtil.getString("ssoAuthLoginAddressSP",
				"ssoAuthLoginIp", "");
	}

	/**
	 * 获取当前域名的端口，默认为443
	 * 
	 * @return String
	 */
	public String getSSOAuthLoginPort() {
		// The port stays a string, so callers must parse it themselves; "443" is returned when no
		// port was stored.
		return sharedUtil.getString("ssoAuthLoginAddressSP",
				"ssoAuthLoginPort", "443");
	}

	/**
	 * 获取当前是http协议还是https协议，默认为https
	 * 
	 * @return boolean
	 */
	public boolean getSSOAuthLoginProtocolFlag() {
		String isHttpsProtocol = sharedUtil.getString(
				"ssoAuthLoginAddressSP", "ssoLoginisHttpsProtocol", "true");
		// parseBoolean gives true only for "true" in any letter case, so a stored "yes" or "1"
		// reads as false; an unset key falls back to "true".
		return Boolean.parseBoolean(isHttpsProtocol);
	}

    /**
     * 获取应用版本名称
     * 
     * @return String
     */
    public String getAppVersion()
    {
        String appVersionName = "";
        try
        {
            PackageManager pm = mContext.getPackageManager();
            // Flags 0 asks for no extra package data, since only versionName is used.
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            // A null or empty versionName leaves the result as an empty string rather than null.
            if (StringUtil.isNotEmpty(pi.versionName))
            {
                appVersionName = pi.versionName;
            }
            else
            {
                appVersionName = "";
            }
        }
        catch (Throwable e)
        {
            // Any failure, such as the package not being found, is only logged, and the method
            // returns the empty string it started with.
            Log.w(TAG, "getAppVersion error", e);
        }
        return appVersionName;
    }
    
	/**
	 * sso是否过期，当前时间距上一次记录的时间超过30秒时返回true，并重新计数
	 * 
	 * @return 是否过期，异常时为true
	 */
    public boolean isSSOExpiring()
    {
        boolean isExpiring = false;
        try
        {
        	//原始毫秒时间
            long time1 = getSSOOldCurrentTime(); 
            //现在时间
            long time2 = System.currentTimeMillis();
            // Example: stored stamp 1000, now 32000, difference 31000 > 30000, so it returns true
            // and stores 32000; a call at 40000 then gives 8000 and false. The stamp moves only on
            // expiry, so the window counts from the last expiry, not the last call.
            long diffMilSecs = time2 - time1; 
            Log.i(TAG, "sso diffMilSecs2: " + time2);
            Log.i(TAG, "sso diffMilSecs1: " + time1);
            Log.i(TAG, "sso diffMilSecs: " + String.valueOf(diffMilSecs));                
            // With no stamp stored the old time reads as 0, so the first call sees the whole epoch
            // offset and always reports expiry.
            if (diffMilSecs > 30000L)
            {
                isExpiring = true;
                setSSOCurrentTime(String.valueOf(time2));
            }
        }
        catch (Exception e)
        {
        	// A stamp that cannot be parsed as a long throws before setSSOCurrentTime, so the
        	// stamp stays as it is and each later call also returns true.
        	isExpiring = true;
            Log.e(TAG, "parse  Date Exception", e);
        }
        return isExpiring;
    }

    /**
     * 从缓存中读取上一次记录的sso时间，默认为0
     * @return 上一次记录的毫秒时间
     */
    @SuppressLint("UseValueOf") private long getSSOOldCurrentTime()
    {
    	initSharedPreferences();
    	// The stamp is kept as decimal text in the "ssoCheckSP" file, separate from the
    	// "SSODomain" settings.
    	long oldCurrentTime = new Long(sharedUtil.getString("ssoCheckSP", "ssoCurrentTime", "0")).longValue();
    	return oldCurrentTime;
    }
    
    private void setSSOCurrentTime(String SSOCurrentTime)
    {
        //重设中心的当前时间
        initSharedPreferences();
        // initSharedPreferences runs first so that saveSSOCurrentTime writes through a freshly
        // fetched helper.
        saveSSOCurrentTime(SSOCurrentTime);
    }
    
    private void saveSSOCurrentTime(String NaviCurrentTime)
    {
        // addOrModify overwrites any earlier stamp under the same key.
        sharedUtil.addOrModify("ssoCheckSP", "ssoCurrentTime", NaviCurrentTime);
    }
    
    /**
     * 把SSO调试信息写入到SDcard
     * @param logString 调试信息
     */
    public static void printLogToSDCard(String logString){
    	// writeFileToDisk prefixes its own timestamp too, so each line logged this way carries the
    	// time twice, outer then inner.
    	String currentDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    	writeFileToDisk(currentDate + " ============ " + logString);
    }
    
    /**
     * 把SSO调试信息写入路径到sd/.ssoLog.ini
     * @param content 调试信息
     */
	public static void writeFileToDisk(String content) {
		String currentDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		try {
			String filePath = getSDCardPath();
			// The name starts with a dot, so it is hidden in ordinary directory listings.
			File writefile = new File(filePath + "/.ssoLog.ini");
			if (!writefile.exists()) {
				writefile.createNewFile();
				writefile = new File(filePath + "/.ssoLog.ini");
			}
			// Append mode keeps earlier lines, and each entry ends with CRLF.
			FileWriter fw = new FileWriter(writefile, true);
			try {
				fw.write(currentDate + " ============ " + content + "\r\n");
			} finally {
				// The finally block closes the writer even when write throws; the exception then
				// reaches the outer catch.
				fw.close();
			}
		} catch (Exception e) {
			// No failure reaches the caller: missing storage, permissions or IO errors are only
			// logged and printed.
			Log.i("FileStoreManager", "writeFileError...");
			System.out.println(e.getMessage());
		}
	}
    
    /**
     * 获取SD卡路径
     * @return SD卡路径
     */
    public static String getSDCardPath()
    {
        String sdCardPath = "";
        // Only MEDIA_MOUNTED counts, so read-only or absent storage yields an empty string.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   
        if(sdCardExist)   
        {                               
            File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            sdCardPath = sdDir.toString();
        }   
        return sdCardPath;
    }
    
    /**
     * 读取域名本地的版本号
     * @param mContext 上下文对象
     * @return 域名版本号
     */
	public static String readGlobalDomainVersionFromSP(Context mContext) {
		// An empty default means a first-time save never matches a reply's version.
		return readDateFromSP(mContext, "SSODomain", "domainVersion", "");
	}
    
	/**
	 * 保存SSO域名列表
	 * @param mContext 上下文对象
	 * @param globalDeloyItemsJson 域名列表json
	 * @return 保存是否成功
	 */
    public static boolean saveGlobalDomainToSP(Context mContext,
			String globalDeloyItemsJson) {
		boolean result = false;
		// A null or empty payload is not parsed, and the method returns false with nothing
		// written.
		if (globalDeloyItemsJson != null && !"".equals(globalDeloyItemsJson)) {
			SSOAccessHttpResponse response = JsonUtil.fromJson(
					globalDeloyItemsJson, SSOAccessHttpResponse.class);
			// A reply that reports a failure leaves the stored version and lists as they are.
			if (response == null || response.getCode() == null || !response.getSuccessful()) {
				return result;
			}
			// A false return below can mean "already up to date" as well as "failed", because the
			// version match also returns false.
			String domainLocalVersion = readGlobalDomainVersionFromSP(mContext);
			// If its bo is null, the failure is caught here and the method goes on to the list
			// steps, which then fail and log the same way.
			try {
				String responseVersion = response.getBo().getVersion();
				// Example: local "3" and reply "3" return early; reply "4" continues. An empty
				// reply version skips the comparison and always continues to the saves.
				if (!TextUtils.isEmpty(responseVersion)) {
					if(domainLocalVersion.equals(responseVersion))
					{
						Log.i(TAG, "SSO domain version is the same...");
						return result;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "SSO check global domain version error..." + e.getMessage());
			}
			
			// Collects every entry's IP in list order and stores them under
			// "selectedDomainIPList". This happens before and independently of the domain list
			// save, so it can succeed even when the later steps fail.
			ArrayList<String> mIPList = new ArrayList<String>();
			try {
				for (int i = 0; i < response.getBo().getList().size(); i++){
					mIPList.add(response.getBo().getList().get(i).getIp());
				}
				saveSelectedDomainIPList(mContext, mIPList);
			} catch (Exception e) {
				Log.e(TAG, "SSO save global domain list error..." + e.getMessage());
			}
			try {
				// The full entry list is stored as JSON under "domainList", which
				// readGlobalDomainFromSP parses back.
				String globalDeloyList = JsonUtil.toJson(response.getBo()
						.getList());
				result = saveDateToSP(mContext, "SSODomain",
						"domainList", globalDeloyList);
				// The version is written only after the list is saved, so if the list save fails, a
				// later payload with the same version is not skipped at the check above.
				if (result) {
					// Only the domain list save decides the returned result; the outcome of this
					// version save is just logged.
					boolean isSaved = saveDateToSP(mContext,
							"SSODomain", "domainVersion", response.getBo().getVersion());
					Log.i(TAG, "SSO domain version is not the same...and has saved "+isSaved);
				}
			} catch (Exception e) {
				Log.e(TAG, " SSO save global domain items error has catch..."+ e.getMessage());
			}
		}
		return result;
	}
    
    /**
     * 读取SSO域名
     * @param mContext 上下文对象
     * @return 域名列表
     */
	public static ArrayList<GlobalAccess> readGlobalDomainFromSP(Context mContext) {
		// Null is returned both when nothing is stored and when the read throws.
		ArrayList<GlobalAccess> list = null;
		String globalDomainContent = null;
		try {
			globalDomainContent = readDateFromSP(mContext,
					"SSODomain", "domainList", "");
		} catch (Exception e) {
			Log.e(TAG,"SSO read global domain items error...");
		}
		if (globalDomainContent != null && !"".equals(globalDomainContent)) {
			// The anonymous TypeToken subclass keeps the element type ArrayList<GlobalAccess>
			// available at run time for deserialization.
			list = JsonUtil.fromJson(globalDomainContent,
					new TypeToken<ArrayList<GlobalAccess>>() {
					});
			Log.i(TAG, "SSO read global domain items from SP not null ");
		} else {
			Log.e(TAG,"SSO read global domain items SP is null... ");
		}
		return list;
	}
	
	/**
	 * 保存用户选择的SSO域名
	 * @param mContext 上下文对象
	 * @param accessCode 用户选择的域名
	 * @return 保存是否成功
	 */
	public static boolean saveSelectedDomainIPByAccessCode(Context mContext, String accessCode){
		boolean result = false;
		// A null or empty code writes nothing and returns false.
		if (accessCode != null && !"".equals(accessCode)) {
			try {
				// Built-in host used when no stored entry has the given domain or no list is
				// stored at all.
				String tempIP = "mdm.vendor.example";
				ArrayList<GlobalAccess> mList = readGlobalDomainFromSP(mContext);
				if(mList != null && mList.size() != 0){
					for (int i = 0; i < mList.size(); i++){
						if (accessCode.equals(mList.get(i).getDomain())) {
							tempIP = mList.get(i).getIp();
						}
					}
				}
				result = saveDateToSP(mContext, "SSODomain",
						"selectedDomainIP", tempIP);
			} catch (Exception e) {
				Log.e(TAG, "SSO save global domain IP by access error...");
				e.printStackTrace();
			}
		}else{
			result = false;
		}
		return result;
	}
    
    /**
     * 保存用户选择的SSO域名
     * @param mContext 上下文对象
     * @param domainIP 用户选择的域名
     * @return 保存是否成功
     */
    public static boolean saveSelectedDomainIP(Context mContext, String domainIP){
    	boolean result = false;
    	// Empty input is rejected, so a stored IP can't be cleared through this method.
    	if (domainIP != null && !"".equals(domainIP)) {
    		try {
    			result = saveDateToSP(mContext, "SSODomain",
    					"selectedDomainIP", domainIP);
    		} catch (Exception e) {
    			Log.e(TAG, "SSO save global domain IP error..." + e.getMessage());
    		}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 获取用户保存的SSO域名IP
     * @param mContext 上下文对象
     * @return 域名IP
     */
    public static String readSelectedDomainIP(Context mContext){
    	String domainIP = null;
    	try {
    		// When nothing is stored the built-in host is returned. A stored empty string, or a
    		// read that throws, yields null instead.
    		domainIP = readDateFromSP(mContext, "SSODomain",
    				"selectedDomainIP", "mdm.vendor.example");
    	} catch (Exception e) {
    		Log.e(TAG,"SSO read global domain IP error...");
    		e.printStackTrace();
    	}
    	// The empty branch keeps a non-empty value unchanged; only the else branch rewrites it.
    	if (domainIP != null && !"".equals(domainIP)) {
    	} else {
    		Log.e(TAG, "SSO read global domain IP SP is null... ");
    		domainIP = null;
    	}
    	return domainIP;
    }
    
    /**
     * 保存用户选择的SSO域名IP列表
     * @param mContext 上下文对象
     * @param domainList 用户选择的域名IP列表
     * @return 保存是否成功
     */
    public static boolean saveSelectedDomainIPList(Context mContext, ArrayList<String> domainList){
    	boolean result = false;
    	// A null or empty list stores nothing, so an earlier saved list stays in place.
    	if(domainList != null && domainList.size() > 0){
    		try {
    			String domainListJson = JsonUtil.toJson(domainList);
    			result = saveDateToSP(mContext, "SSODomain",
    					"selectedDomainIPList", domainListJson);
    		} catch (Exception e) {
    			Log.e(TAG, "SSO save global domain IP List error..." + e.getMessage());
    		}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
	/**
	 * 获取用户保存的SSO域名IP列表
	 * 
	 * @param mContext
	 *            上下文对象
	 * @return 域名IP列表
	 */
	public static ArrayList<String> readSelectedDomainIPList(Context mContext) {
		ArrayList<String> list = null;
		String domainIPList = null;
		try {
			// The default text is used only when the key is unset, and it is handed to the JSON
			// parser like any stored value.
			domainIPList = readDateFromSP(mContext, "SSODomain",
					"selectedDomainIPList",
					"[mdm.vendor.example]");
		} catch (Exception e) {
			Log.e(TAG, "SSO read global domain IP List error...");
			e.printStackTrace();
		}
		// Null comes back only if the read threw or returned an empty string.
		if (domainIPList != null && !"".equals(domainIPList)) {
			list = JsonUtil.fromJson(domainIPList,
					new TypeToken<ArrayList<String>>() {
					});
		} else {
			Log.e(TAG, "SSO read global domain IP SP List is null... ");
		}
		return list;
	}
    
    /**
     * 保存SSO选择的语言版本
     * @param mContext 上下文对象
     * @param lan 语言版本号
     * @return 保存是否成功
     */
    public static boolean saveLanguage(Context mContext, String lan){
    	boolean result = false;
    	if (lan != null && !"".equals(lan)) {
    		try {
    			// Language text is stored as given, with no check of its format.
    			result = saveDateToSP(mContext, "SSODomain",
    					"lan", lan);
    		} catch (Exception e) {
    			Log.e(TAG, "SSO save lan error..." + e.getMessage());
    		}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 获取SSO语言版本
     * @param mContext 上下文对象
     * @return 语言版本号
     */
    public static String readLanguage(Context mContext){
    	String lan = null;
    	try {
    		// "zh" is returned when no language was saved; a stored empty string becomes null.
    		lan = readDateFromSP(mContext, "SSODomain",
    				"lan", "zh");
    	} catch (Exception e) {
    		Log.e(TAG,"SSO read lan error...");
    		e.printStackTrace();
    	}
    	if (lan != null && !"".equals(lan)) {
    	} else {
    		Log.e(TAG, "SSO read lan is null... ");
    		lan = null;
    	}
    	return lan;
    }
    
    /**
     * 保存SSO是https还是http协议
     * @param mContext 上下文对象
     * @param httpsEnv 协议
     * @return 保存是否成功
     */
    public static boolean saveHttpsEnv(Context mContext, String httpsEnv){
    	boolean result = false;
    	if (httpsEnv != null && !"".equals(httpsEnv)) {
    		try {
    			// Stored as free text; readHttpsEnv decides the meaning when reading.
    			result = saveDateToSP(mContext, "SSODomain",
    					"ssoHttpsEnv", httpsEnv);
    		} catch (Exception e) {
    			Log.e(TAG,"SSO save https env error..." + e.getMessage());
    		}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 获取SSO是https还是http协议
     * @param mContext 上下文对象
     * @return 默认为false
     */
    public static boolean readHttpsEnv(Context mContext){
    	boolean result = false;
    	String httpsEnv = null;
    	try {
    		httpsEnv = readDateFromSP(mContext, "SSODomain",
    				"ssoHttpsEnv", "http");
    	} catch (Exception e) {
    		Log.e(TAG, "SSO read https env error...");
    		e.printStackTrace();
    	}
    	if (httpsEnv != null && !"".equals(httpsEnv)) {
    		// Only the exact text "http", or an unset key, gives false. Any other non-empty value,
    		// such as "https" or "HTTP", gives true, and an empty value gives false.
    		if("http".equals(httpsEnv)){
    		}else{
    			result = true;
    		}
    	} else {
    		Log.e(TAG, "SSO read https env is null... ");
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 保存SSO是测试还是正式环境
     * @param mContext 上下文对象
     * @param testEnv 环境变量
     * @return 保存是否成功
     */
    public static boolean saveTestEnv(Context mContext, String testEnv){
    	boolean result = false;
    	if (testEnv != null && !"".equals(testEnv)) {
    		try {
    			// Stored as free text; readTestEnv decides the meaning when reading.
    			result = saveDateToSP(mContext, "SSODomain",
    					"ssoTestEnv", testEnv);
    		} catch (Exception e) {
    			Log.e(TAG,"SSO save test env error..." + e.getMessage());
    		}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 获取SSO测试开关
     * @param mContext 上下文对象
     * @return 默认为false
     */
    public static boolean readTestEnv(Context mContext){
    	boolean result = false;
    	String testEnv = null;
    	try {
    		testEnv = readDateFromSP(mContext, "SSODomain",
    				"ssoTestEnv", "pro");
    	} catch (Exception e) {
    		Log.e(TAG, "SSO read test env error...");
    		e.printStackTrace();
    	}
    	if (testEnv != null && !"".equals(testEnv)) {
    		// Only the exact text "pro", or an unset key, gives false. Any other non-empty value,
    		// for example "test", switches the test flag on.
    		if("pro".equals(testEnv)){
    		}else{
    			result = true;
    		}
    	} else {
    		Log.e(TAG, "SSO read test env is null... ");
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 保存SSO用户id
     * @param mContext 上下文对象
     * @param userId 用户id
     * @return 保存是否成功
     */
    public static boolean saveUserId(Context mContext, String userId){
    	boolean result = false;
    	if (userId != null && !"".equals(userId)) {
    		try {
    			// Null or empty ids are rejected, so this method cannot clear an id.
    			result = saveDateToSP(mContext, "SSODomain",
    					"ssoUserID", userId);
    		} catch (Exception e) {
    			Log.e(TAG,"SSO save userid error..." + e.getMessage());
    		}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 获取SSO用户id
     * @param mContext 上下文对象
     * @return 用户id
     */
    public static String readUserId(Context mContext){
    	String userId = null;
    	try {
    		// The empty default turns an unsaved id into a null return.
    		userId = readDateFromSP(mContext, "SSODomain",
    				"ssoUserID", "");
    	} catch (Exception e) {
    		Log.e(TAG,"SSO read userid error...");
    		e.printStackTrace();
    	}
    	if (userId != null && !"".equals(userId)) {
    	} else {
    		Log.e(TAG, "SSO read userid is null... ");
    		userId = null;
    	}
    	return userId;
    }
    
    /**
     * 保存SSO Token
     * @param mContext 上下文对象
     * @param token Token
     * @return 保存是否成功
     */
    public static boolean saveToken(Context mContext,String token){
    	boolean result = false;
    	if (token != null && !"".equals(token)) {
    		try {
    			// Null or empty tokens are rejected, so this method cannot clear a saved token.
    			result = saveDateToSP(mContext, "SSODomain",
    					"ssoToken", token);
    		} catch (Exception e) {
    			Log.e(TAG,"SSO save token error..." + e.getMessage());
    		}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 获取SSO Token
     * @param mContext 上下文对象
     * @return Token
     */
    public static String readToken(Context mContext){
    	String token = null;
    	try {
    		// The empty default turns an unsaved token into a null return.
    		token = readDateFromSP(mContext, "SSODomain",
    				"ssoToken", "");
    	} catch (Exception e) {
    		Log.e(TAG, "SSO read token error...");
    		e.printStackTrace();
    	}
    	if (token != null && !"".equals(token)) {
    	} else {
    		Log.e(TAG, "SSO read token is null... ");
    		token = null;
    	}
    	return token;
    }
    
    /**
     * 保存appId
     * @param mContext 上下文对象
     * @param appId appId
     * @return 保存是否成功
     */
    public static boolean saveAppId(Context mContext,String appId){
    	boolean result = false;
    	if (appId != null && !"".equals(appId)) {
    		try {
    			// A stored value replaces the default that readAppId falls back to.
    			result = saveDateToSP(mContext, "SSODomain",
    					"ssoAppID", appId);
    		} catch (Exception e) {
    			Log.e(TAG, "SSO save appid error" +
    					e.getMessage());
    		}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
    /**
     * 获取appId
     * @param mContext 上下文对象
     * @return appId，未保存时返回默认appId
     */
    public static String readAppId(Context mContext){
    	String appId = null;
    	try {
    		// When nothing is saved the built-in default id is returned, not null.
    		appId = readDateFromSP(mContext, "SSODomain",
    				"ssoAppID", "APP_ID_PLACEHOLDER");
    	} catch (Exception e) {
    		Log.e(TAG, "SSO read appid error...");
    		e.printStackTrace();
    	}
    	if (appId != null && !"".equals(appId)) {
    	} else {
    		Log.e(TAG, "SSO read appid is null... ");
    		appId = null;
    	}
    	return appId;
    }
    
    /**
     * 保存检查网络是否联通的时间
     * @param mContext 上下文对象
     * @return 保存是否成功
     */
    public static boolean saveCheckNetTime(Context mContext){
    	boolean result = false;
    	try {
    		// Stores the current epoch milliseconds as decimal text, and no caller input is
    		// needed.
    		result = saveDateToSP(mContext, "SSODomain",
    				"ssoCheckNetTime", String.valueOf(System.currentTimeMillis()));
    	} catch (Exception e) {
    		Log.e(TAG, "SSO save check net time error" +
    				e.getMessage());
    	}
    	return result;
    }
    
    /**
     * 获取检查网络是否联通的时间
     * @param mContext 上下文对象
     * @return 默认为0
     */
    public static String readCheckNetTime(Context mContext){
    	String appId = null;
    	try {
    		// Returns "0" when no check was saved; the time stays text, so callers parse it.
    		appId = readDateFromSP(mContext, "SSODomain",
    				"ssoCheckNetTime", String.valueOf(0));
    	} catch (Exception e) {
    		Log.e(TAG, "SSO read check net time error...");
    		e.printStackTrace();
    	}
    	if (appId != null && !"".equals(appId)) {
    	} else {
    		Log.e(TAG, "SSO read check net time is null... ");
    		appId = null;
    	}
    	return appId;
    }
    
    public static boolean saveDateToSP(Context mContext, String fileName,
    		String key, String value) {
    	// Each static setter goes through here, and its boolean is whatever addOrModify reports.
    	return SharedPreferencesUtil.getInstance(mContext).addOrModify(fileName,
    			key, value);
    }
    
    public static String readDateFromSP(Context mContext, String fileName,
    		String key, String defaultValue) {
    	// Every static reader goes through here and passes the value it wants back for an unset
    	// key.
    	return SharedPreferencesUtil.getInstance(mContext).getString(fileName,
    			key, defaultValue);
}
    
}
