/*
 * Holds an address record with six string fields and moves it through a Parcel. The field layout
 * and write order match LocalhostMsg exactly, so data written by either class reads back into the
 * other field for field. CREATOR feeds the Parcel constructor, and writeToParcel must stay in step
 * with that constructor.
 */
package cn.com.talletia.android.navi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 说明: MDM地址对象
 */
public class MDMLocalhostMsg implements Parcelable {

	public static Creator<LocalhostMsg> getCreator() {
		return LocalhostMsg.CREATOR;
	}

	/**
	 * 经度
	 */
	private String lOTD;
	/**
	 * 纬度
	 */
	private String lATD;
	private String cNT;
	/**
	 * 省份
	 */
	private String pro;
	/**
	 * 城市
	 */
	private String city;
	/**
	 * 地址描述
	 */
	private String dMsg;

	/**
	 * Looked up by the framework when unparcelling this type; createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Creator<MDMLocalhostMsg> CREATOR = new Creator<MDMLocalhostMsg>() {
		@Override
		public MDMLocalhostMsg[] newArray(int size) {
			return new MDMLocalhostMsg[size];
		}

		@Override
		public MDMLocalhostMsg createFromParcel(Parcel source) {
			return new MDMLocalhostMsg(source);
		}
	};

	/**
	 * Leaves all fields null until the setters are called.
	 */
	public MDMLocalhostMsg() {

	}

	/**
	 * 经度
	 */
	public String getLOTD() {
		return lOTD;
	}

	public void setLOTD(String lOTD) {
		this.lOTD = lOTD;
	}

	/**
	 * 纬度
	 */
	public String getLATD() {
		return lATD;
	}

	public void setLATD(String lATD) {
		this.lATD = lATD;
	}

	public String getCNT() {
		return cNT;
	}

	public void setCNT(String CNT) {
		this.cNT = CNT;
	}

	/**
	 * 省份
	 */
	public String getPro() {
		return pro;
	}

	public void setPro(String Pro) {
		this.pro = Pro;
	}

	/**
	 * 城市
	 */
	public String getCity() {
		return city;
	}

	public void setCity(String City) {
		this.city = City;
	}

	/**
	 * 地址描述
	 */
	public String getDMsg() {
		return dMsg;
	}

	public void setDMsg(String DMsg) {
		this.dMsg = DMsg;
	}

	/**
	 * Order mirrors writeToParcel, lOTD first and dMsg last; a new field must be appended at the
	 * same place in both methods.
	 */
	public MDMLocalhostMsg(Parcel source) {
		this.lOTD = source.readString();
		this.lATD = source.readString();
		this.cNT = source.readString();
		this.pro = source.readString();
		this.city = source.readString();
		this.dMsg = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes six strings in sequence with no tags, so the reader must consume them in this
		// order.
		dest.writeString(this.lOTD);
		dest.writeString(this.lATD);
		dest.writeString(this.cNT);
		dest.writeString(this.pro);
		dest.writeString(this.city);
		dest.writeString(this.dMsg);
	}
}
