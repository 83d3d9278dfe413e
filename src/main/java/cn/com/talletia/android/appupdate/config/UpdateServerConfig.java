/*
 * Holds the update-server connection settings and picks the host and port for update requests.
 * Network type, IP/port, an HTTPS flag and a key/value config map are static, so every caller
 * shares them. getIp and getPort instead read stored settings through AppUpdateUtil on each call.
 * The request classes build an instance and pass getServerHttpsFlag, getIp and getPort to
 * BaseHttpRequest's constructor. getServerIPPort depends on configIpPort or setServerIPPort having
 * run first.
 */
package cn.com.talletia.android.appupdate.config;

import android.content.Context;

import cn.com.talletia.android.appupdate.util.AppUpdateUtil;
import cn.com.talletia.android.common.http.IPPort;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.securityauth.manager.SSOAuthManager;

import java.util.Map;

public class UpdateServerConfig
{
    private static final String TAG = UpdateServerConfig.class.getSimpleName();
    
    private static boolean serverHttpsFlag = false;
    
    /**
     * Null until configIpPort or setServerIPPort runs; getServerIPPort then only warns and returns
     * null.
     */
    protected static IPPort serverIPPort;
    //是否内网
    protected static boolean isInnerNet = false;
    
    /**
     * Null until setConfigMap is called; getConfig treats a null or empty map as having no value
     * for any key.
     */
    protected static Map<String, String> configMap = null;
    
    public static final String CODE_HTTP_SUCCESS = "0000";
    
    private Context mContext;
    
    /**
     * Static, so each constructor call replaces the one instance shared by all UpdateServerConfig
     * objects.
     */
    private static SSOAuthManager ssoAuthManager;
    
    public UpdateServerConfig(Context context) {
    	mContext = context;
    	ssoAuthManager = new SSOAuthManager(context);
    }
    


    /**
     * 获取配置信息值
     * 
     * @param configKey
     * @return
     */
    public static String getConfig(String configKey)
    {
        // An empty or null map returns null, the same as a missing key, so callers cannot tell the
        // two cases apart.
        if (StringUtil.isEmptyObj(configMap))
        {
            return null;
        }
        return configMap.get(configKey);
    }
    
    /**
     * 配置网络类型，内网或外网
     * 
     * @param isInnerNet
     *            true内网，false为外网
     */
    public static void configConnectionType(boolean isInnerNet)
    {
        setInnerNet(isInnerNet);
    }
    
    /**
     * 配置网络类型为内网
     */
    public static void configToInnerNet()
    {
        setInnerNet(true);
    }
    
    /**
     * 配置网络类型为外网
     */
    public static void configToOuterNet()
    {
        setInnerNet(false);
    }
    
    /**
     * 配置IP及端口信息
     * 
     * @param serverHttpsFlag
     * @param authIPPort
     */
    public static void configIpPort(boolean serverHttpsFlag, IPPort authIPPort)
    {
        // Sets both shared values, which every later caller sees.
        setServerHttpsFlag(serverHttpsFlag);
        setServerIPPort(authIPPort);
    }
    
    /**
     * The fixed staging host is used when the test flag is set. Otherwise the stored domain IP is
     * used, and the fixed production host is the fallback when that value is null, empty or cannot
     * be read. Example: test flag false and stored value null gives "appupdate.example".
     */
    public  String getIp(Context mContext){
    	boolean isTestEnv = AppUpdateUtil.readTestEnv(mContext);
    	String authServerIp = "appupdate.example";
		if(isTestEnv){
			authServerIp = "appupdate-staging.example";
			Log.i(TAG,TAG + " update IP is test...");
		}else{
			// Any exception while reading is logged and swallowed, so the default host is still
			// returned.
			try {
				String tempIp = AppUpdateUtil.readSelectedDomainIP(mContext);
				if (tempIp != null && !"".equals(tempIp)) {
					authServerIp = tempIp;
					Log.i(TAG,TAG + " update IP is pro...");
				}
			} catch (Exception e) {
				
				Log.e(TAG,TAG + " update IP is pro，but read sp is error...");
				e.printStackTrace();
			}
		}
    	Log.i(TAG,TAG + " get update IP is " + authServerIp);
    	
    	return authServerIp;    
    }
    
    /**
     * With HTTPS the port is "443" in both environments. Plain HTTP gives "8888" for test and "80"
     * for production. Example: HTTPS off and test on gives "8888".
     */
    public  String getPort(Context mContext) {
    	boolean isTestEnv = AppUpdateUtil.readTestEnv(mContext);
    	boolean isHttpsEnv = AppUpdateUtil.readHttpsEnv(mContext);
    	String authServerPort = "";
    	if(isHttpsEnv){
    		Log.i(TAG,TAG + " get update Port is https...");
    		if(isTestEnv){
    			Log.i(TAG,TAG + " get update Port is https and test...");
    			authServerPort = "443";
    		}else{
    			Log.i(TAG,TAG + " get update Port is https and pro...");
    			authServerPort = "443";
    		}
    	}else{
    		Log.i(TAG,TAG + " get update Port is http...");
    		if(isTestEnv){
    			Log.i(TAG,TAG + " get update Port is http and test...");
    			authServerPort = "8888";
    		}else{
    			Log.i(TAG,TAG + " get update Port is http and pro...");
    			authServerPort = "80";
    		}
    	}
    	
    	Log.i(TAG,TAG + " get update Port is " + authServerPort);
    	
    	return authServerPort;
    }
    
    /**
     * 获取IP及端口信息
     * 
     * @return IP及端口信息
     */
    public static IPPort getServerIPPort()
    {
        if (serverIPPort == null)
        {
            Log.w(TAG, "please configIpPort");
            return null;
        }
        return serverIPPort;
    }
    
    public static boolean isInnerNet()
    {
        return isInnerNet;
    }
    
    public static void setInnerNet(boolean isInnerNet)
    {
        UpdateServerConfig.isInnerNet = isInnerNet;
    }
    
    /**
     * Reads the stored HTTPS choice on each call. getPort reads the same setting, so the scheme
     * and port chosen for one request agree.
     */
    public static boolean getServerHttpsFlag(Context mContext)
    {
        return AppUpdateUtil.readHttpsEnv(mContext);
    }
    
    public static void setServerHttpsFlag(boolean serverHttpsFlag)
    {
        UpdateServerConfig.serverHttpsFlag = serverHttpsFlag;
    }
    
    public static void setServerIPPort(IPPort serverIPPort)
    {
        UpdateServerConfig.serverIPPort = serverIPPort;
    }
    
    public static Map<String, String> getConfigMap()
    {
        return configMap;
    }
    
    public static void setConfigMap(Map<String, String> configMap)
    {
        UpdateServerConfig.configMap = configMap;
    }
    
}
