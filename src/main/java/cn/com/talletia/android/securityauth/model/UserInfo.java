/*
 * Carries the user stored with the auth file as a Parcelable, so it can pass between components.
 * writeToParcel and the Parcel constructor handle the five strings in one fixed order, UID, CNM,
 * ENM, DPNM, PNM; a new field must go in the same place in both, or the later fields shift.
 */
package cn.com.talletia.android.securityauth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * 认证文件中保存的用户信息
 */
public class UserInfo implements Parcelable {

	private String UID; // 工号
	private String CNM; // 中文名
	private String ENM; // 英文名
	private String DPNM; // 部门名
	private String PNM; // 手机号

	/**
	 * Parcelable needs this CREATOR to rebuild single instances and arrays from a parcel.
	 */
	public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}

		@Override
		public UserInfo createFromParcel(Parcel source) {
			return new UserInfo(source);
		}

	};

	public UserInfo() {
		super();
	}

	public UserInfo(Parcel source) {
		this.UID = source.readString();
		this.CNM = source.readString();
		this.ENM = source.readString();
		this.DPNM = source.readString();
		this.PNM = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.UID);
		dest.writeString(this.CNM);
		dest.writeString(this.ENM);
		dest.writeString(this.DPNM);
		dest.writeString(this.PNM);
	}

	/**
	 * 按当前语言返回用户名：中文环境取中文名，其他取英文名，缺少时取另一个
	 */
	public String getLocalUserName() {
		// Example: with a "zh" default locale and CNM empty, ENM is returned; on an "en" device
		// with ENM null, CNM is returned, even if it is null too.
		boolean isZh = "zh".equals(Locale.getDefault().getLanguage());
		String first = isZh ? CNM : ENM;
		String second = isZh ? ENM : CNM;
		return (first != null && first.length() > 0) ? first : second;
	}

	public String getUID() {
		return UID;
	}

	public void setUID(String uID) {
		UID = uID;
	}

	public String getCNM() {
		return CNM;
	}

	public void setCNM(String cNM) {
		CNM = cNM;
	}

	public void setENM(String eNM) {
		ENM = eNM;
	}

	public void setDPNM(String dPNM) {
		DPNM = dPNM;
	}

	public void setPNM(String pNM) {
		PNM = pNM;
	}
}
