/*
 * Shows a one-time code that changes on a fixed interval, computed by MD5Helper.dynamicCode from a
 * seed and a counter, with a seconds countdown beside it. initContentView reads the stored auth
 * data, initData refreshes it from the server and derives the counter and countdown through
 * initSecPwdParamers, and initViews draws them and starts a one-second tick thread. Each tick
 * posts to the handler, which lowers the countdown and moves the counter forward when it runs out.
 * Seed and interval are kept in static fields, so all instances share them. Static scan flags
 * decide whether leaving the screen finishes it.
 */
package cn.com.talletia.app.uac.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.appupdate.AppUpdateManager;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponse;
import cn.com.talletia.android.appupdate.http.LatestVersionHttpResponseHandler;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthCheckCallBack;
import cn.com.talletia.android.securityauth.manager.SSOAuthCheckManager;
import cn.com.talletia.android.sign.config.SignHelper;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.android.widget.dialog.CustomDialog;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.base.application.AppApplication;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.http.response.UserAccountCredentsDeviceResponse;
import cn.com.talletia.app.uac.language.MultiLanguageUtil;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.md5.MD5Helper;
import cn.com.talletia.app.uac.model.UACAuthInfoResultData;
import cn.com.talletia.app.uac.model.UserAccountCredentsDevice;
import cn.com.talletia.app.uac.qr.QRCaptureActivity;
import cn.com.talletia.app.uac.service.AuthenticationHelper;
import cn.com.talletia.app.uac.service.AuthenticationService;
import cn.com.talletia.app.uac.util.CustomDialogUtil;
import cn.com.talletia.app.uac.util.MobileInfoUtil;
import cn.com.talletia.app.uac.util.SSOUtil;
import cn.com.talletia.app.uac.util.ToastUtil;
import cn.com.talletia.app.uac.util.UACUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import roboguice.inject.InjectView;

/**
 * Main token screen: it keeps the code display in step with wall-clock time, and routes the user
 * to scanning, settings or login.
 */
@SuppressLint("SimpleDateFormat")
public class ShowActivity extends BaseActivity implements View.OnClickListener {
	
	private static String TAG = ShowActivity.class.getSimpleName();

	public static final int SCANNING_REQUEST_CODE = 1;

	public static final String PERMSSION_CAMERA = "android.permission.CAMERA";
	
	/**
	 * Static, so a value set by one instance is still there for the next one in the same process;
	 * initSecPwdParamers overwrites each only when the auth data has a non-empty value.
	 */
	private static String SEED_ID = "";
	private static int REFRESH_TIME = 0;
	
	/**
	 * Set when the scan page is opened or returns; it stops onStop from finishing this activity
	 * and makes the next onResume skip the gesture toggle, which clears it.
	 */
	public static boolean isScanBackFlag = false;
	/**
	 * When set, the next onPause finishes this activity and clears the flag.
	 */
	public static boolean isScanBackToForwardsFlag = false;
	
	private Context mContext;
	
	/**
	 * Assigned in initContentView, so it refers to the most recently created instance.
	 */
	public static ShowActivity instance = null;
	
	@InjectView(R.id.activity_show_key_tv)
	public TextView activity_show_key_tv;
	@InjectView(R.id.activity_show_time_tv)
	private TextView activity_show_time_tv;
	@InjectView(R.id.activity_show_refresh_layout)
	private LinearLayout activity_show_refresh_layout;
	@InjectView(R.id.activity_show_scan_tv)
	private ImageView activity_show_scan_tv;
	@InjectView(R.id.activity_show_set_tv)
	private ImageView activity_show_set_tv;

	protected CustomDialog noticeSecPwdInfoDialog;

	/**
	 * Counter passed with SEED_ID to MD5Helper.dynamicCode; each full countdown adds one.
	 */
	public int recNum = 1;
	/**
	 * Countdown plus one: the display shows recLen - 1, and each tick then lowers it by one.
	 */
	private int recLen = 0;
	/**
	 * Counts back-key presses; exitBy2Click decides from it whether to warn or exit.
	 */
	private int backPressNum = 0;
	
	private boolean showGestureFlag = false;
	private boolean showENLanguageFlag = true;
	private boolean showCNLanguageFlag = true;
	private UACAuthInfoResultData uacAuthInfoResultData;
	private UACAuthDataFileManager uacAuthDataFileManager;
	/**
	 * When true, refresh and scan are refused with a weak-network toast.
	 */
	private boolean isSocketTimeOutFlag = false;
	
	private Thread mThread = null;
	private Looper mainLooper;
	private long time1 = 0;
	private long time2 = 0;
	/**
	 * Loop condition of the tick thread; set true before start and false in onStop.
	 */
	private boolean mThreadStopFlag = false;
	
