/*
 * Response model for the latest-version query, holding a `Code` and an `Other` object. Result code
 * and description are read from the `Code`. Success needs both the base flag and the code "0000".
 */
package cn.com.talletia.android.appupdate.http.base;

import cn.com.talletia.android.appupdate.vo.Code;
import cn.com.talletia.android.appupdate.vo.Other;
import cn.com.talletia.android.http.model.BaseHttpResponse;

public class BaseLatestVersionHttpResponse extends BaseHttpResponse {
    private static final long serialVersionUID = -2254433144449881901L;
    private Code code;//错误码类型
    private Other other;//附带信息类型

    /**
     * @return the code
     */
    public Code getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(Code code) {
        this.code = code;
    }

    /**
     * @return the other
     */
    public Other getOther() {
        return other;
    }

    /**
     * @param other the other to set
     */
    public void setOther(Other other) {
        this.other = other;
    }

    /**
     * Both this and `getResultDesc` dereference `code`, so `code` must be set before either is
     * called.
     */
    @Override
    public String getResultCode() {
        return code.getCode();
    }

    @Override
    public String getResultDesc() {
        return code.getMsg();
    }

    /**
     * Example: `mSuccessful` true with code "0000" gives true; true with "1001" gives false. When
     * `mSuccessful` is false the result is false and `code` is never read, so a null `code` is
     * fine on that path.
     */
    @Override
    public boolean getSuccessful() {
        //如果code值为0000，则认为成功
        if (mSuccessful) {
            // Calling `equals` on the literal keeps a null result code from throwing here.
            if ("0000".equals(getResultCode())) {
                return true;
            }
            return false;
        }
        return mSuccessful;
    }
}
