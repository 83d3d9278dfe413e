/*
 * Builds the request for the deploy-list call. Scheme, host and port come from UpdateServerConfig,
 * and the method path carries the stored global domain version as the v query parameter.
 */
package cn.com.talletia.android.appupdate.http;

import android.content.Context;

import cn.com.talletia.android.appupdate.config.UpdateServerConfig;
import cn.com.talletia.android.appupdate.util.AppUpdateUtil;
import cn.com.talletia.android.http.model.BaseHttpRequest;

public class GlobalAccessHttpRequest  extends BaseHttpRequest
	{
	private static final long serialVersionUID = 8888443215012197357L;

	public GlobalAccessHttpRequest(Context mContext)
		{
		this(mContext, new UpdateServerConfig(mContext));
		}

	public GlobalAccessHttpRequest(Context mContext, UpdateServerConfig updateServerConfig)
		{
		// 调用父类初始化数据
		super(UpdateServerConfig.getServerHttpsFlag(mContext), updateServerConfig.getIp(mContext), updateServerConfig.getPort(mContext));
		// Concatenated into the path without encoding; a null version gives "v=null".
		String version = AppUpdateUtil.readGlobalDomainVersionFromSP(mContext);
		// API名称
		this.webServicePath = "emp";
		// 接口方法
		this.webServiceMethod = "zte-itp-emp-config/deploy/list?v="+version;

		}

	}
