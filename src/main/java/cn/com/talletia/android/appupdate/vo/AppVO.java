/*
 * Serializable holder for the app fields sent in a version check: app id, package name and local
 * version code. The fields use snake_case names.
 */
package cn.com.talletia.android.appupdate.vo;

import java.io.Serializable;

/**
 * 版本检查请求中的应用信息（请求字段 app）
 */
public class AppVO implements Serializable {
	private static final long serialVersionUID = -4460389731297185530L;

	/** 应用id */
	private String app_id;

	/** 包名 */
	private String package_name;

	/** 本地版本号 */
	private int version_code;

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setVersion_code(int version_code) {
		this.version_code = version_code;
	}
}
