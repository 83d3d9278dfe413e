/*
 * Carries the seed data that UACAuthDataFileManager turns into JSON, encrypts and stores, and
 * later reads back for the seed ID and the expiry check. Every value is kept as a string. The
 * parcel form carries only seedID: writeToParcel writes that one string and the Parcel constructor
 * reads it back, so every other field is null after unparcelling.
 */
package cn.com.talletia.app.uac.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UACAuthInfoResultData implements Parcelable{
	private static final String TAG =  UACAuthInfoResultData.class.getSimpleName();	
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
	
	private String nativeFirstTime;
	
	/**
     * 动态口令刷新周期（小时单位）
     */
	private String cycleTime;

    private String account;
	
	public UACAuthInfoResultData(){}

    public UACAuthInfoResultData(Parcel source) {
        seedID = source.readString();
    }
	
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seedID);
    }
    
    /**
     * Creator the platform uses to rebuild instances through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<UACAuthInfoResultData> CREATOR = new Creator<UACAuthInfoResultData>() {

        @Override
        public UACAuthInfoResultData[] newArray(int size) {
            return new UACAuthInfoResultData[size];
        }

        @Override
        public UACAuthInfoResultData createFromParcel(Parcel source) {
            return new UACAuthInfoResultData(source);
        }
    };
    
    public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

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
	public String getNativeFirstTime() {
		return nativeFirstTime;
	}
	public void setNativeFirstTime(String nativeFirstTime) {
		this.nativeFirstTime = nativeFirstTime;
	}

	/**
	 * Must hold plain integer text, because isSeedCodeExpiring parses it with Long.valueOf; any
	 * other value makes that check return false.
	 */
	public String getCycleTime() {
		return cycleTime;
	}

	public void setCycleTime(String cycleTime) {
		this.cycleTime = cycleTime;
	}
}
