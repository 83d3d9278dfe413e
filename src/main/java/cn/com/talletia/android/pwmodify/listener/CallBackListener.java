/*
 * Single-method callback that hands an untyped result object to its implementer.
 */
package cn.com.talletia.android.pwmodify.listener;

public interface CallBackListener {
    void getItem(Object data);
}
