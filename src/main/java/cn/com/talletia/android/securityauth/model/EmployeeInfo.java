/*
 * Holds the id, two names and mobile of the user in a login reply; only getters exist, so the
 * values come from whatever builds the reply.
 */
package cn.com.talletia.android.securityauth.model;

import java.io.Serializable;

/**
 * 登录返回的用户信息（bo.user）
 */
public class EmployeeInfo implements Serializable {
    private static final long serialVersionUID = -5464235217791745123L;

    private String user_id;
    private String user_name;
    private String user_name_en;
    private String mobile;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_name_en() {
        return user_name_en;
    }

    public String getMobile() {
        return mobile;
    }
}
