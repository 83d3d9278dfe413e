package cn.com.talletia.android.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of a RequestCall run by OkHttpUtils.execute: onBefore, then either
 * onResponse with the parsed body and the reply's headers, or onError with the reply (null when
 * there was none); onAfter last.
 */
public abstract class Callback<T> {

	/**
	 * Called before the request is sent, on the calling thread.
	 */
	public void onBefore(Request request, int id) {
	}

	/**
	 * Called after onResponse or onError.
	 */
	public void onAfter(int id) {
	}

	/**
	 * Only a response accepted here is parsed; by default any 2xx status.
	 */
	public boolean validateReponse(Response response, int id) {
		return response.isSuccessful();
	}

	/**
	 * Reads what it needs from the response; the body is closed after it returns.
	 */
	public abstract T parseNetworkResponse(Response response, int id) throws Exception;

	public abstract void onError(Call call, Response response, Exception e, int id);

	public abstract void onResponse(T response, Headers headers, int id);

	public static Callback CALLBACK_DEFAULT = new Callback() {

		@Override
		public Object parseNetworkResponse(Response response, int id) throws Exception {
			return null;
		}

		@Override
		public void onError(Call call, Response response, Exception e, int id) {
		}

		@Override
		public void onResponse(Object response, Headers headers, int id) {
		}
	};
}
