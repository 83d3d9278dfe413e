package cn.com.talletia.android.sensitiveinfo.entity;

import java.io.Serializable;

/**
 * The result of the request itself: code "0000" when it was handled, else a message.
 */
public class SensitiveCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
