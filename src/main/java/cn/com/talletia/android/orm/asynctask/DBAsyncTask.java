package cn.com.talletia.android.orm.asynctask;

import android.content.Context;

import cn.com.talletia.android.common.asynctask.BaseAsyncTask;
import cn.com.talletia.android.common.asynctask.BaseAsyncTaskResult;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.orm.helper.DBHelper;

import com.j256.ormlite.misc.TransactionManager;

import java.util.concurrent.Callable;

/**
 * 自定义异步任务基类，用于异步访问业务数据库
 * <p>
 * 异步访问数据库的步骤:
 * <ul>
 * <li>
 * <p>
 * 1、新建异步任务类，如下：
 * 
 * <pre>
 * public class UserSyncTask extends
 *         DBAsyncTask<String, Void, String> {
 * 
 *     public UserSyncTask(Context context) {
 * 
 *         super(context, false);
 *     }
 * 
 *     public UserSyncTask(Context context,boolean isShowDialog) {
 * 
 *         super(context, isShowDialog);
 *     }
 * 
 *     &#064;Override
 *     protected String doInBackgroundInner(String... params) throws Exception {
 * 
 *         BaseDBManager dbManager = BaseDBManager.getInstance();
 * 
 *         if (dbManager.updateUserData(params[0])) {
 * 
 *             return params[0];
 *         } else {
 * 
 *             throw new SyncOperaDBException("sync name error!");
 *         }
 *     }
 * }
 * </pre>
 * 
 * </p>
 * </li>
 * <li>
 * <p>
 * 2、进行异步任务的实例化和执行
 * 
 * <pre>
 * new UserSyncTask(context).execute(username);
 * </pre>
 * 
 * </p>
 * </li>
 * </ul>
 * 
 * <ul>
 * <li>dbHelper设置</li>
 * <p/>
 * 通常可以在doInBackground中使用事务进行异步访问数据库操作(如果抛出异常该次事务中的数据库读写操作都会回滚)<br/>
 * 这个类帮助你使用事务来异步访问数据库为此需要传递一个DBHelper实例对象，使用executeInTransaction而不是execute
 * </p>
 */
public abstract class DBAsyncTask<Params, Progress, Result> extends
		BaseAsyncTask<Params, Progress, Result> {

	/** TAG */
	private static final String TAG = DBAsyncTask.class.getSimpleName();
	/** 是否用事务模式执行异步访问数据库 */
	private boolean isExecuteInTransaction = false;
	/** 如果用事务执行doInBackground,让DBAsyncTask帮助执行事务需要用到该对象 */
	private DBHelper dbHelper = null;

	/**
	 * 不显示对话框
	 * 
	 * @param context
	 */
	public DBAsyncTask(Context context) {

		super(context, false);
	}

	/**
	 * @param context
	 * @param isShowDialogFlag
	 *            是否显示对话框
	 */
	public DBAsyncTask(Context context, boolean isShowDialogFlag) {

		super(context, isShowDialogFlag);
	}

	/**
	 * 用事务执行doInBackground
	 * <p/>
	 * 
	 * 如果抛出异常 doInBackground 中数据库读写操作都会回滚
	 * 
	 * 
	 * <pre>
	 * new UserSyncTask(context)
	 * 		.executeInTransaction(dbHelper, userName);
	 * </pre>
	 * 
	 * </p>
	 * 
	 * @param dbHelper
	 * @param params
	 * @return DBAsyncTask
	 */
	public DBAsyncTask<Params, Progress, Result> executeInTransaction(
			DBHelper dbHelper, Params... params) {

		// 是否用事务执行异步访问数据库
		isExecuteInTransaction = true;

		// 如果用事务执行doInBackground,让DBAsyncTask帮助执行事务需要用到该对象
		this.dbHelper = dbHelper;

		// Both fields are set before execute because doInBackground reads them when the task runs.
		// Calling plain execute leaves the transaction flag false.
		return (DBAsyncTask) execute(params);
	}

	/**
	 * 保证在异步任务异常情况下不出现异常退出
	 */
	@Override
	protected BaseAsyncTaskResult<Result> doInBackground(Params... params) {

		BaseAsyncTaskResult<Result> result;

		try {

			Log.d(TAG, "isExecuteInTransaction : " + isExecuteInTransaction);

			if (isExecuteInTransaction) {

				result = doInBackgroundInTransaction(params);

			} else {

				result = this.doInBackgroundInner(params);
			}

		} catch (Throwable e) {

			// Throwable, including Error, is caught so a failing task yields an error result
			// instead of ending abnormally.
			Log.e(TAG, "doInBackgroundInner error ", e);

			// 包含业务逻辑层面的异常，通常直接显示到前端业务界面
			result = new BaseAsyncTaskResult<Result>(e);
		}

		return result;
	}

	/**
	 * 在一个数据库事务中执行异步访问数据库操作
	 * 
	 * @param params
	 * @return BaseAsyncTaskResult<Result>
	 * @throws Exception
	 */
	private BaseAsyncTaskResult<Result> doInBackgroundInTransaction(
			final Params... params) throws Exception {

		BaseAsyncTaskResult<Result> result = null;

		// With a null dbHelper nothing runs: doInBackgroundInner is skipped and this returns null,
		// so doInBackground hands back a null result with no error.
		if (isExecuteInTransaction && null != dbHelper) {

			Callable<BaseAsyncTaskResult<Result>> callable = new Callable<BaseAsyncTaskResult<Result>>() {
				@Override
				public BaseAsyncTaskResult<Result> call() throws Exception {

					BaseAsyncTaskResult<Result> asyncTaskResult = null;

					try {

						asyncTaskResult = doInBackgroundInner(params);

					} catch (Throwable e) {

						// 异常向外抛出，使事务回滚
						if (e instanceof Error) {

							// Callable.call may throw only Exception, so an Error is wrapped. The
							// transaction still rolls back, but the result built in doInBackground
							// carries the wrapper, not the original Error.
							throw new Exception(e);

						} else if (e instanceof Exception) {

							Exception exception = (Exception) e;
							throw exception;

						}
					}

					// A null from doInBackgroundInner is returned as is, and the transaction still
					// commits.
					return asyncTaskResult;
				}
			};

			// ORMLite commits when the callable returns normally and rolls back when it throws, so
			// a failure inside doInBackgroundInner undoes all its writes.
			result = TransactionManager
					.callInTransaction(dbHelper.getConnectionSource(), callable);
		}

		return result;
	}
}
