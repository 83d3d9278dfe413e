package cn.com.talletia.android.sign.util;

import java.util.Locale;

public class SignUtil {

    /**
     * @return true when the default locale's language is Chinese
     */
    public static boolean isLoaclLanIsZh() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
