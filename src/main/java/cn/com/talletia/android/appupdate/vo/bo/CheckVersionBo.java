/*
 * Holds the server's answer to a new-version check as a serializable bean. It carries the app's
 * identity and its names and upgrade notes in Chinese and English, the download address with its
 * digest and size, the publish time and the upgrade flags. Each field is read and written only
 * through its own getter and setter. No method checks or converts a value, so a field keeps its
 * default until a setter or a deserializer fills it.
 */
package cn.com.talletia.android.appupdate.vo.bo;

import java.io.Serializable;

/**
 * 实现检查新版本接口
 * 
 */
public class CheckVersionBo implements Serializable {
	/**
	 * Fixed serialization id; if it changes, standard Java deserialization rejects instances
	 * written with the old value by throwing InvalidClassException.
	 */
	private static final long serialVersionUID = 4200512248944774231L;
	/**
	 * 版本唯一id
	 */
	private String id;

	/**
	 * 中文名称
	 */
	private String app_name;

	/**
	 * 英文名称
	 */
	private String app_name_en;

	/**
	 * 图标url（远程图标路径）
	 */
	private String app_icon;

	/**
	 * 跳转参数
	 */
	private String app_schema;

	/**
	 * 跳转url
	 */
	private String app_schema_url;

	/**
	 * 应用id
	 */
	private String app_id;

	/**
	 * 平台
	 */
	private Integer platform;

	/**
	 * app类型
	 */
	private Integer app_type;

	/**
	 * 版本升级说明
	 */
	private String summary;

	/**
	 * 版本升级说明EN
	 */
	private String summary_en;

	/**
	 * 版本号
	 */
	private long version_code;

	/**
	 * 版本名称
	 */
	private String version_name;

	/**
	 * 包名
	 */
	private String package_name;

	/**
	 * 下载地址
	 */
	private String url;

	/**
	 * app验证码
	 */
	private String md5;

	/**
	 * app大小
	 */
	private Integer size;

	/**
	 * 更新发布时间
	 */
	private Long publish_time;

	/**
	 * 是否强制升级
	 */
	private Integer force_upgrade;

	/**
	 * 是否增量升级
	 */
	private Integer is_patch;

	/**
	 * Leaves every field at its default, so a new instance has null strings and null boxed
	 * numbers, and a version code of 0, until the setters run.
	 */
	public CheckVersionBo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getApp_name_en() {
		return app_name_en;
	}

	public void setApp_name_en(String app_name_en) {
		this.app_name_en = app_name_en;
	}

	public String getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(String app_icon) {
		this.app_icon = app_icon;
	}

	public String getApp_schema() {
		return app_schema;
	}

	public void setApp_schema(String app_schema) {
		this.app_schema = app_schema;
	}

	public String getApp_schema_url() {
		return app_schema_url;
	}

	public void setApp_schema_url(String app_schema_url) {
		this.app_schema_url = app_schema_url;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public Integer getPlatform() {
		return platform;
	}

	public void setPlatform(Integer platform) {
		this.platform = platform;
	}

	public Integer getApp_type() {
		return app_type;
	}

	public void setApp_type(Integer app_type) {
		this.app_type = app_type;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary_en() {
		return summary_en;
	}

	public void setSummary_en(String summary_en) {
		this.summary_en = summary_en;
	}

	/**
	 * version_code is a primitive long, unlike the other numbers here, so an unset value reads as
	 * 0 rather than null and cannot be told apart from a real 0.
	 */
	public long getVersion_code() {
		return version_code;
	}

	public void setVersion_code(long version_code) {
		this.version_code = version_code;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/**
	 * size, publish_time, force_upgrade and is_patch are boxed and may be null; unboxing any of
	 * them to int or long without a null check throws NullPointerException.
	 */
	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Long getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(Long publish_time) {
		this.publish_time = publish_time;
	}

	public Integer getForce_upgrade() {
		return force_upgrade;
	}

	/**
	 * Assigns without "this." because the parameter is named forceUpgrade rather than
	 * force_upgrade; giving the parameter the field's name would make this line assign the
	 * parameter to itself.
	 */
	public void setForce_upgrade(Integer forceUpgrade) {
		force_upgrade = forceUpgrade;
	}

	public Integer getIs_patch() {
		return is_patch;
	}

	public void setIs_patch(Integer is_patch) {
		this.is_patch = is_patch;
	}
}
