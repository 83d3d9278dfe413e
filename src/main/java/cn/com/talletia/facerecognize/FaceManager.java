/*
 * Process-wide holder for the current user id and system code, and the entry point that makes sure
 * face data is loaded on the device. init stores both values, which CaptureActivityHandler later
 * reads for uploads. It then either reports success at once when SystemUtils says the device is
 * registered, or downloads the stored features and passes each one to SystemUtils.setFaceData. The
 * caller learns the result only through the Callback given to init.
 */
package cn.com.talletia.facerecognize;

import android.content.Context;

import cn.com.talletia.facerecognize.net.DownloadRequest;
import cn.com.talletia.facerecognize.net.DownloadTask;
import cn.com.talletia.facerecognize.net.HttpContancts.ResponseCode;
import cn.com.talletia.facerecognize.net.NetApiCallBack;
import cn.com.talletia.facerecognize.util.SystemUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class FaceManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static FaceManager instance = null;


    private String userId;
    private String systemCode;

    private FaceManager() {}

    public static FaceManager getInstance() {
        if (instance == null) {
            synchronized (FaceManager.class) {
                if (instance == null) {
                    instance = new FaceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both ids are stored before the check, so the getters return them even when no download runs;
     * when the device is already registered, callback.onSuccess runs synchronously inside this
     * call.
     */
    public void init(final Context context, String userId, String systemCode, final Callback callback) {
        this.userId = userId;
        this.systemCode = systemCode;
        if (!SystemUtils.isRegistered(context)) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setUserId(userId);
            downloadRequest.setFeatureVersion(Integer.toString(SystemUtils.zteGetFaceFeatureLabel()));
            DownloadTask task = new DownloadTask(downloadRequest, new NetApiCallBack<Object>() {
                @Override
                public void onBefore() {

                }

                // Called from NetApiBase's parseNetworkResponse, not through its main-thread
                // handler, so the caller's callback fires from here; a missing code, bo or other
                // object throws out of this method.
                @Override
                public Object parseResponse(String response) throws Exception {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    String code = jsonObject.getJSONObject("code").getString("code");
                    if (ResponseCode.SUCCESS.equals(code)) {
                        code = jsonObject.getJSONObject("bo").getString("code");
                        if (ResponseCode.SUCCESS.equals(code)) {
                            code = jsonObject.getJSONObject("other").getString("featureContent");
                            if (code != null) {
                                // featureContent holds a JSON array of float arrays, one feature
                                // vector per row.
                                float[][] fs  = JSON.parseObject(code, float[][].class);
                                // tag becomes true if any row is accepted: results -1, 0, -1 give
                                // onSuccess, while an empty array leaves it false and gives
                                // onError.
                                boolean tag = false;
                                for (int i = 0; i < fs.length; i++) {
                                    int result = SystemUtils.setFaceData(context, fs[i]);
                                    if (result == 0) {
                                        tag = true;
                                    }
                                }
                                if (tag) {
                                    callback.onSuccess();
                                } else {
                                    callback.onError();
                                }
                            } else {
                                callback.onError();
                            }
                        } else {
                            callback.onError();
                        }
                    } else {
                        callback.onError();
                    }
                    return null;
                }

                @Override
                public void onSuccess(Object response) {

                }

                @Override
                public void onError(Exception e) {
                    callback.onError();
                }
            });
            task.execute();
        } else {
            callback.onSuccess();
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getSystemCode() {
        return systemCode;
    }

    /**
     * Both methods default to doing nothing, so callers override only the outcome they need.
     */
    public static abstract class Callback {
        public void onSuccess() {}
        public void onError() {}
    }
}
