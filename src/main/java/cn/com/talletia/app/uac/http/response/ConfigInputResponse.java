/*
 * Response for the application config input service. It extends UACHttpResponse and adds one
 * ConfigOther payload, which is set and read through the plain accessors.
 */
package cn.com.talletia.app.uac.http.response;

import cn.com.talletia.app.uac.http.base.UACHttpResponse;
import cn.com.talletia.app.uac.model.ConfigOther;

import com.google.gson.annotations.Expose;

/**
 * 应用配置输入服务响应。
 */
public class ConfigInputResponse extends UACHttpResponse {
    /**
     * Tells Gson to skip this static field in both directions.
     */
    @Expose(serialize = false,deserialize = false)
    private static final long serialVersionUID = -6817947204195790789L;

    private ConfigOther other;

    public ConfigOther getOther(){
        return other;
    }

    public void setOther(ConfigOther other){
        this.other = other;
    }
}
