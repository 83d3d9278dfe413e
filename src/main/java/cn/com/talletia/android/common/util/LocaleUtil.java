package cn.com.talletia.android.common.util;

import java.util.Locale;

/**
 * The current locale as the servers take it, e.g. "zh_CN" or "en_US" (language only when the
 * locale has no country).
 */
public class LocaleUtil {

	public static String getLocaleID() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		return country.length() == 0 ? locale.getLanguage() : locale.getLanguage() + "_" + country;
	}
}
