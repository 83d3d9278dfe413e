/*
 * Hands an apk to the system package installer through an ACTION_VIEW intent that carries the apk
 * MIME type.
 */
package cn.com.talletia.android.appupdate.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.talletia.android.common.log.Log;

/**
 * 调起系统安装器安装apk
 */
public class ApkInstallUtil {

	private static final String TAG = ApkInstallUtil.class.getSimpleName();

	/**
	 * 安装apk
	 * @param mContext
	 * @param apkUri file uri，或7.0以上FileProvider的content uri
	 */
	public static void installApk(Context mContext, Uri apkUri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		// content uri 需授予安装器读权限
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK, because there is no existing task to join.
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// If the activity cannot be started, for example when nothing handles the intent, the
		// error is logged and the caller gets no exception.
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, "installApk error", e);
		}
	}
}
