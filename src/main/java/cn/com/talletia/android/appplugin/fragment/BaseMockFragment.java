/*
 * Base for plugin screens that follow a fragment-like lifecycle without extending the platform
 * Fragment: a subclass supplies onCreateView(LayoutInflater) and may override the init and refresh
 * hooks. onCreate registers the instance with the application's event bus and builds the root view
 * with an inflater from the Application context. It then runs initData on the calling thread, and
 * initViews and initViewEvents on the plugin activity's UI thread. onResume runs the refresh hooks
 * in order, and onDestroy unregisters and drops the view and activity references. The activity and
 * view are held weakly, while the Application and baseMockApplication are held strongly for the
 * object's lifetime.
 */
package cn.com.talletia.android.appplugin.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.talletia.android.appplugin.activity.BaseMockActivity;
import cn.com.talletia.android.appplugin.application.BaseMockApplication;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.filestorage.FileStorageManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class BaseMockFragment
{
		
	private static final  String TAG = 	BaseMockFragment.class.getSimpleName();
	
	
	// fragment基本对象
	protected WeakReference<View> rootViewRef = null;
	protected WeakReference<Activity> contextRef;
	/**
	 * Taken from the activity once in the constructor and never updated, so setContext does not
	 * change which Application backs the inflaters.
	 */
	protected Application appContext;
	
	protected BaseMockApplication baseMockApplication;

	public BaseMockFragment(BaseMockApplication baseMockApplication,Activity context)
	{
		super();
		this.contextRef = new WeakReference<Activity>(context);
		// The activity must be non-null, since its getApplication() is called here straight away.
		this.appContext = context.getApplication();
		this.baseMockApplication = baseMockApplication;
	}

	public void onCreate()
	{
		// Registration comes before the view is built and is undone only in onDestroy, so each
		// onCreate should be matched by an onDestroy to release it.
		this.baseMockApplication.registerEventBus(this);
		View rootView = this.onCreateView();
		this.onViewCreated(rootView);
	}

	public View onCreateView()
	{
		// Inflates with the strongly held Application, so inflation still works if the weakly held
		// activity has been collected.
		LayoutInflater baseLayoutInflater = LayoutInflater.from(getAppContext());
		View viewCreate = onCreateView(baseLayoutInflater);
		rootViewRef = new WeakReference<View>(viewCreate);

		// Reads back through the weak reference; viewCreate is still a live local here, so the
		// view just created is what is returned.
		return getRootView();
	}

	/**
	 * 用于View的创建，并初始化View
	 * 
	 * @param baseLayoutInflater
	 * @return
	 */
	protected abstract View onCreateView(LayoutInflater baseLayoutInflater);

	/**
	 * view 初始化数据，定义和注册监听
	 * 
	 * @param rootView
	 */
	public void onViewCreated(View rootView)
	{
		// initData finishes on the calling thread before any view work is queued, so initViews can
		// rely on what it prepared.
		initData();
		// Activity.runOnUiThread runs the block at once when already on the UI thread and
		// otherwise queues it, in which case initViews and initViewEvents run after onViewCreated
		// has returned.
		this.baseMockApplication.getPluginActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				initViews();
				initViewEvents();
			}
		});
	}
	
	public View getView()
	{
		// rootViewRef is null before onCreateView and after onDestroy, so this throws
		// NullPointerException then; otherwise it returns null if the view was collected.
		return rootViewRef.get();
	}

	public void onDestroy()
	{
		Log.i(TAG, "onDestroy");
		this.baseMockApplication.unregisterEventBus(this);
		// After this, getView, getRootView, findViewById and getContext throw
		// NullPointerException, while appContext and baseMockApplication are kept.
		rootViewRef = null;
		contextRef = null;
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Init Data And Controls
	// ----------------------------------------------------------------------------------------------------------------------------------

	protected void initData()
	{
	}

	protected void initViews()
	{
	}

	protected void initViewEvents()
	{
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Refresh Data And Controls
	// ----------------------------------------------------------------------------------------------------------------------------------
	public void onResume()
	{
		// Unlike the init hooks, all three refresh hooks run synchronously on the caller's thread
		// in this order, so refreshViews sees what refreshData produced.
		refreshData();
		refreshViews();
		refreshViewEvents();
	}

	protected void refreshData()
	{
	}

	protected void refreshViews()
	{
	}

	protected void refreshViewEvents()
	{
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// FindViewById
	// ----------------------------------------------------------------------------------------------------------------------------------
	public View findViewById(int vId)
	{
		// Needs a live root view, and throws NullPointerException before onCreateView, after
		// onDestroy or once the view has been collected.
		return rootViewRef.get().findViewById(vId);
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Mock Resource References OP Start
	// ----------------------------------------------------------------------------------------------------------------------------------

	protected LayoutInflater getBaseLayoutInflater(){
		return LayoutInflater.from(getAppContext());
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
		// Forwards to the application's bus; this instance is itself registered only between
		// onCreate and onDestroy.
		baseMockApplication.postEvent(event);
	}

	// 接受事件的处理方法
	public void onEvent(Object event)
	{
		// The default handler just logs at verbose level, and subclasses override it to handle
		// events.
		Log.v(TAG, "onEvent:" + event);
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Event Bus OP END
	// ----------------------------------------------------------------------------------------------------------------------------------

	public Activity getPluginActivity()
	{
		return baseMockApplication.getPluginActivity();
	}

	public BaseMockActivity getBaseMockActivity()
	{
		return baseMockApplication.getCurrentMockActivity();
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Getter And Setter OP Start
	// ----------------------------------------------------------------------------------------------------------------------------------
	public View getRootView()
	{
		return rootViewRef.get();
	}

	public void setRootView(View rootView)
	{
		// Replaces only the weak reference, without re-running the init hooks or touching the
		// event bus.
		this.rootViewRef = new WeakReference<View>(rootView);
	}

	public Context getContext()
	{
		// Returns the activity as a Context; it is null once the activity is collected and throws
		// after onDestroy has nulled contextRef.
		return contextRef.get();
	}

	public void setContext(Activity context)
	{
		// Only the activity reference changes, and appContext still points to the constructor's
		// Application.
		this.contextRef = new WeakReference<Activity>(context);
	}

	public Application getAppContext()
	{
		return appContext;
	}

	// ----------------------------------------------------------------------------------------------------------------------------------
	// Getter And Setter OP END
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
		// Fetched from the application on each call rather than cached here.
		return  getBaseMockApplication().getFileStorageManager();
	}
	
	
	public boolean encryptFile(File srcFile, File destFile ) {
		// Returns the manager's boolean result unchanged.
		return getFileStorageManager().encryptFile(srcFile, destFile);
	}
    public boolean decryptFile(File srcFile, File destFile )
    {
    	return getFileStorageManager().decryptFile(srcFile,destFile);
    }
	
	
}
