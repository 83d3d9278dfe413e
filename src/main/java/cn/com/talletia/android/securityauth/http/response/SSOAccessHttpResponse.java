/*
 * Typed form of the domain list reply: the result code comes from SSOHttpResponse and the bo part
 * from the nested AccessBo; the fields have only getters, so this class never sets them.
 */
package cn.com.talletia.android.securityauth.http.response;

import cn.com.talletia.android.securityauth.http.base.SSOHttpResponse;
import cn.com.talletia.android.securityauth.model.GlobalAccess;

import java.io.Serializable;
import java.util.List;

/**
 * 域名列表（deploy/list）返回结果：{"code":{...},"bo":{"version":"...","list":[{"domain":"...","ip":"..."}]}}
 */
public class SSOAccessHttpResponse extends SSOHttpResponse {
    private static final long serialVersionUID = -1180454226409561537L;

    private AccessBo bo;

    public AccessBo getBo() {
        return bo;
    }

    /**
     * Serializable like the reply itself, so a serialized reply keeps its bo.
     */
    public static class AccessBo implements Serializable {
        private static final long serialVersionUID = 2745911526017318306L;

        private String version;
        private List<GlobalAccess> list;

        public String getVersion() {
            return version;
        }

        public List<GlobalAccess> getList() {
            return list;
        }
    }
}
