/*
 * Request body for changing a special treaty: it carries the same account, system number and
 * treaty type as the query request plus a treatyStatus, and its constructors point at
 * addSpecialTreaty.serv under uaccommonmng/treaty.
 */
package cn.com.talletia.android.sensitiveinfo.request;

import cn.com.talletia.android.http.model.BaseHttpRequest;

import com.google.gson.annotations.Expose;

public class SensitiveSetRequest extends BaseHttpRequest {

	@Expose(serialize=false,deserialize=false)
	private static final long serialVersionUID = -2543766987153075288L;

	private String account;

	private String systemNo;

	//条款编号
	private String treatyType;

	/**
	 *  特殊条款接受标识
	 */
	private String treatyStatus;

	/**
	 * The base constructor runs first, so the path and method set here are the ones the request
	 * carries.
	 */
	public SensitiveSetRequest() {
		super(true, "uac.example", "");
		this.webServicePath = "uaccommonmng/treaty";
		this.webServiceMethod = "addSpecialTreaty.serv";
	}

	/**
	 * Identical to the default constructor except for the host handed to the base class,
	 * mdmtest.example instead of uac.example.
	 */
	public SensitiveSetRequest(boolean isTest) {
		super(true, "mdmtest.example", "");
		this.webServicePath = "uaccommonmng/treaty";
		this.webServiceMethod = "addSpecialTreaty.serv";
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

	public String getTreatyStatus() {
		return treatyStatus;
	}

	public void setTreatyStatus(String treatyStatus) {
		this.treatyStatus = treatyStatus;
	}
}
