/*
 * Carries six string fields of a location message across Android components as a Parcelable.
 * Values come in through the setters or are restored by the Parcel constructor, which CREATOR
 * calls. writeToParcel and that constructor must keep the same field order.
 */
package cn.com.talletia.android.navi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalhostMsg implements Parcelable {
	private String LOTD;
	private String LATD;
	private String CNT;
	private String Pro;
	private String City;
	private String DMsg;

	public static Creator<LocalhostMsg> getCreator() {
		return CREATOR;
	}

	/**
	 * Used by the Android framework to rebuild instances from a Parcel; newArray only allocates,
	 * leaving every slot null.
	 */
	public static final Creator<LocalhostMsg> CREATOR = new Creator<LocalhostMsg>() {
		@Override
		public LocalhostMsg[] newArray(int size) {
			return new LocalhostMsg[size];
		}

		@Override
		public LocalhostMsg createFromParcel(Parcel source) {
			return new LocalhostMsg(source);
		}
	};

	public LocalhostMsg() {

	}

	public String getLOTD() {
		return LOTD;
	}

	public void setLOTD(String LOTD) {
		this.LOTD = LOTD;
	}

	public String getLATD() {
		return LATD;
	}

	public void setLATD(String LATD) {
		this.LATD = LATD;
	}

	public String getCNT() {
		return CNT;
	}

	public void setCNT(String CNT) {
		this.CNT = CNT;
	}

	public String getPro() {
		return Pro;
	}

	public void setPro(String Pro) {
		this.Pro = Pro;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String City) {
		this.City = City;
	}

	public String getDMsg() {
		return DMsg;
	}

	public void setDMsg(String DMsg) {
		this.DMsg = DMsg;
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them; Parcel strings carry no
	 * names, so swapping two lines here would put LATD's value into LOTD.
	 */
	public LocalhostMsg(Parcel source) {
		this.LOTD = source.readString();
		this.LATD = source.readString();
		this.CNT = source.readString();
		this.Pro = source.readString();
		this.City = source.readString();
		this.DMsg = source.readString();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors, only plain strings.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null fields are allowed: Parcel.writeString records null and readString gives null back.
		dest.writeString(this.LOTD);
		dest.writeString(this.LATD);
		dest.writeString(this.CNT);
		dest.writeString(this.Pro);
		dest.writeString(this.City);
		dest.writeString(this.DMsg);
	}
}
