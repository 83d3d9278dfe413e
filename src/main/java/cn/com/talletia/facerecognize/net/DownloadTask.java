/*
 * Posts a DownloadRequest to the getFaceFeature.serv endpoint. Connect and write timeouts are 5000
 * ms, and the read timeout keeps NetApiBase's default.
 */
package cn.com.talletia.facerecognize.net;

public class DownloadTask extends NetApiBase {
    DownloadRequest mRequestData;

    public DownloadTask(DownloadRequest request, NetApiCallBack<Object> pCallBack) {
        super(pCallBack);
        mRequestData = request;
        setConnTimeOut(5000);
        setWriteTimeOut(5000);
    }

    @Override
    public RequestData getRequestData() {
        return mRequestData;
    }

    @Override
    public String getURL() {
        return HttpContancts.SERVER_URL + "getFaceFeature.serv";
    }
}