	/**
	 * Sets the language first, so the layout inflates in that language, then loads the auth data
	 * into the field that initSecPwdParamers later reads.
	 */
	@Override
	protected void initContentView() {
		super.initContentView();
		mContext = this;
		instance = this;
		mainLooper = getMainLooper();

		checkNativeLanguageSet();

		setContentView(R.layout.uac_show_activity_layout);
		AppApplication.getAppInstance().addActivity(this);
		
		// step 1: read seed code info.
		uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
		// If the read throws, uacAuthInfoResultData stays null and initSecPwdParamers only logs.
		try{
			uacAuthInfoResultData = uacAuthDataFileManager.readAuthDataFromFile();
		}catch(Exception e){
			Log.d(TAG, "the UAC auth file can not be found, please confirm it...");
			e.printStackTrace();
		}
		
	}

	/**
	 * With network, runs the update check, a server refresh and a time-zone check. It then sets
	 * the weak-network flag and always ends by computing the counter and countdown.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		super.initData();

		try {
			if(NetworkUtil.isNetworkAvailable(this)){
				// step 1: check UAC client update.
				if(getAppUpdataFlag()){
					// Only when the stored update flag is the string "true"; see getAppUpdataFlag.
					checkNewVersion();
				}
				
				// step 2: adjust sec pwd.
				long refreshSuccessTime = System.currentTimeMillis();
				SharedPreferencesUtil.getInstance(mContext).addOrModify("UACRefreshTime", "uacRefreshTime", String.valueOf(refreshSuccessTime));
				// Asynchronous; the reply arrives in adjustClientTokenHelper's handler, and true
				// suppresses the success toast.
				adjustClientToken(true);
				
				// step 3: check time zone diff, if diff, adjust time zone.
				SharedPreferencesUtil sharedUtil = SharedPreferencesUtil.getInstance(this);
				// Stored offset minus the current one; non-zero means the device zone changed
				// since the offset was last saved, which also happens after each successful token
				// refresh.
				long zoneRawOffset = sharedUtil.getInt("UACTimeZone", "uacTimeZone",MobileInfoUtil.getTimeZone(System.currentTimeMillis())) 
						  	   - MobileInfoUtil.getTimeZone(System.currentTimeMillis());
				// On a change the current zone is stored first, so the later
				// computerNativeDateDiffer call in initSecPwdParamers sees an offset of 0. Any
				// exception in this block skips the remaining steps.
				if(0 != zoneRawOffset){
					// time zone is diff, need to adjust time zone automatically.
					sharedUtil.addOrModifyInt("UACTimeZone", "uacTimeZone", MobileInfoUtil.getTimeZone(System.currentTimeMillis()));
				}else{
					// step 4: check whether the seed code is expiring.
					uacAuthDataFileManager.isSeedCodeExpiring();
				}
			}
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		// The intent extra wins when extras exist; otherwise the value skipToSetting saved is
		// restored.
		try {
			if(getIntent().getExtras() != null){
				boolean socketTimedOut = getIntent().getExtras().getBoolean("isSocketTimeOut");
				if(socketTimedOut){
					isSocketTimeOutFlag = true;
				}else{
					isSocketTimeOutFlag = false;
				}
			}else{
				String timeOutFlag = SharedPreferencesUtil.getInstance(this).getString("UACTimeOut", "uacTimeOut", "false");
				// Boolean.valueOf is true only for "true", ignoring case; any other text gives
				// false.
				isSocketTimeOutFlag = Boolean.valueOf(timeOutFlag);
			}
		} catch (Exception e) {
			e.getMessage();
		}
		// Outside both try blocks, so it runs with or without network.
		initSecPwdParamers();
	}

	@Override
	protected void initMenu() {
		super.initMenu();
	}

	@Override
	protected void initMenuEvents() {
		super.initMenuEvents();
	}

	/**
	 * Draws the code and countdown from the values initSecPwdParamers set, then starts the tick
	 * thread.
	 */
	@Override
	protected void initViews() {
		super.initViews();

		activity_show_key_tv.setText(MD5Helper.dynamicCode(SEED_ID, recNum));
		
		// Two-digit display: 12 shows as "12", 7 as "07"; a value below 1 leaves the text as it
		// is.
		if((recLen - 1) >= 10){
			activity_show_time_tv.setText(String.valueOf(recLen - 1));
		}else if(((recLen - 1) < 10) && ((recLen - 1) >= 1)){
			activity_show_time_tv.setText("0" + String.valueOf(recLen - 1));
		}
		
		// Must be true before start, or the thread's loop ends at once.
		mThreadStopFlag = true;
		// start the schedule task.
		mThread = new CountdownTickThread();
		mThread.start();
	}

	@Override
	protected void initViewEvents() {
		super.initViewEvents();
		
		activity_show_scan_tv.setOnClickListener(this);
		activity_show_set_tv.setOnClickListener(this);
		activity_show_refresh_layout.setOnClickListener(this);
	}

