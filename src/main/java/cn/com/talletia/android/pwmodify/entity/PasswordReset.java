/*
 * Serializable holder for the six values of a password reset: staff id, new password, mobile
 * number, card id, token and SMS code. Each field has a plain setter and getter with no checks, so
 * any value, null included, is stored and returned unchanged.
 */
package cn.com.talletia.android.pwmodify.entity;

import java.io.Serializable;

public class PasswordReset implements Serializable {
    /**
     * Fixed serialization version: changing it makes earlier serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3563435914503233742L;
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
}
