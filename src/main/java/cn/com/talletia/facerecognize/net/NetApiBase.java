/*
 * Base for tasks that POST a request object as JSON. A subclass supplies the URL and the request,
 * and may change the timeouts before calling execute. execute builds the call and runs it on a
 * shared thread pool. It posts onBefore, onSuccess and onError to the main thread, but runs
 * parseResponse inline while the response is handled. Replies with status 200 or 201 go to
 * parseResponse, and every other status becomes an IOException.
 */
package cn.com.talletia.facerecognize.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import cn.com.talletia.android.http.okhttp.OkHttpUtils;
import cn.com.talletia.android.http.okhttp.callback.Callback;
import cn.com.talletia.android.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public abstract class NetApiBase {
	/**
	 * Shared by every task; a cached pool starts new threads as needed and reuses idle ones.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	/**
	 * Created per task and bound to the main looper, so callbacks reach the UI thread whichever
	 * thread this object was created on.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private NetApiCallBack<Object> mCallBack;
	/**
	 * Timeouts in milliseconds, read only when execute builds the call, so they must be set before
	 * execute.
	 */
	private int readTimeOut = 5000;
	private int connTimeOut = 5000;
	private int writeTimeOut = 5000;

	public NetApiBase(NetApiCallBack<Object> pCallBack) {
		mCallBack = pCallBack;
		
	}

	public abstract RequestData getRequestData();



	public abstract String getURL();
	
	/**
	 * Returns silently, with no callback, if the URL is null or does not start with "http".
	 * The request is sent on a thread of its own; mCallBack is called on the main thread.
	 */
	public void execute () {
		if (null == getURL()) {
			return;
		}
		if (!getURL().startsWith("http")) {
			return;
		}
		// fastjson serializes the subclass through its getters; for example, a DownloadRequest
		// becomes an object with userId and featureVersion.
		String requestJson = JSON.toJSONString(getRequestData());
		final RequestCall call = OkHttpUtils.postString()
				.url(getURL())
				.content(requestJson)
				.mediaType(MediaType.parse("application/json"))
				.build()
				.readTimeOut(this.readTimeOut)
				.connTimeOut(this.connTimeOut)
				.writeTimeOut(this.writeTimeOut);
		// The blocking execute runs on a pool thread, away from the caller's thread.
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				call.execute(new Callback<Object>() {

					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (null != mCallBack) {
									mCallBack.onBefore();
								}
							}
						});
					}

					@Override
					public void onError(Call call, Response response, final Exception e, int id) {
						Log.d("devtest", "on err");
						e.printStackTrace();
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mCallBack != null) {
									mCallBack.onError(e);
								}
							}
						});
					}

					@Override
					public void onResponse(final Object response, Headers headers, int id) {
						mMainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (mCallBack != null) {
									mCallBack.onSuccess(response);
								}
							}
						});
					}

					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception{
							// The body is read once up front because OkHttp bodies can be consumed
							// only once and both the parse and error branches need it.
							String returnValue = response.body().string();
							// The body may carry face feature data, so only the status is logged
							Log.d("devtest", "response code: " + response.code());
							switch (response.code()) {
								case HttpContancts.NetStates.SUCCESS:
								case HttpContancts.NetStates.TASK_COMPLETE:
									// Whatever parseResponse returns is the value later handed to
									// onSuccess; with no callback it is null.
									return mCallBack != null ? mCallBack.parseResponse(returnValue) : null;
								case HttpContancts.NetStates.SERVER_NOTFOUND:
								case HttpContancts.NetStates.SERVER_ERROR:
									throw new IOException("The server Inner Error:" + returnValue);
								case HttpContancts.NetStates.SESSION_TIME_OUT:
									throw new IOException("The Session TimeOut Error:" + returnValue);
								default:
									throw new IOException("Unknow Error:Code:" + response.code() + " ; Messages:" + returnValue);
							}
					}

					@Override
					public boolean validateReponse(Response response, int id) {
						return true;
					}

				});
			}
		});
	}
	
	
	public int getReadTimeOut() {
		return readTimeOut;
	}

	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public int getConnTimeOut() {
		return connTimeOut;
	}
	
	public void setConnTimeOut(int connTimeOut) {
		this.connTimeOut = connTimeOut;
	}
	
	public int getWriteTimeOut() {
		return writeTimeOut;
	}

	public void setWriteTimeOut(int writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
	}
}
