package cn.com.talletia.android.app.common.vo;

import java.io.Serializable;

/**
 * The base of the value objects.
 */
public class BaseVO implements Serializable {

    private static final long serialVersionUID = 1L;
}
