/*
 * Client for the single sign-on server: fetches application access information and posts login,
 * renew and token requests. Every call first resolves its target the same way. It reads the HTTPS
 * flag from SecurityAuthUtils, chooses a host from the test flag or a stored domain, and chooses a
 * port from the HTTPS and test flags together. The posting methods then fill the app id, falling
 * back to the stored one, along with a fixed version name and the device id. They post through
 * HttpManager, which hands the reply to the caller's handler.
 */
package cn.com.talletia.android.securityauth.appservice;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.DeviceUtil;
import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.constants.SecurityConstants;
import cn.com.talletia.android.securityauth.http.request.SSOAccessHttpRequest;
import cn.com.talletia.android.securityauth.http.request.SSOLoginHttpRequest;
import cn.com.talletia.android.securityauth.http.request.SSORenewHttpRequest;
import cn.com.talletia.android.securityauth.http.request.SSOTokenHttpRequest;
import cn.com.talletia.android.securityauth.http.response.SSOAccessHttpResponse;
import cn.com.talletia.android.securityauth.http.response.SSOLoginHttpResponse;
import cn.com.talletia.android.securityauth.http.response.SSOTokenHttpResponse;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

/**
 * The type Sso app service.
 */
public class SSOAppService {
    private static final String TAG = SSOAppService.class.getSimpleName();
    /**
     * Context used by login, renew, token and the helpers they call; globalAccess reads settings
     * through its own context argument instead.
     */
    private Context mContext;

