package cn.com.talletia.app.uac.http.request;

import android.content.Context;

import cn.com.talletia.android.http.model.BaseHttpRequest;

import com.google.gson.annotations.Expose;

/**
 * 全球部署服务器列表请求，POST 到 UAC 服务器的 uaccommonmng/mobile/globalDeploy.serv。
 */
public class GlobalDeployRequest extends BaseHttpRequest {

	@Expose(serialize = false, deserialize = false)
	private static final long serialVersionUID = 3762752757034374709L;

	/**
	 * @param context 上下文
	 * @param serverHttpsFlag Https标识
	 * @param serverIp UAC服务器域名
	 * @param serverPort 端口，""为默认端口
	 */
	public GlobalDeployRequest(Context context, boolean serverHttpsFlag, String serverIp, String serverPort) {
		super(serverHttpsFlag, serverIp, serverPort);
		this.webServicePath = "uaccommonmng/mobile";
		this.webServiceMethod = "globalDeploy.serv";
	}
}
