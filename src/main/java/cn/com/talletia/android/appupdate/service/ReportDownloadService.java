/*
 * Reports download information asynchronously by posting the request object through
 * HttpManager.post, with the outcome delivered to the caller's response handler. The context and
 * report id are fixed at construction, and the context is reused for every post. The manager is
 * only kept for callers through its getter and setter.
 */
package cn.com.talletia.android.appupdate.service;

import android.content.Context;

import cn.com.talletia.android.appupdate.AppUpdateManager;
import cn.com.talletia.android.appupdate.http.ReportDownloadHttpRequest;
import cn.com.talletia.android.appupdate.http.ReportDownloadHttpResponse;
import cn.com.talletia.android.appupdate.http.ReportDownloadHttpResponseHandler;
import cn.com.talletia.android.http.HttpManager;

/**
 * 上报下载信息
 */

public class ReportDownloadService {

	/**
	 * 上下文信息
	 */
	private Context mContext;

	/**
	 * reportId
	 */
	private String reportId;
	// 管理类
	private AppUpdateManager manager;

	/**
	 * 构造函数
	 * 
	 * @param mContext
	 * @param reportId
	 */
	public ReportDownloadService(Context mContext, String reportId) {
		super();
		this.mContext = mContext;
		this.reportId = reportId;
	}

	/**
	 * 异步上报下载信息
	 * 
	 * @param req
	 * @param respHandler
	 */

	public void reportDownload(ReportDownloadHttpRequest req,
							   ReportDownloadHttpResponseHandler<ReportDownloadHttpResponse> respHandler) {
		// Unlike the global address lookup, the request object itself is handed to post rather
		// than a generated URL string.
		HttpManager.post(mContext, req, respHandler);
	}

	public AppUpdateManager getManager() {
		return manager;
	}

	public void setManager(AppUpdateManager manager) {
		this.manager = manager;
	}

}
