/*
 * Login request that carries an etoken. Both constructors set the login path and method, and the
 * no-argument one gets scheme, host and port from SSOAuthConfig through the base class.
 * genRequestUrl prefers a full login URL from SSOAuthConfig and falls back to the URL built by the
 * base class when that full URL is empty.
 */
package cn.com.talletia.android.securityauth.http.request;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.constants.SecurityConstants;
import cn.com.talletia.android.securityauth.http.base.SSOHttpRequest;

/**
 * 类描述：自动登录请求参数
 */
public class SSOLoginHttpRequest extends SSOHttpRequest {
    private static final long serialVersionUID =  689852894183295107L;
    private static final String TAG = SSOLoginHttpRequest.class.getSimpleName();

    private String etoken;

    /**
     * 构造函数
     */
    public SSOLoginHttpRequest() {
        this.webServicePath = SecurityConstants.SSO_HTTP_PATH_LOGIN;
        this.webServiceMethod = SecurityConstants.SSO_HTTP_METHOD_LOGIN;
    }

    /**
     * 构造函数
     */
    public SSOLoginHttpRequest(boolean aServerHttpsFlag, String aServerIp, String aServerPort) {
        super(aServerHttpsFlag, aServerIp, aServerPort);
        this.webServicePath = SecurityConstants.SSO_HTTP_PATH_LOGIN;
        this.webServiceMethod = SecurityConstants.SSO_HTTP_METHOD_LOGIN;
    }

    /**
     * 生成请求URL
     *
     * @return 请求URL
     */
    @Override
    public String genRequestUrl() {
        // The full URL is read on each call, so a change in SSOAuthConfig also applies to requests
        // that were built before it.
        String url = SSOAuthConfig.getApiServerFullURLLogin();
        // A non-empty configured URL is returned unchanged, so the path, method, host and port set
        // on this object then play no part in the URL.
        if (StringUtil.isNotEmpty(url)) {
            Log.i(TAG, "Use Full Url");
        } else {
            Log.i(TAG, "Use genRequestUrl");
            url = super.genRequestUrl();
        }
        return url;
    }

    public String getEtoken() {
        return etoken;
    }

    public void setEtoken(String aEtoken) {
        etoken = aEtoken;
    }
}
