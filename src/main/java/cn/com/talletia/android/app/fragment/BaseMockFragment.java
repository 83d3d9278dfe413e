/*
 * Gives a plain object, not an Android fragment, a fragment-like lifecycle. onCreate registers it
 * on the application's event bus and has the subclass build rootView through the abstract
 * onCreateView. It then runs initData on the calling thread and queues initViews and
 * initViewEvents on the current activity's UI thread. onDestroy removes the event-bus
 * registration, so each onCreate should be paired with onDestroy. The remaining methods forward
 * resource, keyboard, dialog, speech, mode and file-encryption requests to the BaseApplication
 * singleton or to its current activity.
 */
package cn.com.talletia.android.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;

import java.io.File;
import java.util.Map;

public abstract class BaseMockFragment {
	/**
	 * log tag
	 */
	private static final String TAG = BaseMockFragment.class.getSimpleName();
	/**
	 * 界面里面所有View的容器
	 */
	protected View rootView = null;

	/**
	 * Context
	 */
	protected Context context = null;

	/**
	 * The context is used to build the layout inflater. setContext can replace it later, which
	 * changes the inflater used by later onCreateView or getBaseLayoutInflater calls.
	 */
	public BaseMockFragment(Context context) {
		this.context = context;
	}

	public void onCreate() {
		// Registration happens before the view is built, so a subclass's onEvent must not assume
		// rootView or its child views are ready yet.
		BaseApplication.getInstance().registerEventBus(this);

		// 初始化界面
		onCreateView();
		// This receives the rootView produced just above. If the subclass returned null, initData
		// still runs and the view setup works against a null rootView.
		onViewCreated(rootView);
	}

	/**
	 * Each call creates a new inflater from context and overwrites rootView with whatever the
	 * abstract overload returns. Calling it again therefore discards the earlier view tree.
	 */
	public View onCreateView() {
		BaseLayoutInflater baseLayoutInflater = BaseLayoutInflater.from(context);
		// 子类主要实现此方法
		rootView = onCreateView(baseLayoutInflater);

		return rootView;
	}

	/**
	 * initData runs synchronously on the caller's thread. initViews and initViewEvents run through
	 * runOnUiThread, which executes them immediately when already on the UI thread and otherwise
	 * posts them to run later, after this method returns.
	 */
	public void onViewCreated(final View view) {
		// initialize basic data
		initData();

		// initialize views and events in UI thread
		getBaseActivity().runOnUiThread(new Runnable() {
			public void run() {
				initViews();
				initViewEvents();
			}
		});
	}

	public View getView() {
		return rootView;
	}

	public void onDestroy() {
		// This must be called to undo the registration made in onCreate. onDestroyView below does
		// nothing in this class.
		BaseApplication.getInstance().unregisterEventBus(this);
	}

	public void onDestroyView() {
	}

	/**
	 * Called in fragment initialization before initViews(). The basic data is initialized here.
	 */
	protected void initData() {
	}

	/**
	 * Called in fragment initialization after initData() and be called on UI thread. 
	 * User can initialize views here.
	 */
	protected void initViews() {
	}

	protected void initViewEvents() {
	}

	protected void refreshData() {
	}

	protected void refreshViews() {
	}

	protected void refreshViewEvents() {
	}

	public BaseActivity getBaseActivity() {
		// This returns whichever activity the application reports as current at call time, not one
		// bound to this object. Every keyboard and dialog helper below acts on that activity.
		return BaseApplication.getInstance().getCurrentActivity();
	}

	protected BaseLayoutInflater getBaseLayoutInflater() {
		return BaseLayoutInflater.from(context);
	}

	protected String getResourceString(int resID) {
		return BaseApplication.getInstance().getResourceString(resID);
	}

	protected int getResourceInteger(int resID) {
		return BaseApplication.getInstance().getResourceInteger(resID);
	}

	protected int getResourceColor(int resID) {
		return BaseApplication.getInstance().getResourceColor(resID);
	}

	protected String[] getResourceStringArray(int resID) {
		return BaseApplication.getInstance().getResourceStringArray(resID);
	}

