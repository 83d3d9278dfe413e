/*
 * Pairs a list of GlobalDeloyItem entries with a lastRequestTime string. The setter stores the
 * given list reference as is, and either value is null until it is set.
 */
package cn.com.talletia.app.uac.model.global;

import java.util.List;

/**
 * 全球化部署域名数据.<br>
 * 
 */
public class GlobalDeployOther {
	
	/**全球化部署域名列表*/
	private List<GlobalDeloyItem> globalDeployList;
	
	/**本次域名请求的时间*/
	private String lastRequestTime;

	public List<GlobalDeloyItem> getGlobalDeployList() {
		return globalDeployList;
	}

	public void setGlobalDeployList(List<GlobalDeloyItem> globalDeployList) {
		this.globalDeployList = globalDeployList;
	}

	public String getLastRequestTime() {
		return lastRequestTime;
	}

	public void setLastRequestTime(String lastRequestTime) {
		this.lastRequestTime = lastRequestTime;
	}
}
