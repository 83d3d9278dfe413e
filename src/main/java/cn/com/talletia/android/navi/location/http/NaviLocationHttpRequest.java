package cn.com.talletia.android.navi.location.http;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.android.navi.model.LocalhostMsg;

/**
 * Location upload request that also carries app status in MOAInfo and Trigger. It fixes its own
 * path and method, unlike the MDM request.
 */
public class NaviLocationHttpRequest extends BaseHttpRequest {

	private static final long serialVersionUID = 6454847009196970566L;

	private String AppId;//应用ID
	private String UID;//用户ID
	private String Token;//统一认证返回的token
	private LocalhostMsg LMsg;
	private String MOAInfo;
	private String Trigger;
	
	
	
	
	
	public NaviLocationHttpRequest(boolean serverHttpsFlag,
			String authServerIp, String authServerPort) {
		super(serverHttpsFlag, authServerIp, authServerPort);
		// Only the scheme, host and port vary per call; the path and method are always these.
		webServicePath = "emm/uploadLocationMsg";
	    webServiceMethod = "service.jssm";
	}


	

	public String getAppId() {
		return AppId;
	}


	public void setAppId(String appId) {
		AppId = appId;
	}


	public String getUID() {
		return UID;
	}


	public void setUID(String uID) {
		UID = uID;
	}


	public String getToken() {
		return Token;
	}


	public void setToken(String token) {
		Token = token;
	}


	public LocalhostMsg getLMsg() {
		return LMsg;
	}


	public void setLMsg(LocalhostMsg lMsg) {
		LMsg = lMsg;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public String getCommandName() {
		return CommandName;
	}


	public void setCommandName(String CN) {
		this.CommandName = CN;
	}


	/**
	 * Public and non-final, so it can be changed directly as well as through setCommandName.
	 */
	public String CommandName="UploadLocationInfo";


	private String DId;
	/**
	 * These override accessors declared in BaseHttpRequest.
	 */
	@Override
	public String getDId() {

		return DId;
	}
	@Override
	public void setDId(String DId) {

		this.DId=DId;
	}




	public String getMOAInfo() {
		return MOAInfo;
	}




	public void setMOAInfo(String mOAInfo) {
		MOAInfo = mOAInfo;
	}




	public String getTrigger() {
		return Trigger;
	}




	public void setTrigger(String trigger) {
		Trigger = trigger;
	}
	
	

}
