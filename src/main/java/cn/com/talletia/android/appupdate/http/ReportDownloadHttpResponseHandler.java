/*
 * Handles the server's reply to a download report. A raw success body is only logged. After the
 * base class has processed the parsed reply, any result whose `getSuccessful()` is false is passed
 * on to the failure path. The failure and error-dialog overrides only call the base class.
 */
package cn.com.talletia.android.appupdate.http;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;

public class ReportDownloadHttpResponseHandler<T extends ReportDownloadHttpResponse> extends BaseAsyncHttpResponseHandler<T> {
    private static final String TAG = ReportDownloadHttpResponseHandler.class.getSimpleName();

    protected ReportDownloadHttpRequest reportDownloadHttpRequest;

    public ReportDownloadHttpResponseHandler() {
    }

    public ReportDownloadHttpResponseHandler(boolean isShowDialogFlag) {
        super(isShowDialogFlag);
    }

    @Override
    public void onSuccess(String content) {
        // `url` is inherited from the base handler; these logs are all the raw-content path does.
        Log.d(TAG, " onSuccess..  url= " + url);
        Log.d(TAG, "content = " + content);
    }

    @Override
    public void onSuccessTrans(T responseModelVO) {
        // The base success processing runs first; a reply that parsed but reports failure is then
        // also routed through `onFailureTrans`.
        super.onSuccessTrans(responseModelVO);
        if(!responseModelVO.getSuccessful())
            onFailureTrans(responseModelVO);
    }

    @Override
    public void onFailureTrans(T responseModelVO) {
        super.onFailureTrans(responseModelVO);
    }

    @Override
    public void onPopUpErrorDialog(String strTitle,String strCode,String strMsg) {
        super.onPopUpErrorDialog(strTitle,strCode,strMsg);
    }
}
