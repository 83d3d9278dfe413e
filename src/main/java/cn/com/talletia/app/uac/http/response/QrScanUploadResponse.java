/*
 * Response for the QR scan upload service. It extends UACHttpResponse and carries one UACOther
 * payload, which is read and replaced through its accessors.
 */
package cn.com.talletia.app.uac.http.response;

import cn.com.talletia.app.uac.http.base.UACHttpResponse;
import cn.com.talletia.app.uac.model.base.UACOther;

import com.google.gson.annotations.Expose;

/**
 * 扫码上传服务响应。
 */
public class QrScanUploadResponse extends UACHttpResponse {
    /**
     * Excluded from Gson serialization and deserialization.
     */
    @Expose(serialize = false, deserialize = false)
    private static final long serialVersionUID = 2223333365674014874L;

    private UACOther other;

    public UACOther getOther() {
        return other;
    }

    public void setOther(UACOther other) {
        this.other = other;
    }
}
