/*
 * Token request that carries a token and a ret_user_info value. Both constructors set the token
 * path and method, and the no-argument one takes scheme, host and port from SSOAuthConfig through
 * the base class. genRequestUrl works like the login and renew versions: a non-empty full token
 * URL from SSOAuthConfig is returned as it is, and otherwise the base class builds the URL.
 */
package cn.com.talletia.android.securityauth.http.request;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.constants.SecurityConstants;
import cn.com.talletia.android.securityauth.http.base.SSOHttpRequest;

/**
 * 功能描述 请求Token
 */
public class SSOTokenHttpRequest extends SSOHttpRequest {
    private static final long serialVersionUID = -2057328379322236199L;
    private static final String TAG = SSOTokenHttpRequest.class.getSimpleName();

    /**
     * Starts at 1 and has no setter, so every token request carries 1.
     */
    private Integer ret_user_info = 1;
    private String token;

    /**
     * 构造函数
     */
    public SSOTokenHttpRequest() {
        this.webServicePath = SecurityConstants.SSO_HTTP_PATH_TOKEN;
        this.webServiceMethod = SecurityConstants.SSO_HTTP_METHOD_TOKEN;
    }

    /**
     * 构造函数
     */
    public SSOTokenHttpRequest(boolean aServerHttpsFlag, String aServerIp, String aServerPort) {
        super(aServerHttpsFlag, aServerIp, aServerPort);
        this.webServicePath = SecurityConstants.SSO_HTTP_PATH_TOKEN;
        this.webServiceMethod = SecurityConstants.SSO_HTTP_METHOD_TOKEN;
    }

    /**
     * 生成请求URL
     *
     * @return 请求URL
     */
    @Override
    public String genRequestUrl() {
        // Token has its own full-URL override, kept apart from the ones of login and renew.
        String url = SSOAuthConfig.getApiServerFullURLToken();
        // An empty configured URL leads to the URL built by the base class, so leaving the token
        // full URL unset is enough to use the normal host, port, path and method.
        if (StringUtil.isNotEmpty(url)) {
            Log.i(TAG, "Use Full Url");
        } else {
            Log.i(TAG, "Use genRequest Url");
            url  = super.genRequestUrl();
        }
        return url;
    }

    public Integer getRet_user_info() {
        return ret_user_info;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String aToken) {
        token = aToken;
    }
}
