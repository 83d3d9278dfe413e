/*
 * Maps the UAC service envelope onto BaseHttpResponse. The result code and description come from
 * the code block, while success also depends on the bo block. Code and Bo have no setters in this
 * class.
 */
package cn.com.talletia.app.uac.http.base;

import cn.com.talletia.android.http.model.BaseHttpResponse;

import com.google.gson.annotations.Expose;

/**
 * UAC服务响应：{"code":{"code","msg"},"bo":{"code","msg","enMsg"},"other":{...}}。
 * code 为接口调用结果，bo 为业务结果；两者都为 "0000"（或 bo 为登录过期 2009/4001）才算成功。
 */
public class UACHttpResponse extends BaseHttpResponse {

    @Expose(serialize = false, deserialize = false)
    private static final long serialVersionUID = 4150186962305618187L;

    /**
     * This value is used by both the call-level check and the business-level check.
     */
    public static final String SUCCESS_CODE = "0000";

    private Code code;

    private Bo bo;

    public Code getCode() {
        return code;
    }

    public Bo getBo() {
        return bo;
    }

    @Override
    public String getResultCode() {
        // A missing code block yields null, which getSuccessful treats as a failure.
        return code == null ? null : code.getCode();
    }

    @Override
    public String getResultDesc() {
        return code == null ? null : code.getMsg();
    }

    /**
     * All four checks must hold: the base flag mSuccessful, a code of "0000", a non-null bo, and a
     * bo code of 0000, 2009 or 4001. Example: code "0000" with bo "1001" returns false, and code
     * "0000" with bo "4001" returns true.
     */
    @Override
    public boolean getSuccessful() {
        // An expired login ("2009" from the seed adjustment, "4001" from the QR upload) is a
        // successful call: ShowActivity and QrScanUploadHelper handle it in onSuccessTrans.
        return mSuccessful && SUCCESS_CODE.equals(getResultCode()) && bo != null
                && (SUCCESS_CODE.equals(bo.getCode()) || "2009".equals(bo.getCode()) || "4001".equals(bo.getCode()));
    }

    /** 接口调用结果 */
    public static class Code implements java.io.Serializable {
        private static final long serialVersionUID = -1858722154567262307L;
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    /** 业务结果，msg 为中文、enMsg 为英文说明 */
    public static class Bo implements java.io.Serializable {
        private static final long serialVersionUID = 6212440766414906213L;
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
}
