/*
 * Reports a login: it first decides whether to start a new session, then builds a record
 * describing the device, app, location and network, and sends it or stores it. judgeSession runs
 * before prepareLoginDataJSON so that the session_id read into the record is the one just
 * generated when the old session was judged over. The record is posted as {"data":[record]} to
 * BASE_URL + LOGIN_URL under the POST_NOW policy with the network available, and otherwise, or on
 * a failed post, saved alone to logindata.txt.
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
 * 登陆数据跟踪
 */

public class LoginTrackManager {
    // 上下文对象
    private Context mContext;

    /**
     * Caller's JSON text; empty means the record gets no custom_data key.
     */
    private String mCustomData;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public LoginTrackManager(Context context) {
        this(context, "");
    }

    /**
     * 构造函数
     *
     * @param context    上下文对象
     * @param jsonString 自定义数据，格式：Json
     */
    public LoginTrackManager(Context context, String jsonString) {
        this.mContext = context;
        this.mCustomData = jsonString;
        // DeviceInfoUtil is initialised with the context at construction, before
        // prepareLoginDataJSON calls its getters.
        DeviceInfoUtil.init(mContext);
    }

    /**
     * 构建登陆数据JSON包
     *
     * @throws JSONException
     */
    private JSONObject prepareLoginDataJSON() throws JSONException {

        // Unlike the other managers, nothing is caught here: a JSONException, for example from
        // custom text that is not valid JSON, leaves this method and makes postLoginDataToServer
        // return without sending or saving anything.
        JSONObject jsonClientdata = new JSONObject();

        jsonClientdata.put("event_type", TrackConstants.EVENT_TYPE_LOGIN);
        jsonClientdata.put("system_code", CommonUtil.getSystemCode(mContext));
        jsonClientdata.put("user_id", CommonUtil.getUserIDFromSSO(mContext));
        jsonClientdata.put("current_time", DeviceInfoUtil.getDeviceCurrentTime());
        jsonClientdata.put("session_id", CommonUtil.getSessionId(mContext));
        jsonClientdata.put("screen_width", DeviceInfoUtil.getDeviceWindowWidth());
        jsonClientdata.put("screen_height", DeviceInfoUtil.getDeviceWindowHeight());
        jsonClientdata.put("wifi", DeviceInfoUtil.getDeviceWiFiAvailable());
        jsonClientdata.put("imei", DeviceInfoUtil.getDeviceImei(mContext, 0));// 默认取第1张SIM信息
        jsonClientdata.put("model", DeviceInfoUtil.getDeviceModel());
        jsonClientdata.put("manufacturer", DeviceInfoUtil.getDeviceManufacturer());
        jsonClientdata.put("device_type", DeviceInfoUtil.getDeviceType());
        jsonClientdata.put("connect_type", DeviceInfoUtil.getDeviceConnectType(mContext));
        jsonClientdata.put("country", DeviceInfoUtil.getBDCountry());
        jsonClientdata.put("province", DeviceInfoUtil.getBDProvince());
        jsonClientdata.put("city", DeviceInfoUtil.getBDCity());
        // ip and carrier are always sent as empty strings.
        jsonClientdata.put("ip", "");
        jsonClientdata.put("carrier", "");
        jsonClientdata.put("os", DeviceInfoUtil.getDeviceOS());
        jsonClientdata.put("os_version", DeviceInfoUtil.getDeviceOSVersion());
        jsonClientdata.put("lib", TrackConstants.LIB_NAME);
        jsonClientdata.put("lib_version", TrackConstants.LIB_VERSION);
        jsonClientdata.put("app_version", DeviceInfoUtil.getDeviceAppVersion(mContext));
        jsonClientdata.put("app_name", DeviceInfoUtil.getDeviceAppName(mContext));

        if (mCustomData != null && !"".equals(mCustomData)) {
            JSONObject jobject = new JSONObject(mCustomData);
            jsonClientdata.put("custom_data", jobject);
        }

        return jsonClientdata;
    }

    /**
     * 判断当前session的新旧
     *
     * @param context 上下文对象
     */
    public void judgeSession(Context context) {
        try {
            // Errors from checking or creating a session are logged and swallowed, so the login is
            // still built with whatever session id is current.
            if (CommonUtil.isNewSession(context)) {
                CommonUtil.generateSession(mContext);
            }
        } catch (Exception e) {
            LogUtil.e(TrackConstants.LOG_TAG, e);// 打印session错误数据
        }
    }

    /**
     * 发送登陆数据到服务器
     * <p/>
     * 1、网络可用 发送当前Session登陆数据
     * <p/>
     * 2、网络不可用 存储到临时文件中去
     */
    public void postLoginDataToServer() {
        // 判断当前session从而决定是否产生新session
        judgeSession(mContext);

        // 构造上送JSON数据
        JSONObject loginClientdata;
        try {
            // Any exception here, including bad custom JSON, ends the call; the login is not saved
            // for a later send.
            loginClientdata = prepareLoginDataJSON();
        } catch (Exception e) {
            // 出现异常不进行上送
            LogUtil.e(TrackConstants.LOG_TAG, e);
            return;
        }

        // 如果出错了要放入临时文件，等待下次发送
        JSONObject postdata = new JSONObject();
        try {
            JSONArray jsonarray = new JSONArray().put(loginClientdata);
            postdata.put("data", jsonarray);
        } catch (Exception e) {
            LogUtil.e(TrackConstants.LOG_TAG, e);
            e.printStackTrace();
        }

        // Both conditions must hold to send now; a POST_NOW policy with no network, or any other
        // policy, goes to the file branch.
        if (TrackAgent.SendPolicy.POST_NOW == CommonUtil.getReportPolicyMode(mContext) && CommonUtil.isNetworkAvailable(mContext)) {// 网络可用
            MessageModel message = NetworkUtil.Post(TrackConstants.BASE_URL + TrackConstants.LOGIN_URL, postdata.toString());

            if (!message.isSuccess()) {// 发送失败,存储到文件
                LogUtil.e(TrackConstants.LOG_TAG, LoginTrackManager.class, "login postLoginDataToServer fail...");
                LogUtil.e(TrackConstants.LOG_TAG, LoginTrackManager.class, "login postLoginDataToServer error message = " + message.getMsg());
                // The saved item is loginClientdata, not postdata with its data array.
                CommonUtil.saveInfoToFile(TrackConstants.SAVE_FILE_LOGIN, loginClientdata, mContext);
            } else {
                LogUtil.i(TrackConstants.LOG_TAG, LoginTrackManager.class, "login postLoginDataToServer success...");
            }
        } else {
            // 网络不可用
            LogUtil.i(TrackConstants.LOG_TAG, LoginTrackManager.class, "login postLoginDataToServer NetWork is disavailable...");
            // Session handling has already run at this point, so a stored record carries the
            // session id in force when it was built.
            CommonUtil.saveInfoToFile(TrackConstants.SAVE_FILE_LOGIN, loginClientdata, mContext);
        }
    }
}
