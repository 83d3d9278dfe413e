package cn.com.talletia.android.securityauth.interfaces;

/**
 * 单个域名的网络探测结果回调
 */
public interface SSOCheckNetCallBack {

    /**
     * 探测成功
     *
     * @param domain 域名
     * @param time   耗时（毫秒）
     */
    void onNetCheckFinish(String domain, Long time);

    /**
     * 探测失败
     *
     * @param domain 域名
     */
    void onNetCheckFailed(String domain);
}
