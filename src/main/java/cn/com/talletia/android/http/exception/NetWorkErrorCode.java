package cn.com.talletia.android.http.exception;

import cn.com.talletia.android.common.log.Log;

import java.net.SocketTimeoutException;

/**
 * Kinds of network failure, each with the code and text that the HTTP-error callbacks receive.
 * exception(e) logs the failure under its kind.
 */
public class NetWorkErrorCode {

	private static final String TAG = "NetWorkErrorCode";

	/** the server could not be reached (no route, refused, unknown host, TLS failure) */
	public static final String CODE_HTTP_ERROR = "-1";

	/** the server did not answer in time */
	public static final String CODE_HTTP_SOCKET_TIMEOUT = "-2";

	/** the server answered, but with an error status or a body that could not be read */
	public static final String CODE_HTTP_FAILED = "-3";

	private final String code;

	private final String msg;

	private NetWorkErrorCode(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public static NetWorkErrorCode httpError() {
		return new NetWorkErrorCode(CODE_HTTP_ERROR, "network error, the server can't be reached");
	}

	public static NetWorkErrorCode httpSockedTimeOutFailed() {
		return new NetWorkErrorCode(CODE_HTTP_SOCKET_TIMEOUT, "network timeout, the server did not answer");
	}

	public static NetWorkErrorCode httpFailed() {
		return new NetWorkErrorCode(CODE_HTTP_FAILED, "request failed, the server's answer was refused");
	}

	/**
	 * The kind of a failure: a timeout, a failure with an answer (answered is true), or one
	 * without.
	 */
	public static NetWorkErrorCode valueOf(Throwable e, boolean answered) {
		if (e instanceof SocketTimeoutException) {
			return httpSockedTimeOutFailed();
		}
		return answered ? httpFailed() : httpError();
	}

	public NetWorkErrorCode exception(Exception e) {
		Log.e(TAG, code + " " + msg, e);
		return this;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
