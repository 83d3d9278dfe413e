/*
 * Serializable type for the other part of an SSO reply; it declares no fields.
 */
package cn.com.talletia.android.securityauth.model.http;

import java.io.Serializable;

/**
 * SSO返回结果中的other对象，客户端不读取其内容
 */
public class Other implements Serializable {
    private static final long serialVersionUID = 5105361946211307498L;
}
