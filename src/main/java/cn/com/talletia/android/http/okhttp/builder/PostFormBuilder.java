package cn.com.talletia.android.http.okhttp.builder;

import cn.com.talletia.android.http.okhttp.request.OkHttpRequest;
import cn.com.talletia.android.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;

/**
 * Builds a POST of url-encoded form params.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

	@Override
	public RequestCall build() {
		FormBody.Builder body = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				body.add(param.getKey(), param.getValue());
			}
		}
		return new OkHttpRequest(url, tag, headers, id, body.build()).build();
	}
}
