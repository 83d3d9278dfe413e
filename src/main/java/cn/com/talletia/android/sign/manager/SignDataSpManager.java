/*
 * Stores one SignReasultData under a single key and reads it back. Each save replaces the previous
 * one, so only the last context saved survives.
 */
package cn.com.talletia.android.sign.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.sign.entity.SignReasultData;

/**
 * Keeps the signing context (SignReasultData) as JSON in the shared preferences file "sign_data".
 */
public class SignDataSpManager {

    private static final String SP_NAME = "sign_data";
    private static final String KEY_SIGN_DATA = "signReasultData";

    private static SignDataSpManager instance;

    private SignDataSpManager() {
    }

    /**
     * Synchronized, so concurrent first calls create a single instance; the instance keeps no
     * state of its own.
     */
    public static synchronized SignDataSpManager getInstance() {
        if (instance == null) {
            instance = new SignDataSpManager();
        }
        return instance;
    }

    public void saveSignDataToSp(Context context, SignReasultData data) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // commit writes to disk on the calling thread before it returns, unlike apply; its boolean
        // result is not checked.
        sp.edit().putString(KEY_SIGN_DATA, JsonUtil.toJson(data)).commit();
    }

    /**
     * @return the saved data, or null when nothing was saved yet
     */
    public SignReasultData readSignDataFromSp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The empty default stands for a missing key, so before the first save the method returns
        // null instead of parsing.
        String json = sp.getString(KEY_SIGN_DATA, "");
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return JsonUtil.fromJson(json, SignReasultData.class);
    }
}