	/**
	 * When checkUACIsReplyMOA holds, it compares the SSO user id with the account in the auth
	 * file. A mismatch sends the user to re-login; otherwise it toggles showGestureFlag unless the
	 * resume follows a scan. If no auth data is read, the getAccount call throws and the catch
	 * skips the check.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		TrackAgent.onResume(mContext);
		
		// check whether the user account is change or not.
		try {
			String moaUserId = SSOUtil.getUserIDFromMOASSO(mContext);
			String uacUserId = uacAuthDataFileManager.readAuthDataFromFile().getAccount();
			Log.i(TAG, "UAC is replay MOA flag = " + UACUtils.checkUACIsReplyMOA(this)
					+" ,moaUserId = "+ moaUserId + " , uacUserId = " + uacUserId);
			if(UACUtils.checkUACIsReplyMOA(this)){
				// Only two non-empty, different ids count as a mismatch; an empty or null id on
				// either side passes.
				if(moaUserId != null && !moaUserId.equals("")
						&& uacUserId != null && !uacUserId.equals("")
						&& !uacUserId.equals(moaUserId)){
					ToastUtil.showToast(this, (ViewGroup)findViewById(R.id.toast_layout_root),
							getString(R.string.show_account_inconsistent));
					reLogin();
				}else{
					// A resume after scanning only clears isScanBackFlag; any other resume flips
					// showGestureFlag.
					if (!isScanBackFlag) {
						if(showGestureFlag){
							showGestureFlag = false;
						}else{
							showGestureFlag = true;
						}
					} else {
						isScanBackFlag = false;
					}
				}
			}else{
				if (!isScanBackFlag) {
					if(showGestureFlag){
						showGestureFlag = false;
					}else{
						showGestureFlag = true;
					}
				} else {
					isScanBackFlag = false;
				}
			}
			
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
	}

	/**
	 * If a scan was just started or returned, this activity finishes here and the flag is cleared
	 * so the next pause behaves normally.
	 */
	@Override
	protected void onPause() {
		Log.i(TAG, "ShowActivity...onPause.");
		
		Log.i(TAG, "onPause 001");
		TrackAgent.onPause(mContext, "", "TokenView");
        super.onPause();
        
        if (!isScanBackToForwardsFlag) {
        	Log.i(TAG,  "onPause 002");
		} else {
			Log.i(TAG,  "onPause 003");
			finish();
			isScanBackToForwardsFlag = false;
		}
        
	}

	/**
	 * Stops the tick thread by clearing the loop flag and interrupting its sleep. It then finishes
	 * the activity unless the user left for the scan page.
	 */
	@Override
	protected void onStop() {
		Log.i(TAG, "ShowActivity...onStop.");
		if(mThread != null && mThread.isAlive()){
			Log.i(TAG, "shutdown thread");
			mThreadStopFlag = false;
			mThread.interrupt();
			mThread = null;
		}
		Log.i(TAG, "onStop 001");
		// Leaving for any screen other than scanning finishes this activity, so it is rebuilt and
		// recomputed on return.
		if (!isScanBackFlag) {
			Log.i(TAG, "onStop 002");
			finish();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any result for the scan request sets both scan flags, whatever resultCode is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			Log.d(TAG, "RESULT_OK");
			isScanBackFlag = true;
			isScanBackToForwardsFlag = true;
			break;
		}
	}

