/*
 * Request model for asking the update server about an app's latest version. The server address
 * comes from UpdateServerConfig, the same way as the other update requests. The API path and
 * method are fixed. The fields carry the app id, app details and client values, and each client
 * value has a default that the caller can change through its setter.
 */
package cn.com.talletia.android.appupdate.http;

import android.content.Context;
import android.os.Build;

import cn.com.talletia.android.appupdate.config.UpdateServerConfig;
import cn.com.talletia.android.appupdate.vo.AppVO;
import cn.com.talletia.android.http.model.BaseHttpRequest;

public class LatestVersionHttpRequest extends BaseHttpRequest {
	private static final long serialVersionUID = -7529110635029886082L;

	protected String AppId;
	protected AppVO app;
	protected Integer os = 2; // 操作系统
	protected Integer patch_able = 0;// 是否支持patch升级
	protected Integer platform = 4;// 平台
	/**
	 * Taken from the device when the object is built, e.g. "29" on an Android 10 device.
	 */
	protected String sdk_ver = String.valueOf(Build.VERSION.SDK_INT);// SDK版本号

	/**
	 * 初始化HttpRequest
	 * 
	 * @param AppId
	 * @param mContext
	 */
	public LatestVersionHttpRequest(String AppId, Context mContext) {
		// Each call builds a new UpdateServerConfig, which also replaces its shared
		// SSOAuthManager.
		this(AppId, mContext, new UpdateServerConfig(mContext));
	}

	/**
	 * 初始化HttpRequest
	 * 
	 * @param AppId
	 * @param mContext
	 * @param updateServerConfig
	 */
	public LatestVersionHttpRequest(String AppId, Context mContext,
			UpdateServerConfig updateServerConfig) {
		// 调用父类初始化数据
		super(UpdateServerConfig.getServerHttpsFlag(mContext),
				updateServerConfig.getIp(mContext),
				updateServerConfig.getPort(mContext));

		// API名称
		this.webServicePath = "emp/zte-itp-emp-appmc";
		// 接口方法
		this.webServiceMethod = "app/client/app/user";

		// Stored as given; no check is made for null or empty ids.
		this.AppId = AppId;
	}

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public AppVO getApp() {
		return app;
	}

	public void setApp(AppVO app) {
		this.app = app;
	}

	public Integer getOs() {
		return os;
	}

	public void setOs(Integer os) {
		this.os = os;
	}

	public Integer getPatch_able() {
		return patch_able;
	}

	public void setPatch_able(Integer patch_able) {
		this.patch_able = patch_able;
	}

	public Integer getPlatform() {
		return platform;
	}

	public void setPlatform(Integer platform) {
		this.platform = platform;
	}

	public String getSdk_ver() {
		return sdk_ver;
	}

	public void setSdk_ver(String sdk_ver) {
		this.sdk_ver = sdk_ver;
	}

}
