/*
 * Holds eight string values through plain getters and setters with no validation or defaults, so
 * every field is null until set.
 */
package cn.com.talletia.app.uac.model;

/**
 * 帐号、凭据与设备信息，作为认证、设备状态与种子校准请求的输入
 */
public class UserAccountCredentsDevice {

	// 帐号
	private String account;

	// 密码（种子校准时为种子）
	private String passWord;

	// 证书
	private String certificate;

	// 设备号
	private String deviceNumber;

	// 客户端版本
	private String appVersion;

	// 设备型号
	private String deviceType;

	// 系统版本
	private String systemVersion;

	// 客户端时间
	private String appTime;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Returns whatever was set, password or seed, unchanged; the caller decides which one it
	 * holds.
	 */
	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getDeviceNumber() {
		return deviceNumber;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	/**
	 * No format is checked or imposed, so the time format is whatever the caller stored.
	 */
	public String getAppTime() {
		return appTime;
	}

	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}
}
