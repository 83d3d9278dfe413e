/*
 * Each method is one outcome of renewing with the encrypted password: the two success methods
 * receive the token, and two of the failures receive a code and message.
 */
package cn.com.talletia.android.securityauth.interfaces;

/**
 * 获取token（过期时用加密密码续期）的结果回调
 */
public interface SSOAuthTokenExpiringLoginCallBack {

    void loginByCryptoPasswordSuccess(String loginSuccessToken);

    void loginByCryptoPasswordSuccessButTokenIsNull(String loginSuccessToken);

    void loginByCryptoPasswordOnHttpError(String strCode, String strMsg);

    void loginByCryptoPasswordOnMOANotInstalled();

    void loginByCryptoPasswordOnLoginFail(String strCode, String strMsg);
}
