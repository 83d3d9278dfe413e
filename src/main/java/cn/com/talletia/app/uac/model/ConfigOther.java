/*
 * Plain holder for the two strings uacapp_url_moacore and uacapp_url_rely_moa, each set and read
 * only through its getter and setter, with no checks.
 */
package cn.com.talletia.app.uac.model;

public class ConfigOther {
	private String uacapp_url_moacore;
	private String uacapp_url_rely_moa;

	public String getUacapp_url_moacore() {
		return uacapp_url_moacore;
	}

	public void setUacapp_url_moacore(String uacapp_url_moacore) {
		this.uacapp_url_moacore = uacapp_url_moacore;
	}

	public String getUacapp_url_rely_moa() {
		return uacapp_url_rely_moa;
	}

	public void setUacapp_url_rely_moa(String uacapp_url_rely_moa) {
		this.uacapp_url_rely_moa = uacapp_url_rely_moa;
	}
}