	/**
	 * Refresh and scan both need network and no weak-network flag; refresh is also rejected on
	 * fast repeated clicks.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_show_set_tv:{
			skipToSetting();
			break;
		}	
		case R.id.activity_show_refresh_layout:{
			if(NetworkUtil.isNetworkAvailable(this)){
				Log.d(TAG, "Network is available, start to refresh...");
				
				if(isSocketTimeOutFlag){
					Log.d(TAG, "Network is weak, can not refresh...");
					ToastUtil.showToast(mContext, (ViewGroup)findViewById(R.id.toast_layout_root), 
							mContext.getString(R.string.fail_weak_network_error));
					break;
				}
				
				if(UACUtils.isFastClick(mContext)){
					ToastUtil.showToast(this, (ViewGroup)findViewById(R.id.toast_layout_root), 
							getString(R.string.show_refresh_frequently_tv));
					break;
				}
				
				// The refresh time is recorded before the request is sent, so it is stored even if
				// the request fails.
				long refreshSuccessTime = System.currentTimeMillis();
				SharedPreferencesUtil.getInstance(mContext).addOrModify("UACRefreshTime", "uacRefreshTime", String.valueOf(refreshSuccessTime));
				
				// adjust sec pwd.
				adjustClientToken(false);
				break;
			}else{
				ToastUtil.showToast(this, (ViewGroup)findViewById(R.id.toast_layout_root), 
						getString(R.string.uac_client_network_exception_only_secpwd));
				break;
			}
		}
		case R.id.activity_show_scan_tv:{
			if(NetworkUtil.isNetworkAvailable(this)){
				Log.d(TAG, "Network is available, start to scan...");
				
				if(isSocketTimeOutFlag){
					Log.d(TAG, "Network is weak, can not scan...");
					ToastUtil.showToast(mContext, (ViewGroup)findViewById(R.id.toast_layout_root), 
							mContext.getString(R.string.fail_weak_network_error));
					break;
				}
				
				skipScanPage();
				break;
			}else{
				Log.d(TAG, "Network is available, cannot scan...");
				ToastUtil.showToast(this, (ViewGroup)findViewById(R.id.toast_layout_root), 
						getString(R.string.uac_client_network_exception));
				break;
			}
		}	
		}
	}

	/**
	 * Counts back presses and hands them to exitBy2Click; it returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			backPressNum++;
			exitBy2Click();
			break;
		default:
			break;
		} 
		return false;
	}
	
	// exit the process after double click the back button.
	private void exitBy2Click() {
		// The first press (count 1) shows the exit toast; any later press calls exitApp.
		if(backPressNum == 1){
			// exit confirm
			ToastUtil.showToast(this, (ViewGroup)findViewById(R.id.toast_layout_root), 
					getString(R.string.uac_common_exit_app));
		}else{
			AppApplication.getAppInstance().exitApp();
		}
	}
		
	/**
	 * Derives recNum and recLen from the stored start time, the current time and REFRESH_TIME.
	 * Parse errors, and an interval of 0 (division by zero), are caught and leave both values
	 * unchanged.
	 */
	@SuppressLint({ "SimpleDateFormat", "NewApi" })
	private void computerNativeDateDiffer(String nativeFirstTime){
		SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getComputerDataDateFormart());
		try {
			// Parsed from the auth data field with the format the auth data uses.
			Date begin = df.parse(uacAuthInfoResultData.getNativeFirstTime()); // computer data.
			SharedPreferencesUtil sharedUtil = SharedPreferencesUtil.getInstance(this);
			
			// Same stored-minus-current zone offset as in initData; subtracting it moves the start
			// time to match the current zone.
			long zoneRawOffset = sharedUtil.getInt("UACTimeZone", "uacTimeZone",MobileInfoUtil.getTimeZone(System.currentTimeMillis())) 
					  	   - MobileInfoUtil.getTimeZone(System.currentTimeMillis());
			long beginTime = begin.getTime() - zoneRawOffset;
			Date nowTime= new Date(System.currentTimeMillis());
			
			// Formatting and re-parsing drops any precision the date format lacks, so both times
			// are compared at the same precision.
			String retStrFormatNowDate = df.format(nowTime);
			Date end = df.parse(retStrFormatNowDate);
			
			// Number of whole intervals elapsed plus one: with REFRESH_TIME 30 and 95 s elapsed,
			// 95 / 30 = 3, so recNum = 4.
			recNum = (int) ((((end.getTime() - beginTime)/1000) / REFRESH_TIME) + 1);
			// Absolute elapsed seconds, split below into days, hours, minutes and seconds.
			long between=(Math.abs(end.getTime() - beginTime)/1000);
			
			long day = between / (24 * 3600);
			long hour = between % (24 * 3600) / 3600;
			long minute = between % 3600 / 60;
			long second = (between % 3600) % 60;
			int dayCount = (int) (day * 24 * 60 * 60 / REFRESH_TIME); // 在app打开后，已经过去了的次数。
			int hourCount =(int) (hour * 60 * 60 / REFRESH_TIME);
			int minuteCount =(int) (minute * 60 / REFRESH_TIME);
			// Adds the part of the minutes not filling a whole interval: for 95 s, minute = 1 and
			// second = 35, so 60 % 30 + 35 = 35.
			second = (minute * 60) % REFRESH_TIME + second;
			// Seconds left in the current interval: 35 > 30 gives recLen = 30 - 35 % 30 = 25, and
			// exactly 30 gives a full interval.
			if(second < REFRESH_TIME){
				recLen = REFRESH_TIME - (int)second;
			}else if(second == REFRESH_TIME){
				recLen = REFRESH_TIME;
			}else if(second > REFRESH_TIME){
				int secondCount = (int)(second / REFRESH_TIME);
				recLen = REFRESH_TIME - (int)(second % REFRESH_TIME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Applies the locale chosen by MultiLanguageUtil to the resources before any view or string is
	 * loaded.
	 */
	private void checkNativeLanguageSet(){
		
		Resources resource = getResources();
		Configuration config = resource.getConfiguration();
		DisplayMetrics dm = resource.getDisplayMetrics();
		Locale currentLocale = MultiLanguageUtil.getLanguageLocale(this);
		// setLocale is used from API 17; older versions set the public locale field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			config.setLocale(currentLocale);
		} else {
			config.locale = currentLocale;
		}
		getBaseContext().getResources().updateConfiguration(config, dm);
		
	}	
	
	/**
	 * Saves the weak-network flag, opens settings and finishes this screen.
	 */
	private void skipToSetting(){
		SharedPreferencesUtil sharedUtil = SharedPreferencesUtil.getInstance(this);
		// Without an intent extra, initData reads this value back, so the flag survives the round
		// trip.
		sharedUtil.addOrModify("UACTimeOut", "uacTimeOut", String.valueOf(isSocketTimeOutFlag));
		Log.d(TAG, "000 111 = " + isSocketTimeOutFlag);
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, SettingActivity.class);
		mContext.startActivity(mIntent);
		finish();
	}
	
	/**
	 * Runs an SSO login check; success opens the scan page, missing-file only logs, and every
	 * other outcome shows a toast.
	 */
	private void checkSSOLogin(){
		SSOAuthCheckCallBack authCheckCallBack = new SSOAuthCheckCallBack() {
			
			@Override
			public void onSSOFileNotExist() {
				Log.i(TAG,  "SSOFileNotExist");
				
			}
			
			@Override
			public void onFailure(String errorMsg) {
				Log.i(TAG,  "onFailure");
				String contentMsg = getString(R.string.uac_client_checksso_fail);
				showToast(contentMsg);
				
			}
			
			@Override
			public void onAuthFailureTrans() {
				Log.i(TAG,  "onAuthFailureTrans");
				String contentMsg = getString(R.string.uac_client_checksso_fail);
				showToast(contentMsg);
				
			}
			
			@Override
			public void onHttpError(String strCode, String strMsg) {
				String contentMsg = getString(R.string.sso_login_http_error);
				showToast(contentMsg);
				
			}
			
			@Override
			public void onAuthSuccess() {
				skipScanPage();
				
			}
			
			@Override
			public void onMOANotInstalled() {
				String contentMsg = getString(R.string.sso_install_moa);
				showToast(contentMsg);
				
			}
			
			@Override
			public void onAppClosePre() {
				Log.i(TAG,  "onAuthFailureTrans");
				String contentMsg = getString(R.string.uac_client_checksso_fail);
				showToast(contentMsg);
				
			}
		};
		
		// Messages use English unless the app language is Chinese.
		boolean isEnEnv = true;
		if(MultiLanguageUtil.isChinese(this)){
			isEnEnv = false;
		}
		SSOAuthCheckManager acm = new SSOAuthCheckManager.Builder()
										.setContext(this) //宿主activity。
										.setAppId("YOUR_APP_ID") //平台分配的app的唯一标识。
										.setHttpsEnv(true) //true代表使用https，false代表使用http。
										.setTestEnv(false) //是否测试环境设置。
										.setEngEnv(isEnEnv) //设置为true，提示语用英文，否则用中文。
										.setAuthCheckCallBack(authCheckCallBack) //检查SSO登录结果的回调。
										.build();
		acm.check();
	}
	
	/**
	 * Opens the scan page; any exception is printed and ignored.
	 */
	private void checkIsAccountConsistency(){
		try {
			skipScanPage();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
	}
	
	/**
	 * Deletes the local auth data and restarts at the welcome screen, so a new account can be set
	 * up.
	 */
	private void reLogin(){
		uacAuthDataFileManager.deleteAuthDataFile();
		
		Intent mIntent = new Intent();
	    mIntent.setClass(this, WelcomeActivity.class);
		startActivity(mIntent);
		finish();
	}
	
	/**
	 * Logs out of the SSO session through SSOAuthCheckManager.
	 */
	private void logoutUAC(){
		SSOAuthCheckManager acm = new SSOAuthCheckManager(getApplicationContext(), "YOUR_APP_ID", null, false);
		acm.logout();
	}
	
	/**
	 * Builds the token-adjust request from a fresh read of the auth file and device details,
	 * stamped with the current time in the auth data format, then sends it.
	 */
	private void adjustClientToken(boolean isAutoRefresh){
		SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getAuthDataDateFormart());
		long time = System.currentTimeMillis();
		String appTime = df.format(Long.valueOf(time)).toString();
		String account ="";
		String seedId = "";
		// Locals shadow the fields, so this read does not change the screen's own auth data.
		UACAuthDataFileManager uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
		UACAuthInfoResultData uacAuthInfoResultData = uacAuthDataFileManager.readAuthDataFromFile();
		// With no auth data, the request goes out with an empty account and seed.
		if(uacAuthInfoResultData != null){
			account = uacAuthInfoResultData.getAccount();
			seedId = uacAuthInfoResultData.getSeedID();
		}
		UserAccountCredentsDevice uscd = new UserAccountCredentsDevice();
		uscd.setAccount(account);
		// The seed id travels in the password field of the request.
		uscd.setPassWord(seedId);
		uscd.setCertificate("");
		uscd.setDeviceNumber(MobileInfoUtil.getDeviceNum(mContext));
		uscd.setAppVersion(MobileInfoUtil.getAppCurrentVersion(mContext));
		uscd.setDeviceType(MobileInfoUtil.getDeviceType());
		uscd.setSystemVersion(MobileInfoUtil.getOSVersion());
		uscd.setAppTime(appTime);

		adjustClientTokenHelper(uscd, isAutoRefresh);
	}
	
	/**
	 * Sends the request; the handler's callbacks update the screen, storage and toasts from the
	 * reply.
	 */
	private void adjustClientTokenHelper(final UserAccountCredentsDevice uscd, final boolean isAutoRefresh){
		final BaseAsyncHttpResponseHandler<UserAccountCredentsDeviceResponse> responseHandler = 
				new BaseAsyncHttpResponseHandler<UserAccountCredentsDeviceResponse>(mainLooper,false,true) {	
					@Override
					public void onSuccessTrans(UserAccountCredentsDeviceResponse responseModelVO){
						super.onSuccessTrans(responseModelVO);
						Log.d("ResponseHandler", "UAC adjust token onSuccessTrans.....");
						
						// A body code of "2009" shows the expired-login message and goes to the
						// login page; any other reply is applied only if it carries the other
						// part.
						if (responseModelVO.getBo().getCode().equals("2009")) {
							String failString = AppApplication.getContextObject().getString(R.string.login_expired);
							showToast(failString);
							skipToLoginPage();
						} else {
							if (responseModelVO.getOther() != null) {
								// save to file.
								AuthenticationHelper authenticationHelper = new AuthenticationHelper(mContext);
								boolean saveAuthInfoFlag = authenticationHelper.saveAuthInfoResultData(uscd.getAccount(),responseModelVO);
								// On a successful save, the file is re-read into the field, the
								// counter and countdown are recomputed and the code is redrawn.
								if(saveAuthInfoFlag){
									uacAuthInfoResultData = uacAuthDataFileManager.readAuthDataFromFile();
									initSecPwdParamers();
									activity_show_key_tv.setText(MD5Helper.dynamicCode(SEED_ID, recNum));
									// The full interval is shown at once; the next tick then shows
									// recLen - 1 from the recomputed value.
									activity_show_time_tv.setText(String.valueOf(REFRESH_TIME));
								}
								SharedPreferencesUtil sharedUtil = SharedPreferencesUtil.getInstance(mContext);
								// Stores the current zone, so the next zone comparison starts from
								// zero.
								sharedUtil.addOrModifyInt("UACTimeZone", "uacTimeZone", MobileInfoUtil.getTimeZone(System.currentTimeMillis()));
								
								// show refresh success toast.
								if(!isAutoRefresh){
									// Only a manual refresh shows the success toast.
									String contentMsg = getString(R.string.show_refresh_success_tv);
									showToast(contentMsg);
								}
							}
						}
					}
					// Picks a message to show from the reply; a null reply is only logged.
					@Override
					public void onFailureTrans(UserAccountCredentsDeviceResponse responseModelVO){
						super.onFailureTrans(responseModelVO);
						Log.d("ResponseHandler", "UAC adjust token onFailureTrans...");
						// we just need to show code and msg.
						String contentMsg;
						if(responseModelVO != null){
							try {
								// With outer code "0000" the message comes from the body.
								// Otherwise the outer code's own message is shown.
								if("0000".equals(responseModelVO.getCode().getCode())){
									Log.i("ResponseHandler", "UAC adjust token onFailureTrans..., code.code = "+ responseModelVO.getCode().getCode() +
											" code.Msg = " + responseModelVO.getCode().getMsg() + 
											" bo.code = " + responseModelVO.getBo().getCode() +
											" bo.Msg = " + responseModelVO.getBo().getMsg());
									String failString;
									if(responseModelVO.getBo().getCode() != null && !responseModelVO.getBo().getCode().equals("")){
										// Chinese uses the body message; English and every other
										// language use the English message. Empty text falls back
										// to the generic server error.
										if(MultiLanguageUtil.isChinese(mContext)){
											if(responseModelVO.getBo().getMsg() != null && !responseModelVO.getBo().getMsg().equals("")){ 
												failString = responseModelVO.getBo().getMsg();
											}else{
												failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
											}
										}else if(MultiLanguageUtil.isEnglish(mContext)){
											if(responseModelVO.getBo().getEnMsg() != null && !responseModelVO.getBo().getEnMsg().equals("")){
												failString = responseModelVO.getBo().getEnMsg();
											}else{
												failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
											}
										}else{
											if(responseModelVO.getBo().getEnMsg() != null && !responseModelVO.getBo().getEnMsg().equals("")){
												failString = responseModelVO.getBo().getEnMsg();
											}else{
												failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
											}
										}
									}else{
										failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
									}
									showToast(failString);
								}else{
									contentMsg = responseModelVO.getCode().getMsg();
									showToast(contentMsg);
								}
							} catch (Exception e) {
								// If reading the nested codes throws, the outer code message is
								// shown instead, or the generic server error without one.
								contentMsg = responseModelVO.getCode() != null ? responseModelVO.getCode().getMsg()
										: AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
								showToast(contentMsg);
								e.printStackTrace();
							}
						}else{
							Log.d("ResponseHandler", "UAC adjust tokenonFailureTrans..., but obj is null...");
						}
					}
					// Does not call super; it logs and shows the time-out toast.
					@Override 
					public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg){	
						Log.d("ResponseHandler", "UAC adjust token onHttpError... strcode = " + strCode + " strMsg = " + strMsg);
						String contentMsg = getString(R.string.fail_time_out);
						showToast(contentMsg);
					}
				};
			
		AuthenticationService authenticationService = new AuthenticationService(mContext);
		authenticationService.adjustSecPwdFeedbackOperateResult(uscd, responseHandler);
		
	}
	
