/*
 * Builds the custom JSON attached to scan tracking events from a result label and the scanned
 * content.
 */
package cn.com.talletia.app.uac.constants;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.talletia.android.common.log.Log;

/**
 * 埋点常量：扫码事件的自定义数据
 */
public class UACTrackConstants {
    private static final String TAG = UACTrackConstants.class.getSimpleName();

    public static final String KEY_SCAN_RESULT = "scanResult";
    public static final String KEY_SCAN_DETAIL = "scanDetail";

    /**
     * 扫码事件的自定义数据，如 {"scanResult":"ScanFaile","scanDetail":"扫到的内容"}
     */
    public static JSONObject prepareScanCustomJSON(String scanResult, String scanDetail) {
        JSONObject json = new JSONObject();
        try {
            // With Android's JSONObject, a null value removes the key, so a null argument leaves
            // that field out. Any JSONException is logged, and the partly filled object is still
            // returned.
            json.put(KEY_SCAN_RESULT, scanResult);
            json.put(KEY_SCAN_DETAIL, scanDetail);
        } catch (JSONException e) {
            Log.e(TAG, "prepareScanCustomJSON error", e);
        }
        return json;
    }
}
