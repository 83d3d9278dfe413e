/*
 * Response of the latest-version check, which adds to the shared response base a CheckVersionBo
 * describing the server's newest version, with both a getter and a setter.
 */
package cn.com.talletia.android.appupdate.http;

import cn.com.talletia.android.appupdate.http.base.BaseLatestVersionHttpResponse;
import cn.com.talletia.android.appupdate.vo.bo.CheckVersionBo;

/**
 * 检查最新版本的返回结果
 */
public class LatestVersionHttpResponse extends BaseLatestVersionHttpResponse {
	private static final long serialVersionUID = 5170954683327791506L;

	/** 服务器上的最新版本 */
	private CheckVersionBo bo;

	public CheckVersionBo getBo() {
		return bo;
	}

	public void setBo(CheckVersionBo bo) {
		this.bo = bo;
	}
}
