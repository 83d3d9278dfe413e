/*
 * Body of the global domain list response: the list's version string and its entries, each of
 * which pairs a domain with a server address. Both are exposed read-only through getters.
 */
package cn.com.talletia.android.appupdate.vo.bo;

import cn.com.talletia.android.appupdate.vo.model.GlobalAccess;

import java.io.Serializable;
import java.util.List;

/**
 * 全局域名列表接口的bo：列表版本及域名列表
 */
public class GlobalAccessBo implements Serializable {
	private static final long serialVersionUID = -6630451867328920149L;

	/** 域名列表版本 */
	private String version;

	/** 域名列表 */
	private List<GlobalAccess> list;

	public String getVersion() {
		return version;
	}

	public List<GlobalAccess> getList() {
		return list;
	}
}
