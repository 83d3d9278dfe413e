/*
 * Request model that adds device, locale and session fields to the server address handled by
 * BaseHttpRequest. Field initializers run after the super constructor returns. As a result, LangId
 * holds the locale ID from LocaleUtil once construction ends, DN and DM both hold the device
 * model, and OSVer holds the OS release. Each setter simply replaces its field. DId and Token
 * start null and stay null until their setters are called.
 */
package cn.com.talletia.android.app.common.http;

import android.os.Build;

import cn.com.talletia.android.common.util.LocaleUtil;
import cn.com.talletia.android.http.model.BaseHttpRequest;

public class AppHttpRequest extends BaseHttpRequest {

    /**
     * Pinned so that serialized requests stay compatible while the field set below does not change
     * incompatibly.
     */
    private static final long serialVersionUID = 6454847009196970566L;

    protected String CommandName;

    private String DId;
    
    protected String Token;

    protected String LangId = LocaleUtil.getLocaleID();

    protected String DN = Build.MODEL;

    protected String DT = "2";

    /**
     * 定义修改属性
     */
    protected String DM = Build.MODEL;

    /**
     * 定义修改属性
     */
    protected String OSVer = Build.VERSION.RELEASE;

    /**
     * @param serverHttpsFlag Https标识
     * @param serverIp 服务器IP地址
     * @param serverPort 服务器端口号
     */
    public AppHttpRequest(boolean serverHttpsFlag, String serverIp, String serverPort) {
        super(serverHttpsFlag, serverIp, serverPort);
    }

    public String getLangId() {
        return LangId;
    }

    public void setLangId(String langId) {
        LangId = langId;
    }

    public String getDN() {
        return DN;
    }

    public void setDN(String dN) {
        DN = dN;
    }

    public String getDT() {
        return DT;
    }

    public void setDT(String dT) {
        DT = dT;
    }

    public String getDM() {
        return DM;
    }

    public void setDM(String dM) {
        DM = dM;
    }

    public String getOSVer() {
        return OSVer;
    }

    public void setOSVer(String oSVer) {
        OSVer = oSVer;
    }

    @Override
    public String getDId() {
        return DId;
    }

    @Override
    public void setDId(String dId) {
        DId = dId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
    
}
