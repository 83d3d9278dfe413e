/*
 * Pairs one domain with its address from the domain list; it has getters only, so it is read-only
 * once built.
 */
package cn.com.talletia.android.securityauth.model;

import java.io.Serializable;

/**
 * 域名列表中的一项：{"domain":"...","ip":"..."}
 */
public class GlobalAccess implements Serializable {
    private static final long serialVersionUID = 3093213290866128155L;

    private String domain;
    private String ip;

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }
}
