/*
 * Receives a request's lifecycle from NetApiBase; the value parseResponse returns becomes the
 * argument to onSuccess.
 */
package cn.com.talletia.facerecognize.net;

public abstract class  NetApiCallBack<T> {
	public abstract void onBefore();
	public abstract T parseResponse(String response) throws Exception;
	public abstract void onSuccess(T response);
	public abstract void onError(Exception e);
}
