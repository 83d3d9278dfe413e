package cn.com.talletia.android.navi.location.service;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.DeviceUtil;
import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.navi.NaviLocationManager;
import cn.com.talletia.android.navi.config.NaviMDMIPPortConfig;
import cn.com.talletia.android.navi.location.http.MDMNaviLocationHttpRequest;
import cn.com.talletia.android.navi.location.http.MDMNaviLocationHttpResponse;
import cn.com.talletia.android.navi.location.http.NaviLocationHttpRequest;
import cn.com.talletia.android.navi.location.http.NaviLocationHttpResponse;
import cn.com.talletia.android.navi.model.LocalhostMsg;
import cn.com.talletia.android.navi.model.MDMLocalhostMsg;
import cn.com.talletia.android.securityauth.manager.SSOAuthManager;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;

import com.baidu.location.BDLocation;

/**
 * 导航--上传数据相关的接口
 *
 */
public class NaviLocationAppService {
	
	
	
	/**
	 * Builds and posts location uploads. Each call reads the latest fix from
	 * NaviLocationManager.myLocation at the time of the call, not a cached one.
	 */
	private static final String TAG = NaviLocationAppService.class.getSimpleName();
	private Context mContext;
	
	
	public NaviLocationAppService( Context context) {
		this.mContext = context;
	}
	
	/**
	 * 上传数据到服务器
	 * @param appId
	 * @param userId
	 * @param moaInfo
	 * @param trigger
	 * @param sendLocationResponseHandler
	 */
	public void  sendLocationInfo(String appId, String userId,String moaInfo,String trigger,
					final BaseAsyncHttpResponseHandler<NaviLocationHttpResponse> sendLocationResponseHandler){
		
		//服务器是否启用HTTPS
		boolean serverHttpsFlag = true;
		// The scheme, host and port are fixed here. sendMDMLocationInfo reads them from
		// NaviMDMIPPortConfig instead.
		String authServerIp = "mdm.example";
		String authServerPort = "443";
		
		
		
		String udid = DeviceUtil.getUDID(mContext);
		// Stays empty when no auth data or token is stored. The request is still posted with an
		// empty token.
		String token = "";
		SSOAuthManager ssoAuthManager = new SSOAuthManager(mContext);
        SSOAuthResultData ssoAuthResultData = ssoAuthManager.readAuthData();
        if((ssoAuthResultData != null) && (ssoAuthResultData.getToken() != null)){
            token = ssoAuthResultData.getToken();
        }
		
		 NaviLocationHttpRequest nlHttpRequest = new NaviLocationHttpRequest(serverHttpsFlag, authServerIp, authServerPort);
		
		/**
		 *  DId //设备ID
			   Token //令牌
               AppId //应用ID
               UID //用户ID
               MOAInfo//moa信息
               Trigger //触发
               LMsg //可空
		 */
		nlHttpRequest.setDId(udid);
		nlHttpRequest.setToken(token);
		nlHttpRequest.setAppId(appId);
		nlHttpRequest.setUID( userId);
		nlHttpRequest.setMOAInfo(moaInfo);
		nlHttpRequest.setTrigger(trigger);
		
		Log.d(TAG, "the app status is " + moaInfo + " " + trigger);
		
		// This throws if NaviLocationManager.myLocation is still null. A null location only leaves
		// LMsg unset; the rest of the request is still posted.
		BDLocation bdLocation =	NaviLocationManager.myLocation.getBaiduLocation();
		if( bdLocation != null ){
			
			Log.d(TAG, "bdLocation is not null...");
			
			LocalhostMsg localhostMsg = new LocalhostMsg();
			
			// Coordinates are sent as decimal strings, e.g. a latitude of 22.5 becomes "22.5".
			String location = String.valueOf(bdLocation.getLatitude());
	        String lontitude = String.valueOf(bdLocation.getLongitude());

	        localhostMsg.setLATD( location );
	        localhostMsg.setLOTD( lontitude);
	        
	        
	        
	        // Null or empty place fields are left unset rather than sent as empty strings.
	        if( bdLocation.getCountry() != null && !"".equals(bdLocation.getCountry())){
	    		
	        	localhostMsg.setCNT( bdLocation.getCountry() );
	    	}
	        
	        if( bdLocation.getProvince() != null && !"".equals(bdLocation.getProvince())){
	    		
	        	localhostMsg.setPro( bdLocation.getProvince() );
	    	}
	        
	        if( bdLocation.getCity() != null && !"".equals(bdLocation.getCity())){
	    		
	        	localhostMsg.setCity( bdLocation.getCity() );
	    	}
	        
	        if( bdLocation.getAddrStr() != null && !"".equals(bdLocation.getAddrStr())){
	    		
	        	//可导航地址(+)定位描述
	        	StringBuffer sb =  new StringBuffer(200);
	        	// The description is appended with no separator. For example, "A Road" plus "near
	        	// B" gives "A Roadnear B".
	        	sb.append( bdLocation.getAddrStr());
	        	
	        	if( bdLocation.getLocationDescribe() != null && !"".equals(bdLocation.getLocationDescribe())){
	        		
	        		sb.append( bdLocation.getLocationDescribe() );
	        	}
	        	
	        	localhostMsg.setDMsg( sb.toString() );
	    		
	    	}
	        
	        nlHttpRequest.setLMsg(localhostMsg);
			
		} else {
			
			Log.d(TAG, "bdLocation is  null, please confirm it...");
		}
		
		
		
		
		
	
		
		//将请求的信息装进实体，携带并封装到请求对象中
		HttpManager.post(mContext, nlHttpRequest, sendLocationResponseHandler);
		
		
	}
	
