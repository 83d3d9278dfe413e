package cn.com.talletia.android.pwmodify.entity;

import java.io.Serializable;

/**
 * The bo part of a password service reply: the business result code ("0000" done, "2020" wrong
 * SMS code) with its Chinese and English messages.
 */
public class SpecialBo implements Serializable {
    private static final long serialVersionUID = -1787104934870366416L;
    private String code;
    private String msg;
    private String enMsg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getEnMsg() {
        return enMsg;
    }
}
