package cn.com.talletia.android.common.android;

import android.os.Build;

/**
 * The Android version of the device, for logs, e.g. "14 (API 34)".
 */
public class AndroidVersion {

	public static final String VERSION = Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
}
