/*
 * Describes the body of an account activation request. The constructor fixes the endpoint on the
 * inherited request fields, and setters fill the same eight values UserAccountCredentsDevice
 * carries, plus a verify code and the Other device bundle.
 */
package cn.com.talletia.app.uac.http.request;

import android.content.Context;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.app.uac.model.base.Other;

import com.google.gson.annotations.Expose;

/**
 * 帐号认证（激活）服务请求：返回动态口令种子，POST 到 UAC 服务器的 uaccommonmng/mobile/activation.serv。
 */
public class UserAccountCredentsDeviceRequest extends BaseHttpRequest {

	/**
	 * Excluded from Gson when Expose annotations are honoured; being static, Gson skips it by
	 * default too.
	 */
	@Expose(serialize = false, deserialize = false)
	private static final long serialVersionUID = 3062848496993025625L;

	private String account;

	private String passWord;

	private String certificate;

	private String deviceNumber;

	private String appVersion;

	private String deviceType;

	private String systemVersion;

	private String appTime;

	private String verifyCode;

	private Other other;

	/**
	 * @param context 上下文
	 * @param serverHttpsFlag Https标识
	 * @param serverIp UAC服务器域名
	 * @param serverPort 端口，""为默认端口
	 */
	public UserAccountCredentsDeviceRequest(Context context, boolean serverHttpsFlag, String serverIp, String serverPort) {
		super(serverHttpsFlag, serverIp, serverPort);
		// Assigned after super, so these win over anything the base constructor set for path and
		// method.
		this.webServicePath = "uaccommonmng/mobile";
		this.webServiceMethod = "activation.serv";
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Stored as given, with no hashing or encoding here, so any transformation must happen before
	 * this call.
	 */
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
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
