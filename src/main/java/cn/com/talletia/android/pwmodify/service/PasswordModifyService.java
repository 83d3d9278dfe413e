/*
 * Sends the four calls of a self-service password reset to the password-modify server: look up a
 * staff member's mobile number, send an SMS code, check that code, and set the new password. Each
 * method builds a PasswordModifyRequest for one endpoint, fills only that step's fields, and posts
 * it through HttpManager, which hands the reply to the caller's handler. When no user id is stored
 * on the device, each call also adds an X-Emp-No header carrying the caller's originalId. Apart
 * from the context the class keeps no state between calls, so the order of the steps is up to the
 * caller.
 */
package cn.com.talletia.android.pwmodify.service;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.pwmodify.request.PasswordModifyRequest;
import cn.com.talletia.android.pwmodify.response.PasswordModifyResponse;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.util.Locale;

public class PasswordModifyService {
    public static final String TAG = PasswordModifyService.class.getSimpleName();
    /**
     * Used for the HTTP posts, the stored user id lookup and the locale lookup.
     */
    private Context mContext;

    public PasswordModifyService(Context context) {
        this.mContext = context;
    }

    public void getStaffMobile(String staffId, String cardId,
            final BaseAsyncHttpResponseHandler<PasswordModifyResponse> responseHandler, String originalId) {
        PasswordModifyRequest httpRequest = new PasswordModifyRequest("getMobile.serv");
        httpRequest.setStaffId(staffId);
        httpRequest.setCardId(cardId);
        // The header is added only when no user id is stored. When an id is stored, the request
        // goes out without X-Emp-No and originalId is not used.
        if (!checkHeader(httpRequest)) {
            httpRequest.addHeader("X-Emp-No", originalId); // 如果没有认证则需要设置
        }
        HttpManager.post(this.mContext, httpRequest, responseHandler);
    }

    public void fetchVerifyCode(String mobile, String token,
            final BaseAsyncHttpResponseHandler<PasswordModifyResponse> responseHandler, String originalId) {
        PasswordModifyRequest httpRequest = new PasswordModifyRequest("sendSms.serv");
        httpRequest.setMobile(mobile);
        httpRequest.setToken(token);
        // Only the language code is compared, so zh from any region sends zh_CN, and every other
        // language, such as fr, sends en_US.
        if (getLanguage().equals("zh")) {
            httpRequest.addHeader("X-Lang-Id", "zh_CN");
        } else {
            httpRequest.addHeader("X-Lang-Id", "en_US");
        }
        if (!checkHeader(httpRequest)) {
            httpRequest.addHeader("X-Emp-No", originalId); // 如果没有认证则需要设置
        }
        HttpManager.post(this.mContext, httpRequest, responseHandler);
    }

    public void verifySms(String mobile, String token, String smsCode,
            final BaseAsyncHttpResponseHandler<PasswordModifyResponse> responseHandler, String originalId) {
        PasswordModifyRequest httpRequest = new PasswordModifyRequest("verifySms.serv");
        httpRequest.setMobile(mobile);
        httpRequest.setToken(token);
        httpRequest.setSmsCode(smsCode);
        if (!checkHeader(httpRequest)) {
            httpRequest.addHeader("X-Emp-No", originalId); // 如果没有认证则需要设置
        }
        HttpManager.post(this.mContext, httpRequest, responseHandler);
    }

    public void resetPassword(String staffId, String token, String newPwd,
            final BaseAsyncHttpResponseHandler<PasswordModifyResponse> responseHandler, String originalId) {
        PasswordModifyRequest httpRequest = new PasswordModifyRequest("resetPwd.serv");
        httpRequest.setStaffId(staffId);
        httpRequest.setToken(token);
        httpRequest.setNewPwd(newPwd);
        if (!checkHeader(httpRequest)) {
            httpRequest.addHeader("X-Emp-No", originalId); // 如果没有认证则需要设置
        }
        HttpManager.post(this.mContext, httpRequest, responseHandler);
    }

    /**
     * 检查请求header是否有X-Emp-No。
     */
    private boolean checkHeader(PasswordModifyRequest loginRequest) {
        Log.i(TAG, "checkHeader");
        // A null or empty stored user id yields false, which makes callers add X-Emp-No
        // themselves; any other value yields true.
        String userId = SecurityAuthUtils.readUserId(this.mContext);
        boolean hasUserId;
        if (userId != null && !"".equals(userId)) {
            Log.i(TAG, "has X-Emp-No header");
            hasUserId = true;
        } else {
            Log.i(TAG, "no X-Emp-No header");
            hasUserId = false;
        }
        return hasUserId;
    }

    public String getLanguage() {
        String lan;
        // From API 24 on, the first locale of the context's resource configuration is used. Older
        // versions fall back to the JVM default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale loc = this.mContext.getResources().getConfiguration().getLocales().get(0);
            lan = loc.getLanguage();
        } else {
            lan = Locale.getDefault().getLanguage();
        }
        Log.i(TAG, "Language: " + lan);
        return lan;
    }
}
