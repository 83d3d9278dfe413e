/*
 * Request body for the configuration lookup. The constructor fixes path and method. The type,
 * pattern key, system code and verify code fields are written only by setters and are never read
 * here.
 */
package cn.com.talletia.app.uac.http.request;

import android.content.Context;

import cn.com.talletia.android.http.model.BaseHttpRequest;

import com.google.gson.annotations.Expose;

/**
 * 应用配置输入服务请求，POST 到 UAC 服务器的 uaccommonmng/mobile/getConfig.serv。
 */
public class ConfigInputRequest extends BaseHttpRequest {

	@Expose(serialize = false, deserialize = false)
	private static final long serialVersionUID = 1070575602852660828L;

	private String type;

	private String patternKey;

	private String systemCode;

	private String verifyCode;

	/**
	 * @param context 上下文
	 * @param serverHttpsFlag Https标识
	 * @param serverIp UAC服务器域名
	 * @param serverPort 端口，""为默认端口
	 */
	public ConfigInputRequest(Context context, boolean serverHttpsFlag, String serverIp, String serverPort) {
		// Path and method are assigned after super returns, so they override any values the base
		// constructor may set.
		super(serverHttpsFlag, serverIp, serverPort);
		this.webServicePath = "uaccommonmng/mobile";
		this.webServiceMethod = "getConfig.serv";
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPatternKey(String patternKey) {
		this.patternKey = patternKey;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
