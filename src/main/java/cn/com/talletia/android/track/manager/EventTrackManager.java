/*
 * Records one business event, with its id, path, tag, action and begin and end times, and sends it
 * to the server or keeps it locally. The constructors only store what the caller passes;
 * postEventDataToServer builds the record through prepareEventJSON, wraps it as {"data":[record]}
 * and posts it to BASE_URL + EVENT_URL when the report policy is POST_NOW and the network is
 * available. When that condition fails, or the post reports no success, the record alone is handed
 * to saveInfoToFile with eventdata.txt.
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
 * 自定义事件
 */

public class EventTrackManager {

    // 上下文对象
    private Context mContext;

    // 业务级事件ID
    private String mEventId;

    // 业务级事件路径
    private String mEventPath;

    // 业务标识
    private String mEventTag;

    // 业务动作
    private String mEventAction;

    // 事件开始时间
    private long mEventBeginTime;

    // 事件结束时间
    private long mEventEndTime;

    // 自定义信息
    private String mCustomData;

    /**
     * @param context        上下文对象
     * @param eventId        事件标识
     * @param eventPath      事件路径
     * @param eventTag       业务标识
     * @param eventAction    动作名称
     * @param eventBeginTime 事件开始时间
     * @param eventEndTime   事件结束时间
     */
    public EventTrackManager(Context context, String eventId, String eventPath,
                             String eventTag, String eventAction, long eventBeginTime,
                             long eventEndTime) {
        // An empty string stands for no custom data, so no custom_data key is written.
        this(context, eventId, eventPath, eventTag, eventAction,
                eventBeginTime, eventEndTime, "");
    }

    /**
     * @param context        上下文对象
     * @param eventId        事件标识
     * @param eventPath      事件路径
     * @param eventTag       业务标识
     * @param eventAction    动作名称
     * @param eventBeginTime 事件开始时间
     * @param eventEndTime   事件结束时间
     * @param jsondata       自定义数据，格式：JSON格式
     */
    public EventTrackManager(Context context, String eventId, String eventPath,
                             String eventTag, String eventAction, long eventBeginTime,
                             long eventEndTime, String jsondata) {
        this.mContext = context;
        this.mEventId = eventId;
        this.mEventPath = eventPath;
        this.mEventTag = eventTag;
        this.mEventAction = eventAction;
        // Begin and end times are stored as given and sent unchanged; nothing here checks their
        // order or derives a duration from them.
        this.mEventBeginTime = eventBeginTime;
        this.mEventEndTime = eventEndTime;
        this.mCustomData = jsondata;
    }

    /**
     * 构建JSON数据包
     *
     * @return jsonObject
     */
    private JSONObject prepareEventJSON() {
        JSONObject jsonClientdata = new JSONObject();
        try {
            jsonClientdata.put("event_type", TrackConstants.EVENT_TYPE_CUSTOM);
            jsonClientdata.put("event_path", mEventPath);
            jsonClientdata.put("system_code", CommonUtil.getSystemCode(mContext));
            jsonClientdata.put("user_id", CommonUtil.getUserIDFromSSO(mContext));
            jsonClientdata.put("current_time", DeviceInfoUtil.getDeviceCurrentTime());
            jsonClientdata.put("session_id", CommonUtil.getSessionId(mContext));
            jsonClientdata.put("event_id", mEventId);
            // event_trans_id and event_response_time are always sent as empty strings, so the keys
            // are present with no value.
            jsonClientdata.put("event_trans_id", "");
            jsonClientdata.put("event_tag", mEventTag);
            jsonClientdata.put("event_action", mEventAction);
            jsonClientdata.put("event_response_time", "");
            // Put as long values, so they appear as JSON numbers rather than quoted text.
            jsonClientdata.put("event_begin_time", mEventBeginTime);
            jsonClientdata.put("event_end_time", mEventEndTime);
            jsonClientdata.put("device_type", DeviceInfoUtil.getDeviceType());

            // Unlike the error record, the caller's JSON is attached unchanged, and the key is
            // omitted when there is none.
            if (mCustomData != null && !"".equals(mCustomData)) {
                jsonClientdata.put("custom_data", new JSONObject(mCustomData));
            }

        } catch (Exception e) {

            // A failure, such as custom text that is not valid JSON, is only logged; the object
            // keeps every field put before it and is still returned and sent.
            LogUtil.e(TrackConstants.LOG_TAG, EventTrackManager.class, e.toString());
            e.printStackTrace();

        }
        return jsonClientdata;
    }

    /**
     * 发送事件数据到服务器
     * <p/>
     * 1、网络可用 发送当前数据
     * <p/>
     * 2、网络不可用 存储到临时文件中去
     */
    public void postEventDataToServer() {

        // 构造上送JSON数据
        JSONObject eventClientdata;
        try {
            eventClientdata = prepareEventJSON();
        } catch (Exception e) {
            // 出现异常不进行上送
            LogUtil.e(TrackConstants.LOG_TAG, EventTrackManager.class, e.toString());
            return;
        }

        JSONObject postdata = new JSONObject();
        try {
            // Wraps the single record in a one-element array under data.
            postdata.put("data", new JSONArray().put(eventClientdata));
        } catch (JSONException e) {
            LogUtil.e(TrackConstants.LOG_TAG, e);
        }
        // 如果出错了要放入临时文件，等待下次发送
        if (TrackAgent.SendPolicy.POST_NOW == CommonUtil.getReportPolicyMode(mContext) && CommonUtil.isNetworkAvailable(mContext)) {
            // 网络可用
            MessageModel message = NetworkUtil.Post(TrackConstants.BASE_URL + TrackConstants.EVENT_URL, postdata.toString());

            // Reached only under POST_NOW with the network up; a failed post falls back to the
            // same file as the offline branch, so the record is kept either way.
            if (!message.isSuccess()) {// 发送失败,存储到文件
                LogUtil.e(TrackConstants.LOG_TAG, EventTrackManager.class, "event postEventDataToServer fail...");
                LogUtil.e(TrackConstants.LOG_TAG, EventTrackManager.class, "postEventDataToServer error message = " + message.getMsg());
                CommonUtil.saveInfoToFile(TrackConstants.SAVE_FILE_EVENT, eventClientdata, mContext);
            } else {
                LogUtil.i(TrackConstants.LOG_TAG, EventTrackManager.class, "event postEventDataToServer success...");
            }

        } else {
            // 网络不可用
            LogUtil.i(TrackConstants.LOG_TAG, EventTrackManager.class, "event postEventDataToServer NetWork is disavailable...");
            // Any policy other than POST_NOW also lands here, not only a missing network, so
            // records are stored even when the device is online.
            CommonUtil.saveInfoToFile(TrackConstants.SAVE_FILE_EVENT, eventClientdata, mContext);
        }
    }
}
