/*
 * Request body for logging a QR scan. It records who scanned (account, token), where (ip,
 * coordinates, address, Wi-Fi name), on what device (IMEI, IMSI, phone number, system and app
 * versions) and when (device and server time). The constructor fixes path and method. All other
 * fields are plain strings or an Other, set by setters and never read here.
 */
package cn.com.talletia.app.uac.http.request;

import android.content.Context;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.app.uac.model.base.Other;

import com.google.gson.annotations.Expose;

/**
 * 扫码访问日志服务请求，POST 到 UAC 服务器的 uaccommonmng/mobile/qrScanLog.serv。
 */
public class QrScanLogInputRequest extends BaseHttpRequest {

	@Expose(serialize = false, deserialize = false)
	private static final long serialVersionUID = 3183181877712746404L;

	private String account;

	private String token;

	private String ip;

	/**
	 * Coordinates are held as strings, so their text form is left to the caller.
	 */
	private String lng;

	private String lat;

	private String address;

	private String wifiName;

	private String mobileImei;

	private String imsi;

	private String phoneNumber;

	private String mobileTime;

	/**
	 * UACMobileConstants.getAuthDataDateFormart names serverTime among the values using its
	 * yyyy-MM-dd HH:mm:ss pattern.
	 */
	private String serverTime;

	private String systemType;

	private String systemVersion;

	private String appVersion;

	private String verifyCode;

	private Other other;

	/**
	 * @param context 上下文
	 * @param serverHttpsFlag Https标识
	 * @param serverIp UAC服务器域名
	 * @param serverPort 端口，""为默认端口
	 */
	public QrScanLogInputRequest(Context context, boolean serverHttpsFlag, String serverIp, String serverPort) {
		// UACHttpResponse.getSuccessful accepts bo code 4001, which its comment ties to this QR
		// upload, as a successful call.
		super(serverHttpsFlag, serverIp, serverPort);
		this.webServicePath = "uaccommonmng/mobile";
		this.webServiceMethod = "qrScanLog.serv";
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public void setMobileImei(String mobileImei) {
		this.mobileImei = mobileImei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setMobileTime(String mobileTime) {
		this.mobileTime = mobileTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setOther(Other other) {
		this.other = other;
	}
}
