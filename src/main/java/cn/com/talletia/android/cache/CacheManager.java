/*
 * Exposes the static network and bitmap limits of the AQuery callbacks as instance methods. Each
 * setter passes its value straight to a static setter, so a change made through any instance holds
 * for the whole process and affects every later request, not only this manager's.
 */
package cn.com.talletia.android.cache;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;

/**
 * 封装cache命名空间，全局设定 暂不设定cache本地存储结构
 * 
 */
public class CacheManager {
@SuppressWarnings("unused")
private static final String TAG = CacheManager.class.getSimpleName();

	private Context appContext;
	
	public CacheManager(Context appContext) {
		this.appContext = appContext;
		// Runs from the constructor, so any defaults placed in initDefault take effect as soon as
		// a manager is built.
		initDefault();
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setAppContext(Context appContext) {
		this.appContext = appContext;
	}
	
	public void initDefault(){

	}

	/**
	 * 设置最大网络连接数
	 * 
	 * @param limit
	 */
	public void setNetworkLimit(int limit) {
		AjaxCallback.setNetworkLimit(limit);
	}

	/**
	 * 设置icon内存缓存最大值
	 * 
	 * @param limit
	 */
	public void setIconCacheLimit(int limit) {
		BitmapAjaxCallback.setIconCacheLimit(limit);
	}

	/**
	 * 设置内存缓存最大值
	 * 
	 * @param limit
	 */
	public void setCacheLimit(int limit) {
		BitmapAjaxCallback.setCacheLimit(limit);
	}

	/**
	 * 设置图像的最大内存分辨率，大于该数值会被降低分辨率 意味着占用更大的内存 size = width * height
	 * 
	 * @param limit
	 */
	public void setPixelLimit(int limit) {
		// The limit counts pixels as width times height; for example, a 1024 by 768 image has
		// 786432 pixels.
		BitmapAjaxCallback.setPixelLimit(limit);
	}

	/**
	 * 设置存储在硬盘上的最大分辨率
	 * 
	 * @param limit
	 */
	public void setMaxPixelLimit(int limit) {
		BitmapAjaxCallback.setMaxPixelLimit(limit);
	}
}
