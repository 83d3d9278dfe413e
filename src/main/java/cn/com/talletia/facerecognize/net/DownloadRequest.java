/*
 * Request body for the feature download, holding the user id and the feature version; fastjson
 * serializes it through its getters in NetApiBase.execute.
 */
package cn.com.talletia.facerecognize.net;

public class DownloadRequest extends RequestData {
    private String userId;
    private String featureVersion; // 版本号

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFeatureVersion(String featureVersion) {
        this.featureVersion = featureVersion;
    }

    public String getUserId() {
        return userId;
    }

    public String getFeatureVersion() {
        return featureVersion;
    }
}
