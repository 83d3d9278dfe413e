/*
 * Holds the result of a single sign-on authentication (user id, token, password, timestamp and a
 * nested UserInfo) and moves it across processes as a Parcelable. writeToParcel and the Parcel
 * constructor share one field order, with UserInfo last as a nested Parcelable. isExpiring parses
 * the timestamp with the date pattern from SSOAuthConfig and compares it with the device clock to
 * decide whether the token is still usable.
 */
package cn.com.talletia.android.securityauth.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 认证完成后回传的认证结果数据结构
 */
@SuppressLint("SimpleDateFormat") 
public class SSOAuthResultData implements Parcelable {

	private static final String TAG = SSOAuthResultData.class.getSimpleName();

	private String userId; // sso userId
	private String token; // sso token
	private String cryptoPassword; // sso Password
	private String timestamp; // token时间戳
	private UserInfo userInfo;

	public static final Creator<SSOAuthResultData> CREATOR = new Creator<SSOAuthResultData>() {

		@Override
		public SSOAuthResultData[] newArray(int size) {
			return new SSOAuthResultData[size];
		}

		@Override
		public SSOAuthResultData createFromParcel(Parcel source) {
			return new SSOAuthResultData(source);
		}

	};

	public SSOAuthResultData() {
		super();
	}

	/**
	 * UserInfo is read with its own class loader so the nested Parcelable can be resolved. It is
	 * read last because writeToParcel writes it last.
	 */
	public SSOAuthResultData(Parcel source) {

		this.userId = source.readString();
		this.token = source.readString();
		this.cryptoPassword = source.readString();
		this.timestamp = source.readString();
		this.userInfo = source.readParcelable(UserInfo.class.getClassLoader());
	}

	
	
	/**
	 * 返回token是否已经过期，
	 *
	 *@return true:过期  false:未过期
	 */
	public boolean isExpiring(){
		
		// The timestamp is treated as an expiry moment: the result is false only when it parses
		// and the current time has not yet passed it.
		boolean isExpiringValue;

		if(timestamp!=null&&timestamp.length()>0){//非空判断
			isExpiringValue=false;
			try {
				SimpleDateFormat df = new SimpleDateFormat(SSOAuthConfig.getAuthDataDateFormart());

				Date startDateValue = df.parse(this.timestamp);
				long startTime=startDateValue.getTime();
				long endTime=System.currentTimeMillis();
				// For example, a parsed time of 1000 ms and a clock of 1500 ms give diff 500, so
				// the token counts as expired; a diff of 0 or below keeps it valid.
				long diff = endTime - startTime;
				Log.i(TAG,  "diffMilSecs: " + String.valueOf(diff));

				if(diff>0){
					isExpiringValue=true;
				}
			} catch (Exception e) {
				// Any parse failure, such as a timestamp that does not match the configured
				// pattern, is reported as expired.
				isExpiringValue=true;
				Log.e(TAG,"parse  Date Exception",e);
			}
		}else{

			Log.i(TAG, "...timestamp null or length <= 0");
			isExpiringValue=true;
		}

		return isExpiringValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.userId);
		dest.writeString(this.token);
		dest.writeString(this.cryptoPassword);
		dest.writeString(this.timestamp);
		dest.writeParcelable(this.userInfo, flags);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCryptoPassword() {
		return cryptoPassword;
	}

	public void setCryptoPassword(String cryptoPassword) {
		this.cryptoPassword = cryptoPassword;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	
}