	/**
	 * Copies the seed and interval from the auth data into the static fields, then sets recNum and
	 * recLen from the stored start time.
	 */
	private void initSecPwdParamers(){
		if(uacAuthInfoResultData != null){
			if(uacAuthInfoResultData.getSeedID() != null && !"".equals(uacAuthInfoResultData.getSeedID())){
				SEED_ID = uacAuthInfoResultData.getSeedID();
			}else{
				Log.d(TAG, "SeedID is null, please confirm it...");
			}
			
			if(uacAuthInfoResultData.getDynRefreshFreq() != null && !"".equals(uacAuthInfoResultData.getDynRefreshFreq())){
				// A non-numeric value makes Integer.parseInt throw, and this method does not catch
				// it.
				REFRESH_TIME = Integer.parseInt(uacAuthInfoResultData.getDynRefreshFreq());
			}else{
				Log.d(TAG, "DynRefreshFreq is null, please confirm it...");
			}
			
			if(uacAuthInfoResultData.getNativeFirstTime() != null && !"".equals(uacAuthInfoResultData.getNativeFirstTime())){
				computerNativeDateDiffer(uacAuthInfoResultData.getNativeFirstTime());
			}else{
				// With no start time, counting starts over: counter 1 and a full interval.
				recNum = 1;
				recLen = REFRESH_TIME;
			}
		}else{
			Log.d(TAG, "uacAuthInfoResultData is null, please confirm it...");
		}
		
	}
	
