/*
 * Request body for a feature upload, filled by CaptureActivityHandler. It carries the ids held by
 * FaceManager, the SystemUtils feature label as the version, and the device model.
 */
package cn.com.talletia.facerecognize.net;

public class UploadRequest extends RequestData {
    private String userId;
    /**
     * JSON text of the float[5][128] feature array collected during capture.
     */
    private String featureContent;
    private String featureVersion; // 版本号
    private String deviceType; // 机型
    private String systemCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFeatureContent(String featureContent) {
        this.featureContent = featureContent;
    }

    public void setFeatureVersion(String featureVersion) {
        this.featureVersion = featureVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getFeatureContent() {
        return featureContent;
    }

    public String getFeatureVersion() {
        return featureVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSystemCode() {
        return systemCode;
    }
}
