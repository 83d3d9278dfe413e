package cn.com.talletia.android.http.model;

import java.io.Serializable;

/**
 * One HTTP request header that HttpManager sends with a BaseHttpRequest.
 */
public class BaseHeader implements Serializable {

	private static final long serialVersionUID = 1870422150307410361L;

	private String name;

	private String value;

	public BaseHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
