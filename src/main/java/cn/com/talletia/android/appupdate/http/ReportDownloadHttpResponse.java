/*
 * Response of the download report, which adds no fields of its own to the shared response base.
 */
package cn.com.talletia.android.appupdate.http;

import cn.com.talletia.android.appupdate.http.base.BaseLatestVersionHttpResponse;

/**
 * 上报下载的返回结果（只有结果码）
 */
public class ReportDownloadHttpResponse extends BaseLatestVersionHttpResponse {
	private static final long serialVersionUID = 1405583526915873318L;
}
