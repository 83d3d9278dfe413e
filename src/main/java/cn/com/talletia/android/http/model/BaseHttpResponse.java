package cn.com.talletia.android.http.model;

import java.io.Serializable;

/**
 * Base of every response model. Subclasses read their result code and text from the reply and
 * combine them with mSuccessful, which stays true unless the reply could not be taken as a
 * business answer.
 */
public class BaseHttpResponse implements Serializable {

	private static final long serialVersionUID = 2236208011914290536L;

	protected boolean mSuccessful = true;

	public String getResultCode() {
		return null;
	}

	public String getResultDesc() {
		return null;
	}

	public boolean getSuccessful() {
		return mSuccessful;
	}
}
