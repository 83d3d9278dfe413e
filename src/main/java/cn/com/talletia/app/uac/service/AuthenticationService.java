/*
 * Builds and posts the signed requests for four authentication calls: login feedback, the
 * authentication configuration, device status and the seed adjustment. Each method creates a
 * request bound to the domain from UACMobileConstants.getUACDomain and fills it from a
 * UserAccountCredentsDevice. It appends the same values in a fixed order to one string and turns
 * that string into the verify code with MD5Helper.verfiyCode. It then hands the request and the
 * caller's handler to HttpManager.post. The methods return nothing and keep no state but the
 * context, so every result reaches the caller only through its handler.
 */
package cn.com.talletia.app.uac.service;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.http.request.AdjustSeedRequest;
import cn.com.talletia.app.uac.http.request.ConfigInputRequest;
import cn.com.talletia.app.uac.http.request.MobileDeviceInputRequest;
import cn.com.talletia.app.uac.http.request.UserAccountCredentsDeviceRequest;
import cn.com.talletia.app.uac.http.response.ConfigInputResponse;
import cn.com.talletia.app.uac.http.response.MobileDeviceInputResponse;
import cn.com.talletia.app.uac.http.response.UserAccountCredentsDeviceResponse;
import cn.com.talletia.app.uac.md5.MD5Helper;
import cn.com.talletia.app.uac.model.UserAccountCredentsDevice;
import cn.com.talletia.app.uac.util.MobileInfoUtil;

import java.text.SimpleDateFormat;

public class AuthenticationService {
    private String TAG = AuthenticationService.class.getSimpleName();    //日志TAG
    /**
     * Passed to every request constructor and to HttpManager.post, and used to read the domain and
     * the extra device info for each request.
     */
    private Context mContext = null;

    public AuthenticationService(Context context) {
        this.mContext = context;
    }

