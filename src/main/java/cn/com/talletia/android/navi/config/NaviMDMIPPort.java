package cn.com.talletia.android.navi.config;

/**
 * Holds one MDM server address: host, port kept as a string, and whether HTTPS is used. The
 * setters can change an instance after it has been registered.
 */
public class NaviMDMIPPort {
	//MDM服务器的ip
	private String mdmServerIp;
	//MDM服务器的端口地址
	private String mdmServerPort;
	//MDM服务器是否启用HTTPS
	private boolean mdmServerHttpsFlagBoolean;
	public NaviMDMIPPort( String ip, String port,boolean httpFlag) {
		this.mdmServerIp = ip;
		this.mdmServerPort = port;
		this.mdmServerHttpsFlagBoolean = httpFlag;
	}
	
	public String getMdmServerIp() {
		return mdmServerIp;
	}
	public void setMdmServerIp(String mdmServerIp) {
		this.mdmServerIp = mdmServerIp;
	}
	public String getMdmServerPort() {
		return mdmServerPort;
	}
	public void setMdmServerPort(String mdmServerPort) {
		this.mdmServerPort = mdmServerPort;
	}
	public boolean isMdmServerHttpsFlagBoolean() {
		return mdmServerHttpsFlagBoolean;
	}
	public void setMdmServerHttpsFlagBoolean(boolean mdmServerHttpsFlagBoolean) {
		this.mdmServerHttpsFlagBoolean = mdmServerHttpsFlagBoolean;
	}
	
	
	
}
