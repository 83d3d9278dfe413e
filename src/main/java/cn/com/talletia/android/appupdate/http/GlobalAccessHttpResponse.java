/*
 * Response of the global domain list call, which adds to the shared response base a bo holding the
 * list version and its entries.
 */
package cn.com.talletia.android.appupdate.http;

import cn.com.talletia.android.appupdate.http.base.BaseLatestVersionHttpResponse;
import cn.com.talletia.android.appupdate.vo.bo.GlobalAccessBo;

/**
 * 全局域名列表的返回结果
 */
public class GlobalAccessHttpResponse extends BaseLatestVersionHttpResponse {
	private static final long serialVersionUID = -3349728061572064615L;

	/** 域名列表 */
	private GlobalAccessBo bo;

	public GlobalAccessBo getBo() {
		return bo;
	}
}
