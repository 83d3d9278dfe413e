/*
 * Handles the text of a camera QR scan. A code that starts with "TwoDIMAuth:" is packed with the
 * signed-in account, a time-based token, the device number and a one-time password, then sent
 * through QrScanUploadHelper. Any other code shows an error toast and returns to ShowActivity. The
 * one-time password comes from the seed and refresh period read through UACAuthDataFileManager:
 * the number of refresh periods since the stored first-login time becomes recNum, which is hashed
 * into the password and also sent with the upload. onResume stamps the start time used to report
 * how long the scan took.
 */
package cn.com.talletia.app.uac.qr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.navi.NaviLocationManager;
import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.activity.ShowActivity;
import cn.com.talletia.app.uac.base.application.AppApplication;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.constants.UACTrackConstants;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.md5.MD5Helper;
import cn.com.talletia.app.uac.model.UACAuthInfoResultData;
import cn.com.talletia.app.uac.model.qr.QrScanUpload;
import cn.com.talletia.app.uac.service.QrScanUploadHelper;
import cn.com.talletia.app.uac.util.MobileInfoUtil;
import cn.com.talletia.app.uac.util.ProgressDialogUtil;
import cn.com.talletia.app.uac.util.SSOUtil;
import cn.com.talletia.app.uac.util.ScreenUtil;
import cn.com.talletia.app.uac.util.ToastUtil;
import cn.com.talletia.qrscanner.activity.CaptureActivity;