    /**
     * Sends the login feedback. appTime is formatted once and reused, so the request and the
     * verify code always carry the same time string. The digest joins, with no separators,
     * account, password, certificate, device number, app version, device type, OS version and
     * appTime. The device type and OS version in the digest come from MobileInfoUtil, while the
     * device type set on the request comes from uscd. Changing any appended value, or their order,
     * changes the verify code.
     */
    @SuppressLint("SimpleDateFormat")
    public void authFeedbackOperateResult(UserAccountCredentsDevice uscd, BaseAsyncHttpResponseHandler<UserAccountCredentsDeviceResponse> responseHandler) {
        UserAccountCredentsDeviceRequest objRequest = new UserAccountCredentsDeviceRequest(mContext, true, UACMobileConstants.getUACDomain(mContext), "");
        SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getAuthDataDateFormart());
        long time = System.currentTimeMillis();
        String appTime = df.format(time).toString();
        StringBuilder verifyCode = new StringBuilder();
        verifyCode.append(uscd.getAccount())
                .append(uscd.getPassWord())
                .append(uscd.getCertificate())
                .append(uscd.getDeviceNumber())
                .append(uscd.getAppVersion())
                .append(MobileInfoUtil.getDeviceType())
                .append(MobileInfoUtil.getOSVersion())
                .append(appTime);
        objRequest.setAccount(uscd.getAccount());
        objRequest.setPassWord(uscd.getPassWord());
        objRequest.setCertificate(uscd.getCertificate());
        objRequest.setDeviceNumber(uscd.getDeviceNumber());
        objRequest.setAppVersion(uscd.getAppVersion());
        objRequest.setDeviceType(uscd.getDeviceType());
        objRequest.setSystemVersion(MobileInfoUtil.getOSVersion());
        objRequest.setAppTime(appTime);
        // The digest input is plain StringBuilder concatenation, so a null getter contributes the
        // text "null" rather than failing.
        objRequest.setVerifyCode(MD5Helper.verfiyCode(verifyCode.toString()));
        objRequest.setOther(MobileInfoUtil.getOtherInfo(mContext));
        HttpManager.post(mContext, objRequest, responseHandler);
    }

    /**
     * Asks for the configuration with fixed values: type "0", an empty pattern key and system code
     * "uacapp". The verify code hashes the same three literals joined in that order, "0" + "" +
     * "uacapp" = "0uacapp", so changing a setter value means changing the matching append.
     */
    public void getAuthenticationConfig(BaseAsyncHttpResponseHandler<ConfigInputResponse> responseHandler) {
        ConfigInputRequest objRequest = new ConfigInputRequest(mContext, true, UACMobileConstants.getUACDomain(mContext), "");
        objRequest.setType("0");
        objRequest.setPatternKey("");
        objRequest.setSystemCode("uacapp");

        StringBuilder verifyCode = new StringBuilder();
        verifyCode.append("0")
                .append("")
                .append("uacapp");
        objRequest.setVerifyCode(MD5Helper.verfiyCode(verifyCode.toString()));

        HttpManager.post(mContext, objRequest, responseHandler);
    }

    /**
     * Queries the device status. Every field, and the digest order (account, device number, app
     * version, device type, system version, appTime), comes from uscd, except appTime, which is
     * the current clock time in the auth date format.
     */
    public void authenticatedDeviceStatus(UserAccountCredentsDevice uscd, BaseAsyncHttpResponseHandler<MobileDeviceInputResponse> responseHandler) {
        MobileDeviceInputRequest objRequest = new MobileDeviceInputRequest(mContext, true, UACMobileConstants.getUACDomain(mContext), "");
        SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getAuthDataDateFormart());
        long time = System.currentTimeMillis();
        String appTime = df.format(time).toString();
        StringBuilder verifyCode = new StringBuilder();
        verifyCode.append(uscd.getAccount())
                .append(uscd.getDeviceNumber())
                .append(uscd.getAppVersion())
                .append(uscd.getDeviceType())
                .append(uscd.getSystemVersion())
                .append(appTime);
        objRequest.setAccount(uscd.getAccount());
        objRequest.setDeviceNumber(uscd.getDeviceNumber());
        objRequest.setAppVersion(uscd.getAppVersion());
        objRequest.setDeviceType(uscd.getDeviceType());
        objRequest.setSystemVersion(uscd.getSystemVersion());
        objRequest.setAppTime(appTime);
        objRequest.setVerifyCode(MD5Helper.verfiyCode(verifyCode.toString()));
        objRequest.setOther(MobileInfoUtil.getOtherInfo(mContext));
        HttpManager.post(mContext, objRequest, responseHandler);
    }

    /**
     * Unlike the other two signed calls, appTime here is taken from uscd rather than the clock,
     * and uscd's password is sent as the seed code. The digest includes the certificate, although
     * no certificate is set on this request.
     */
    public void adjustSecPwdFeedbackOperateResult(UserAccountCredentsDevice uscd, BaseAsyncHttpResponseHandler<UserAccountCredentsDeviceResponse> responseHandler) {
        AdjustSeedRequest objRequest = new AdjustSeedRequest(mContext, true, UACMobileConstants.getUACDomain(mContext), "");
        StringBuilder verifyCode = new StringBuilder();
        verifyCode.append(uscd.getAccount())
                .append(uscd.getPassWord())
                .append(uscd.getCertificate())
                .append(uscd.getDeviceNumber())
                .append(uscd.getAppVersion())
                .append(uscd.getDeviceType())
                .append(uscd.getSystemVersion())
                .append(uscd.getAppTime());

        objRequest.setAccount(uscd.getAccount());
        objRequest.setSeedCode(uscd.getPassWord());
        objRequest.setDeviceNumber(uscd.getDeviceNumber());
        objRequest.setAppVersion(uscd.getAppVersion());
        objRequest.setDeviceType(uscd.getDeviceType());
        objRequest.setSystemVersion(uscd.getSystemVersion());
        objRequest.setAppTime(uscd.getAppTime());
        objRequest.setVerifyCode(MD5Helper.verfiyCode(verifyCode.toString()));
        objRequest.setOther(MobileInfoUtil.getOtherInfo(mContext));
        HttpManager.post(mContext, objRequest, responseHandler);
    }
}
