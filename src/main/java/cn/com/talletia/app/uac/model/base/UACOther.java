/*
 * Value object extending BaseVO with a fixed serialVersionUID. It carries the same seedID,
 * serverTime, dynRefreshFreq and cycleTime strings as UACAuthInfoResultData, but has no account or
 * nativeFirstTime field and no parcel support.
 */
package cn.com.talletia.app.uac.model.base;

import cn.com.talletia.android.app.common.vo.BaseVO;

public class UACOther extends BaseVO {
	
	private static final long serialVersionUID = 3802884375338329495L;
	/**
     * 动态口令种子
     */
	private String seedID;		
	
	/**
     * 服务端时间
     */
	private String serverTime;	

	/**
     * 动态口令刷新频率
     */
	private String dynRefreshFreq;
	
	
	/**
     * 动态口令刷新周期（小时单位）
     */
	private String cycleTime;

	
	public String getSeedID() {
		return seedID;
	}
	public void setSeedID(String seedID) {
		this.seedID = seedID;
	}
	public String getServerTime() {
		return serverTime;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public String getDynRefreshFreq() {
		return dynRefreshFreq;
	}
	public void setDynRefreshFreq(String dynRefreshFreq) {
		this.dynRefreshFreq = dynRefreshFreq;
	}
	public String getCycleTime() {
		return cycleTime;
	}
	public void setCycleTime(String cycleTime) {
		this.cycleTime = cycleTime;
	}
}