import com.google.zxing.Result;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QRCaptureActivity extends CaptureActivity implements View.OnClickListener{   

	private static final String TAG = QRCaptureActivity.class.getSimpleName();
	
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
	 * destroying an older instance does not clear a newer one's reference.
	 */
	public static QRCaptureActivity instance = null;
	private QrScanUploadHelper qrScanUploadHelper;
	private QrScanUpload qrScanUpload;
	private UACAuthInfoResultData uacAuthInfoResultData;
	private UACAuthDataFileManager uacAuthDataFileManager;
	private ProgressDialogUtil progressDialog;
	
	private SharedPreferences sharedPreference;
	private SurfaceView surfaceView;
	
	/**
	 * Seconds left in the current refresh period, set by getSecurityPWD and
	 * computerNativeDateDiffer.
	 */
	private int recLen = 0;
	
	/**
	 * Wall-clock time of the last onResume; onResultHandler subtracts it to get the scan duration
	 * in milliseconds.
	 */
	private long start = 0;	
	
	/**
	 * Length of one password refresh period in seconds, parsed from the stored DynRefreshFreq; it
	 * stays 0 until a value is read, and the divisions by it in computerNativeDateDiffer then
	 * throw and are caught there.
	 */
	private static int REFRESH_TIME = 0;
	/**
	 * One-based index of the current refresh period; reset to 1 in each onCreate and recalculated
	 * before every upload.
	 */
	public static int recNum = 1;
	public static boolean IS_FROM_WELCOMEPAGE = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout mButtonBack = (RelativeLayout)findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(this);
		instance = this;		
		
		qrScanUploadHelper = new QrScanUploadHelper(this);
		// 向定位SDK要一次定位，扫码日志的经纬度和地址取最新定位
		new NaviLocationManager(this);
		qrScanUpload = new QrScanUpload();
		recNum = 1;
			
			TextView textView = (TextView)findViewById(R.id.textview_title);
			textView.setText(AppApplication.getContextObject().getString(R.string.uac_scan_title));
			
			TextView backText = (TextView)findViewById(R.id.backButton);
			backText.setText(AppApplication.getContextObject().getString(R.string.uac_scan_back));		
	}    
	
	@Override
	protected void onResume() {
		super.onResume();
		
		start = System.currentTimeMillis();
		
		TrackAgent.onResume(instance);
		TrackAgent.onEventStart(instance, "Scan");
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
	
	@Override
	public void handleDecode(Result rawResult) {
		// Lets the base scanner do its own result handling before the text is interpreted here.
		super.handlerAction(rawResult);
		onResultHandler(rawResult.getText());
	}
	
	private void onResultHandler(String resultString) {		

		if (TextUtils.isEmpty(resultString)) {
			Toast.makeText(this, AppApplication.getContextObject().getString(R.string.uac_scan_fail_text), Toast.LENGTH_SHORT).show();
		} else {			
			try{
				// Eleven characters is exactly the length of the "TwoDIMAuth:" prefix; a shorter
				// text throws StringIndexOutOfBoundsException, which the catch below turns into
				// the scan-failure toast and a return to ShowActivity.
				String subTemp = resultString.substring(0, 11);
				if("TwoDIMAuth:".equals(subTemp)){					
					
					startProgressDialog();
					Log.d(TAG, "uac scan start to request...");
					
					long end = System.currentTimeMillis();
					// Milliseconds from the last onResume to this decode; for example, resumed at
					// 1000 and decoded at 3500 gives "2500".
					String scanTotalTime = String.valueOf(end-start);
					Log.d(TAG, "zoom=300 一共用时 barcode (" + scanTotalTime + " ms):\n");
					
					TrackAgent.onEventEndCustom(instance, "Scan", "", "", "Scan", 
							UACTrackConstants.prepareScanCustomJSON("ScanSuccess", "").toString());
					
					SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getAuthDataDateFormart());
					long time = System.currentTimeMillis();
					// The same formatted time is hashed into the token and passed to the upload,
					// so the two always agree.
					String scanStartTime = df.format(time).toString();
					qrScanUpload.setAccount(SSOUtil.getSSOUserID(this));					

					// getSeedId reads the auth file with no try block of its own, so a read
					// failure lands in the catch below; the token is MD5Helper.verfiyCode over the
					// seed joined with the formatted scan time.
					String secString = MD5Helper.verfiyCode(getSeedId()+scanStartTime);
					qrScanUpload.setToken(secString);
					
					String deviceNumber = MobileInfoUtil.getDeviceNum(this);
					qrScanUpload.setDeviceNumber(deviceNumber);
					qrScanUpload.setQrCode(resultString);
					// Must run before recNum is read on the next line, because it recalculates
					// recNum from the elapsed time; reading recNum first would send a period index
					// that does not match the password.
					String securityPWD = getSecurityPWD();
					int recNumString = recNum;
                    Log.i(TAG, "qrScanUploadHelper recNum = " + recNumString);
					qrScanUploadHelper.scanOperateFeedback(recNumString, securityPWD, qrScanUpload, scanStartTime, scanTotalTime, (ViewGroup) findViewById(R.id.toast_layout_root));				
				}else{
					TrackAgent.onEventEndCustom(instance, "Scan", "", "", "Scan", 
							UACTrackConstants.prepareScanCustomJSON("ScanFaile", resultString).toString());
					
					//insert an toast to show the invalid barcode
					ToastUtil.showToast(this, (ViewGroup)findViewById(R.id.toast_layout_root), AppApplication.getContextObject().getString(R.string.uac_scan_qr_error_text));
					// An unrecognised code ends the scan screen, so the user has to open it again
					// to retry.
					skipToHome();					
				}
			}catch (Exception e) {
				Log.w(TAG, "onResultHandler error code = " + resultString);
				Log.w(TAG, "onResultHandler exception is " + e.getMessage());
				
				//insert an toast to show the invalid barcode
				ToastUtil.showToast(this, (ViewGroup)findViewById(R.id.toast_layout_root), AppApplication.getContextObject().getString(R.string.uac_scan_fail_text));
				skipToHome();
				
				e.printStackTrace();
			}		
			
		}
	}

	private void startProgressDialog() {
		// Built once and reused until stopProgressDialog sets it to null, after which the next
		// call builds a fresh dialog.
		if (progressDialog == null) {
			progressDialog = ProgressDialogUtil.createDialog(this);
			progressDialog.setMessage(getString(R.string.uac_loading_scaning_text));
		}
		
        progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
	}
	
	private void checkNativeLanguageSet() {
		Resources resource = getResources();
		Configuration config = resource.getConfiguration();
		// The saved "language" preference overrides the device locale: "zh" selects Locale.CHINA,
		// "en" selects Locale.ENGLISH, and any other value or none keeps Locale.getDefault().
		sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		DisplayMetrics dm = resource.getDisplayMetrics();
		if ("zh".equalsIgnoreCase(sharedPreference.getString("language", null))) {
			config.locale = Locale.CHINA;
		} else if ("en".equalsIgnoreCase(sharedPreference.getString(
				"language", null))) {
			config.locale = Locale.ENGLISH;
		} else {
			config.locale = Locale.getDefault();
		}

		getBaseContext().getResources().updateConfiguration(config, dm);
	}
	
	/**
	 * 二维码扫描失败跳转页面
	 */
	private void skipToHome() {
		Bundle mBundle = new Bundle();
		mBundle.putString("scan", "scan");
		Intent intent = new Intent();
		intent.putExtra("isSocketTimeOut", false);
		intent.setClass(this, ShowActivity.class);
		intent.putExtras(mBundle);
		startActivity(intent);
		
		
		// Finishes through the static reference, which onCreate pointed at this activity.
		instance.finish();
	}
	
	/**
	 * 获取当前动态密码
	 * @return 返回MD5加密后动态密码
	 */
	private String getSecurityPWD() {		
        String SEED_ID = "";
		// Created on first use and shared with getSeedId.
		if(uacAuthDataFileManager == null){
			uacAuthDataFileManager = new UACAuthDataFileManager(this);
		}
		try{
            // A read failure is only logged and leaves uacAuthInfoResultData as it was, which may
            // be the copy getSeedId loaded just before.
            uacAuthInfoResultData = uacAuthDataFileManager.readAuthDataFromFile();
		}catch (Exception e){
			Log.d(TAG, "the UAC auth file can not be found, please confirm it...");
			e.printStackTrace();
		}
		if (uacAuthInfoResultData != null) {
			if(uacAuthInfoResultData.getSeedID() != null
					&& !"".equals(uacAuthInfoResultData.getSeedID())){
				SEED_ID = uacAuthInfoResultData.getSeedID();
			}else{
				Log.d(TAG, "SeedID is null, please confirm it...");
			}
			
			
			if(uacAuthInfoResultData.getDynRefreshFreq() != null
					&& !"".equals(uacAuthInfoResultData.getDynRefreshFreq())){
				// Integer.parseInt throws NumberFormatException on a non-numeric value; this
				// propagates to onResultHandler's catch and stops the upload.
				REFRESH_TIME = Integer.parseInt(uacAuthInfoResultData.getDynRefreshFreq());
			}else{
				Log.d(TAG, "DynRefreshFreq is null, please confirm it...");
			}

			if(uacAuthInfoResultData.getNativeFirstTime() != null
					&& !"".equals(uacAuthInfoResultData.getNativeFirstTime())){
				computerNativeDateDiffer(uacAuthInfoResultData.getNativeFirstTime());
			}else{
				// With no first-login time, the code is in its first period with a full period
				// remaining.
				recNum = 1;
				recLen = REFRESH_TIME;
			}
			
		} else {
			Log.d(TAG, "uacAuthInfoResultData is null, please confirm it...");
		}		

		// Hashes the seed together with the period index, so the password changes each time recNum
		// moves to a new period.
		String md5_pwd = MD5Helper.dynamicCode(SEED_ID,recNum);
		
		return md5_pwd;

	}
	
	/**
	 * Counts the whole refresh periods since the first-login time and the seconds left in the
	 * current one. Elapsed seconds are split into days, hours, minutes and seconds, each part is
	 * turned into periods on its own, and the minutes' remainder is carried into the seconds. For
	 * example, with REFRESH_TIME 60 and 3725 s elapsed (1 h 2 min 5 s): hour_diff is 60, min_diff
	 * is 2 and second stays 5 + 120%60 = 5. So recLen = 55 and recNum = 0+60+2+0+1 = 63, which
	 * matches 62 full periods plus one.
	 */
	@SuppressLint("SimpleDateFormat")
    private void computerNativeDateDiffer(String nativeFirstTime) {
        SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getComputerDataDateFormart());						
        try{
            Date begin = df.parse(uacAuthInfoResultData.getNativeFirstTime());
            Date nowTime = new Date(System.currentTimeMillis());
            // Formatting now and parsing it back cuts it to the same precision as the stored time,
            // so both ends of the difference are measured alike.
            String retStrFormatNowDate = df.format(nowTime);
                    
            Date end = df.parse(retStrFormatNowDate);
            long between=(end.getTime()-begin.getTime())/1000;//除以1000是为了转换成秒
           
            long day = between/(24*3600);
            long hour = between%(24*3600)/3600;
            long minute = between%3600/60;
            long second=between%3600%60;
   
            int day_diff = (int) (day*24*60*60/REFRESH_TIME);
            int hour_diff = (int) (hour*60*60/REFRESH_TIME);
            int min_diff = (int) (minute*60/REFRESH_TIME);
            int sec_diff = 0;
         
            // Adds the seconds from minutes that did not fill a whole period; for example, 2
            // minutes with a 45-second period add 120%45 = 30 seconds.
            second = second+minute*60%REFRESH_TIME;
            if(second<REFRESH_TIME){
                recLen = REFRESH_TIME-(int) second;
            }else if (second == REFRESH_TIME){
                    recLen = REFRESH_TIME;
                    sec_diff = 1;
            }else{
                    recLen = REFRESH_TIME-(int) (second%REFRESH_TIME);
                    sec_diff = (int)(second/REFRESH_TIME);
            }               
                  
            // One-based, so the first period after login is 1.
            recNum = day_diff + hour_diff + min_diff + sec_diff + 1;
            
		}catch(Exception e){
			// A parse failure or a zero period leaves recNum and recLen unchanged.
			e.printStackTrace();
		}

    }
	
	/**
	 * 获取进制转换所需种子id
	 */
	private String getSeedId(){
		String seedId = "";
		if(uacAuthDataFileManager == null){
			uacAuthDataFileManager = new UACAuthDataFileManager(this);
		}
		// Rereads the file on every call and replaces the cached uacAuthInfoResultData; returns an
		// empty string when nothing is read.
		uacAuthInfoResultData = uacAuthDataFileManager.readAuthDataFromFile();
		if (uacAuthInfoResultData != null) {
			seedId = uacAuthInfoResultData.getSeedID();
		}
		return seedId;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.button_back:
			// Records this screen as exited toward ShowActivity before switching to it.
			ScreenUtil.saveLastExitPage(this,
					"MipcaActivityCapture", "ShowActivity");
			Intent mIntent = new Intent();
			mIntent.putExtra("isSocketTimeOut", false);
			mIntent.setClass(this, ShowActivity.class);
			startActivity(mIntent);

			finish();
		
			break;	
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		
		ScreenUtil.saveLastExitPage(this,
				"MipcaActivityCapture", "ShowActivity");
		Intent mIntent = new Intent();
		mIntent.putExtra("isSocketTimeOut", false);
		mIntent.setClass(this, ShowActivity.class);
		startActivity(mIntent);

		finish();
		
		super.onBackPressed();
	}
    
}
