/*
 * Extends BaseAppService for a UAC network and version-update check, holding its own Context and
 * public constants. These are integer result codes 1001 to 1004 for no update, a cancellable
 * optional update, an error pop-up and a network failure, plus a package name string. The class
 * declares nothing besides these constants, its fields and its constructor.
 */
package cn.com.talletia.app.uac.service;

import android.content.Context;

import cn.com.talletia.android.app.appservice.BaseAppService;

/** 
 * @描述: UAC检测网络版本更新服务接口方法封装
 */
public class UACCheckNetService extends BaseAppService {
	
	/* -----------------------------------------------Common Constants Filed------------------------------------------*/
	/**
	 * 不存在新的可选版本，不升级
	 */
	public static final int NotHasNewVersionLogo = 1001;
	
	/**
	 * 可取消新可选版本，可以升级
	 */
	public static final int CancelNewOptionVersionLogo = 1002;
	
	/**
	 * 网络访问错误，不能升级
	 */
	public static final int NetworkUseErrorLogo = 1004;
	
	/**
	 * 弹出错误提示
	 */
	public static final int PopUpErrorLogo = 1003;	   	
	
	/**
	 * 软达包名
	 */
	public static final String PackageName = "com.zte.softda";
	/* -----------------------------------------------Class Global Variable Filed-------------------------------------*/
	
	private static final String TAG = UACCheckNetService.class.getSimpleName();
	
	private Context mContext;
	
	/*-----------------------------------------------Constructor Method-----------------------------------------------*/
	public UACCheckNetService(Context context) {
		// The context goes to BaseAppService and is also kept in mContext for this class.
		super(context);
		mContext = context;
	}
	
}
