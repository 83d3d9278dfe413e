/*
 * Describes the body of a QR-scan login upload. The constructor fixes the endpoint on the
 * inherited request fields, and callers fill the body through setters, since the class has no
 * getters and no other logic.
 */
package cn.com.talletia.app.uac.http.request;

import android.content.Context;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.app.uac.model.base.Other;

import com.google.gson.annotations.Expose;

/**
 * 扫码登录上传服务请求，POST 到 UAC 服务器的 uaccommonmng/mobile/qrScanUpload.serv。
 */
public class QrScanUploadRequest extends BaseHttpRequest {

	/**
	 * These Expose flags keep the constant out of Gson output and input when Gson is set to honour
	 * Expose annotations; being static, Gson skips it by default anyway.
	 */
	@Expose(serialize = false, deserialize = false)
	private static final long serialVersionUID = 7096413910442933662L;

	private String account;

	private String token;

	private String qrCode;

	private String deviceNumber;

	private String scanTime;

	private String verifyCode;

	private Other other;

	/**
	 * @param context 上下文
	 * @param serverHttpsFlag Https标识
	 * @param serverIp UAC服务器域名
	 * @param serverPort 端口，""为默认端口
	 */
	public QrScanUploadRequest(Context context, boolean serverHttpsFlag, String serverIp, String serverPort) {
		super(serverHttpsFlag, serverIp, serverPort);
		// Assigned after super, so these replace any path and method the base constructor set.
		this.webServicePath = "uaccommonmng/mobile";
		this.webServiceMethod = "qrScanUpload.serv";
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public void setScanTime(String scanTime) {
		this.scanTime = scanTime;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setOther(Other other) {
		this.other = other;
	}
}
