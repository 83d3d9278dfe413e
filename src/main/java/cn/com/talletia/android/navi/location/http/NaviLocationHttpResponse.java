package cn.com.talletia.android.navi.location.http;

import cn.com.talletia.android.http.model.BaseHttpResponse;

/**
 * Reply of the EMM location upload (NaviLocationHttpRequest): a return code and its description,
 * named as the request names its fields.
 */
public class NaviLocationHttpResponse extends BaseHttpResponse {

	private static final long serialVersionUID = -2318850318226154671L;

	//返回码
	private String RC;
	//描述信息
	private String RM;

	@Override
	public String getResultCode() {
		return RC;
	}

	@Override
	public String getResultDesc() {
		return RM;
	}
}
