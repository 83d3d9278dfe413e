/*
 * Maps the reply of both special-treaty calls: a code entity with result code and message, plus bo
 * and other payloads, where other carries the acceptance status. The base-class result accessors
 * are answered from the code entity.
 */
package cn.com.talletia.android.sensitiveinfo.response;

import cn.com.talletia.android.http.model.BaseHttpResponse;
import cn.com.talletia.android.sensitiveinfo.entity.SensitiveBo;
import cn.com.talletia.android.sensitiveinfo.entity.SensitiveCode;
import cn.com.talletia.android.sensitiveinfo.entity.SensitiveOther;

public class SensitiveInfoResponse extends BaseHttpResponse {

	private static final long serialVersionUID = -2254433144449881901L;

	private SensitiveCode code;

	private SensitiveBo bo;

    private SensitiveOther other;

	public SensitiveCode getCode() {
		return code;
	}
	
	public void setCode(SensitiveCode code) {
		this.code = code;
	}
	
	public SensitiveBo getBo() {
		return bo;
	}
	
	public void setBo(SensitiveBo bo) {
		this.bo = bo;
	}

    public void setOther(SensitiveOther other) {
        this.other = other;
    }

    public SensitiveOther getOther() {
        return other;
    }

    @Override
	public String getResultCode(){
		return code.getCode();
	}
	
	@Override
	public String getResultDesc(){
		return code.getMsg();
	}
	
	@Override
	public boolean getSuccessful(){
		// Success needs both the base flag and result code "0000": flag true with "0001" gives
		// false, and flag false gives false whatever the code.
		return mSuccessful ? "0000".equals(getResultCode()) : mSuccessful;
	}
}
