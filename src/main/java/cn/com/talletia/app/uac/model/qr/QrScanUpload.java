/*
 * Holds the four strings of a QR login upload with plain getters and setters.
 */
package cn.com.talletia.app.uac.model.qr;

/**
 * 扫码登录上传信息
 */
public class QrScanUpload {

	// 帐号
	private String account;

	// 令牌：MD5(种子+扫码时间)
	private String token;

	// 设备号
	private String deviceNumber;

	// 二维码内容
	private String qrCode;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getToken() {
		return token;
	}

	/**
	 * Stored as given; no code here computes the token from a seed and time.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public String getDeviceNumber() {
		return deviceNumber;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
}
