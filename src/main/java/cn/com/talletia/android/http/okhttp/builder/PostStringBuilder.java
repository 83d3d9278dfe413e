package cn.com.talletia.android.http.okhttp.builder;

import cn.com.talletia.android.http.okhttp.request.OkHttpRequest;
import cn.com.talletia.android.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a POST of a string body, plain UTF-8 text unless mediaType says otherwise.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

	private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

	private String content;

	private MediaType mediaType;

	public PostStringBuilder content(String content) {
		this.content = content;
		return this;
	}

	public PostStringBuilder mediaType(MediaType mediaType) {
		this.mediaType = mediaType;
		return this;
	}

	@Override
	public RequestCall build() {
		if (content == null) {
			throw new IllegalArgumentException("the content can not be null !");
		}
		RequestBody body = RequestBody.create(mediaType == null ? MEDIA_TYPE_PLAIN : mediaType, content);
		return new OkHttpRequest(url, tag, headers, id, body).build();
	}
}
