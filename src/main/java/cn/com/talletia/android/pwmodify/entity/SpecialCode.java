package cn.com.talletia.android.pwmodify.entity;

import java.io.Serializable;

/**
 * The code part of a password service reply: the envelope result code ("0000" when the call went
 * through) and its message.
 */
public class SpecialCode implements Serializable {
    private static final long serialVersionUID = 4018234513658254351L;
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