    /**
     * Instantiates a new Sso app service.
     *
     * @param mContext the m context
     */
    public SSOAppService(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 此接口无参数请求,返回应用认证相关的信息。
     *
     * @param mContext        the m context
     * @param responseHandler the response handler
     */
    public void globalAccess(Context mContext, BaseAsyncHttpResponseHandler<SSOAccessHttpResponse> responseHandler) {
        boolean serverHttpsFlag = SecurityAuthUtils.readHttpsEnv(mContext);
        String authServerIp = this.getAuthServerIp(mContext);
        String authServerPort = this.getAuthServerPort(mContext, serverHttpsFlag);
        SSOAccessHttpRequest accessRequest = new SSOAccessHttpRequest(mContext, serverHttpsFlag, authServerIp,
                authServerPort);
        // The access request is sent as a GET to the URL it builds, with no extra parameters,
        // while the other calls post a request object.
        HttpManager.get(mContext, accessRequest.genRequestUrl(), null, responseHandler);
    }

    /**
     * sso login 接口，把etoken传给服务器。
     *
     * @param eToken          the e token
     * @param appId           the app id
     * @param responseHandler the response handler
     */
    public void login(String eToken, String appId, BaseAsyncHttpResponseHandler<SSOLoginHttpResponse> responseHandler) {

        Log.i(TAG, TAG + " start to sso login...");
        boolean serverHttpsFlag = SecurityAuthUtils.readHttpsEnv(mContext);
        String authServerIp = this.getAuthServerIp(mContext);
        String authServerPort = this.getAuthServerPort(mContext, serverHttpsFlag);
        Log.i(TAG,
                TAG + " sso login info : " + serverHttpsFlag + " --- " + authServerIp + " --- "
                        + authServerPort);
        SSOLoginHttpRequest objRequst = new SSOLoginHttpRequest(serverHttpsFlag, authServerIp, authServerPort);

        // A null or empty appId is replaced by the app id stored on the device.
        if (appId == null || "".equals(appId)) {
            appId = SecurityAuthUtils.readAppId(mContext);
        }

        // 设置请求参数
        Log.i(TAG, TAG + " appId = " + appId);
        objRequst.setApp_id(appId);
        objRequst.setEtoken(eToken);
        // The version name is fixed and identical in login, renew and token, so a change here must
        // be made in the other two as well.
        objRequst.setVersion_name("v1.2.0");
        // getDeviceNum returns an empty string when the device id cannot be read, so the request
        // is still sent.
        objRequst.setDevice_id(getDeviceNum(mContext));

        HttpManager.post(mContext, objRequst, responseHandler);
    }

    public void renew(String eToken, String appId,BaseAsyncHttpResponseHandler<SSOLoginHttpResponse> responseHandler ){
        Log.i(TAG, TAG + " start to sso renew...");
        boolean serverHttpsFlag = SecurityAuthUtils.readHttpsEnv(mContext);
        String authServerIp = this.getAuthServerIp(mContext);
        String authServerPort = this.getAuthServerPort(mContext, serverHttpsFlag);
        Log.i(TAG,
                TAG + " sso renew info : " + serverHttpsFlag + " --- " + authServerIp + " --- "
                        + authServerPort);
        // Renew follows login step for step and differs only in the request type it builds; both
        // report to a login-response handler.
        SSORenewHttpRequest objRequst = new SSORenewHttpRequest(serverHttpsFlag, authServerIp, authServerPort);

        if (appId == null || "".equals(appId)) {
            appId = SecurityAuthUtils.readAppId(mContext);
        }

        // 设置请求参数
        Log.i(TAG, TAG + " appId = " + appId);
        objRequst.setApp_id(appId);
        objRequst.setEtoken(eToken);
        objRequst.setVersion_name("v1.2.0");
        objRequst.setDevice_id(getDeviceNum(mContext));

        HttpManager.post(mContext, objRequst, responseHandler);
    }

    /**
     * sso token 接口.
     *
     * @param userId          the user id
     * @param token           the token
     * @param appId           the app id
     * @param responseHandler the response handler
     */
    public void token(String userId, String token, String appId,
            BaseAsyncHttpResponseHandler<SSOTokenHttpResponse> responseHandler) {

        Log.i(TAG, TAG + " start to sso token...");
        boolean serverHttpsFlag = SecurityAuthUtils.readHttpsEnv(mContext);
        String authServerIp = this.getAuthServerIp(mContext);
        String authServerPort = this.getAuthServerPort(mContext, serverHttpsFlag);
        Log.i(TAG,
                TAG + " sso token info : " + serverHttpsFlag + " --- " + authServerIp + " --- "
                        + authServerPort);
        SSOTokenHttpRequest objRequst = new SSOTokenHttpRequest(serverHttpsFlag, authServerIp, authServerPort);

        if (appId == null || "".equals(appId)) {
            appId = SecurityAuthUtils.readAppId(mContext);
        }

        // 设置请求参数
        Log.i(TAG, TAG + " appId = " + appId);
        objRequst.setApp_id(appId);
        // This call carries the caller's token, where login and renew carry an eToken.
        objRequst.setToken(token);
        objRequst.setVersion_name("v1.2.0");
        objRequst.setDevice_id(getDeviceNum(mContext));

        HttpManager.post(mContext, objRequst, responseHandler);
    }

    private String getAuthServerIp(Context mContext) {
        // 是否是测试环境
        boolean isTestEnv = SecurityAuthUtils.readTestEnv(mContext);

        // Default production host, kept when the test flag is off and no stored domain can be
        // used.
        String authServerIp = "sso.example";

        // 测试用
        if (isTestEnv) {
            // The test flag takes precedence over any stored domain: when it is set, the stored
            // value is never read.
            authServerIp = "sso-test.example";
            Log.d(TAG, TAG + " ssoIP is test...");
        } else {

            try {
                // A stored domain replaces the default only when it is non-null and non-empty. An
                // exception while reading it is logged, and the default host is kept.
                String tempIp = SecurityAuthUtils.readSelectedDomainIP(mContext);

                if (tempIp != null && !"".equals(tempIp)) {
                    authServerIp = tempIp;
                    Log.d(TAG, TAG + " ssoIP is pro...");
                }
            } catch (Exception e) {
                Log.e(TAG, TAG + " ssoIP is pro，but read sp is error...");
                e.printStackTrace();
            }
        }

        Log.d(TAG, TAG + " get ssoIP is " + authServerIp);
        return authServerIp;
    }

    private String getAuthServerPort(Context mContext, boolean isHttpsEnv) {

        // 是否是测试环境
        boolean isTestEnv = SecurityAuthUtils.readTestEnv(mContext);
        String authServerPort;

        // The two flags pick one of four constants. For example, HTTPS on with test off gives
        // SSO_PORT_PRO_HTTPS, and HTTPS off with test on gives SSO_PORT_TEST_HTTP.
        if (isHttpsEnv) {
            Log.d(TAG, TAG + " get ssoPort is https...");
            if (isTestEnv) {
                Log.d(TAG, TAG + " get ssoPort is https and test...");
                authServerPort = SecurityConstants.SSO_PORT_TEST_HTTPS;
            } else {
                Log.d(TAG, TAG + " get ssoPort is https and pro...");
                authServerPort = SecurityConstants.SSO_PORT_PRO_HTTPS;
            }
        } else {
            Log.d(TAG, TAG + " get ssoPort is http...");
            if (isTestEnv) {
                Log.d(TAG, TAG + " get ssoPort is http and test...");
                authServerPort = SecurityConstants.SSO_PORT_TEST_HTTP;
            } else {
                Log.d(TAG, TAG + " get ssoPort is http and pro...");
                authServerPort = SecurityConstants.SSO_PORT_PRO_HTTP;
            }
        }

        Log.d(TAG, TAG + " get ssoPort is " + authServerPort);
        return authServerPort;
    }

    private String getDeviceNum(Context mContext) {
        // Starts empty so that an exception from DeviceUtil leaves an empty id instead of stopping
        // the request.
        String strGUID = "";
        try {
            DeviceUtil deviceUtil = new DeviceUtil(mContext);
            strGUID = deviceUtil.getDeviceUniqueId(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strGUID;
    }
}
