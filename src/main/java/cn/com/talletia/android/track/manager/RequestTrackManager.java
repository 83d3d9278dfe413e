/*
 * Tracks a call the app makes to an outside service, given its name, URL and begin and end times,
 * and reports it the same way as the other managers. The constructors store the values;
 * postRequestDataToServer builds the record with prepareRequestJSON, wraps it as {"data":[record]}
 * and posts it to BASE_URL + REQUEST_URL when the report policy is POST_NOW and the network is
 * available. If that condition is false or the post is not successful, the bare record is saved to
 * requestdata.txt through saveInfoToFile.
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
 * 跟踪访问应用例的服务
 */

public class RequestTrackManager {

    // 上下文对象
    private Context mContext;

    // 服务器名称
    private String mServerName;

    // 服务器开始时间
    private long mServerBeginTime;

    // 服务器结束时间
    private long mServerEndTime;

    // 服务器URL
    private String mServerUrl;

    // 自定义信息
    private String mCustomData;

    /**
     * 构造函数
     *
     * @param context         上下文对象
     * @param serverName      服务器名称
     * @param serverBeginTime 开始时间
     * @param serverEndTime   结束时间
     * @param serverUrl       服务器URL
     */
    public RequestTrackManager(Context context, String serverName,
                               long serverBeginTime, long serverEndTime, String serverUrl) {
        // Passes an empty string, which prepareRequestJSON treats as no custom data.
        this(context, serverName, serverBeginTime, serverEndTime, serverUrl,
                "");

    }

    /**
     * @param context         上下文对象
     * @param serverName      服务器名称
     * @param serverBeginTime 开始时间
     * @param serverEndTime   结束时间
     * @param serverUrl       服务器URL
     * @param jsondata        自定义数据，格式：JSON
     */
    public RequestTrackManager(Context context, String serverName,
                               long serverBeginTime, long serverEndTime, String serverUrl,
                               String jsondata) {
        this.mContext = context;
        this.mServerName = serverName;
        this.mServerBeginTime = serverBeginTime;
        this.mServerEndTime = serverEndTime;
        // mServerUrl is only put into the record as server_url; the upload itself goes to BASE_URL
        // + REQUEST_URL.
        this.mServerUrl = serverUrl;
        this.mCustomData = jsondata;
    }

    /**
     * 构建访问服务跟踪的JSON数据包
     *
     * @return jsonObject
     */
    private JSONObject prepareRequestJSON() {
        // Built fresh on each call, so every post reads the current session id and time.
        JSONObject jsonClientdata = new JSONObject();
        try {
            jsonClientdata.put("event_type", TrackConstants.EVENT_TYPE_REQUEST);
            jsonClientdata.put("system_code", CommonUtil.getSystemCode(mContext));
            jsonClientdata.put("user_id", CommonUtil.getUserIDFromSSO(mContext));
            jsonClientdata.put("current_time", DeviceInfoUtil.getDeviceCurrentTime());
            jsonClientdata.put("session_id", CommonUtil.getSessionId(mContext));
            // event_id, server_response_time, server_data_size and server_callback_time are filled
            // with empty strings, so each record has these keys with no value.
            jsonClientdata.put("event_id", "");
            jsonClientdata.put("server_name", mServerName);
            jsonClientdata.put("server_response_time", "");
            // Times go in as long values, so they are JSON numbers; no duration is computed from
            // them here.
            jsonClientdata.put("server_begin_time", mServerBeginTime);
            jsonClientdata.put("server_end_time", mServerEndTime);
            jsonClientdata.put("server_data_size", "");
            jsonClientdata.put("server_callback_time", "");
            jsonClientdata.put("server_url", mServerUrl);
            jsonClientdata.put("device_type", DeviceInfoUtil.getDeviceType());

            // Attached unchanged when present; text that is not valid JSON throws, is logged
            // below, and leaves a record without custom_data that is still sent.
            if (mCustomData != null && !"".equals(mCustomData)) {
                jsonClientdata.put("custom_data", new JSONObject(mCustomData));
            }

        } catch (Exception e) {
            LogUtil.e(TrackConstants.LOG_TAG, RequestTrackManager.class, e.toString());
        }

        return jsonClientdata;
    }

    /**
     * 发送后台服务数据到服务器
     * <p/>
     * 1、网络可用 发送当前数据
     * <p/>
     * 2、网络不可用 存储到临时文件中去
     */
    public void postRequestDataToServer() {

        // 构造上送JSON数据
        JSONObject requestClientdata;
        try {
            requestClientdata = prepareRequestJSON();
        } catch (Exception e) {
            // 出现异常不进行上送
            LogUtil.e(TrackConstants.LOG_TAG, RequestTrackManager.class, e.toString());
            return;
        }

        JSONObject postdata = new JSONObject();

        try {
            postdata.put("data", new JSONArray().put(requestClientdata));

        } catch (JSONException e) {
            LogUtil.e(TrackConstants.LOG_TAG, e);
        }
        // 如果出错了要放入临时文件，等待下次发送
        if (TrackAgent.SendPolicy.POST_NOW == CommonUtil.getReportPolicyMode(mContext) && CommonUtil.isNetworkAvailable(mContext)) {// 网络可用
            // The body is the wrapper, for example {"data":[{"event_type":"req_server",...}]}.
            MessageModel message = NetworkUtil.Post(TrackConstants.BASE_URL + TrackConstants.REQUEST_URL, postdata
                    .toString());

            if (!message.isSuccess()) {// 发送失败,存储到文件
                LogUtil.e(TrackConstants.LOG_TAG, RequestTrackManager.class, "request postRequestDataToServer fail...");
                LogUtil.e(TrackConstants.LOG_TAG, RequestTrackManager.class, "request postRequestDataToServer error" +
                        " message=" + message.getMsg());
                // Only the inner record is written to the file, one record per call.
                CommonUtil.saveInfoToFile(TrackConstants.SAVE_FILE_REQUEST, requestClientdata, mContext);
            } else {
                LogUtil.e(TrackConstants.LOG_TAG, RequestTrackManager.class, "request postRequestDataToServer success...");
            }
        } else {
            // 网络不可用
            LogUtil.i(TrackConstants.LOG_TAG, LoginTrackManager.class, "request postRequestDataToServer NetWork is " +
                    "disavailable...");
            // Reached when the network is unavailable or when the policy is anything but POST_NOW.
            CommonUtil.saveInfoToFile(TrackConstants.SAVE_FILE_REQUEST, requestClientdata, mContext);
        }
    }
}
