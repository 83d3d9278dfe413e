package cn.com.talletia.android.http.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What a builder collected: a GET when body is null, a POST of body otherwise.
 */
public class OkHttpRequest {

	protected String url;

	protected Object tag;

	protected Map<String, String> headers;

	protected int id;

	protected RequestBody body;

	public OkHttpRequest(String url, Object tag, Map<String, String> headers, int id, RequestBody body) {
		if (url == null) {
			throw new IllegalArgumentException("url can not be null.");
		}
		this.url = url;
		this.tag = tag;
		this.headers = headers;
		this.id = id;
		this.body = body;
	}

	public RequestCall build() {
		return new RequestCall(this);
	}

	public Request generateRequest() {
		Request.Builder builder = new Request.Builder().url(url).tag(tag);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				builder.addHeader(header.getKey(), header.getValue());
			}
		}
		if (body == null) {
			builder.get();
		} else {
			builder.post(body);
		}
		return builder.build();
	}

	public int getId() {
		return id;
	}
}
