package cn.com.talletia.android.http.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every request object. HttpManager posts the fields of the subclasses as the JSON body
 * to genRequestUrl(); the fields declared here (server, path, headers) are transient, so they stay
 * out of the body (and subclasses may declare fields of the same names).
 */
public class BaseHttpRequest implements Serializable {

	private static final long serialVersionUID = -3093440519364127862L;

	private transient boolean serverHttpsFlag;

	private transient String serverIp;

	private transient String serverPort;

	/** e.g. "uaccommonmng/treaty" */
	protected transient String webServicePath;

	/** e.g. "getSpecialTreaty.serv"; it may carry a "?query" */
	protected transient String webServiceMethod;

	private transient String dId;

	private transient List<BaseHeader> headers = new ArrayList<BaseHeader>();

	/**
	 * @param serverHttpsFlag https when true, http otherwise
	 * @param serverIp host name or address of the server
	 * @param serverPort port; null or "" leaves the scheme's default port
	 */
	public BaseHttpRequest(boolean serverHttpsFlag, String serverIp, String serverPort) {
		this.serverHttpsFlag = serverHttpsFlag;
		this.serverIp = serverIp;
		this.serverPort = serverPort;
	}

	/**
	 * scheme://ip[:port]/webServicePath/webServiceMethod
	 */
	public String genRequestUrl() {
		StringBuilder url = new StringBuilder(serverHttpsFlag ? "https://" : "http://");
		url.append(serverIp);
		if (serverPort != null && !"".equals(serverPort)) {
			url.append(':').append(serverPort);
		}
		if (webServicePath != null && !"".equals(webServicePath)) {
			url.append('/').append(webServicePath);
		}
		if (webServiceMethod != null && !"".equals(webServiceMethod)) {
			url.append('/').append(webServiceMethod);
		}
		return url.toString();
	}

	public String getDId() {
		return dId;
	}

	public void setDId(String dId) {
		this.dId = dId;
	}

	public void addHeader(BaseHeader header) {
		if (header != null) {
			headers.add(header);
		}
	}

	public void addHeader(String name, String value) {
		addHeader(new BaseHeader(name, value));
	}

	public List<BaseHeader> getHeaders() {
		return headers;
	}
}
