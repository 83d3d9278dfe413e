/*
 * Request body for the special-treaty query: the default constructor targets the uac.example host
 * and the getSpecialTreaty.serv method under uaccommonmng/treaty, and callers then fill account,
 * system number and treaty type through the setters before posting.
 */
package cn.com.talletia.android.sensitiveinfo.request;

import cn.com.talletia.android.http.model.BaseHttpRequest;

import com.google.gson.annotations.Expose;

public class SensitiveGetRequest extends BaseHttpRequest {

	@Expose(serialize=false,deserialize=false)
	private static final long serialVersionUID = -2543766987153075288L;

	private String account;

	private String systemNo;

	//条款编号
	private String treatyType;

	public SensitiveGetRequest() {
		super(true, "uac.example", "");
		this.webServicePath = "uaccommonmng/treaty";
		this.webServiceMethod = "getSpecialTreaty.serv";
	}

	/**
	 * Same path and method as the default constructor; only the host passed to the base class
	 * differs, mdmtest.example.
	 */
	public SensitiveGetRequest(boolean isTest) {
		super(true, "mdmtest.example", "");
		this.webServicePath = "uaccommonmng/treaty";
		this.webServiceMethod = "getSpecialTreaty.serv";
	}


	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSystemNo() {
		return systemNo;
	}

	public void setSystemNo(String systemNo) {
		this.systemNo = systemNo;
	}

	public String getTreatyType() {
		return treatyType;
	}

	public void setTreatyType(String treatyType) {
		this.treatyType = treatyType;
	}


}
