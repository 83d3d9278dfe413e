package cn.com.talletia.android.common.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * A stable id of this device for this app: the ANDROID_ID, or, where the system gives none (or
 * the value some old devices all share), a random UUID made once and kept in preferences.
 */
public class DeviceUtil {

	private static final String SP_FILE = "DeviceUtil";
	private static final String SP_KEY = "deviceUUID";
	/** the ANDROID_ID that many Android 2.2 devices report alike */
	private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

	private final Context context;

	public DeviceUtil(Context context) {
		this.context = context;
	}

	public String getDeviceUniqueId(Context context) {
		return getUDID(context != null ? context : this.context);
	}

	public static synchronized String getUDID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId != null && androidId.length() > 0 && !BROKEN_ANDROID_ID.equals(androidId)) {
			return androidId;
		}
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
		String uuid = sp.getString(SP_FILE, SP_KEY, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.addOrModify(SP_FILE, SP_KEY, uuid);
		}
		return uuid;
	}
}
