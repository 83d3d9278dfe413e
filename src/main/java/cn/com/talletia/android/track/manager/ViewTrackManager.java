/*
 * Records page-view events for tracking. The resume callbacks start a new session when needed and
 * store the current activity name. onPause and onWebPage work out how long a page was shown from
 * the "session_save_time" value in shared preferences, build one view record with preparePageJSON,
 * and either post it to the "/page" endpoint or append it to the local "pagedata.txt" cache. A
 * record is cached if the post fails, if the report policy is not POST_NOW, or if the network is
 * unavailable, so it can be uploaded later from that file.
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
import cn.com.talletia.android.track.util.SharedPrefUtil;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewTrackManager {

    /**
     * Set by judgeSession only when a new session is generated, and used here only in a log
     * message; preparePageJSON takes the session id from CommonUtil.getSessionId instead.
     */
    private String session_id = "";
    /**
     * Static, so each constructor call replaces the reference for every instance; being weak, it
     * does not keep the Context alive.
     */
    private static WeakReference<Context> contextWR;

    /**
     * InitView tracker manager
     *
     * @param context
     */
    public ViewTrackManager(Context context) {
        contextWR = new WeakReference<Context>(context);
    }

    /**
     * Prepare page json
     *
     * @param mContext        Context
     * @param mPagePath       PagePath String
     * @param mActivityName   ActivityName String
     * @param mPageTime       PageTime String
     * @param mCustomData     CustomData String
     * @return                Page JSON Object
     */
    private JSONObject preparePageJSON(Context mContext, String mPagePath, String mActivityName, String mPageTime, String mCustomData) {
        // Builds one flat view record; if a put or the custom data parse throws JSONException, it
        // is logged and the partly filled object is still returned.
        JSONObject pageJsonObject = new JSONObject();

        try {
            pageJsonObject.put("event_type", "view");
            pageJsonObject.put("system_code", CommonUtil.getSystemCode(mContext));
            pageJsonObject.put("page_path", mPagePath);
            pageJsonObject.put("user_id", CommonUtil.getUserIDFromSSO(mContext));
            pageJsonObject.put("current_time", DeviceInfoUtil.getDeviceCurrentTime());
            pageJsonObject.put("session_id", CommonUtil.getSessionId(mContext));

            pageJsonObject.put("activityName", mActivityName);
            pageJsonObject.put("pageTime", mPageTime);
            // 添加设备信息
            pageJsonObject.put("device_type", DeviceInfoUtil.getDeviceType());

            // Non-empty custom data must be JSON object text; for example {"response_time":"120"}
            // gives response_time "120" and nests the whole object under custom_data. Text that is
            // not a JSON object throws JSONException, which is caught below, so the record then
            // has no response_time or custom_data keys.
            if((mCustomData!=null)&&!("".equals(mCustomData))) {
                JSONObject customData = new JSONObject(mCustomData);
                if(customData.has("response_time")) {
                    String responseTime = customData.getString("response_time");
                    pageJsonObject.put("response_time", responseTime);
                } else{
                    //mCustomData里不包含“response_time”，则这里设置为空值
                    pageJsonObject.put("response_time", "");
                }
                pageJsonObject.put("custom_data", customData);
            }else {
                //mCustomData为空值(null or "")，则这里设置response_time为空值
                pageJsonObject.put("response_time", "");
            }
        } catch (JSONException e) {
            LogUtil.e("Track-Agent", ViewTrackManager.class, e.toString());
        }

        return pageJsonObject;
    }

    /**
     *  Judging Session
     *
     * @param context Context
     */
    public void judgeSession(Context context) {
        LogUtil.i("Track-Agent", ViewTrackManager.class, "Call onResume()");
        try {
            // CommonUtil.isNewSession decides whether the session has ended; any exception is
            // logged and swallowed so the resume callbacks never fail because of tracking.
            if (CommonUtil.isNewSession(context)) {
                session_id = CommonUtil.generateSession(context);
                LogUtil.i("Track-Agent", ViewTrackManager.class, "New Sessionid is " + session_id);
            }
        } catch (Exception e) {
            LogUtil.e("Track-Agent", e);
        }

    }

    /**
     * On resume
     *
     * @param context Context
     */
    public void onResume(Context context) {
        judgeSession(context);
        // Stores the resumed activity's name through CommonUtil after the session check;
        // onFragmentResume does the same steps.
        CommonUtil.saveActivityName(context, CommonUtil.getActivityName(context));

    }

    /**
     * On fragment resume
     *
     * @param context Context
     */
    public void onFragmentResume(Context context) {
        judgeSession(context);
        CommonUtil.saveActivityName(context, CommonUtil.getActivityName(context));
    }

    /**
     * On pause
     *
     * @param mContext      Context
     * @param pagePath      PagePath
     * @param activityName  activityName
     * @param customData    customData
     */
    public void onPause(Context mContext, String pagePath, String activityName, String customData) {
        LogUtil.i("Track-Agent", ViewTrackManager.class, "Call onPause()");
        SharedPrefUtil sp = new SharedPrefUtil(mContext);
        sp.getValue("CurrentPage", CommonUtil.getActivityName(mContext));
        // Falls back to the current time when no start time is saved, which gives a duration of 0.
        // For example, a saved 1000 and a current time of 4500 give pageTime "3500", in
        // milliseconds.
        final long startTime = sp.getValue("session_save_time", System.currentTimeMillis());
        CommonUtil.getFormatTime(startTime);
        LogUtil.i("Track-Agent", ViewTrackManager.class, activityName + " start time = " + startTime);
        final long endTime = System.currentTimeMillis();
        CommonUtil.getFormatTime(endTime);
        LogUtil.i("Track-Agent", ViewTrackManager.class, activityName + " end time = " + endTime);
        long timeinfo = (endTime - startTime);

        String mPageTime;
        mPageTime =  timeinfo + "";


        // Runs only after startTime has been read, so the duration above uses the stored value
        // from before this call.
        CommonUtil.saveSessionTime(mContext);

        JSONObject info;
        try {
            // preparePageJSON already catches JSONException, so this catch handles other runtime
            // exceptions from the CommonUtil or DeviceInfoUtil calls; in that case nothing is sent
            // or cached.
            info = preparePageJSON(mContext, pagePath, activityName, mPageTime, customData);
        } catch (Exception e) {
            LogUtil.e("Track-Agent", e);
            return;
        }
        JSONObject postdata = new JSONObject();
        try {
            // Wraps the single record in a "data" array, the same payload shape UploadHistoryLog
            // sends for cached records.
            postdata.put("data", new JSONArray().put(info));
        } catch (Exception e) {
            LogUtil.e("Track-Agent", e);
        }
        // Posts immediately only when both conditions hold; in every other case the record goes to
        // the cache file.
        if (CommonUtil.getReportPolicyMode(mContext) == TrackAgent.SendPolicy.POST_NOW
                && CommonUtil.isNetworkAvailable(mContext)) {
            MessageModel message = NetworkUtil.Post(TrackConstants.BASE_URL + "/page",
                    postdata.toString());

            if (!message.isSuccess()) {
                LogUtil.e("Track-Agent", ViewTrackManager.class, "view onPause fail...");
                LogUtil.e("Track-Agent", ViewTrackManager.class, "Message=" + message.getMsg());
                // Only the bare record is cached, not the "data" wrapper.
                CommonUtil.saveInfoToFile("pagedata.txt", info, mContext);
            } else {
                LogUtil.i("Track-Agent", ViewTrackManager.class, "view onPause success...");
            }
        } else {
            LogUtil.i("Track-Agent", ViewTrackManager.class, "view onPause NetWork is disavailable...");
            CommonUtil.saveInfoToFile("pagedata.txt", info, mContext);
        }
    }

    /**
     * On web page make
     *
     * @param mContext      Context
     * @param pagePath      PagePath
     * @param activityName  ActivityName
     * @param customData    CustomData
     */
    public void onWebPage(Context mContext, String pagePath, String activityName, String customData) {

        SharedPrefUtil sp = new SharedPrefUtil(mContext);
        // The first call, while "CurrentWebPage" is empty, only records the page name and start
        // time and sends nothing. Each later call measures the time since the previous call and
        // reports it under the page passed in now. For example, page A at time 0 stores A and 0;
        // page B at 5000 sends a record for B with pageTime "5000" and stores B and 5000.
        String currentPage = sp.getValue("CurrentWebPage", "");
        if (currentPage.equals("")) {
            sp.setValue("CurrentWebPage", activityName);
            sp.setValue("session_save_time", System.currentTimeMillis());
        } else {
            final long startTime = sp.getValue("session_save_time", System.currentTimeMillis());
            CommonUtil.getFormatTime(startTime);
            final long endTime = System.currentTimeMillis();
            CommonUtil.getFormatTime(endTime);
            long timeinfo = (endTime - startTime);

            String mPageTime;
            mPageTime =  timeinfo + "";
            sp.setValue("CurrentWebPage", activityName);
            // Saved before anything is posted, so the next call measures from this one even if
            // building or sending this record fails.
            sp.setValue("session_save_time", endTime);

            JSONObject info;
            try {
                info = preparePageJSON(mContext, pagePath, activityName, mPageTime, customData);
            } catch (Exception e) {
                LogUtil.e("Track-Agent", e);
                return;
            }
            final JSONObject postdata = new JSONObject();
            try {
                postdata.put("data", new JSONArray().put(info));
            } catch (Exception e) {
                LogUtil.e("Track-Agent", e);
            }

            if (CommonUtil.getReportPolicyMode(mContext) == TrackAgent.SendPolicy.POST_NOW
                    && CommonUtil.isNetworkAvailable(mContext)) {
                MessageModel message = NetworkUtil.Post(TrackConstants.BASE_URL + "/page",
                        postdata.toString());
                if (!message.isSuccess()) {
                    // 手机已经连接网络
                    LogUtil.e("Track-Agent", ViewTrackManager.class, "view onWebPage fail...");
                    LogUtil.e("Track-Agent", ViewTrackManager.class, "Message =" + message.getMsg());
                    CommonUtil.saveInfoToFile("pagedata.txt", info, mContext);
                }else{
                    LogUtil.i("Track-Agent", ViewTrackManager.class, "view onWebPage success...");
                }
            } else {
                // 如果当前网络不可用，则将数据保存到文件中，方便下次发送
                LogUtil.i("Track-Agent", ViewTrackManager.class, "view onWebPage NetWork is disavailable...");
                CommonUtil.saveInfoToFile("pagedata.txt", info, mContext);
            }
        }
    }

}
