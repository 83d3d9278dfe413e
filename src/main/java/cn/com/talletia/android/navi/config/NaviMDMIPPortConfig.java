package cn.com.talletia.android.navi.config;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;

public class NaviMDMIPPortConfig {
	
	private static final String TAG = NaviMDMIPPortConfig.class.getSimpleName();
	
	protected static Context mContext;
	
	//认证服务器的ip以及端口
	private static NaviMDMIPPort mdmServerIPPort;
	
	
	/**
	 * This must run before sendMDMLocationInfo. The instance is stored by reference, so later
	 * setter calls on it change what uploads use.
	 */
	public static void initNaviMdmIPConfig (NaviMDMIPPort mdmIPPort){
		
		setNaviMdmServerIPPort(mdmIPPort);
	}

	public static String getIp(){
        return getNaviMdmServerIPPort().getMdmServerIp();
    }

    public static String getPort(){
       return getNaviMdmServerIPPort().getMdmServerPort();
	}
	
	/**
	 * Returns null, with only a warning log, until a config has been set. getIp and getPort then
	 * throw NullPointerException.
	 */
	public static NaviMDMIPPort getNaviMdmServerIPPort() {
        
        if (null == mdmServerIPPort) {
        	 Log.w(TAG, "please configIpUrl");
            return null;
        }
        
        return mdmServerIPPort;
    }
	
	
	/**
	 * 设置服务器的ip以及端口地址 
	 * @param mdmServerIPPort
	 */
	public static void setNaviMdmServerIPPort(NaviMDMIPPort mdmServerIPPort) {
        NaviMDMIPPortConfig.mdmServerIPPort = mdmServerIPPort;
    }
	
	
}
