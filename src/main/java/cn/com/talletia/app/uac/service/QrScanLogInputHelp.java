/*
 * Sends a scan log record through QrScanLogInputService and handles the reply on the main looper.
 * Success is only logged. The failure and HTTP-error paths stop the progress dialog on
 * QRCaptureActivity.instance, so that static must be set when they run.
 */
package cn.com.talletia.app.uac.service;

import android.content.Context;
import android.os.Looper;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.app.uac.http.response.QrScanLogInputResponse;
import cn.com.talletia.app.uac.model.qr.QrScanLogInput;
import cn.com.talletia.app.uac.qr.QRCaptureActivity;

public class QrScanLogInputHelp {
	private static final String TAG  = QrScanLogInputHelp.class.getSimpleName();
    protected Context mContext;
   

    public QrScanLogInputHelp(Context context) 
    {
        mContext = context;
      
    }

    /**
     * Returns right after posting, with no result passed back to the caller.
     */
    public void scanLogOperateFeedback(QrScanLogInput qrScanLogInput) { 
        QrScanLogInputService qrScanLogInputService = new QrScanLogInputService(mContext);
        Looper mainLooper = mContext.getMainLooper();

        BaseAsyncHttpResponseHandler<QrScanLogInputResponse> responseHandler = new BaseAsyncHttpResponseHandler<QrScanLogInputResponse>(mainLooper, false, true) {
            @Override
            public void onSuccessTrans(QrScanLogInputResponse responseModelVO) {
                // The success path leaves the QRCaptureActivity progress dialog running. Only the
                // two error paths stop it.
                super.onSuccessTrans(responseModelVO);
                Log.d("ResponseHandler", "UAC scan log input onSuccessTrans...");
            }

            @Override
            public void onFailureTrans(QrScanLogInputResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                // The dialog is stopped before the null check, so it is stopped even for a null
                // response.
                QRCaptureActivity.instance.stopProgressDialog();
                Log.d("ResponseHandler", "UAC scan log input onFailureTrans...");
                if (null != responseModelVO) {
                    try{
                        // A "0000" top-level code logs the code and bo details. Any other code is
                        // passed over silently. A null getCode() or getBo() throws and only has
                        // its stack trace printed.
                        if("0000".equals(responseModelVO.getCode().getCode()))
                        {
                            Log.i("ResponseHandler","UAC scan log input onFailureTrans..., code.code = " + responseModelVO.getCode().getCode() + " code.Msg = " + responseModelVO.getCode().getMsg() + " bo.code = " + responseModelVO.getBo().getCode() + " bo.Msg = " + responseModelVO.getBo().getMsg());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("ResponseHandler", "UAC scan log input onFailureTrans..., but obj is null...");
                }
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                // HTTP errors stop the dialog and log, with no message shown to the user.
                QRCaptureActivity.instance.stopProgressDialog();
                Log.d("ResponseHandler", "UAC log input onHttpError...");
                
            }
        };

        qrScanLogInputService.scanLogFeedbackOperateResult(qrScanLogInput, responseHandler);
    }
}
