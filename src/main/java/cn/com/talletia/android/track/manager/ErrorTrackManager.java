/*
 * Builds one error record as JSON and either posts it at once or keeps it on disk. The
 * constructors only store the context, message and optional custom JSON text; nothing is read from
 * the device until postErrorDataToServer calls prepareErrorJSON. The record is wrapped as
 * {"data":[record]} and posted to BASE_URL + ERROR_URL only when the report policy is POST_NOW and
 * the network is available; in every other case, and when the post is not successful, the bare
 * record, not the wrapper, is passed to saveInfoToFile with errordata.txt.
 */
package cn.com.talletia.android.track.manager;

import android.content.Context;

import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.android.track.constants.TrackConstants;
import cn.com.talletia.android.track.model.MessageModel;
import cn.com.talletia.android.track.util.CommonUtil;
import cn.com.talletia.android.track.util.DeviceInfoUtil;
import cn.com.talletia.android.track.util.LogUtil;
import cn.com.talletia.android.track.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集并处理捕获到的异常信息
 */

public class ErrorTrackManager {

    // 上下文对象
    private Context mContext;

    // 异常信息
    private String mErrorMsg;

    /**
     * Raw JSON text from the caller; the empty string means no custom data.
     */
    private String mCustomData;

    /**
     * 构造函数
     *
     * @param context
     * @param error
     */
    public ErrorTrackManager(Context context, String error) {
        // With empty custom data, prepareErrorJSON builds custom_data from only error_type and
        // app_version.
        this(context, error, "");

    }

    /**
     * @param context  上下文对象
     * @param error    异常信息
     * @param jsondata 自定义数据类型：JSON
     */
    public ErrorTrackManager(Context context, String error, String jsondata) {
        this.mContext = context;
        this.mErrorMsg = error;
        this.mCustomData = jsondata;
    }

    /**
     * 构建错误信息JSON包
     *
     * @return jsonObject
     */
    private JSONObject prepareErrorJSON() {
        JSONObject jsonClientdata = new JSONObject();
        try {
            jsonClientdata.put("event_type", TrackConstants.EVENT_TYPE_ERROR);
            jsonClientdata.put("system_code", CommonUtil.getSystemCode(mContext));
            jsonClientdata.put("user_id", CommonUtil.getUserIDFromSSO(mContext));
            jsonClientdata.put("current_time", DeviceInfoUtil.getDeviceCurrentTime());
            jsonClientdata.put("session_id", CommonUtil.getSessionId(mContext));
            jsonClientdata.put("error_msg", mErrorMsg);
            jsonClientdata.put("device_type", DeviceInfoUtil.getDeviceType());

            // A non-empty string must be valid JSON object text; if it is not, the JSONObject
            // constructor throws and the catch below takes over, so custom_data is left out.
            if (mCustomData != null && !"".equals(mCustomData)) {
                JSONObject jobject = new JSONObject(mCustomData);
                // error_type and app_version are written into the caller's object, replacing any
                // keys of the same name it already had.
                jobject.put("error_type", TrackConstants.EVENT_TYPE_ERROR);
                jobject.put("app_version", DeviceInfoUtil.getDeviceAppVersion(mContext));
                jsonClientdata.put("custom_data", jobject);
            } else {
                JSONObject jobject = new JSONObject();
                jobject.put("error_type", TrackConstants.EVENT_TYPE_ERROR);
                jobject.put("app_version", DeviceInfoUtil.getDeviceAppVersion(mContext));
                jsonClientdata.put("custom_data", jobject);
            }

        } catch (Exception e) {
            // Fields put before the failure stay in the object; the two puts below make sure the
            // event type and message are present even if, for example, getSystemCode threw before
            // they were written.
            LogUtil.e(TrackConstants.LOG_TAG, ErrorTrackManager.class, e.toString());
            try {
                jsonClientdata.put("event_type", TrackConstants.EVENT_TYPE_ERROR);
                jsonClientdata.put("error_msg", mErrorMsg);
            } catch (JSONException je) {
                LogUtil.e(TrackConstants.LOG_TAG, ErrorTrackManager.class, je.toString());
            }
        }

        return jsonClientdata;
    }

    /**
     * 向服务器端上报错误数据
     * 将异常信息通过session进行唯一性标记
     */
    public void postErrorDataToServer() {

        // 构造上送JSON数据
        JSONObject erroClientdata;
        try {
            erroClientdata = prepareErrorJSON();
        } catch (Exception e) {
            // 出现异常不进行上送
            LogUtil.e(TrackConstants.LOG_TAG, e);
            return;
        }

        JSONObject postdata = new JSONObject();

        try {
            // Wraps the single record in a one-element array under the data key, the same shape
            // the other managers post.
            postdata.put("data", new JSONArray().put(erroClientdata));

        } catch (JSONException e) {
            LogUtil.e(TrackConstants.LOG_TAG, e);
        }
        // 如果出错了要放入临时文件，等待下次发送
        if (TrackAgent.SendPolicy.POST_NOW == CommonUtil.getReportPolicyMode(mContext) && CommonUtil.isNetworkAvailable(mContext)) {
            // 网络可用则直接发送到服务器端
            MessageModel message = NetworkUtil.Post(TrackConstants.BASE_URL + TrackConstants.ERROR_URL, postdata.toString());
            if (!message.isSuccess()) {// 发送失败,存储到文件
                LogUtil.e(TrackConstants.LOG_TAG, ErrorTrackManager.class, "error postErrorDataToServer fail...");
                LogUtil.e(TrackConstants.LOG_TAG, ErrorTrackManager.class, "error postErrorDataToServer error message = " + message.getMsg());
                // The record itself is saved, not postdata with its data wrapper.
                CommonUtil.saveInfoToFile(TrackConstants.SAVE_FILE_ERROR, erroClientdata, mContext);
            } else {
                LogUtil.i(TrackConstants.LOG_TAG, ErrorTrackManager.class, "error postErrorDataToServer success...");
            }

        } else {
            // 网络不可用
            LogUtil.i(TrackConstants.LOG_TAG, ErrorTrackManager.class, "error postErrorDataToServer NetWork is disavailable...");
            CommonUtil.saveInfoToFile(TrackConstants.SAVE_FILE_ERROR, erroClientdata, mContext);
        }

    }
}
