/*
 * Declares no fields of its own; the outcome of the token check lives entirely in the inherited
 * code.
 */
package cn.com.talletia.android.securityauth.http.response;

import cn.com.talletia.android.securityauth.http.base.SSOHttpResponse;

/**
 * token校验（token/client）返回结果，只看code
 */
public class SSOTokenHttpResponse extends SSOHttpResponse {
    private static final long serialVersionUID = -3350687744307006218L;
}
