package cn.com.talletia.android.securityauth.http.response;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

/**
 * 全局授权请求响应结果回调类.
 */
public class SSOAccessHttpResponseHandler<T extends SSOAccessHttpResponse> extends BaseAsyncHttpResponseHandler<T> {
	private static final String TAG = SSOAccessHttpResponseHandler.class.getSimpleName();

	protected SSOAccessHttpResponse globalAccessHttpRequest;
	
	private Context context;
	
	/**
	 * onSuccess uses this context when saving the result (the request's, with the boolean
	 * constructor).
	 */
	public SSOAccessHttpResponseHandler(Context mContext) {
		super();
		context = mContext;
	}


	public SSOAccessHttpResponseHandler(boolean isShowDialogFlag) {
		super(isShowDialogFlag);
	}

	/**
	* <p>Description: http请求原始响应字符串</p>
	* @param content http请求响应字符串
	 */
	@Override
	public void onSuccess(String content) {
		Log.i(TAG, "onSuccess..  url= " +url);
		Log.d(TAG, "content = " +content);
		// The raw body is handed on; the save keeps it only when it reports success. Built
		// without a context, the handler saves with the one the request was sent with.
		SecurityAuthUtils.saveGlobalDomainToSP(context != null ? context : mContextRef.get(), content);//将结果保存到SP中
		
	}
	
	@Override
	public void onSuccessTrans(T responseModelVO) {
		super.onSuccessTrans(responseModelVO);
		Log.d(TAG, " onSuccessTrans..  url= " + url);
		
		// A response that arrives but is flagged unsuccessful goes to the failure path, after the
		// base success handling above has already run.
		if (responseModelVO.getSuccessful() == false) {
			onFailureTrans(responseModelVO);
		}
		
	}

	@Override
	public void onFailureTrans(T responseModelVO) {
		super.onFailureTrans(responseModelVO);
	}


	@Override
	public void onPopUpErrorDialog(String strTitle, String strCode, String strMsg) {
		super.onPopUpErrorDialog(strTitle, strCode, strMsg);
	}
	
}
