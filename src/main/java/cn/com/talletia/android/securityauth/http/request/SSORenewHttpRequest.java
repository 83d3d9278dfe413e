/*
 * Renew request that carries an etoken and is built the same way as the login request. It sets the
 * renew method, which together with the shared path gives a different endpoint from login.
 * genRequestUrl returns the configured full renew URL when that URL is not empty; otherwise it
 * returns the URL built by the base class from the scheme, host, port, path and method.
 */
package cn.com.talletia.android.securityauth.http.request;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.constants.SecurityConstants;
import cn.com.talletia.android.securityauth.http.base.SSOHttpRequest;

/**
 * 类描述：更新Token请求
 */
public class SSORenewHttpRequest extends SSOHttpRequest {
    private static final long serialVersionUID =  -8775146291542706978L;
    private static final String TAG = SSORenewHttpRequest.class.getSimpleName();

    private String etoken;

    /**
     * 构造函数
     */
    public SSORenewHttpRequest() {
        this.webServicePath = SecurityConstants.SSO_HTTP_PATH_RENEW;
        this.webServiceMethod = SecurityConstants.SSO_HTTP_METHOD_RENEW;
    }

    /**
     * 构造函数
     */
    public SSORenewHttpRequest(boolean aServerHttpsFlag, String aServerIp, String aServerPort) {
        super(aServerHttpsFlag, aServerIp, aServerPort);
        this.webServicePath = SecurityConstants.SSO_HTTP_PATH_RENEW;
        this.webServiceMethod = SecurityConstants.SSO_HTTP_METHOD_RENEW;
    }

    /**
     * 生成请求URL
     *
     * @return 请求URL
     */
    @Override
    public String genRequestUrl() {
        // Renew has its own full-URL override: the login one names the login endpoint.
        String url = SSOAuthConfig.getApiServerFullURLRenew();
        // The configured URL is read again on every call. When it is set, it replaces the whole
        // generated URL, and the host and port of this request are not used.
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
