/*
 * Chooses the app locale from a stored language code and applies it to a Context.
 * attachBaseContext branches on API level. From N up, it returns a new configuration context.
 * Below N, it changes the context's Resources configuration in place and returns the same context.
 * Both paths resolve the locale through getLanguageLocale. That method also records "zh" or "en"
 * with SecurityAuthUtils.saveLanguage on every call, so isEnglish and isChinese have that side
 * effect as well.
 */
package cn.com.talletia.app.uac.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.util.Locale;

/**
 * APP多语言切换管理类
 */

public class MultiLanguageUtil {

    public static final String TAG = MultiLanguageUtil.class.getSimpleName();

    /*** 语言类型：自动（0） */
    public static final String LANGUAGE_AUTO = "0";
    /*** 语言类型：中文（1） */
    public static final String LANGUAGE_CHINESE = "1";
    /*** 语言类型：英文（2） */
    public static final String LANGUAGE_ENGLISH = "2";

    /**
     * 更新app语言
     */
    public static Context attachBaseContext(Context context) {
        Log.i(TAG, "updateLanguage");

        //Android版本7.0以上需要新的语言设置方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The new locale takes effect only through the returned context, so the caller must
            // use it in place of the one passed in.
            return createConfigurationResources(context);
        } else {
            setConfiguration(context);
            return context;
        }
    }

    /**
     * 7.0以下设置语言
     */
    public static void setConfiguration(Context mContext) {
        Locale targetLocale = getLanguageLocale(mContext);

        Configuration configuration = mContext.getResources().getConfiguration();

        // setLocale exists only from API 17, so older versions assign the public locale field
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(targetLocale);
        } else {
            configuration.locale = targetLocale;
        }

        //updateconfiguration
        Resources resources = mContext.getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。

        Log.i(TAG,"Success Change Language To:"+configuration.locale);
        // Pushes the changed configuration into Resources so that later resource lookups use the
        // target locale; the display metrics are passed through unchanged.
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * 7.0以上重新设置语言相关配置信息并使之生效
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();

        Locale locale = getLanguageLocale(context);

        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }


    public static Locale getLanguageLocale(Context context) {
        Locale mLocale;
        // A missing key falls back to "0", which means follow the system language.
        String language = SpUtil.getString(context, ConstantGlobal.LOCALE_LANGUAGE, LANGUAGE_AUTO);

        switch (language) {
            case LANGUAGE_CHINESE:
                SecurityAuthUtils.saveLanguage(context, "zh");
                mLocale = Locale.SIMPLIFIED_CHINESE;
                break;

            case LANGUAGE_AUTO:
                // Automatic mode picks Chinese only for a "zh" system language. For example, zh_TW
                // yields SIMPLIFIED_CHINESE, while fr_FR yields ENGLISH.
                if("zh".equals(getSysLocale().getLanguage())){
                    SecurityAuthUtils.saveLanguage(context, "zh");
                    mLocale = Locale.SIMPLIFIED_CHINESE;
                }else{
                    SecurityAuthUtils.saveLanguage(context, "en");
                    mLocale = Locale.ENGLISH;
                }
                break;

            case LANGUAGE_ENGLISH:
                SecurityAuthUtils.saveLanguage(context, "en");
                mLocale = Locale.ENGLISH;
                break;

            // Any unrecognised stored code, such as "3", is treated as English.
            default:
                SecurityAuthUtils.saveLanguage(context, "en");
                mLocale = Locale.ENGLISH; // default language
                break;
        }
        return mLocale;
    }

    private static Locale getSysLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N up, the system keeps a locale list, and its first entry is used as the
            // primary locale.
            locale= Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale =  Resources.getSystem().getConfiguration().locale;
        }
       return locale;
    }

    /**
     * 获取当前语言是否为英文
     *
     * @param context：上下文
     */
    public static boolean isEnglish(Context context) {
        // Every non-Chinese case of getLanguageLocale returns Locale.ENGLISH, so this is true
        // whenever the result is not Chinese. Each call also re-saves the language.
        return getLanguageLocale(context).equals(Locale.ENGLISH);
    }

    /**
     * 获取当前语言是否为中文
     *
     * @param context：上下文
     */
    public static boolean isChinese(Context context) {
        return getLanguageLocale(context).equals(Locale.SIMPLIFIED_CHINESE);
    }
}
