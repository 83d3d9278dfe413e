package cn.com.talletia.android.securityauth.interfaces;

/**
 * SSO登录、续期的结果回调
 */
public interface SSOAuthLoginCallBack {

    /**
     * 登录成功，认证文件已保存
     */
    void onLoginSuccess();

    /**
     * 登录失败，返回服务端的错误码和描述
     */
    void onLoginFail(String strCode, String strMsg);

    /**
     * 未安装MOA
     */
    void onMOANotInstalled();

    /**
     * 网络错误
     */
    void onHttpError(String strCode, String strMsg);
}
