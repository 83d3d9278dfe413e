/*
 * Fetches the global deploy list through GlobalDeployService and, when the list is non-empty,
 * writes it to file with UACAuthDataFileManager. The callbacks run on the main looper but touch no
 * UI. Failures and HTTP errors are only logged, and nothing is returned to the caller.
 */
package cn.com.talletia.app.uac.service;

import android.content.Context;
import android.os.Looper;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.app.uac.http.response.GlobalDeployResponse;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;

public class GlobalDeployHelp {
	private static final String TAG  = GlobalDeployHelp.class.getSimpleName();
    protected Context mContext;
   

    public GlobalDeployHelp(Context context) 
    {
        mContext = context;
      
    }

    /**
     * Returns right after posting. Whether the list was saved can only be seen in the log.
     */
    public void globalDeployOperateFeedback() {

        GlobalDeployService globalDeployService = new GlobalDeployService(mContext);
        Looper mainLooper = mContext.getMainLooper();

        BaseAsyncHttpResponseHandler<GlobalDeployResponse> responseHandler = new BaseAsyncHttpResponseHandler<GlobalDeployResponse>(mainLooper, false, true) {
            @Override
            public void onSuccessTrans(GlobalDeployResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                if(null != responseModelVO)
                { 
                	try{ 
                		// A null or empty list returns before any file manager is created, so
                		// saveGlobalDomainToFile never receives an empty list. A null other block
                		// throws here and is caught below.
                		if(null==responseModelVO.getOther().getGlobalDeployList() || responseModelVO.getOther().getGlobalDeployList().size() == 0){                 		
                			return;
                		}
                		UACAuthDataFileManager fileManager = new UACAuthDataFileManager(mContext);
                		if(fileManager.saveGlobalDomainToFile(responseModelVO.getOther().getGlobalDeployList())){
                			//存储成功.
                			Log.d("ResponseHandler", "UAC save domain items success...");
                		}else{
                			Log.d("ResponseHandler", "UAC save domain items fail...");
                		}
                    }
                    catch (Exception e)
                    {
                        // Every exception in the save path, including a null other block, ends
                        // with only a debug log.
                        Log.d("ResponseHandler", e.getMessage());
                    }
                } 
            }

            @Override
            public void onFailureTrans(GlobalDeployResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                Log.d("ResponseHandler", "UAC scan log input onFailureTrans...");
                // A null failure response gets an extra log line, and nothing else differs.
                if (null == responseModelVO) {
                    Log.d("ResponseHandler", "UAC scan log input onFailureTrans..., but obj is null...");
                }
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                // HTTP errors are only logged, with no retry and no message to the user.
                Log.d("ResponseHandler", "UAC log input onHttpError...");
                
            }
        };

        globalDeployService.globalDeployOperateResult(responseHandler);
    }
}
