/*
 * Server reply for the password-modify endpoints, split into code, bo and other parts. The result
 * code and message are read from the code part. Success needs both the base-class flag and a
 * result code of 0000.
 */
package cn.com.talletia.android.pwmodify.response;

import cn.com.talletia.android.http.model.BaseHttpResponse;
import cn.com.talletia.android.pwmodify.entity.SpecialBo;
import cn.com.talletia.android.pwmodify.entity.SpecialCode;
import cn.com.talletia.android.pwmodify.entity.SpecialOther;

public class PasswordModifyResponse extends BaseHttpResponse {
    private static final long serialVersionUID = -2254433144449881901L;
    private SpecialCode code;
    private SpecialBo bo;
    private SpecialOther other;

    public SpecialCode getCode() {
        return code;
    }

    public void setCode(SpecialCode code) {
        this.code = code;
    }

    public SpecialBo getBo() {
        return bo;
    }

    public void setBo(SpecialBo bo) {
        this.bo = bo;
    }

    public void setOther(SpecialOther other) {
        this.other = other;
    }

    public SpecialOther getOther() {
        return other;
    }

    @Override
    public String getResultCode() {
        return code.getCode();
    }

    @Override
    public String getResultDesc() {
        return code.getMsg();
    }

    @Override
    public boolean getSuccessful() {
        // If the base flag is already false, false is returned. Otherwise the code decides: code
        // 0000 gives true and code 1001 gives false.
        return !mSuccessful ? mSuccessful : "0000".equals(getResultCode());
    }

}
