/*
 * HTTP request for the password-modify endpoints, carrying the same six fields as the reset
 * entity. The constructor points the base request at the scheme flag, host and port from
 * PasswordUtil, then sets the service path and the endpoint name. Callers fill only the fields one
 * endpoint needs and leave the rest null.
 */
package cn.com.talletia.android.pwmodify.request;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.android.pwmodify.PasswordUtil;

import com.google.gson.annotations.Expose;

public class PasswordModifyRequest extends BaseHttpRequest {
    /**
     * With both directions off, Expose keeps this constant out of Gson output and input when Gson
     * filters by that annotation.
     */
    @Expose(deserialize = false, serialize = false)
    private static final long serialVersionUID = -2543766987153075288L;
    private String staffId;
    private String newPwd;
    private String mobile;
    private String cardId;
    private String token;
    private String smsCode;

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public PasswordModifyRequest(String requestMethod) {
        super(PasswordUtil.getHttpFlag(), PasswordUtil.getURL(), PasswordUtil.getServerPort());
        webServicePath = PasswordUtil.getWebservicePath();
        // The endpoint name, such as getMobile.serv, is the only part of the target that changes
        // per call; scheme, host, port and path all come from PasswordUtil.
        webServiceMethod = requestMethod;
    }
}
