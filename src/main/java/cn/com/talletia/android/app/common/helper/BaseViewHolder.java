package cn.com.talletia.android.app.common.helper;

/**
 * The base of the view holders that BaseModelAdapter keeps as the tag of each row view.
 */
public class BaseViewHolder {
}
