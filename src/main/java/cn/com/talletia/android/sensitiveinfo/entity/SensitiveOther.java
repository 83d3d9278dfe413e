/*
 * Serializable holder for one value, the special-treaty acceptance flag, read through
 * getTreatyStatus and written through settreatyStatus.
 */
package cn.com.talletia.android.sensitiveinfo.entity;

import java.io.Serializable;

public class SensitiveOther implements Serializable {
    /**
     *  特殊条款接受标识
     */
    private String treatyStatus;
    private static final long serialVersionUID = -6297932745021660708L;

    public String getTreatyStatus() {
        return treatyStatus;
    }

    public void settreatyStatus(String treatyStatus) {
        this.treatyStatus = treatyStatus;
    }


}
