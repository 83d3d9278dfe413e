/*
 * Typed form of the login and renewal replies, which share one body: the result code is inherited,
 * and bo holds the token, its lifetime, the secret key and the user, with getters only.
 */
package cn.com.talletia.android.securityauth.http.response;

import cn.com.talletia.android.securityauth.http.base.SSOHttpResponse;
import cn.com.talletia.android.securityauth.model.EmployeeInfo;

import java.io.Serializable;

/**
 * 登录（login/basic）及续期（login/etoken）返回结果：
 * {"code":{...},"bo":{"token":"...","ttl":"秒","secret_key":"...","user":{...}}}
 */
public class SSOLoginHttpResponse extends SSOHttpResponse {
    private static final long serialVersionUID = 7403962282386071852L;

    private LoginBo bo;

    public LoginBo getBo() {
        return bo;
    }

    public static class LoginBo implements Serializable {
        private static final long serialVersionUID = -6049870360218815426L;

        private String token;
        private String ttl; // token有效期，单位秒
        private String secret_key;
        private EmployeeInfo user;

        public String getToken() {
            return token;
        }

        /**
         * The lifetime stays the string the server sent, so callers that need seconds as a number
         * must parse it themselves.
         */
        public String getTtl() {
            return ttl;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public EmployeeInfo getUser() {
            return user;
        }
    }
}
