/*
 * Response base class for SSO calls: the result code and message come from the nested Code object,
 * and success needs both the base flag and a code equal to CODE_HTTP_SUCCESS.
 */
package cn.com.talletia.android.securityauth.http.base;

import cn.com.talletia.android.http.model.BaseHttpResponse;
import cn.com.talletia.android.securityauth.constants.SecurityConstants;
import cn.com.talletia.android.securityauth.model.http.Code;
import cn.com.talletia.android.securityauth.model.http.Other;

public class SSOHttpResponse extends BaseHttpResponse {
    private static final long serialVersionUID = 4568514915115229388L;
    private Code code;
    private Other other;

    public Code getCode() {
        return code;
    }

    public void setCode(Code aCode) {
        code = aCode;
    }

    public Other getOther() {
        return other;
    }

    public void setOther(Other aOther) {
        other = aOther;
    }

    @Override
    public String getResultCode(){
        return code.getCode();
    }

    @Override
    public String getResultDesc(){
        return code.getMsg();
    }

    @Override
    public boolean getSuccessful() {
        // If mSuccessful is false, the result is false whatever the code; otherwise it is true
        // only when the code equals "0000", so "0000" gives true and "1001" gives false.
        return (mSuccessful != false) ? SecurityConstants.CODE_HTTP_SUCCESS.equals(getResultCode()) : mSuccessful;
    }
}
