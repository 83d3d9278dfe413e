package cn.com.talletia.android.httpdns;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;

import java.net.InetAddress;

/**
 * Resolves the app's domains ahead of use, so the first requests find them in the resolver's
 * cache, when enabled. The app turns it off (isEnable = false).
 */
public class ZTEHttpDnsInterface {

	private static final String TAG = "ZTEHttpDnsInterface";

	public static boolean isEnable = true;

	private static volatile ZTEHttpDnsInterface instance;

	private ZTEHttpDnsInterface() {
	}

	public static void Init(Context context) {
		Log.i(TAG, "Init " + context.getPackageName());
		getInstance();
	}

	public static ZTEHttpDnsInterface getInstance() {
		if (instance == null) {
			synchronized (ZTEHttpDnsInterface.class) {
				if (instance == null) {
					instance = new ZTEHttpDnsInterface();
				}
			}
		}
		return instance;
	}

	/**
	 * Resolves the domains in the background; does nothing while disabled.
	 */
	public void preLoadDomains(final String[] domains) {
		if (!isEnable || domains == null) {
			Log.i(TAG, "preLoadDomains skipped, enabled = " + isEnable);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String domain : domains) {
					try {
						InetAddress.getAllByName(domain);
					} catch (Exception e) {
						Log.w(TAG, "preLoadDomains " + domain + " failed", e);
					}
				}
			}
		}, TAG).start();
	}
}