	/**
	 * Opens the QR scanner for a result, passing it two localized messages.
	 */
	private void skipScanPage(){
		Intent intent = new Intent();
		intent.setClass(ShowActivity.this, QRCaptureActivity.class);
		// If the scanner is already in the task, the activities above it are cleared.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("permissionDenied", AppApplication.getContextObject().getString(R.string.camera_permission));
		intent.putExtra("emptyBarcode", AppApplication.getContextObject().getString(R.string.qcode_empty));
		startActivityForResult(intent, SCANNING_REQUEST_CODE);
		// Set right after launch so the coming onPause finishes this screen, and onStop does not
		// call finish a second time.
		isScanBackFlag = true;
		isScanBackToForwardsFlag = true;
	}
	
	/**
	 * Starts SignHelper with the SSO user id and a country value picked by language. A success
	 * message containing the text "code":2 ends the process.
	 */
	private void initSignHelper() {
		SignCallBackToApplication signCallBackToApplication;
		signCallBackToApplication = new SignCallBackToApplication() {
			
			@Override
			public void onSuccess(String msg) {
				Log.d(TAG, "initSignHelper onSuccess: " + msg);
				if (msg.contains("\"code\":2")) {
					Log.i(TAG, "refuse privacy");
					System.exit(0);
				}
			}
			
			@Override
			public void onFailed(String msg) {
				Log.d(TAG, "initSignHelper onFailed: " + msg);
			}
		};
		
		String userID = SSOUtil.getSSOUserID(mContext);
		// "1" when the app language is Chinese, otherwise "2".
		String country = "2";
		boolean isChinese = MultiLanguageUtil.isChinese(AppApplication.getContextObject());
		if (isChinese) {
			country = "1";
		}
		
		SignHelper.init(this, userID, "YOUR_APP_ID", "GDPR",0 , "agreed", country, signCallBackToApplication);
		
	}
	
