package cn.com.talletia.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Facts about the running app.
 */
public class AppInfoUtil {

	/**
	 * The name of the current process; the package name when the process list does not have it.
	 */
	public static String getAppProcessName(Context context) {
		int pid = Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid && info.processName != null) {
					return info.processName;
				}
			}
		}
		return context.getPackageName();
	}
}
