/*
 * A mutable holder of one signing context, with a getter and setter for each field. SignHelper
 * fills it after the policy reply and the user's reply, and SignDataSpManager stores it as JSON.
 * SignHistoryActivity later takes the user, app, area and treatyFrom from it for its history
 * request.
 */
package cn.com.talletia.android.sign.entity;

/**
 * What the sign screen needs: who signs for which app and area, and the policy version with its
 * text. SignHelper saves it, SignActivity reads it back from shared preferences.
 */
public class SignReasultData {

    /**
     * SignHistoryActivity sends this as the account of the history request.
     */
    private String userId;

    private String appId;

    private String fromArea;

    /**
     * SignHelper sets this only when the user's last signing has treatyStatus 1, and leaves it
     * null otherwise.
     */
    private String scenes;

    private int treatyFrom;

    private String treatyContentCn;

    private String treatyContentEn;

    /**
     * This is the version of the current policy from getTreaty, not the version the user signed.
     */
    private String treatyVersion;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFromArea() {
        return fromArea;
    }

    public void setFromArea(String fromArea) {
        this.fromArea = fromArea;
    }

    public String getScenes() {
        return scenes;
    }

    public void setScenes(String scenes) {
        this.scenes = scenes;
    }

    public int getTreatyFrom() {
        return treatyFrom;
    }

    public void setTreatyFrom(int treatyFrom) {
        this.treatyFrom = treatyFrom;
    }

    public String getTreatyContentCn() {
        return treatyContentCn;
    }

    public void setTreatyContentCn(String treatyContentCn) {
        this.treatyContentCn = treatyContentCn;
    }

    public String getTreatyContentEn() {
        return treatyContentEn;
    }

    public void setTreatyContentEn(String treatyContentEn) {
        this.treatyContentEn = treatyContentEn;
    }

    public String getTreatyVersion() {
        return treatyVersion;
    }

    public void setTreatyVersion(String treatyVersion) {
        this.treatyVersion = treatyVersion;
    }
}
