/*
 * A request to the privacy-signing server. The constructor fixes the host, the service path and
 * the method, and SignManager fills the fields through the setters before HttpManager posts it.
 */
package cn.com.talletia.android.sign.http;

import cn.com.talletia.android.http.model.BaseHttpRequest;
import cn.com.talletia.android.sign.config.SignCofig;

import com.google.gson.annotations.Expose;

/**
 * One request to the privacy-signing server; the method names the call (getTreaty.serv,
 * getUserTreaty.serv, signTreaty.serv, getTreatyHistory.serv). Fields left null are not sent.
 */
public class SignRequest extends BaseHttpRequest {

    @Expose(serialize = false, deserialize = false)
    private static final long serialVersionUID = 3518274925710046182L;

    /**
     * SignManager leaves this null for getTreaty.serv, which it builds without an account.
     */
    private String account;

    private String appId;

    private String fromArea;

    /**
     * As a primitive int this always has a value, 0 when unset. treatyStatus is an Integer, so it
     * can stay null on every call except signTreaty.serv.
     */
    private int treatyFrom;

    private String treatyVersion;

    /** 1 accept, 0 reject */
    private Integer treatyStatus;

    /** "1" Chinese, "2" other */
    private String lang;

    public SignRequest(String method) {
        super(true, SignCofig.SIGN_SERVER_HOST, "");
        // These inherited fields are assigned after the super call, so they replace any value the
        // base constructor gave them.
        this.webServicePath = SignCofig.SIGN_SERVICE_PATH;
        this.webServiceMethod = method;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFromArea(String fromArea) {
        this.fromArea = fromArea;
    }

    public void setTreatyFrom(int treatyFrom) {
        this.treatyFrom = treatyFrom;
    }

    public void setTreatyVersion(String treatyVersion) {
        this.treatyVersion = treatyVersion;
    }

    public void setTreatyStatus(Integer treatyStatus) {
        this.treatyStatus = treatyStatus;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
