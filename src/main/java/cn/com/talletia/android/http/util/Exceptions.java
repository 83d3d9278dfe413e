package cn.com.talletia.android.http.util;

import java.io.IOException;

/**
 * Tells a cancelled OkHttp call apart from a real failure.
 */
public class Exceptions {

	private Exceptions() {
	}

	/**
	 * OkHttp ends a cancelled call with an IOException "Canceled", possibly wrapped.
	 */
	public static boolean isCanceled(Exception e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof IOException) {
				String msg = t.getMessage();
				if (msg != null && msg.startsWith("Canceled")) {
					return true;
				}
			}
			if (t.getCause() == t) {
				break;
			}
		}
		return false;
	}
}