	/**
	 * Asks the update service for a newer version. Every outcome handler then calls
	 * initSignHelper, so the sign-up step follows the update check.
	 */
	private void checkNewVersion(){
		
		LatestVersionHttpResponseHandler<LatestVersionHttpResponse> objHander = new LatestVersionHttpResponseHandler<LatestVersionHttpResponse>(false) {
			@Override
			protected void onNotHasNewVersion(LatestVersionHttpResponse responseModelVO){
				super.onNotHasNewVersion(responseModelVO);
				Log.d(TAG, "check app update onNotHasNewVersion, start to getUACConfig...");
				// The no-update, cancel and error paths write "false" to the update flag, so later
				// launches skip the check; onFailureTrans leaves it unchanged.
				setAppUpdataFlag();
                initSignHelper();
			}
			
			protected void onCancelNewOptionVersion(LatestVersionHttpResponse responseModelVO){
				super.onCancelNewOptionVersion(responseModelVO);
				Log.d(TAG, "check app update onCancelNewOptionVersion, start to getUACConfig...");
				setAppUpdataFlag();
                initSignHelper();
			}
			
			public void onPopUpErrorDialog(String strTitle, String strCode, String strMsg){
				super.onPopUpErrorDialog(strTitle, strCode, strMsg);
				Log.e(TAG, " check app update onPopUpErrorDialog, start to getUACConfig...");
				setAppUpdataFlag();
                initSignHelper();
			}

            @Override
            public void onFailureTrans(LatestVersionHttpResponse responseModelVO) {
                String msg = JsonUtil.toJson(responseModelVO);
                // The reply is serialized to JSON and logged only when that text contains "0005".
                if (msg.contains("0005")) {
                    Log.i(TAG, msg);
                }
                initSignHelper();
            }
        };	
           
		boolean isEnEnv = true;
		if(MultiLanguageUtil.isChinese(this)){
			isEnEnv = false;
		}
			
		AppUpdateManager appUpdateManager = new AppUpdateManager.Builder()
			                                    .setContext(ShowActivity.this) //宿主activity。
												.setAppId("YOUR_APP_ID") //平台分配的app的唯一标识。
												.setHttpsEnv(true) // true代表使用https，false代表使用http。
												.setTestEnv(false) // 是否测试环境设置。
												.setEngEnv(isEnEnv) // 设置为true，提示语用英文，否则用中文。
												.build();
			
		appUpdateManager.checkNewVersion(objHander);
		
	}
	
