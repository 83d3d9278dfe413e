/*
 * Serializable type for a response's extra information; it declares no fields.
 */
package cn.com.talletia.android.appupdate.vo;

import java.io.Serializable;

/**
 * 返回结果的附带信息
 */
public class Other implements Serializable {
	private static final long serialVersionUID = -1846023479583145128L;
}
