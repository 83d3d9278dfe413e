package cn.com.talletia.android.common.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.com.talletia.android.common.log.Log;

/**
 * An AsyncTask whose work (doInBackgroundInner) may throw: the error comes back in the
 * BaseAsyncTaskResult instead of ending the app. With isShowDialogFlag a progress dialog is shown
 * while the task runs (only when the context is an Activity).
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, BaseAsyncTaskResult<Result>> {

	private static final String TAG = BaseAsyncTask.class.getSimpleName();

	protected Context context;

	protected boolean isShowDialogFlag;

	private ProgressDialog progressDialog;

	public BaseAsyncTask(Context context, boolean isShowDialogFlag) {
		this.context = context;
		this.isShowDialogFlag = isShowDialogFlag;
	}

	protected abstract BaseAsyncTaskResult<Result> doInBackgroundInner(Params... params) throws Exception;

	@Override
	protected void onPreExecute() {
		if (isShowDialogFlag && context instanceof Activity && !((Activity) context).isFinishing()) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	protected BaseAsyncTaskResult<Result> doInBackground(Params... params) {
		try {
			return doInBackgroundInner(params);
		} catch (Throwable e) {
			Log.e(TAG, "doInBackgroundInner error ", e);
			return new BaseAsyncTaskResult<Result>(e);
		}
	}

	@Override
	protected void onPostExecute(BaseAsyncTaskResult<Result> result) {
		dismissDialog();
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	private void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Log.w(TAG, "dismiss dialog error", e);
			}
		}
		progressDialog = null;
	}
}
