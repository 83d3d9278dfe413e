/*
 * Bean for one domain check result: the domain name, the check duration as text, a selected flag,
 * an analysis status, and server and client IP strings. It has only getters and setters, with no
 * checks or derived values.
 */
package cn.com.talletia.app.uac.model.global;

import cn.com.talletia.android.app.common.vo.BaseVO;

import com.google.gson.annotations.Expose;

/**
 * 全球化部署域名检测bean.
 * 
 */
public class GlobalDeployDomainCheck  extends BaseVO {	
	
	@Expose(serialize=false ,deserialize=false)
	private static final long serialVersionUID = 1449775967054530947L;
	
	/**域名*/
	private String domainName;
	
	/**域名检测耗时*/
	private String domainCheckTime;
	
	/**域名是否被选中*/
	private boolean isDomainSelected;
	
	private String domainAnalysisStatus;
	private String domainServerIp;
	private String domainClientIp;

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDomainCheckTime() {
		return domainCheckTime;
	}

	public void setDomainCheckTime(String domainCheckTime) {
		this.domainCheckTime = domainCheckTime;
	}

	public boolean isDomainSelected() {
		return isDomainSelected;
	}

	public void setDomainSelected(boolean isDomainSelected) {
		this.isDomainSelected = isDomainSelected;
	}

	public String getDomainAnalysisStatus() {
		return domainAnalysisStatus;
	}

	public void setDomainAnalysisStatus(String domainAnalysisStatus) {
		this.domainAnalysisStatus = domainAnalysisStatus;
	}

	public String getDomainServerIp() {
		return domainServerIp;
	}

	public void setDomainServerIp(String domainServerIp) {
		this.domainServerIp = domainServerIp;
	}

	public String getDomainClientIp() {
		return domainClientIp;
	}

	public void setDomainClientIp(String domainClientIp) {
		this.domainClientIp = domainClientIp;
	}
}
