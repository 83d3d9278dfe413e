package cn.com.talletia.android.logmanager;

import android.content.Context;

/**
 * Log helper of the SSO library; it keeps the context it is made with.
 */
public class LogUtils {

	private final Context context;

	public LogUtils(Context context) {
		this.context = context;
	}
}
