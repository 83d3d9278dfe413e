package cn.com.talletia.android.securityauth.interfaces;

/**
 * 异步获取认证文件中token的回调
 */
public interface SSOGetTokenCallBack {

    /**
     * @param token      认证文件中的token，无认证文件时为null
     * @param isExpiring token是否已过期
     */
    void getTokenInfo(String token, boolean isExpiring);
}
