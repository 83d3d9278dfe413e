package cn.com.talletia.android.sign.interfaces;

/**
 * Handed from the history list to the detail screen of one version; the detail screen calls
 * nothing on it.
 */
public interface SignHistoryDetailCallBack {
}
