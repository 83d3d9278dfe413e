package cn.com.talletia.android.common.asynctask;

/**
 * What a BaseAsyncTask ends with: its result, or the error that stopped it.
 */
public class BaseAsyncTaskResult<Result> {

	private Result result;

	private Throwable exception;

	public BaseAsyncTaskResult(Result result) {
		this.result = result;
	}

	public BaseAsyncTaskResult(Throwable exception) {
		this.exception = exception;
	}

	public Result getResult() {
		return result;
	}

	public Throwable getException() {
		return exception;
	}
}