	protected int[] getResourceIntArray(int resID) {
		return BaseApplication.getInstance().getResourceIntArray(resID);
	}

	protected Drawable getResourceDrawable(int resID) {
		return BaseApplication.getInstance().getResourceDrawable(resID);
	}

	protected Map<String, String> getResourceHashMap(int hashMapResId) {
		return BaseApplication.getInstance().getResourceHashMap(hashMapResId);
	}

	protected Map<Integer, String> getResourceIntegerHashMap(int hashMapResId) {
		return BaseApplication.getInstance().getResourceIntegerHashMap(hashMapResId);
	}

	public void postEvent(Object event) {
		BaseApplication.getInstance().postEvent(event);
	}

	public void onEvent(Object event) {
		// The default handler only logs each delivered event at verbose level. Subclasses override
		// it to react to events.
		Log.v(TAG, "onEvent:" + event);
	}

	/**
	 * 显示软键盘
	 *
	 * @param focusView
	 */
	public void showSoftKeyBoard(View focusView) {
		getBaseActivity().showSoftKeyBoard(focusView);
	}

	public void showSoftKeyBoard() {
		getBaseActivity().showSoftKeyBoard();
	}

	public void showSoftKeyBoard(AlertDialog dia) {
		getBaseActivity().showSoftKeyBoard(dia);
	}

	public void closeSoftKeyBoard() {
		getBaseActivity().closeSoftKeyBoard();
	}

	public void closeSoftKeyBoard(View view) {
		getBaseActivity().closeSoftKeyBoard(view);
	}

	public void closeSoftKeyBoard(AlertDialog dia) {
		getBaseActivity().closeSoftKeyBoard(dia);
	}

	public void closeSoftKeyBoard(Dialog dia) {
		getBaseActivity().closeSoftKeyBoard(dia);
	}

	/**
	 * 以DialogFragment形式显示弹出框
	 *
	 * @param dialogFragment
	 * @param tag
	 */
	protected void showDialogFragment(BaseDialogFragment dialogFragment, String tag) {
		getBaseActivity().showDialogFragment(dialogFragment, tag);
	}

	protected void showDialogFragment(BaseDialogFragment dialogFragment) {
		// The tag is the dialog's simple class name, so two dialogs of the same class are shown
		// with the same tag.
		getBaseActivity().showDialogFragment(dialogFragment, dialogFragment.getClass().getSimpleName());
	}

	/**
	 * 语音播报接口
	 *
	 * @param textResID
	 */
	public void speechText(int textResID) {
		BaseApplication.getInstance().speechText(textResID);
	}

	/**
	 * 语音播报接口
	 *
	 * @param text
	 */
	public void speechText(String text) {
		BaseApplication.getInstance().speechText(text);
	}

	public boolean isOnLineModel() {
		// Both mode checks are answered by the application instance, so the result can change
		// between calls if the application switches mode.
		return BaseApplication.getInstance().isOnLineModel();
	}

	public boolean isOffLineModel() {
		return BaseApplication.getInstance().isOffLineModel();
	}

	public BaseApplication getBaseApplication() {
		return BaseApplication.getInstance();
	}
	
	public FileStorageManager getFileStorageManager(){
		return getBaseApplication().getFileStorageManager();
	}
	
	public boolean encryptFile(File srcFile,File destFile){
		// Both file helpers pass the files to the application's FileStorageManager and return its
		// boolean result unchanged.
		return getFileStorageManager().encryptFile(srcFile, destFile);
	}
	
	public boolean decryptFile(File srcFile,File destFile){
		return getFileStorageManager().decryptFile(srcFile, destFile);
	}

	/**
	 * User must implement this method to create the root view.
	 *
	 * @param inflater
	 * @return
	 */
	protected abstract View onCreateView(BaseLayoutInflater inflater);

	public View getRootView() {
		// getRootView and getView return the same field.
		return rootView;
	}

	public void setRootView(View rootView) {
		// Replacing the view here does not rerun initViews or initViewEvents, so listeners set on
		// the old view are not moved to the new one.
		this.rootView = rootView;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
