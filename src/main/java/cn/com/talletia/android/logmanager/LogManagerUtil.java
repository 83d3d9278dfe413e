package cn.com.talletia.android.logmanager;

import android.content.Context;

/**
 * Log management helper of the SSO library; it keeps the context it is made with.
 */
public class LogManagerUtil {

	private final Context context;

	public LogManagerUtil(Context context) {
		this.context = context;
	}
}
