package cn.com.talletia.android.common.http;

/**
 * A server's outer (internet) and inner (intranet) address and port.
 */
public class IPPort {

	private final String outerIp;
	private final String innerIp;
	private final String outerPort;
	private final String innerPort;

	public IPPort(String outerIp, String innerIp, String outerPort, String innerPort) {
		this.outerIp = outerIp;
		this.innerIp = innerIp;
		this.outerPort = outerPort;
		this.innerPort = innerPort;
	}

	public String getOuterIp() {
		return outerIp;
	}

	public String getInnerIp() {
		return innerIp;
	}

	public String getOuterPort() {
		return outerPort;
	}

	public String getInnerPort() {
		return innerPort;
	}
}