	/**
	 * True only when the stored string is exactly "true"; missing values and read errors give
	 * false.
	 */
	private boolean getAppUpdataFlag(){
		boolean result = false;
		try {
			String updateFlag = SharedPreferencesUtil.getInstance(this).getString("UACConfig", "updataFlag", "false");
			if("true".equals(updateFlag)){
				result = true;
			}
		} catch (Exception e) {
		}
		Log.i(TAG, "UPDATE:"+result);
		return result;
	}
	
	/**
	 * Writes "false", which getAppUpdataFlag reads as no check needed.
	 */
	private void setAppUpdataFlag(){
		SharedPreferencesUtil.getInstance(this).addOrModify("UACConfig", "updataFlag", "false");
	}
	
	/**
	 * Face-recognition prompt: either button records that it was shown, and the settings button
	 * also opens SettingActivity.
	 */
	private void showFaceRecognizeDialog(){
		CustomDialogUtil.Builder builder = new CustomDialogUtil.Builder(this);
		builder.setMessage(getResourceString(R.string.face_recognize_notify));
		builder.setDrawable(getResourceDrawable(R.drawable.popout_figure));
		builder.setPositiveButton(getResourceString(R.string.set_dialog_cancle),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferencesUtil.getInstance(ShowActivity.this).addOrModifyBoolean("faceInfo", "isFirstShow", false);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(getResourceString(R.string.face_recognize_setting),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferencesUtil.getInstance(ShowActivity.this).addOrModifyBoolean("faceInfo", "isFirstShow", false);
						dialog.dismiss();
						skipToSetting();
					}
				});
		builder.create().show();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferencesUtil.getInstance(mContext).getBoolean("faceInfo", "isFirstShow", true);
	}
	
	/**
	 * Ticks once a second from a background thread by posting what = 1 to the handler, so all view
	 * changes run on the handler's thread.
	 */
	public class CountdownTickThread extends Thread{

		@Override
		public void run() {
			// Stops when onStop clears the flag or the thread is interrupted.
			while(mThreadStopFlag && !this.isInterrupted()){
				try {
					Thread.sleep(1000);
					// update the dynamic code after a certain of time.
					Message message = Message.obtain();
					message.what = 1;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					Log.i(TAG, "catch Interruption Exception");
					// Catching InterruptedException clears the interrupt status; setting it again
					// makes isInterrupted true, so the loop ends.
					Thread.currentThread().interrupt();
				}
			}
		}
	}
	
	/**
	 * Created as a field with no Looper argument, so it runs on the thread that constructs the
	 * activity.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				// The countdown shows recLen - 1: with recLen 12 it shows "11", and with 2 it
				// shows "01".
				if((recLen - 1) >= 10){
					activity_show_time_tv.setText(String.valueOf(recLen - 1));
				}else if(((recLen - 1) < 10) && ((recLen - 1) >= 1)){
					activity_show_time_tv.setText("0" + String.valueOf(recLen - 1));
				}else{
					// At recLen 1 a new interval starts: with REFRESH_TIME 30, recLen becomes 31
					// and "30" is shown. The counter goes up and a new code is drawn.
					recLen = REFRESH_TIME + 1;
					activity_show_time_tv.setText(String.valueOf(recLen - 1));
					recNum++;
					activity_show_key_tv.setText(MD5Helper.dynamicCode(SEED_ID, recNum));
				}
				// Runs for every branch, so after a wrap recLen is 30 and the next tick shows 29.
				recLen--;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Logs the text, then shows it through ToastUtil.
	 */
	void showToast(final String contentMsg){
		Log.i(TAG, "showToast: " + contentMsg);
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// Posted to the main Looper, so the helper can be called from any callback.
				ToastUtil.showToast(ShowActivity.this, (ViewGroup)findViewById(R.id.toast_layout_root), contentMsg);
			}
		});
	}
	
	/*
	 * 跳转到登录页面.
	 */
	private void skipToLoginPage(){
		// Deletes the auth data and logs out of SSO before opening the login page, so that page
		// starts with nothing stored; failures are logged and this screen stays open.
		try {
			// delete current security info and logout uac.
			uacAuthDataFileManager.deleteAuthDataFile();
            SSOAuthCheckManager acm = new SSOAuthCheckManager(getApplicationContext(), "YOUR_APP_ID", null, false);
	    	acm.logout();
	    	
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(mIntent);
			finish();
		} catch (Exception e) {
			Log.d(TAG, "deleteInfoAndLogout error...");
			e.printStackTrace();
		}
	}
	
}
