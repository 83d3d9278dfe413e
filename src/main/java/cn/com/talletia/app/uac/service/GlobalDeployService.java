/*
 * Posts the global deploy request to the UAC domain. The request gets only the context, the domain
 * and the constructor flags, and the caller's handler does all the response handling.
 */
package cn.com.talletia.app.uac.service;

import android.content.Context;

import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.http.request.GlobalDeployRequest;
import cn.com.talletia.app.uac.http.response.GlobalDeployResponse;

public class GlobalDeployService {
    //日志TAG
    private String TAG = GlobalDeployService.class.getSimpleName();   
    private Context mContext = null;

    public GlobalDeployService(Context context) {
        this.mContext = context;
    }

    public void globalDeployOperateResult( BaseAsyncHttpResponseHandler<GlobalDeployResponse> responseHandler) {
        // No fields or verify code are set, unlike the signed calls in AuthenticationService.
        GlobalDeployRequest objRequest = new GlobalDeployRequest(mContext, true, UACMobileConstants.getUACDomain(mContext), "");         
        HttpManager.post(mContext, objRequest, responseHandler);
    }

}
