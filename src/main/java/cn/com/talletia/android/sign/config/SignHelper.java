package cn.com.talletia.android.sign.config;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.sign.entity.SignHistoryEntity;
import cn.com.talletia.android.sign.entity.SignReasultData;
import cn.com.talletia.android.sign.http.SignResponse;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.sign.manager.SignDataSpManager;
import cn.com.talletia.android.sign.manager.SignManager;
import cn.com.talletia.android.sign.view.SignActivity;

/**
 * Entry of the privacy signing: asks the server for the current policy and the user's signing
 * of it, and shows SignActivity unless the user has accepted the current version.
 */
public class SignHelper {

    private static final String TAG = SignHelper.class.getSimpleName();

    /**
     * @param scenes the scene shown to a user who accepted an earlier version ("agreed": one
     *               agree button and a close icon); a user who never accepted gets accept and reject
     * @param lang "1" Chinese, "2" other
     * @param signCallBackToApplication gets the result; may be null
     */
    public static void init(final Context context, final String userId, final String appId, final String fromArea,
                            final int treatyFrom, final String scenes, String lang,
                            SignCallBackToApplication signCallBackToApplication) {
        final SignCallBackToApplication callBack = signCallBackToApplication != null
                ? signCallBackToApplication : new SignCallBackToApplication() {
            @Override
            public void onSuccess(String json) {
                Log.i(TAG, "sign result: " + json);
            }

            @Override
            public void onFailed(String msg) {
                Log.i(TAG, "sign failed: " + msg);
            }
        };
        SignManager.getIns().getTreaty(context, appId, fromArea, treatyFrom, lang,
                new BaseAsyncHttpResponseHandler<SignResponse>(false) {
            @Override
            public void onSuccessTrans(SignResponse response) {
                final SignHistoryEntity current = response.getBo();
                SignManager.getIns().getUserTreaty(context, userId, appId, fromArea, treatyFrom,
                        new BaseAsyncHttpResponseHandler<SignResponse>(false) {
                    @Override
                    public void onSuccessTrans(SignResponse response) {
                        SignHistoryEntity signed = response.getBo();
                        boolean accepted = signed != null && signed.getTreatyStatus() == 1;
                        SignReasultData data = new SignReasultData();
                        data.setUserId(userId);
                        data.setAppId(appId);
                        data.setFromArea(fromArea);
                        data.setTreatyFrom(treatyFrom);
                        data.setScenes(accepted ? scenes : null);
                        data.setTreatyVersion(current.getTreatyVersion());
                        data.setTreatyContentCn(current.getTreatyContentCn());
                        data.setTreatyContentEn(current.getTreatyContentEn());
                        // Saved in every case: the history screen reads the user and app from it.
                        SignDataSpManager.getInstance().saveSignDataToSp(context, data);
                        if (accepted && current.getTreatyVersion().equals(signed.getTreatyVersion())) {
                            Log.i(TAG, "current policy already signed");
                            return;
                        }
                        SignActivity.startActivity(context, callBack);
                    }

                    @Override
                    public void onFailureTrans(SignResponse response) {
                        callBack.onFailed(SignResponse.desc(response));
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        callBack.onFailed(content);
                    }
                });
            }

            @Override
            public void onFailureTrans(SignResponse response) {
                callBack.onFailed(SignResponse.desc(response));
            }

            @Override
            public void onFailure(Throwable error, String content) {
                callBack.onFailed(content);
            }
        });
    }
}
