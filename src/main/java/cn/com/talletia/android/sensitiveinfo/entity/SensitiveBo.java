package cn.com.talletia.android.sensitiveinfo.entity;

import java.io.Serializable;

/**
 * The business result of a treaty call: code "0000" when the server applied it, else a message.
 */
public class SensitiveBo implements Serializable {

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
