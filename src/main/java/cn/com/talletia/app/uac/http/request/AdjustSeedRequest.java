/*
 * Request body for the seed adjustment. The constructor fixes the service path and method on the
 * inherited fields, and callers fill the body fields through setters before sending; no field is
 * read in this class. UACHttpResponse.getSuccessful accepts bo code 2009, which its comment links
 * to this seed adjustment, as a successful call.
 */
package cn.com.talletia.app.uac.http.request;

import android.content.Context;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.app.uac.model.base.Other;

import com.google.gson.annotations.Expose;

/**
 * 动态口令种子校准服务请求，POST 到 UAC 服务器的 uaccommonmng/mobile/adjustSeed.serv。
 */
public class AdjustSeedRequest extends BaseHttpRequest {

	@Expose(serialize = false, deserialize = false)
	private static final long serialVersionUID = 5080133348271040779L;

	private String account;

	private String seedCode;

	private String deviceNumber;

	private String appVersion;

	private String deviceType;

	private String systemVersion;

	/**
	 * UACMobileConstants.getAuthDataDateFormart lists appTime among the values exchanged in its
	 * yyyy-MM-dd HH:mm:ss pattern.
	 */
	private String appTime;

	private String verifyCode;

	private Other other;

	/**
	 * @param context 上下文
	 * @param serverHttpsFlag Https标识
	 * @param serverIp UAC服务器域名
	 * @param serverPort 端口，""为默认端口
	 */
	public AdjustSeedRequest(Context context, boolean serverHttpsFlag, String serverIp, String serverPort) {
		// Path and method are set after super returns, so they take precedence over any value the
		// base constructor gives them.
		super(serverHttpsFlag, serverIp, serverPort);
		this.webServicePath = "uaccommonmng/mobile";
		this.webServiceMethod = "adjustSeed.serv";
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setSeedCode(String seedCode) {
		this.seedCode = seedCode;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setOther(Other other) {
		this.other = other;
	}
}
