/*
 * One entry of the global domain list, pairing a domain name with its server address; it is
 * serializable along with its owner.
 */
package cn.com.talletia.android.appupdate.vo.model;

import java.io.Serializable;

/**
 * 全局域名列表的一项：域名（接入码）及其服务器地址。与SSO库共用 SSODomain/domainList
 */
public class GlobalAccess implements Serializable {
	private static final long serialVersionUID = 2287145603324981176L;

	/** 域名 */
	private String domain;

	/** 服务器地址 */
	private String ip;
}
