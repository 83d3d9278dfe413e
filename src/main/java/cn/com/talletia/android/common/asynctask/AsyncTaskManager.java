package cn.com.talletia.android.common.asynctask;

import android.os.AsyncTask;

/**
 * Starts BaseAsyncTasks on the shared thread pool, so that they run side by side.
 */
public class AsyncTaskManager {

	/**
	 * Runs the task without parameters. The params array is null rather than empty: an untyped
	 * empty array would be an Object[], which a task with typed Params cannot take.
	 */
	@SuppressWarnings("unchecked")
	public static void execute(BaseAsyncTask asyncTask) {
		asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
	}
}
