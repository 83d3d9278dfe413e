/*
 * Reads and writes string settings in the app's default SharedPreferences, and keeps a second
 * language key in step whenever the locale setting is saved.
 */
package cn.com.talletia.app.uac.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.com.talletia.android.app.application.BaseApplication;

/**
 * 语言设置的存储（应用的默认SharedPreferences）
 */
public class SpUtil {

    /** 按 "zh"/"en" 读取界面语言的页面所用的键 */
    public static final String KEY_LANGUAGE = "language";

    /**
     * Reads with the caller's context, while saveString writes through the application instance;
     * both reach the same default preferences for this app.
     */
    public static String getString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * 保存到应用的默认SharedPreferences。保存语言类型（ConstantGlobal.LOCALE_LANGUAGE）时，
     * 同时写入 "language"（"1" 中文为 "zh"，"2" 英文为 "en"，自动时删除），使按该键读取语言的页面与之一致。
     */
    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit();
        editor.putString(key, value);
        // Both keys go into one editor, so they are applied together; any locale value other than
        // "1" or "2", null included, drops the mirror key.
        if (ConstantGlobal.LOCALE_LANGUAGE.equals(key)) {
            if ("1".equals(value)) {
                editor.putString(KEY_LANGUAGE, "zh");
            } else if ("2".equals(value)) {
                editor.putString(KEY_LANGUAGE, "en");
            } else {
                editor.remove(KEY_LANGUAGE);
            }
        }
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // following getString already sees them.
        editor.apply();
    }
}
