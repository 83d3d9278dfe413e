/*
 * Holds the details logged for one QR scan, all as strings: account and token, network address and
 * Wi-Fi name, location, phone identifiers, client and server times, and system and app versions.
 * It has plain getters and setters and no checks.
 */
package cn.com.talletia.app.uac.model.qr;

/**
 * 扫码访问日志信息
 */
public class QrScanLogInput {

	// 帐号
	private String account;

	// 令牌
	private String token;

	// 终端IP
	private String ip;

	// 经度
	private String lng;

	// 纬度
	private String lat;

	// 地址
	private String address;

	// wifi名称
	private String wifiName;

	// 手机IMEI
	private String mobileImei;

	// IMSI
	private String imsi;

	// 手机号
	private String phoneNumber;

	// 扫码时间
	private String mobileTime;

	// 扫码成功时间
	private String serverTime;

	// 手机系统类型
	private String systemType;

	// 手机系统版本
	private String systemVersion;

	// 客户端版本
	private String appVersion;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Longitude and latitude are strings, the form MobileInfoUtil.getBDLongitude and getBDLatitude
	 * return, where "" means no location fix yet.
	 */
	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getWifiName() {
		return wifiName;
	}

	/**
	 * MobileInfoUtil.getWifiConnectedName returns the name with its quote marks removed, and ""
	 * when not connected.
	 */
	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public String getMobileImei() {
		return mobileImei;
	}

	public void setMobileImei(String mobileImei) {
		this.mobileImei = mobileImei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Stored as given with no parsing, so mobileTime and serverTime may differ in format; nothing
	 * here relates the two.
	 */
	public String getMobileTime() {
		return mobileTime;
	}

	public void setMobileTime(String mobileTime) {
		this.mobileTime = mobileTime;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
