package cn.com.talletia.android.http.okhttp.request;

import cn.com.talletia.android.http.okhttp.OkHttpUtils;
import cn.com.talletia.android.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call of an OkHttpRequest on the OkHttpUtils client, with its own timeouts when set.
 */
public class RequestCall {

	private OkHttpRequest okHttpRequest;

	private Request request;

	private Call call;

	private long readTimeOut;

	private long writeTimeOut;

	private long connTimeOut;

	public RequestCall(OkHttpRequest request) {
		this.okHttpRequest = request;
	}

	public RequestCall readTimeOut(long readTimeOut) {
		this.readTimeOut = readTimeOut;
		return this;
	}

	public RequestCall writeTimeOut(long writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
		return this;
	}

	public RequestCall connTimeOut(long connTimeOut) {
		this.connTimeOut = connTimeOut;
		return this;
	}

	/**
	 * Timeouts are in milliseconds; the OkHttpUtils client is copied only when one is set.
	 */
	public Call buildCall() {
		request = okHttpRequest.generateRequest();
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
			OkHttpClient.Builder builder = client.newBuilder();
			if (readTimeOut > 0) {
				builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
			}
			if (writeTimeOut > 0) {
				builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
			}
			if (connTimeOut > 0) {
				builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
			}
			client = builder.build();
		}
		call = client.newCall(request);
		return call;
	}

	/**
	 * Sends the request and hands the outcome to callback, on the calling thread.
	 */
	public void execute(Callback callback) {
		buildCall();
		if (callback != null) {
			callback.onBefore(request, getOkHttpRequest().getId());
		}
		OkHttpUtils.getInstance().execute(this, callback);
	}

	/**
	 * Runs the call built last (or builds one), so the Call that getCall() returned is the one
	 * that runs.
	 */
	public Response execute() throws IOException {
		if (call == null) {
			buildCall();
		}
		return call.execute();
	}

	public Call getCall() {
		return call;
	}

	public OkHttpRequest getOkHttpRequest() {
		return okHttpRequest;
	}
}
