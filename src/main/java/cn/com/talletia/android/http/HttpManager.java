package cn.com.talletia.android.http;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.http.exception.NetWorkErrorCode;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.http.model.BaseHeader;
import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.android.http.model.BaseHttpResponse;
import cn.com.talletia.android.http.okhttp.OkHttpUtils;
import cn.com.talletia.android.http.okhttp.builder.OkHttpRequestBuilder;
import cn.com.talletia.android.http.okhttp.builder.PostStringBuilder;
import cn.com.talletia.android.http.okhttp.callback.Callback;
import cn.com.talletia.android.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends requests on the OkHttpUtils client (so its interceptors apply) from a background thread,
 * and hands the reply to the BaseAsyncHttpResponseHandler on the handler's Looper.
 */
public class HttpManager {

	private static final String TAG = "HttpManager";

	private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private HttpManager() {
	}

	/**
	 * POSTs the request object as JSON, with its headers, to request.genRequestUrl().
	 */
	public static <T extends BaseHttpResponse> void post(Context context, BaseHttpRequest request,
			BaseAsyncHttpResponseHandler<T> handler) {
		String url = request.genRequestUrl();
		String json = JsonUtil.toJson(request);
		PostStringBuilder builder = OkHttpUtils.postString().url(url).content(json).mediaType(MEDIA_TYPE_JSON);
		for (BaseHeader header : request.getHeaders()) {
			builder.addHeader(header.getName(), header.getValue());
			if (HttpCryptoManager.DEBUG_FLAG) {
				Log.d(TAG, "post " + url + " header " + header.getName());
			}
		}
		if (HttpCryptoManager.LOGCAT_PLAIN_JSON_FLAG) {
			Log.d(TAG, "post " + url + " body = " + json);
		}
		send(context, url, builder, handler);
	}

	/**
	 * GETs url, with params (may be null) added to its query.
	 */
	public static <T extends BaseHttpResponse> void get(Context context, String url, Map<String, String> params,
			BaseAsyncHttpResponseHandler<T> handler) {
		send(context, url, OkHttpUtils.get().url(url).params(params), handler);
	}

	private static void send(Context context, final String url, final OkHttpRequestBuilder<?> builder,
			final BaseAsyncHttpResponseHandler<?> handler) {
		handler.setRequest(context, url);
		if (HttpCryptoManager.DEBUG_FLAG) {
			Log.d(TAG, "send " + url);
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					RequestCall call = builder.build();
					call.execute(new ReplyCallback(url, handler));
				} catch (RuntimeException e) {
					// e.g. a malformed url
					handler.sendFailureMessage(NetWorkErrorCode.httpError().exception(e), e, null);
				}
			}
		});
	}

	/**
	 * Takes the body of any reply; one with an error status goes to the failure path with it.
	 */
	private static final class ReplyCallback extends Callback<String> {

		private final String url;

		private final BaseAsyncHttpResponseHandler<?> handler;

		private String body;

		ReplyCallback(String url, BaseAsyncHttpResponseHandler<?> handler) {
			this.url = url;
			this.handler = handler;
		}

		@Override
		public boolean validateReponse(Response response, int id) {
			return true;
		}

		@Override
		public String parseNetworkResponse(Response response, int id) throws IOException {
			body = response.body() != null ? response.body().string() : "";
			if (!response.isSuccessful()) {
				throw new IOException("request failed , reponse's code is : " + response.code());
			}
			return body;
		}

		@Override
		public void onError(Call call, Response response, Exception e, int id) {
			Log.w(TAG, "request failed " + url + " : " + e);
			handler.sendFailureMessage(NetWorkErrorCode.valueOf(e, response != null), e, body);
		}

		@Override
		public void onResponse(String response, Headers headers, int id) {
			if (HttpCryptoManager.LOGCAT_PLAIN_JSON_FLAG) {
				Log.d(TAG, "reply " + url + " body = " + response);
			}
			handler.sendSuccessMessage(response);
		}
	}

	/**
	 * Routes the OkHttpUtils client through the system's HTTP proxy (http.proxyHost/Port), when one
	 * is set.
	 */
	public static void initProxy(Context context) {
		String host = System.getProperty("http.proxyHost");
		if (host == null || "".equals(host)) {
			Log.i(TAG, "initProxy: no proxy");
			return;
		}
		int port = 80;
		try {
			port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
		} catch (NumberFormatException e) {
			Log.w(TAG, "initProxy: bad proxy port", e);
		}
		Log.i(TAG, "initProxy: " + host + ":" + port);
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		OkHttpUtils.initClient(client.newBuilder()
				.proxy(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(host, port))).build());
	}

	/**
	 * Makes https trust the system's certificate store, for the OkHttpUtils client and
	 * HttpsURLConnection.
	 */
	public static void setDefaultSSLSocketFactory() throws Exception {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		X509TrustManager trustManager = null;
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				trustManager = (X509TrustManager) manager;
			}
		}
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, new TrustManager[] { trustManager }, null);
		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
		OkHttpUtils.initClient(client.newBuilder().sslSocketFactory(sslContext.getSocketFactory(), trustManager).build());
	}
}
