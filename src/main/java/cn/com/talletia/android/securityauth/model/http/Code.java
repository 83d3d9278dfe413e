/*
 * Serializable holder for the code and msg pair of an SSO reply, read and written only through its
 * getters and setters, with a fixed serialVersionUID.
 */
package cn.com.talletia.android.securityauth.model.http;

import java.io.Serializable;

/**
 * SSO返回结果中的code对象：{"code":"0000","msg":"..."}
 */
public class Code implements Serializable {
    private static final long serialVersionUID = -2378404164392398741L;

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
