/*
 * Describes one deployment server by its area names and domain, and orders items by English area
 * name.
 */
package cn.com.talletia.app.uac.model.global;

/**
 * 全球部署的一个服务器：区域的中英文名称与域名。按英文区域名排序。
 */
public class GlobalDeloyItem implements Comparable<GlobalDeloyItem> {

	// 区域中文名
	private String areaCnName;

	// 区域英文名
	private String areaEnName;

	// 服务器域名，如 eu.example.com
	private String address;

	public String getAreaCnName() {
		return areaCnName;
	}

	public String getAreaEnName() {
		return areaEnName;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public int compareTo(GlobalDeloyItem another) {
		// Null names count as empty, so they sort first; the comparison ignores case, so "europe"
		// and "Europe" tie at 0.
		String mine = areaEnName == null ? "" : areaEnName;
		String theirs = another.areaEnName == null ? "" : another.areaEnName;
		return mine.compareToIgnoreCase(theirs);
	}
}
