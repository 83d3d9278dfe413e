package cn.com.talletia.android.navi.location.http;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.android.navi.model.MDMLocalhostMsg;

/**
 * Request for the MDM location upload. The path and method are fixed in the constructor; the
 * scheme, host and port come from the caller.
 */
public class MDMNaviLocationHttpRequest extends BaseHttpRequest {

	private static final long serialVersionUID = 338862713986632675L;
	
	//应用ID
	private String appId;
	//用户ID
	private String uID;
	//统一认证返回的token
	private String token;
	//定位消息实体对象
	private MDMLocalhostMsg lMsg;
	
	/**
	 * Defaults to empty, unlike NaviLocationHttpRequest, whose default is "UploadLocationInfo".
	 */
	public String commandName = "";
	
	public MDMNaviLocationHttpRequest(boolean serverHttpsFlag, String authServerIp,
			String authServerPort) {
		super(serverHttpsFlag, authServerIp, authServerPort);
		webServicePath = "MDMPlatformServer/mdm";
	    webServiceMethod = "uploadLocationMsg.do";
	}

	public String getAppid() {
		return appId;
	}
	public void setAppid(String appid) {
		this.appId = appid;
	}
	public String getUid() {
		return uID;
	}
	public void setUid(String uid) {
		this.uID = uid;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public MDMLocalhostMsg getLMsg() {
		return lMsg;
	}
	public void setLMsg(MDMLocalhostMsg mdmlMsg) {
		this.lMsg = mdmlMsg;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCommandName() {
		return commandName;
	}
	public void setCommandName(String CN) {
		this.commandName = CN;
	}

	/**
	 * The accessors here are named setdId/getdId, not the setDId/getDId that
	 * NaviLocationHttpRequest overrides.
	 */
	private String dId;
	
	public String getdId() {
		return dId;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}

	

}
