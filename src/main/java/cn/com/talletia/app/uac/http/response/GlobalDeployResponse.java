/*
 * Response for global deploy data. It extends UACHttpResponse and holds one GlobalDeployOther
 * payload through a plain getter and setter.
 */
package cn.com.talletia.app.uac.http.response;

import cn.com.talletia.app.uac.http.base.UACHttpResponse;
import cn.com.talletia.app.uac.model.global.GlobalDeployOther;

public class GlobalDeployResponse extends UACHttpResponse {
    private static final long serialVersionUID = -4045249683397597034L;

    private GlobalDeployOther other;

    public GlobalDeployOther getOther(){
        return other;
    }

    public void setOther(GlobalDeployOther other){
        this.other = other;
    }
}
