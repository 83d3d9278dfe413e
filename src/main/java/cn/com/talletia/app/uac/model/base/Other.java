/*
 * Plain string bean holding a seed, a current dynamic password, mobile start and current times, a
 * count, a scan total time, a server time, and deviceNum, androidId, encryptNum and encryptSn. It
 * has no logic; fields are copied in and out by reference.
 */
package cn.com.talletia.app.uac.model.base;

public class Other {
	// 种子串
	private String seed;
	
	//动态口令
	private String curDynValue;
	/**
	 * mobileStartTime, mobileCurTime and count, like seed and curDynValue, have setters but no
	 * getters here, so this class's methods can set them but not read them back.
	 */
	private String mobileStartTime;
	private String mobileCurTime;
	private String count;
	
	private String scanTotalTime;

	
    /**
     * 服务端时间
     */
	private String serverTime;
	private String deviceNum;
	private String androidId;	
	private String encryptNum;	
	private String encryptSn;
	
	
	public void setSeed(String seed) {
		this.seed = seed;
	}
	
	public void setMobileStartTime(String mobileStartTime) {
		this.mobileStartTime = mobileStartTime;
	}
	
	public void setMobileCurTime(String mobileCurTime) {
		this.mobileCurTime = mobileCurTime;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	public void setCurDynValue(String curDynValue) {
		this.curDynValue = curDynValue;
	}
	
	public String getDeviceNum() {
		return deviceNum;
	}
	public void setDeviceNum(String deviceNum) {
		this.deviceNum = deviceNum;
	}
	
	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getEncryptNum() {
		return encryptNum;
	}

	public void setEncryptNum(String encryptNum) {
		this.encryptNum = encryptNum;
	}

	public String getEncryptSn() {
		return encryptSn;
	}

	public void setEncryptSn(String encryptSn) {
		this.encryptSn = encryptSn;
	}

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getScanTotalTime() {
		return scanTotalTime;
	}

	public void setScanTotalTime(String scanTotalTime) {
		this.scanTotalTime = scanTotalTime;
	}
}
