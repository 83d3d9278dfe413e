/*
 * Posts an UploadRequest to the addFaceFeature.serv endpoint with 5000 ms connect and write
 * timeouts; the read timeout keeps NetApiBase's default.
 */
package cn.com.talletia.facerecognize.net;

public class UploadTask extends NetApiBase {

    UploadRequest mRequestData;

    public UploadTask(UploadRequest request, NetApiCallBack<Object> pCallBack) {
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
        return HttpContancts.SERVER_URL + "addFaceFeature.serv";
    }

}
