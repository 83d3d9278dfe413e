package cn.com.talletia.android.http.okhttp.builder;

import cn.com.talletia.android.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What every request builder takes: url, tag, headers and an id handed back to the callback.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

	protected String url;

	protected Object tag;

	protected Map<String, String> headers;

	protected int id;

	protected Map<String, String> params;

	public T url(String url) {
		this.url = url;
		return (T) this;
	}

	public T tag(Object tag) {
		this.tag = tag;
		return (T) this;
	}

	public T id(int id) {
		this.id = id;
		return (T) this;
	}

	public T headers(Map<String, String> headers) {
		this.headers = headers;
		return (T) this;
	}

	public T addHeader(String key, String val) {
		if (this.headers == null) {
			headers = new LinkedHashMap<String, String>();
		}
		headers.put(key, val);
		return (T) this;
	}

	/**
	 * For the builders that send params (GetBuilder, PostFormBuilder).
	 */
	public T params(Map<String, String> params) {
		this.params = params;
		return (T) this;
	}

	public T addParams(String key, String val) {
		if (this.params == null) {
			params = new LinkedHashMap<String, String>();
		}
		params.put(key, val);
		return (T) this;
	}

	public abstract RequestCall build();
}
