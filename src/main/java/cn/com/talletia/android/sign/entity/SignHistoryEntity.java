package cn.com.talletia.android.sign.entity;

import java.io.Serializable;

/**
 * One policy version as the server sends it: the version with its publish date and text, and
 * the user's signing of it (treatyStatus 1 accepted, 0 rejected, -1 never; createDate when
 * signed). lastest marks the newest version.
 */
public class SignHistoryEntity implements Serializable {

    private static final long serialVersionUID = 6187441928394120571L;

    private String treatyVersion;

    private String publicDate;

    private String createDate;

    private boolean lastest;

    private int treatyStatus = -1;

    private String treatyContentCn;

    private String treatyContentEn;

    public String getTreatyVersion() {
        return treatyVersion;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isLastest() {
        return lastest;
    }

    public int getTreatyStatus() {
        return treatyStatus;
    }

    public String getTreatyContentCn() {
        return treatyContentCn;
    }

    public String getTreatyContentEn() {
        return treatyContentEn;
    }
}
