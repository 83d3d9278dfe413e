/*
 * Carries the data passed between two apps during single sign-on: target and source package names,
 * app id, login page selector and method tag. It is a Parcelable so it can travel in an Intent
 * extra. writeToParcel and the Parcel constructor move the five strings in one fixed order, and
 * CREATOR joins them when Android rebuilds the object. The receiver in this document reads the
 * target package and method tag from it.
 */
package cn.com.talletia.android.securityauth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用间单点登录数据结构
 */
public class SSOAppToAppData implements Parcelable {

	private String targetPackageName;//目标应用包名
	private String srcPackageName;//源应用包名
	private String appId;//目标应用appId
	private String action;//用于区分要启动的登录页面
	private String methodString;//startMOALoginActivity 或 backToApp
	
	
	/**
	 * Android calls this to rebuild instances, and createFromParcel hands off to the Parcel
	 * constructor, so the field order there decides which value lands in which field.
	 */
	public static final Creator<SSOAppToAppData> CREATOR = new Creator<SSOAppToAppData>() {
		
		@Override
		public SSOAppToAppData[] newArray(int size) {
			return new SSOAppToAppData[size];
		}
		
		@Override
		public SSOAppToAppData createFromParcel(Parcel source) {
			return new SSOAppToAppData(source);
		}
		
	};
	

	public SSOAppToAppData(String targetPackageName, String srcPackageName,
			String appId, String action,String methodString) {
		super();
		this.targetPackageName = targetPackageName;
		this.srcPackageName = srcPackageName;
		this.appId = appId;
		this.action = action;
		this.methodString = methodString;
	}

	public SSOAppToAppData() {
		super();
	}
	
	/**
	 * Reads the five strings in exactly the order writeToParcel writes them; reordering either
	 * side alone would shift each value into the wrong field.
	 */
	public SSOAppToAppData(Parcel source){
		
		this.targetPackageName = source.readString();
		this.srcPackageName = source.readString();
		this.appId = source.readString();
		this.action = source.readString();
		this.methodString = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Null fields are written as null strings and come back as null on the reading side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(targetPackageName);
		dest.writeString(srcPackageName);
		dest.writeString(appId);
		dest.writeString(action);
		dest.writeString(methodString);
		
	}

	public String getTargetPackageName() {
		return targetPackageName;
	}

	public void setTargetPackageName(String targetPackageName) {
		this.targetPackageName = targetPackageName;
	}

	public String getSrcPackageName() {
		return srcPackageName;
	}

	public void setSrcPackageName(String srcPackageName) {
		this.srcPackageName = srcPackageName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public String getMethodString() {
		return methodString;
	}

	public void setMethodString(String methodString) {
		this.methodString = methodString;
	}

	@Override
	public String toString() {
		return "SSOAppToAppData [targetPackageName=" + targetPackageName
				+ ", srcPackageName=" + srcPackageName + ", appId=" + appId
				+ ", action=" + action + ", methodString=" + methodString
				+ "]";
	}
}
