/*
 * Key names for stored locale settings; MultiLanguageUtil reads LOCALE_LANGUAGE.
 */
package cn.com.talletia.app.uac.language;

/**
 * 全局常量类
 */

public interface ConstantGlobal {
    String LOCALE_LANGUAGE = "locale_language";
    String LOCALE_COUNTRY = "locale_country";
}