	/**
	 * 上传数据到MDM服务器
	 * @param appId
	 * @param userId
	 * @param sendMDMLocationResponseHandler
	 */
	public void  sendMDMLocationInfo(String appId, String userId,
			final BaseAsyncHttpResponseHandler<MDMNaviLocationHttpResponse> sendMDMLocationResponseHandler){
		
		//得到配置的服务器是否启用https，以及IP    端口地址
		
		boolean serverHttpsFlag = NaviMDMIPPortConfig.getNaviMdmServerIPPort().isMdmServerHttpsFlagBoolean();
		// The HTTPS flag above and these values come from the registered NaviMDMIPPort. With none
		// registered, the first lookup throws NullPointerException before any request is built.
		String authServerIp = NaviMDMIPPortConfig.getNaviMdmServerIPPort().getMdmServerIp();
		String authServerPort = NaviMDMIPPortConfig.getNaviMdmServerIPPort().getMdmServerPort();
		
		
		
		String udid = DeviceUtil.getUDID(mContext);
		
		String token = "";
		
		SSOAuthManager ssoAuthManager = new SSOAuthManager(mContext);
        SSOAuthResultData ssoAuthResultData = ssoAuthManager.readAuthData();
        if((ssoAuthResultData != null) && (ssoAuthResultData.getToken() != null)){
            token = ssoAuthResultData.getToken();
        }
		 // An empty token is only logged; the upload still goes out without it.
		 if (token == null || "".equals(token)) {
			 Log.d(TAG, "555555555555555555555555");
		}
		
		 MDMNaviLocationHttpRequest nlHttpRequest = new MDMNaviLocationHttpRequest(serverHttpsFlag, authServerIp, authServerPort);
		
		/**
		 *  DId //设备ID
			   Token //令牌
               AppId //应用ID
               UID //用户ID
		 */
		nlHttpRequest.setdId(udid);
		nlHttpRequest.setToken(token);
		nlHttpRequest.setAppid(appId);
		nlHttpRequest.setUid(userId);
		
		
		BDLocation bdLocation =	NaviLocationManager.myLocation.getBaiduLocation();
		if( bdLocation != null ){
			
			Log.d(TAG, "bdLocation is not null...");
			
			// Filled by the same rules as in sendLocationInfo, but into MDMLocalhostMsg. No
			// MOAInfo or Trigger is sent.
			MDMLocalhostMsg localhostMsg = new MDMLocalhostMsg();
			
			String location = String.valueOf(bdLocation.getLatitude());
	        String lontitude = String.valueOf(bdLocation.getLongitude());

	        localhostMsg.setLATD( location );
	        localhostMsg.setLOTD( lontitude);
	        
	        
	        
	        if( bdLocation.getCountry() != null && !"".equals(bdLocation.getCountry())){
	    		
	        	localhostMsg.setCNT( bdLocation.getCountry() );
	    	}
	        
	        if( bdLocation.getProvince() != null && !"".equals(bdLocation.getProvince())){
	    		
	        	localhostMsg.setPro( bdLocation.getProvince() );
	    	}
	        
	        if( bdLocation.getCity() != null && !"".equals(bdLocation.getCity())){
	    		
	        	localhostMsg.setCity( bdLocation.getCity() );
	    	}
	        
	        if( bdLocation.getAddrStr() != null && !"".equals(bdLocation.getAddrStr())){
	    		
	        	//可导航地址(+)定位描述
	        	StringBuffer sb =  new StringBuffer(200);
	        	sb.append( bdLocation.getAddrStr());
	        	
	        	if( bdLocation.getLocationDescribe() != null && !"".equals(bdLocation.getLocationDescribe())){
	        		
	        		sb.append( bdLocation.getLocationDescribe() );
	        	}
	        	
	        	localhostMsg.setDMsg( sb.toString() );
	    		
	    	}
	        
	        nlHttpRequest.setLMsg(localhostMsg);
			
		} else {
			
			Log.d(TAG, "mdm bdLocation is  null, please confirm it...");
		}
		
		
		
		
		
	
		
		//将请求的信息装进实体，携带并封装到请求对象中
		HttpManager.post(mContext, nlHttpRequest, sendMDMLocationResponseHandler);
		
		
	}
	

}
