/*
 * Result code and message of a response, exposed read-only through two getters.
 */
package cn.com.talletia.android.appupdate.vo;

import java.io.Serializable;

/**
 * 返回结果码：code为"0000"时表示成功，msg为说明
 */
public class Code implements Serializable {
	private static final long serialVersionUID = 3815920741288566723L;

	private String code;

	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
