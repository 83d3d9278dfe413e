/*
 * Base for plugin service objects that hold a mock application and a weakly held context, and
 * route resource lookups, event posting, activity access and file encryption through that
 * application. Subclasses override the empty downloadData and uploadData hooks and the logging
 * onEvent handler. Every other method forwards to baseMockApplication or its FileStorageManager,
 * so the application passed to a constructor must be non-null before any of them is called. The
 * context is held only weakly, so getContext and getBaseLayoutInflater can see null once nothing
 * else keeps the context alive.
 */
package cn.com.talletia.android.appplugin.appservice;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.com.talletia.android.appplugin.activity.BaseMockActivity;
import cn.com.talletia.android.appplugin.application.BaseMockApplication;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public class BaseAppService
{
	private static final String TAG = BaseAppService.class.getSimpleName();
	
	// 引用传递的上下文
	protected WeakReference<Context> contextRef;
	/**
	 * Set only by the three-argument constructor; the two-argument one leaves it at 0.
	 */
	protected int businessType;
	protected BaseMockApplication baseMockApplication;

	public BaseAppService(BaseMockApplication baseMockApplication, Context context)
	{
		// Held weakly so this service does not keep the context alive, which means every later
		// contextRef.get() may return null.
		this.contextRef = new WeakReference<Context>(context);
		this.baseMockApplication = baseMockApplication;
	}

	public BaseAppService(BaseMockApplication baseMockApplication,Context context, int businessType)
	{
		this.contextRef = new WeakReference<Context>(context);
		this.businessType = businessType;
		this.baseMockApplication = baseMockApplication;
	}

	/**
	 * Empty hook that does nothing unless a subclass overrides it with its download logic.
	 */
	public void downloadData()
	{
	}

	/**
	 * Empty counterpart of downloadData for sending data; a no-op unless overridden.
	 */
	public void uploadData()
	{
	}

	public Activity getPluginActivity()
	{
		return baseMockApplication.getPluginActivity();
	}
	
	
	public BaseMockActivity getBaseMockActivity()
	{
		// A null result is returned as null.
		return baseMockApplication.getCurrentMockActivity();
	}

	
	// ----------------------------------------------------------------------------------------------------------------------------------
	// Mock Resource References OP Start
	// ----------------------------------------------------------------------------------------------------------------------------------

	protected BaseLayoutInflater getBaseLayoutInflater(){
		// Passes whatever the weak reference yields, which is null once the context has been
		// collected.
		return BaseLayoutInflater.from(this.contextRef.get());
	}
	
	protected String getResourceString(int resID)
	{
		return baseMockApplication.getResourceString(resID);
	}

	protected int getResourceInteger(int resID)
	{
		return baseMockApplication.getResourceInteger(resID);
	}

	protected int getResourceColor(int resID)
	{
		return baseMockApplication.getResourceColor(resID);
	}

	protected String[] getResourceStringArray(int resID)
	{
		return baseMockApplication.getResourceStringArray(resID);
	}

	protected int[] getResourceIntArray(int resID)
	{
		return baseMockApplication.getResourceIntArray(resID);
	}

	@SuppressWarnings("deprecation")
	protected Drawable getResourceDrawable(int resID)
	{
		return baseMockApplication.getResourceDrawable(resID);
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Mock Resource References OP END
	// ----------------------------------------------------------------------------------------------------------------------------------

	protected Map<String, String> getResourceHashMap(int hashMapResId)
	{
		return baseMockApplication.getResourceHashMap(hashMapResId);
	}
	
	protected Map<Integer, String> getResourceIntegerHashMap(int hashMapResId)
	{
		return baseMockApplication.getResourceIntegerHashMap(hashMapResId);
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Event Bus OP Start
	// ----------------------------------------------------------------------------------------------------------------------------------

	public void postEvent(Object event)
	{
		// Only forwards to the application; unlike BaseMockFragment, this class never registers
		// itself with the application's bus.
		baseMockApplication.postEvent(event);
	}

	// 接受事件的处理方法
	public void onEvent(Object event)
	{
		// The default handler only logs the event at verbose level, and subclasses override it to
		// react.
		Log.v(TAG, "onEvent:" + event);
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Event Bus OP END
	// ----------------------------------------------------------------------------------------------------------------------------------
	
	
	// ----------------------------------------------------------------------------------------------------------------------------------
	// GetContext
	// ----------------------------------------------------------------------------------------------------------------------------------
	public Context getContext()
	{
		// Returns null once the context has been garbage collected, so callers should check the
		// result before using it.
		return contextRef.get();
	}
	
	
	// ----------------------------------------------------------------------------------------------------------------------------------
	// GetApplication
	// ----------------------------------------------------------------------------------------------------------------------------------
	public BaseMockApplication getBaseMockApplication()
	{
		return this.baseMockApplication;
	}
	
	// ----------------------------------------------------------------------------------------------------------------------------------
	// GetFileStorageManager
	// ----------------------------------------------------------------------------------------------------------------------------------
	
	public FileStorageManager getFileStorageManager()
	{
		// Looked up from the application on every call rather than cached, so it is whatever
		// manager the application returns at that moment.
		return  getBaseMockApplication().getFileStorageManager();
	}
	
	
	public boolean encryptFile(File srcFile, File destFile ) {
		// Returns the manager's success flag unchanged, with srcFile and destFile passed in that
		// order.
		return getFileStorageManager().encryptFile(srcFile, destFile);
	}
    public boolean decryptFile(File srcFile, File destFile )
    {
    	// Reverse of encryptFile with the same argument order, also returning the manager's
    	// boolean result.
    	return getFileStorageManager().decryptFile(srcFile,destFile);
    }
	
	
}
