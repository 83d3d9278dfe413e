/*
 * Holds one shared OkHttpClient behind a static instance and runs request calls through it,
 * routing each outcome to a Callback. A RequestCall made with the get, post or postString builders
 * is passed to execute. execute runs it on the calling thread, checks for cancellation and whether
 * the response is valid, and lets the callback parse the body. It then reports through onError or
 * onResponse, followed by onAfter. The cancel methods lock the client and walk its dispatcher's
 * queued and running calls, cancelling those whose tag, URL or filter matches. The context-tag
 * methods only write verbose log lines keyed by the context's simple class name.
 */
package cn.com.talletia.android.http.okhttp;

import android.content.Context;
import android.util.Log;

import cn.com.talletia.android.http.exception.NetWorkErrorCode;
import cn.com.talletia.android.http.okhttp.builder.GetBuilder;
import cn.com.talletia.android.http.okhttp.builder.PostFormBuilder;
import cn.com.talletia.android.http.okhttp.builder.PostStringBuilder;
import cn.com.talletia.android.http.okhttp.callback.Callback;
import cn.com.talletia.android.http.okhttp.request.RequestCall;
import cn.com.talletia.android.http.util.Exceptions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http请求
 */
public class OkHttpUtils {

	/**
	 * 单例获取OkHttpUtils对象
	 */
	private static volatile OkHttpUtils mInstance;

	/**
	 * Assigned only in the constructor and never null afterwards, so it also serves as the lock
	 * object for every dispatcher walk below.
	 */
	private OkHttpClient mOkHttpClient;

	private final String TAG = "HttpManager";

	private final HashMap<String, WeakReference<List<String>>> contextTagPairRequest = new HashMap<String, WeakReference<List<String>>>();

	/**
	 * A null argument gets a default OkHttpClient; the dispatcher state is logged at once, which
	 * on a new default client shows zero running and zero queued calls.
	 */
	public OkHttpUtils(OkHttpClient okHttpClient) {
		if (okHttpClient == null) {
			mOkHttpClient = new OkHttpClient();
		} else {
			mOkHttpClient = okHttpClient;
		}

		printRequest();
	}

	/**
	 * Predicate used by cancelBy: returning true marks that request's call for cancellation.
	 */
	public interface RequesterFilter {
		boolean filte(Request request);
	}

