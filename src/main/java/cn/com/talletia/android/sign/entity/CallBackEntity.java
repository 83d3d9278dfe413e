package cn.com.talletia.android.sign.entity;

/**
 * The result handed to the application as JSON: {"code":..,"message":..}.
 */
public class CallBackEntity {

    private int code;

    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
