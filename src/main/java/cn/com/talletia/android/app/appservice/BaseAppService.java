package cn.com.talletia.android.app.appservice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.android.app.fragment.BaseDialogFragment;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;

import java.io.File;
import java.util.Map;

/**
 * 一些逻辑操作的父类，主要由于服务于activity、fragment中，避免在Activity、fragment中写少量的逻辑甚至大量逻辑导致activity过于庞大，所以作为服务
 */
public class BaseAppService {
	private final static String TAG = BaseAppService.class.getSimpleName();
	protected Context context;
	/**
	 * Stays 0 when the one-argument constructor is used.
	 */
	protected int businessType;// 操作类型

	public BaseAppService(Context context) {
		this.context = context;
	}

	public BaseAppService(Context context, int businessType) {
		this.context = context;
		this.businessType = businessType;
	}

	/** 下载数据 */
	public void downloadData() {
	}

	/** 上传数据 */
	public void uploadData() {
	}

	/**
	 * The keyboard and dialog helpers below all act on the activity the application singleton
	 * reports as current, not on the context held here.
	 */
	public BaseActivity getBaseActivity() {
		return BaseApplication.getInstance().getCurrentActivity();
	}

	/**
	 * Built from the context passed to the constructor, unlike the resource helpers, which go
	 * through the application singleton.
	 */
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

	/**
	 * The default handler only logs at verbose level; subclasses override it to react to events.
	 */
	public void onEvent(Object event) {
		Log.v(TAG, "onEvent:" + event);
	}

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

	protected void showDialogFragment(BaseDialogFragment dialogFragment, String tag) {
		getBaseActivity().showDialogFragment(dialogFragment, tag);
	}

	/**
	 * The tag defaults to the fragment's simple class name, so two fragments of the same class get
	 * the same tag.
	 */
	protected void showDialogFragment(BaseDialogFragment dialogFragment) {
		getBaseActivity().showDialogFragment(dialogFragment, dialogFragment.getClass().getSimpleName());
	}

	public void speechText(int textResID) {
		BaseApplication.getInstance().speechText(textResID);
	}

	public void speechText(String text) {
		BaseApplication.getInstance().speechText(text);
	}

	public boolean isOnLineModel() {
		return BaseApplication.getInstance().isOnLineModel();
	}

	public boolean isOffLineModel() {
		return BaseApplication.getInstance().isOffLineModel();
	}

	public Context getContext() {
		return context;
	}

	public BaseApplication getBaseApplication() {
		return BaseApplication.getInstance();
	}

	public FileStorageManager getFileStorageManager() {
		return getBaseApplication().getFileStorageManager();
	}

	/**
	 * Returns the file storage manager's result unchanged; decryptFile below does the same.
	 */
	public boolean encryptFile(File srcFile, File destFile) {
		return getFileStorageManager().encryptFile(srcFile, destFile);
	}

	public boolean decryptFile(File srcFile, File destFile) {
		return getFileStorageManager().decryptFile(srcFile, destFile);
	}
}
