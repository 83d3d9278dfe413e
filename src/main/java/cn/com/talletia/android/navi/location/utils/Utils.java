package cn.com.talletia.android.navi.location.utils;

/**
 * 
 * 说明:定位辅助工具类，内部包含各种定位所需的常量，信息等
 */
public class Utils {

	/**
	 * 地图类型定义
	 */

	/**
	 * 百度地图
	 */
	public static final String CoorType_BD09MC = "bd09";

	/**
	 * 国测局地图
	 */
	public static final String CoorType_GCJ02 = "gcj02";

	/**
	 * 百度经纬度坐标系 （BD-09）：国测局（GCJ-02）坐标再次经加密后的坐标系
	 */

	public static final String CoorType_BD09LL = "bd09ll";

	/**
	 * 权重
	 */
	public static float[] EARTH_WEIGHT = { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f };

}
