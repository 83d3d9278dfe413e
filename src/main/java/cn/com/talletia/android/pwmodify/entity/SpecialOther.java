package cn.com.talletia.android.pwmodify.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The other part of a password service reply. The mobile look-up returns here the staff's mobiles
 * and the token that the later calls of the same reset carry.
 */
public class SpecialOther implements Serializable {
    private static final long serialVersionUID = 6313592810394842713L;
    private String token;
    private List<String> mobiles;

    public String getToken() {
        return token;
    }

    public List<String> getMobiles() {
        return mobiles;
    }
}
