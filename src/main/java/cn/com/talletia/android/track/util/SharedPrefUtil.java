/*
 * Thin wrapper over the private track_agent preferences file. Every instance opens the same file,
 * so values written by one are seen by all.
 */
package cn.com.talletia.android.track.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 跟踪模块自己的 SharedPreferences 文件（会话、当前页面、上报策略等）
 */
public class SharedPrefUtil {

    private static final String SP_NAME = "track_agent";

    private SharedPreferences sp;

    public SharedPrefUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public long getValue(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void setValue(String key, String value) {
        // commit writes synchronously, so the value is on disk before this method returns.
        sp.edit().putString(key, value).commit();
    }

    public void setValue(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }
}
