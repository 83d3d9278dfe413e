/*
 * Runs the same cached-log upload as UploadHistoryLog, but on its own thread once start() is
 * called, using the Context given at construction. run() builds the four cache paths under
 * SDCARD_PATH/.track/<app name>/ and uploads event, page, request and error records in that order.
 * Each file's array is posted under "data" to its endpoint, and it is written back with
 * CommonUtil.saveInfoToFile if the post fails or the network is lost.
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

public class UploadHistoryLogThread extends Thread {
    public Context mContext;

    public UploadHistoryLogThread(Context context) {
        this.mContext = context;
    }

    /**
     * A return inside postdata ends only that file's upload; the later files are still tried.
     */
    public void run() {
        String baseDir = TrackConstants.SDCARD_PATH + "/.track/"
                + DeviceInfoUtil.getDeviceAppName(mContext) + "/";
        String cachFileEvent = baseDir + "eventdata.txt";
        String cachFilePage = baseDir + "pagedata.txt";
        String cachFileRequest = baseDir + "requestdata.txt";
        String cachFileError = baseDir + "errordata.txt";

        postdata(cachFileEvent, "eventdata.txt", "/event");
        postdata(cachFilePage, "pagedata.txt", "/page");
        postdata(cachFileRequest, "requestdata.txt", "/request");
        postdata(cachFileError, "errordata.txt", "/error");
    }

    private void postdata(String cachFile, String type, String url) {
        // Does nothing when offline, so the cache file keeps its records for a later run.
        if (CommonUtil.isNetworkAvailable(mContext)) {
            LogUtil.i("Track-Agent", UploadHistoryLogThread.class, "postdata() = " + cachFile + "  " + type + "  " + url);
            JSONObject postdata = new JSONObject();
            JSONArray arr = new JSONArray();
            try {
                // An empty array means there is nothing cached for this type, and no request is
                // made.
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

                // The network is checked again after the file is read; if it is gone, the array is
                // saved back rather than lost.
                if (CommonUtil.isNetworkAvailable(mContext)) {
                    MessageModel message = NetworkUtil.Post(TrackConstants.BASE_URL + url, postdata.toString());
                    if (!message.isSuccess()) {
                        LogUtil.w("Track-Agent", UploadHistoryLogThread.class, "postdata faile..." + url);
                        LogUtil.w("Track-Agent", UploadHistoryLogThread.class, " Message = " + message.getMsg());
                        // The records are written back under the same file name, so the next run
                        // retries them.
                        CommonUtil.saveInfoToFile(type, arr, mContext);
                        return;
                    } else {
                        LogUtil.i("Track-Agent", UploadHistoryLogThread.class, "postdata success..." + url);
                    }
                } else {
                    LogUtil.i("Track-Agent", UploadHistoryLogThread.class, "postdata NetWork is disavailable..." + url);
                    CommonUtil.saveInfoToFile(type, arr, mContext);
                    return;
                }
            }
        }
    }
}
