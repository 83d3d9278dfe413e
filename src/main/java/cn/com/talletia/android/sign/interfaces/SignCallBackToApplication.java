package cn.com.talletia.android.sign.interfaces;

/**
 * Callback of the application: onSuccess gets the JSON {"code":..,"message":..}.
 */
public interface SignCallBackToApplication {

    void onSuccess(String json);

    void onFailed(String msg);
}
