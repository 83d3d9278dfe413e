package cn.com.talletia.android.navi.location.http;

import cn.com.talletia.android.http.model.BaseHttpResponse;

/**
 * The overridden result accessors and the RC/RM getters read the same two fields. So setRC and
 * setRM change what getResultCode and getResultDesc return.
 */
public class MDMNaviLocationHttpResponse extends BaseHttpResponse {

	private static final long serialVersionUID = 4276457418881415834L;
	/**
	 * 返回参数列表
	 */
	//返回码
	private String rC;
	//描述信息
	private String rM;

    
    /**
     * 获取返回码
     * @return RC 返回码
     */
    @Override
    public String getResultCode() {
		return rC;
    }

    /**
     * 获取返回码
     * @return RC 返回码
     */
    public String getRC() {
		return rC;
    }
    /**
     * 设置返回码
     * @param RC 返回码
     */
    public void setRC(String RC) {
		this.rC = RC;
    }

    /**
     * 获取描述信息
     * @return RM 描述信息
     */
    public String getRM() {
		return rM;
    }
    /**
     * 设置描述信息
     * @param RM 描述信息
     */
    public void setRM(String RM) {
		this.rM = RM;
    }

    
	@Override
	public String getResultDesc() {
		return rM;
	}

	
}
