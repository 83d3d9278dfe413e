package cn.com.talletia.android.securityauth.interfaces;

/**
 * SSOAuthCheckManager.check()的结果回调
 */
public interface SSOAuthCheckCallBack {

    /**
     * 应用即将关闭（未安装MOA或已转到MOA登录）
     */
    void onAppClosePre();

    /**
     * 未安装MOA
     */
    void onMOANotInstalled();

    /**
     * 认证成功，userId和token已保存
     */
    void onAuthSuccess();

    /**
     * 网络错误
     */
    void onHttpError(String strCode, String strMsg);

    /**
     * 服务端校验token失败
     */
    void onAuthFailureTrans();

    /**
     * 请求失败
     */
    void onFailure(String content);

    /**
     * 认证文件不存在
     */
    void onSSOFileNotExist();
}
