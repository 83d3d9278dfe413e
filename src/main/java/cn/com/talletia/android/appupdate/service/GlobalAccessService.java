/*
 * Fetches the global server address list asynchronously: globalAccessList builds a URL from the
 * request and passes it to HttpManager.get, and the result reaches the caller only through the
 * response handler. The AppUpdateManager is only held for callers through its getter and setter.
 */
package cn.com.talletia.android.appupdate.service;

import android.content.Context;

import cn.com.talletia.android.appupdate.AppUpdateManager;
import cn.com.talletia.android.appupdate.http.GlobalAccessHttpRequest;
import cn.com.talletia.android.appupdate.http.GlobalAccessHttpResponse;
import cn.com.talletia.android.appupdate.http.GlobalAccessHttpResponseHandler;
import cn.com.talletia.android.http.HttpManager;

/**
 * 获取全局服务器地址
 */

public class GlobalAccessService {
	
	/**
	 * 上下文信息
	 */
	private Context mContext;
	// 管理类
	private AppUpdateManager manager;

	/**
	 * 构造函数
	 * 
	 * @param mContext
	 */
	public GlobalAccessService(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * 异步获取全局服务器地址列表
	 * 
	 * @param req
	 * @param respHandler
	 */
	public void globalAccessList(GlobalAccessHttpRequest req,
			GlobalAccessHttpResponseHandler<GlobalAccessHttpResponse> respHandler) {
		
		// Extra parameters are null, so everything the server needs must already be in the URL
		// from genRequestUrl.
		HttpManager.get(mContext, req.genRequestUrl(), null, respHandler);
	}

	public AppUpdateManager getManager() {
		return manager;
	}

	public void setManager(AppUpdateManager manager) {
		this.manager = manager;
	}

}
