/*
 * Builds the request for the domain list: the caller supplies scheme, host and port, and the
 * constructor sets the domain path and a method that carries the stored domain version.
 */
package cn.com.talletia.android.securityauth.http.request;

import android.content.Context;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.android.securityauth.constants.SecurityConstants;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

/**
 * 功能描述：获取域名请求参数
 */
public class SSOAccessHttpRequest extends BaseHttpRequest {
    private static final long serialVersionUID = 6836589728166115037L;
    /**
     * 构造函数
     */
    public SSOAccessHttpRequest(Context aContext, boolean aServerHttpsFlag, String aServerIp, String aServerPort) {
        super(aServerHttpsFlag, aServerIp, aServerPort);
        // The version is read once, at construction, and appended as a query parameter, so a
        // stored "3" makes the method end in "?v=3".
        String version = SecurityAuthUtils.readGlobalDomainVersionFromSP(aContext);
        this.webServicePath = SecurityConstants.SSO_HTTP_PATH_DOMAIN;
        this.webServiceMethod = SecurityConstants.SSO_HTTP_METHOD_DOMAIN+"?v="+version;
    }
}
