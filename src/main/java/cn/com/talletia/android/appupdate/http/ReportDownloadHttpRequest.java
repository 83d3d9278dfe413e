/*
 * Request model for reporting an app download to the update server. Building it fixes the target
 * endpoint and fills the device brand, model and SDK level from `Build`, with `os` preset to 2.
 * The caller fills the record ids, device uuid, versions and app id through setters before the
 * request is sent.
 */
package cn.com.talletia.android.appupdate.http;

import android.content.Context;
import android.os.Build;

import cn.com.talletia.android.appupdate.config.UpdateServerConfig;
import cn.com.talletia.android.http.model.BaseHttpRequest;

public class ReportDownloadHttpRequest extends BaseHttpRequest {

    private static final long serialVersionUID = 6401093478296803463L;

    //下载记录ID
    private String id;

    //用户平台，「2」：android
    protected Integer os = 2;

    //手机品牌
    private String device_brand = Build.BRAND;

    //手机型号
    private String device_mode = Build.MODEL;

    //设备ID
    private String device_uuid;

    //上一次的下载id
    private String pre_id;

    //手机系统版本
    private String sdk_ver = String.valueOf(android.os.Build.VERSION.SDK_INT);

    //以下载应用的versionCode
    private long version_code;

    //以更新程序的上一个版本versionCode
    private long pre_version_code;

    //下载应用的package
    private String app_id;

    /**
     * Builds a fresh `UpdateServerConfig` from the context and delegates to the two-argument
     * constructor, so the server address comes from that config.
     */
    public ReportDownloadHttpRequest(Context mContext) {
        this(mContext, new UpdateServerConfig(mContext));
    }

    /**
     * Passes the server's https flag, ip and port to the base request, then sets the inherited
     * path and method fields; every instance targets the same endpoint whichever config is passed.
     */
    public ReportDownloadHttpRequest(Context mContext, UpdateServerConfig updateServerConfig) {
        super(UpdateServerConfig.getServerHttpsFlag(mContext) , updateServerConfig.getIp(mContext) , updateServerConfig.getPort(mContext));
        webServicePath = "emp/zte-itp-emp-appmc";
        webServiceMethod = "app/usage/download";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * `os` defaults to 2, the Android platform value per its field comment; a setter call can
     * replace it, including with null, since it is a boxed `Integer`.
     */
    public Integer getOs() {
        return os;
    }

    public void setOs(Integer os) {
        this.os = os;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getDevice_mode() {
        return device_mode;
    }

    public void setDevice_mode(String device_mode) {
        this.device_mode = device_mode;
    }

    public String getDevice_uuid() {
        return device_uuid;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public String getPre_id() {
        return pre_id;
    }

    public void setPre_id(String pre_id) {
        this.pre_id = pre_id;
    }

    /**
     * Holds `Build.VERSION.SDK_INT` as text, for example "29" on an API 29 device, unless
     * overwritten.
     */
    public String getSdk_ver() {
        return sdk_ver;
    }

    public void setSdk_ver(String sdk_ver) {
        this.sdk_ver = sdk_ver;
    }

    /**
     * A primitive `long`, so it reads 0 when no setter was called; the same holds for
     * `pre_version_code`.
     */
    public long getVersion_code() {
        return version_code;
    }

    public void setVersion_code(long version_code) {
        this.version_code = version_code;
    }

    public long getPre_version_code() {
        return pre_version_code;
    }

    public void setPre_version_code(long pre_version_code) {
        this.pre_version_code = pre_version_code;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
}
