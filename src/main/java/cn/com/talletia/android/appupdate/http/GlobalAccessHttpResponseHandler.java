package cn.com.talletia.android.appupdate.http;

import android.content.Context;

import cn.com.talletia.android.appupdate.util.AppUpdateUtil;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;

/**
 * Stores the raw response body of the deploy-list request.
 */
public class GlobalAccessHttpResponseHandler<T extends GlobalAccessHttpResponse> extends BaseAsyncHttpResponseHandler<T>
	{
	private final static String TAG = GlobalAccessHttpResponseHandler.class.getSimpleName();

	protected GlobalAccessHttpRequest globalAccessHttpRequest;
	private Context context;

	/**
	 * Only this constructor sets context. With the boolean constructor onSuccess saves with the
	 * request's context.
	 */
	public GlobalAccessHttpResponseHandler(Context mContext)
		{
		super();
		this.context = mContext;
		}

	public GlobalAccessHttpResponseHandler(boolean isShowDialogFlag)
		{
		super(isShowDialogFlag);
		}

	@Override
	public void onSuccess(String content)
		{
		Log.i(TAG, " onSuccess..  url= " + this.url);
		Log.d(TAG, "GlobalAccess ResponseContent = " + content);
		// Hands the whole body on; the save keeps it only when it reports success. Built without a
		// context, the handler saves with the one the request was sent with.
		Context saveContext = context != null ? context : mContextRef.get();
		if (saveContext == null)
			{
			Log.w(TAG, "GlobalAccess no context, response not saved");
			return;
			}
		AppUpdateUtil.saveGlobalDomainToSP(saveContext, content);
		}

	@Override
	public void onSuccessTrans(T responseModelVO)
		{
		super.onSuccessTrans(responseModelVO);
		Log.d(TAG, " onSuccessTrans..  url= " + this.url);
		// A result that parses but reports failure goes through the failure path, after the base
		// class has handled it.
		if (!responseModelVO.getSuccessful())
			{
			onFailureTrans(responseModelVO);
			}
		}

	/**
	 * 业务失败返回处理
	 * 
	 */
	@Override
	public void onFailureTrans(T responseModelVO)
		{
		super.onFailureTrans(responseModelVO);
		
		}

	/**
	 * 弹出统一错误提示框:可以添加重载弹出ErrorDialog
	 * 
	 * @param strTitle
	 * @param strCode
	 * @param strMsg
	 */
	@Override
	public void onPopUpErrorDialog(String strTitle, String strCode, String strMsg)
		{
		super.onPopUpErrorDialog(strTitle, strCode, strMsg);
		}
	}
