package cn.com.talletia.android.sign.manager;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.sign.entity.SignHistoryEntity;
import cn.com.talletia.android.sign.entity.SignReasultData;
import cn.com.talletia.android.sign.http.SignRequest;
import cn.com.talletia.android.sign.http.SignResponse;
import cn.com.talletia.android.sign.interfaces.SignCallBack;

/**
 * Calls of the privacy-signing server: the current policy, the user's signing of it, signing
 * (accept or reject) and the history of versions.
 */
public class SignManager {

    private static final String TAG = SignManager.class.getSimpleName();

    private static SignManager ins;

    private SignCallBack mSignCallBack;

    private SignManager() {
    }

    public static synchronized SignManager getIns() {
        if (ins == null) {
            ins = new SignManager();
        }
        return ins;
    }

    public SignManager setSignCallBack(SignCallBack signCallBack) {
        mSignCallBack = signCallBack;
        return this;
    }

    /**
     * Records the user's answer to one policy version; the callback set before gets the status
     * the server recorded, or onSignFail.
     * @param treatyStatus 1 accept, 0 reject
     */
    public void signAcceptOrReject(Context context, String account, String appId, String treatyVersion,
                                   int treatyStatus, String fromArea, int treatyFrom,
                                   SignReasultData signReasultData) {
        final SignCallBack callBack = mSignCallBack;
        SignRequest request = newRequest("signTreaty.serv", account, appId, fromArea, treatyFrom);
        request.setTreatyVersion(treatyVersion);
        request.setTreatyStatus(treatyStatus);
        Log.i(TAG, "signAcceptOrReject status = " + treatyStatus);
        HttpManager.post(context, request, new BaseAsyncHttpResponseHandler<SignResponse>(false) {
            @Override
            public void onSuccessTrans(SignResponse response) {
                SignHistoryEntity bo = response.getBo();
                if (bo == null) {
                    callBack.onSignFail();
                } else {
                    callBack.onSignSuccess(bo.getTreatyStatus());
                }
            }

            @Override
            public void onFailureTrans(SignResponse response) {
                Log.e(TAG, "signAcceptOrReject refused: " + SignResponse.desc(response));
                callBack.onSignFail();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Log.e(TAG, "signAcceptOrReject failed: " + content);
                callBack.onSignFail();
            }
        });
    }

    /**
     * The current policy (bo: version, publish date and texts) of an app and area.
     * @param lang "1" Chinese, "2" other
     */
    public void getTreaty(Context context, String appId, String fromArea, int treatyFrom, String lang,
                          BaseAsyncHttpResponseHandler<SignResponse> handler) {
        SignRequest request = newRequest("getTreaty.serv", null, appId, fromArea, treatyFrom);
        request.setLang(lang);
        HttpManager.post(context, request, handler);
    }

    /**
     * The user's last signing (bo: version, status and date; none when the user never signed).
     */
    public void getUserTreaty(Context context, String account, String appId, String fromArea, int treatyFrom,
                              BaseAsyncHttpResponseHandler<SignResponse> handler) {
        HttpManager.post(context, newRequest("getUserTreaty.serv", account, appId, fromArea, treatyFrom), handler);
    }

    /**
     * The versions of the policy, newest first, each with the user's sign date (list).
     */
    public void getTreatyHistory(Context context, String account, String appId, String fromArea, int treatyFrom,
                                 BaseAsyncHttpResponseHandler<SignResponse> handler) {
        HttpManager.post(context, newRequest("getTreatyHistory.serv", account, appId, fromArea, treatyFrom), handler);
    }

    private SignRequest newRequest(String method, String account, String appId, String fromArea, int treatyFrom) {
        SignRequest request = new SignRequest(method);
        request.setAccount(account);
        request.setAppId(appId);
        request.setFromArea(fromArea);
        request.setTreatyFrom(treatyFrom);
        return request;
    }
}
