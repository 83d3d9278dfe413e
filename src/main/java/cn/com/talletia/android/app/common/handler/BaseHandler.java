/*
 * Keeps only a weak link to a Context, so this Handler and its queued messages do not by
 * themselves hold that Context in memory.
 */
package cn.com.talletia.android.app.common.handler;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class BaseHandler extends Handler {

    /**
     * 定义打印标志
     */
    @SuppressWarnings("unused")
    private static final String TAG = BaseHandler.class.getSimpleName();

    private WeakReference<Context> mContentRef;

    /**
     * 构造函数
     * 
     * @param context
     */
    public BaseHandler(Context context) {
        mContentRef = new WeakReference<Context>(context);
    }

    /**
     * 功能简述: 获取上下文 返回类型: Context
     * 
     */
    public Context getContext() {
        // Returns null once the Context has been garbage-collected, so callers must check before
        // use.
        return mContentRef.get();
    }

}