	/**
	 * A non-null client always replaces the shared instance, so code still holding the old
	 * instance keeps the old client. Null only creates an instance, with a default client, when
	 * none exists yet. Example: initClient(a) then getInstance() returns the instance built on a;
	 * a later initClient(b) swaps in a new one built on b.
	 */
	public static synchronized OkHttpUtils initClient(OkHttpClient okhttpclient) {

		if (okhttpclient != null) {
			/*
			 * OkHttpUtils可能已经创建成功，得重新new一个；或者第一次尚未创建，也可以直接new一个
			 */
			mInstance = null;
		}

		if (mInstance == null) {
			synchronized (OkHttpUtils.class) {
				if (mInstance == null) {
					mInstance = new OkHttpUtils(okhttpclient);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 获取OkHttpUtils单例
	 */
	public static OkHttpUtils getInstance() {
		// Reuses whatever instance exists, creating one with a default client on first use.
		return initClient(null);
	}

	public OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}

	@SuppressWarnings("unchecked")
	public void execute(final RequestCall requestCall, Callback<?> callback) {

		if (callback == null) {
			callback = Callback.CALLBACK_DEFAULT;
		}
		@SuppressWarnings("rawtypes")
		final Callback call = callback;
		// This id is forwarded to every callback method called during this run.
		final int id = requestCall.getOkHttpRequest().getId();

		final Call httpCall = requestCall.getCall();
		Response response = null;
		try {
			// Blocks the calling thread until the response arrives; if this throws, the inner
			// block is skipped and the outer catches handle it.
			response = requestCall.execute();

			try {
				// A call cancelled after its response arrived is reported to onError with a
				// "Canceled!" IOException instead of being parsed.
				if (httpCall.isCanceled()) {
					sendFailResultCallback(httpCall, response, new IOException("Canceled!"), call, id);
					return;
				}

				// The callback decides what counts as success; a rejected response becomes an
				// IOException carrying the status code, e.g. "request failed , reponse's code is :
				// 404".
				if (!call.validateReponse(response, id)) {
					sendFailResultCallback(httpCall, response,
							new IOException("request failed , reponse's code is : " + response.code()), call, id);
					return;
				}

				Object o = call.parseNetworkResponse(response, id);
				sendSuccessResultCallback(o, response.headers(), call, id);
			} catch (Exception exception) {
				NetWorkErrorCode.httpFailed().exception(exception);
				sendFailResultCallback(httpCall, response, exception, call, id);

			} finally {
				// The body is closed whether parsing succeeded or failed.
				if (response != null && response.body() != null) {
					response.body().close();
				}
			}

		} catch (SocketTimeoutException e) {
			// Timeouts are recorded under their own error code, then reported like any other
			// failure.
			NetWorkErrorCode.httpSockedTimeOutFailed().exception(e);
			sendFailResultCallback(httpCall, response, e, call, id);
		} catch (Exception e) {
			// A cancellation surfacing as an exception ends the run silently, with neither onError
			// nor onAfter. A cancellation seen after a response still goes to onError.
			if (Exceptions.isCanceled(e)) {
				return;
			}
			NetWorkErrorCode.httpError().exception(e);
			sendFailResultCallback(httpCall, response, e, call, id);
		} finally {
			if (response != null && response.body() != null) {
				response.body().close();
			}
		}
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static PostStringBuilder postString() {
		return new PostStringBuilder();
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	/**
	 * Nothing runs for a null callback; otherwise onAfter always follows onError.
	 */
	public void sendFailResultCallback(final Call call, final Response response, final Exception e, final Callback<?> callback, final int id) {
		if (callback == null) {
			return;
		} else {
			callback.onError(call, response, e, id);
		}

		callback.onAfter(id);
	}

	/**
	 * Called by execute with the callback's parsed object; onAfter follows onResponse, and a null
	 * callback gets nothing.
	 */
	public void sendSuccessResultCallback(final Object object, Headers headers, final Callback<Object> callback, final int id) {
		if (callback == null) {
			return;
		} else {
			callback.onResponse(object, headers, id);
		}
		callback.onAfter(id);
	}

	/**
	 * 取消全部的线程请求
	 */
	public void cancelAll() {
		Log.w(TAG, "cancelAll()");
		// Locking the client keeps this from interleaving with the other cancel and print methods
		// of this class.
		synchronized (mOkHttpClient) {
			mOkHttpClient.dispatcher().cancelAll();
		}
	}

	/**
	 * 保留tag为该tag的线程请求，其他的都取消
	 * 
	 * @param tag
	 */
	public void cancelWithOutTag(Object tag) {
		if (tag == null) {
			return;
		}
		synchronized (mOkHttpClient) {
			Log.w(TAG, "cancelWithOutTag(" + tag + ")");
			for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
				// A request with a null tag never equals the given tag, so it is cancelled too;
				// running calls are swept before queued ones here, the reverse of cancelTag.
				if (!tag.equals(call.request().tag())) {
					cancel(call);
				}
			}

			for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
				if (!tag.equals(call.request().tag())) {
					cancel(call);
				}
			}
		}
	}

	/**
	 * Calls already cancelled are skipped so repeated sweeps do not log them again.
	 */
	private void cancel(Call call) {
		if (call.isCanceled()) {
			return;
		}
		Request request = call.request();
		Log.d(TAG, " cancel: " + request.tag() + " , " + request.url());
		call.cancel();
	}

	/**
	 * 取消tag为该tag的线程请求
	 * 
	 * @param tag
	 */
	public void cancelTag(Object tag) {
		if (tag == null)
			return;
		synchronized (mOkHttpClient) {
			Log.w(TAG, "cancelTag(" + tag + ")");
			for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
				// Matching uses tag.equals on the request tag, so a request without a tag is never
				// cancelled here.
				if (tag.equals(call.request().tag())) {
					cancel(call);
				}
			}

			for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
				if (tag.equals(call.request().tag())) {
					cancel(call);
				}
			}
		}
	}

	/**
	 * 取消filter匹配的线程请求
	 * 
	 * @param filter
	 */
	public void cancelBy(RequesterFilter filter) {

		if (filter == null)
			return;
		synchronized (mOkHttpClient) {
			Log.w(TAG, "cancelBy()");
			for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
				// The filter is asked once for each queued and each running request in this sweep.
				if (filter.filte(call.request())) {
					cancel(call);
				}
			}

			for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
				if (filter.filte(call.request())) {
					cancel(call);
				}
			}

		}
	}

	public void printRequest() {
		synchronized (mOkHttpClient) {
			// Logs the dispatcher's overall and per-host request limits, then one "tag : method :
			// url" line per running and per queued call.
			Log.w(TAG, "printRequest()" + mOkHttpClient.dispatcher().getMaxRequests() + ",maxPort" + mOkHttpClient.dispatcher().getMaxRequestsPerHost());
			StringBuilder result = new StringBuilder();
			// Each count is read apart from its list, so a call starting or finishing in between
			// can make the count differ from the entries listed.
			int count = mOkHttpClient.dispatcher().runningCallsCount();
			for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
				result.append("\n\t").append(call.request().tag() + " : " + call.request().method() + " : " + call.request().url());
			}
			Log.w(TAG, "runningCalls(" + count + ")" + result.toString());

			result = new StringBuilder();
			count = mOkHttpClient.dispatcher().queuedCallsCount();
			for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
				result.append("\n\t").append(call.request().tag() + " : " + call.request().method() + " : " + call.request().url());
			}
			Log.w(TAG, "queuedCalls(" + count + ")" + result.toString());

		}
	}

	/**
	 * 取消tag为该tag的http request（url 只用于日志）
	 * 
	 * @param tag
	 * @param url
	 */
	public void cancelTag(Object tag, String url) {
		// Apart from requiring a non-null url, matching is by tag alone, the same as
		// cancelTag(Object).
		if (tag == null || url == null)
			return;
		synchronized (mOkHttpClient) {
			Log.w(TAG, "cancelTag(" + tag + " , " + url + ")");
			for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
				if (tag.equals(call.request().tag())) {
					cancel(call);
				}
			}

			for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
				if (tag.equals(call.request().tag())) {
					cancel(call);
				}
			}
		}
	}

	public void cancelTagWithUrl(Object tag, String url) {
		if (tag == null || url == null)
			return;
		synchronized (mOkHttpClient) {
			Log.w(TAG, "cancelTag(" + tag + ")");
			for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
				// The URL is compared as the complete string, query included, so a request
				// differing only in its query is left running.
				if (tag.equals(call.request().tag()) && url.equals(call.request().url().toString())) {
					cancel(call);
				}
			}

			for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
				if (tag.equals(call.request().tag()) && url.equals(call.request().url().toString())) {
					cancel(call);
				}
			}
		}
	}

	/**
	 * 输出页面添加子tag的日志
	 * 
	 * @param pageContext
	 *            Context
	 * @param childTag
	 *            child tag
	 */
	public synchronized void addContextTag(final Context pageContext, final String childTag) {

		// The child tag is only logged; nothing is stored or registered.
		String pageClass = getContextTag(pageContext);
		Log.v(TAG, pageClass + " addContextTag() :" + childTag + " , childTagList = ");

	}

	private String getContextTag(final Context pageContext) {
		String pageClass = "";
		// A null context yields an empty name rather than failing.
		if (pageContext != null) {
			pageClass = pageContext.getClass().getSimpleName();
		}
		return pageClass;
	}

	/**
	 * 输出页面取消请求的日志
	 */
	public synchronized void cancelContextTag(final Context pageContext) {
		// No call is cancelled by this method; it writes a single verbose log line.
		String pageClass = getContextTag(pageContext);

		Log.v(TAG, pageClass + " cancelContextTag() childTagList = ");
	}

	/**
	 * 该child执行已经完毕
	 * 
	 * @param pageContext
	 * @param childTag
	 */
	public void onContextChildTagFinish(final Context pageContext, final String childTag) {
		String pageClass = getContextTag(pageContext);
		Log.v(TAG, pageClass + " onContextChildTagFinish() remove : " + childTag);
	}

}
