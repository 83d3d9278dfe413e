package cn.com.talletia.android.sign.http;

import java.util.List;

import cn.com.talletia.android.http.model.BaseHttpResponse;
import cn.com.talletia.android.sign.entity.SignHistoryEntity;

/**
 * Reply of the privacy-signing server: code "0000" on success, bo one policy version with the
 * user's signing of it, list the versions for the history.
 */
public class SignResponse extends BaseHttpResponse {

    private static final long serialVersionUID = -7369102258416639207L;

    private String code;

    private String msg;

    private SignHistoryEntity bo;

    private List<SignHistoryEntity> list;

    /**
     * @return the reply's message; the handler hands a null reply when the body was unreadable
     */
    public static String desc(SignResponse response) {
        return response != null ? response.getResultDesc() : "unreadable reply";
    }

    public SignHistoryEntity getBo() {
        return bo;
    }

    public List<SignHistoryEntity> getList() {
        return list;
    }

    @Override
    public String getResultCode() {
        return code;
    }

    @Override
    public String getResultDesc() {
        return msg;
    }

    @Override
    public boolean getSuccessful() {
        return mSuccessful ? "0000".equals(code) : mSuccessful;
    }
}
