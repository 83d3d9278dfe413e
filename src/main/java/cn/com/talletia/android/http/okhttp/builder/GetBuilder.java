package cn.com.talletia.android.http.okhttp.builder;

import cn.com.talletia.android.http.okhttp.request.OkHttpRequest;
import cn.com.talletia.android.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Builds a GET; params are appended to the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

	@Override
	public RequestCall build() {
		String fullUrl = url;
		if (params != null && !params.isEmpty()) {
			HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				urlBuilder.addQueryParameter(param.getKey(), param.getValue());
			}
			fullUrl = urlBuilder.build().toString();
		}
		return new OkHttpRequest(fullUrl, tag, headers, id, null).build();
	}
}
