package cn.com.talletia.android.http.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.http.exception.NetWorkErrorCode;
import cn.com.talletia.android.http.model.BaseHttpResponse;
import cn.com.talletia.android.widget.dialog.DialogManager;

import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the reply of a request sent through HttpManager, on its Looper.
 * <p>
 * A reply with a 2xx status goes to onSuccess(raw body), then (unless the trans flag is off) is
 * parsed into T: onSuccessTrans when T.getSuccessful(), onFailureTrans otherwise (with null when
 * the body is no T). A request that got no usable reply goes to onFailure, which hands the kind of
 * failure to onPopUpHttpErrorDialogPre. With the dialog flag on, failures end in
 * onPopUpErrorDialog, which shows the message over the request's Activity.
 * <p>
 * T is read from the subclass's type arguments; for a subclass instantiated with T unbound (for
 * example new XHandler&lt;XResponse&gt;()), the bound of its type parameter is used.
 */
public class BaseAsyncHttpResponseHandler<T extends BaseHttpResponse> {

	private static final String TAG = "BaseAsyncHttpResponseHandler";

	/** the url of the request, set when HttpManager sends it */
	protected String url;

	/** the Context the request was sent with */
	protected WeakReference<Context> mContextRef = new WeakReference<Context>(null);

	private final Handler mHandler;

	private final boolean isShowDialogFlag;

	private final boolean isTransFlag;

	private NetWorkErrorCode mErrorCode;

	/**
	 * Replies come on the Looper of the constructing thread (the main Looper when it has none);
	 * failures show a dialog.
	 */
	public BaseAsyncHttpResponseHandler() {
		this(true);
	}

	public BaseAsyncHttpResponseHandler(boolean isShowDialogFlag) {
		this(null, isShowDialogFlag, true);
	}

	/**
	 * @param looper the Looper the callbacks run on; null for the constructing thread's
	 * @param isShowDialogFlag whether failures show an error dialog
	 * @param isTransFlag whether replies are parsed into T for onSuccessTrans/onFailureTrans
	 */
	public BaseAsyncHttpResponseHandler(Looper looper, boolean isShowDialogFlag, boolean isTransFlag) {
		if (looper == null) {
			looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
		}
		this.mHandler = new Handler(looper);
		this.isShowDialogFlag = isShowDialogFlag;
		this.isTransFlag = isTransFlag;
	}

	/**
	 * Called by HttpManager when it sends the request.
	 */
	public void setRequest(Context context, String url) {
		this.mContextRef = new WeakReference<Context>(context);
		this.url = url;
	}

	/**
	 * Called by HttpManager with the body of a 2xx reply, from any thread.
	 */
	public void sendSuccessMessage(final String content) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(content);
				if (isTransFlag) {
					T response = parseResponse(content);
					if (isSuccessful(response)) {
						onSuccessTrans(response);
					} else {
						onFailureTrans(response);
					}
				}
			}
		});
	}

	/**
	 * Called by HttpManager when a request got no usable reply, from any thread.
	 */
	public void sendFailureMessage(final NetWorkErrorCode errorCode, final Throwable error, final String content) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mErrorCode = errorCode;
				onFailure(error, content);
			}
		});
	}

	/**
	 * The raw body of a 2xx reply.
	 */
	public void onSuccess(String content) {
		Log.d(TAG, "onSuccess url = " + url);
	}

	public void onSuccessTrans(T responseModelVO) {
		Log.d(TAG, "onSuccessTrans url = " + url);
	}

	/**
	 * A reply that is not a success; null when the body could not be read as T.
	 */
	public void onFailureTrans(T responseModelVO) {
		Log.w(TAG, "onFailureTrans url = " + url);
		if (isShowDialogFlag && responseModelVO != null) {
			try {
				onPopUpErrorDialog(null, responseModelVO.getResultCode(), responseModelVO.getResultDesc());
			} catch (RuntimeException e) {
				Log.w(TAG, "onFailureTrans reply without code", e);
			}
		}
	}

	/**
	 * The request got no usable reply: content is the error body when there was one.
	 */
	public void onFailure(Throwable error, String content) {
		Log.w(TAG, "onFailure url = " + url, error);
		NetWorkErrorCode errorCode = mErrorCode != null ? mErrorCode : NetWorkErrorCode.valueOf(error, false);
		onPopUpHttpErrorDialogPre(null, errorCode.getCode(), errorCode.getMsg());
	}

	public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
		if (isShowDialogFlag) {
			onPopUpErrorDialog(strTitle, strCode, strMsg);
		}
	}

	/**
	 * Shows the message over the request's Activity; without one it is only logged.
	 */
	public void onPopUpErrorDialog(String strTitle, String strCode, String strMsg) {
		Log.w(TAG, "onPopUpErrorDialog code = " + strCode + " msg = " + strMsg);
		Context context = mContextRef.get();
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			DialogManager.showInfoDialog((Activity) context, strMsg);
		}
	}

	private boolean isSuccessful(T response) {
		if (response == null) {
			return false;
		}
		try {
			return response.getSuccessful();
		} catch (RuntimeException e) {
			// e.g. a reply without its code object
			Log.w(TAG, "reply without result code, url = " + url, e);
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	private T parseResponse(String content) {
		try {
			return JsonUtil.fromJson(content, (TypeToken<T>) TypeToken.get(getResponseType()));
		} catch (RuntimeException e) {
			Log.w(TAG, "reply is no " + getResponseType() + ", url = " + url, e);
			return null;
		}
	}

	/**
	 * T as the subclasses bind it, following type variables up the class chain.
	 */
	private Type getResponseType() {
		Map<TypeVariable<?>, Type> bound = new HashMap<TypeVariable<?>, Type>();
		for (Class<?> c = getClass(); c != BaseAsyncHttpResponseHandler.class; c = c.getSuperclass()) {
			Type superType = c.getGenericSuperclass();
			if (superType instanceof ParameterizedType) {
				TypeVariable<?>[] params = c.getSuperclass().getTypeParameters();
				Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
				for (int i = 0; i < params.length; i++) {
					Type arg = args[i];
					if (bound.containsKey(arg)) {
						arg = bound.get(arg);
					}
					bound.put(params[i], arg);
				}
			}
		}
		Type type = bound.get(BaseAsyncHttpResponseHandler.class.getTypeParameters()[0]);
		while (type instanceof TypeVariable) {
			type = ((TypeVariable<?>) type).getBounds()[0];
		}
		return type != null ? type : BaseHttpResponse.class;
	}
}
