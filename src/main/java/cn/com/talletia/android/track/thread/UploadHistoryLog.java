/*
 * Uploads the four cached tracking files for event, page, request and error records, each to its
 * matching endpoint. startPostHistotyLog builds each path under SDCARD_PATH/.track/<app name>/ and
 * calls postdata for each file in turn. postdata reads a file's records with
 * CommonUtil.getJSONdata and posts them under a "data" key. If the post fails or the network
 * drops, it writes the array back with CommonUtil.saveInfoToFile. The upload runs on whatever
 * thread calls it, because NetworkUtil.Post returns its result directly.
 */
package cn.com.talletia.android.track.thread;

import android.content.Context;

import cn.com.talletia.android.track.constants.TrackConstants;
import cn.com.talletia.android.track.model.MessageModel;
import cn.com.talletia.android.track.util.CommonUtil;
import cn.com.talletia.android.track.util.DeviceInfoUtil;
import cn.com.talletia.android.track.util.LogUtil;
import cn.com.talletia.android.track.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UploadHistoryLog
 */
public class UploadHistoryLog {
    private static UploadHistoryLog mInstance;

    /**
     * getInstance
     *
     * @return UploadHistoryLog
     */
    public static UploadHistoryLog getInstance() {
        // The lock is taken only while no instance exists; the second null check inside stops two
        // threads that both passed the first check from each creating an instance.
        if(mInstance == null) {
            synchronized(UploadHistoryLog.class){
                if(mInstance == null) {
                    mInstance = new UploadHistoryLog();
                }
            }
        }
        return mInstance;
    }

    private UploadHistoryLog() {

    }

    /**
     * startPostHistotyLog
     *
     * @param mContext  Context
     */
    public void startPostHistotyLog(Context mContext) {
        String baseDir = TrackConstants.SDCARD_PATH + "/.track/"
                + DeviceInfoUtil.getDeviceAppName(mContext) + "/";
        String cachFileEvent = baseDir + "eventdata.txt";
        String cachFilePage = baseDir + "pagedata.txt";
        String cachFileRequest = baseDir + "requestdata.txt";
        String cachFileError = baseDir + "errordata.txt";

        // Each file is handled on its own, so an empty, unreadable or failed file does not stop
        // the ones after it.
        postdata(mContext, cachFileEvent, "eventdata.txt", "/event");
        postdata(mContext, cachFilePage, "pagedata.txt", "/page");
        postdata(mContext, cachFileRequest, "requestdata.txt", "/request");
        postdata(mContext, cachFileError, "errordata.txt", "/error");
    }

    /**
     * Postdata
     *
     * @param mContext  Context
     * @param cachFile  cachFile
     * @param type      type
     * @param url       url
     */
    private void postdata(Context mContext, String cachFile, String type, String url) {
        // Without a network, the file is not read and stays as it is.
        if (CommonUtil.isNetworkAvailable(mContext)) {
            LogUtil.i("Track-Agent", UploadHistoryLog.class, "postdata() = " + cachFile + "  " + type + "  " + url);
            JSONObject postdata = new JSONObject();
            JSONArray arr = new JSONArray();
            try {
                // The bare file name in type is what getJSONdata and saveInfoToFile receive
                // alongside the full path; an empty result means there is nothing to send.
                arr = CommonUtil.getJSONdata(cachFile, type);
                if (arr.length() ==0) {
                    return;
                } else {
                    postdata.put("data", arr);
                }
            } catch (Exception e) {
                LogUtil.e("Track-Agent", e);
                return;
            }

            if (postdata != null) {

                // Checked again after reading; if the network dropped in between, the records just
                // read are written back to the same file.
                if (CommonUtil.isNetworkAvailable(mContext)) {
                    MessageModel message = NetworkUtil.Post(TrackConstants.BASE_URL + url, postdata.toString());
                    if (!message.isSuccess()) {
                        LogUtil.w("Track-Agent", UploadHistoryLog.class, "postdata faile..." + url);
                        LogUtil.w("Track-Agent", UploadHistoryLog.class, " Message = " + message.getMsg());
                        // The whole array is saved again under the same file name, so a failed
                        // upload is retried on the next run.
                        CommonUtil.saveInfoToFile(type, arr, mContext);
                        return;
                    } else {
                        LogUtil.i("Track-Agent", UploadHistoryLog.class, "postdata success..." + url);
                    }
                } else {
                    LogUtil.i("Track-Agent", UploadHistoryLog.class, "postdata NetWork is disavailable..." + url);
                    CommonUtil.saveInfoToFile(type, arr, mContext);
                    return;
                }
            }
        }
    }
}
