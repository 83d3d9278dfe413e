/*
 * Base class for the SSO requests: it fills the server scheme, host and port, and it carries the
 * fields that every call shares, namely app id, device id, brand, model, OS code and version name.
 * The no-argument constructor reads scheme, host and port from SSOAuthConfig when the object is
 * built, so a later config change affects only requests built after it. The other constructor
 * takes these three values from the caller, and subclasses then set the service path and method.
 */
package cn.com.talletia.android.securityauth.http.base;

import android.os.Build;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;

/**
 * 类描述：请求基类
 */
public class  SSOHttpRequest extends BaseHttpRequest{
    private static final long  serialVersionUID = 6454847009196970566L;
    private String             app_id;
    private String             device_id;                                  // 设备唯一码（uuid）
    /**
     * Brand and model come from android.os.Build when the object is created and have no setters.
     */
    private String             device_brand = Build.BRAND;                  // 品牌
    private String             device_mode = Build.MODEL;                   // 型号
    /**
     * Fixed at 2 and has no setter, so every request carries the same OS code.
     */
    private Integer            os = 2;                                      // 2 : Android
    private String             version_name;                               // 用户所用版本的结构化描述

    public SSOHttpRequest() {
        super(SSOAuthConfig.getAuthServerHttpsFlag(), SSOAuthConfig.getIp(), SSOAuthConfig.getPort());
    }

    public SSOHttpRequest(boolean aServerHttpsFlag, String aServerIp, String aServerPort) {
        super(aServerHttpsFlag, aServerIp, aServerPort);
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String aApp_id) {
        app_id = aApp_id;
    }
    public String getDevice_brand() {
        return device_brand;
    }
    public String getDevice_id() {
        return device_id;
    }
    public void setDevice_id(String aDevice_id) {
        device_id = aDevice_id;
    }
    public String getDevice_mode() {
        return device_mode;
    }
    public Integer getOs() {
        return os;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String aVersion_name) {
        version_name = aVersion_name;
    }
}
