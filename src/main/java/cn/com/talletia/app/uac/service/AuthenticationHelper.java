/*
 * Sends login credentials through AuthenticationService and handles the reply on the main thread.
 * A successful reply that carries authentication data is saved with the current local time as its
 * first-login time, which is the point the QR password counter counts periods from. The account
 * IDs are then checked against the MOA SSO user before ShowActivity opens. Failed replies become a
 * toast whose text is chosen from the server codes and the saved language. Each callback stops the
 * progress dialog of LoginActivity through its static instance, so that activity must be alive
 * while a request runs.
 */
package cn.com.talletia.app.uac.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.manager.SSOAuthCheckManager;
import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.activity.LoginActivity;
import cn.com.talletia.app.uac.activity.ShowActivity;
import cn.com.talletia.app.uac.base.application.AppApplication;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.http.response.UserAccountCredentsDeviceResponse;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.model.UACAuthInfoResultData;
import cn.com.talletia.app.uac.model.UserAccountCredentsDevice;
import cn.com.talletia.app.uac.util.MobileInfoUtil;
import cn.com.talletia.app.uac.util.SSOUtil;
import cn.com.talletia.app.uac.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AuthenticationHelper {
	
	private static final String TAG = AuthenticationHelper.class.getSimpleName();
	
    protected Context mContext;

    /**
     * Created once per helper and used to store the authentication data from successful replies.
     */
    private UACAuthDataFileManager uacAuthDataFileManager;
    
    public AuthenticationHelper(Context context) {
        mContext = context;
        uacAuthDataFileManager = new UACAuthDataFileManager(mContext);        
    } 

	public void authOperateFeedback(final UserAccountCredentsDevice uscd, final ViewGroup root) {		
		AuthenticationService authenticationService = new AuthenticationService(mContext);
		Looper mainLooper = mContext.getMainLooper();
		// Bound to the main Looper so that the callbacks can touch views and finish activities.
		BaseAsyncHttpResponseHandler<UserAccountCredentsDeviceResponse> responseHandler = new BaseAsyncHttpResponseHandler<UserAccountCredentsDeviceResponse>(mainLooper,false,true) { 
			
			@Override
			public void onSuccessTrans(UserAccountCredentsDeviceResponse responseModelVO) {
	            super.onSuccessTrans(responseModelVO);
	            
	            Log.d("ResponseHandler", "UAC auth login onSuccessTrans, start to verify gesture...");

				LoginActivity.instance.stopProgressDialog();
				// getOther carries the seed and timing data; a reply without it is shown as a
				// server error.
				if(responseModelVO.getOther() != null){
				    
	                // The later steps run only if the data was written; a failed save shows
	                // nothing to the user.
	                if(saveAuthInfoResultData(uscd.getAccount(), responseModelVO)){
	            
                         TrackAgent.onLogin(mContext);
	                	
	                	//check that the UAC user ID matches the MOA user ID, then open the next page
	                	verifyIDConsistent(root);
				        	
				        LoginActivity.instance.finish();
				        	
	                	 SharedPreferencesUtil sharedUtil = SharedPreferencesUtil.getInstance(LoginActivity.instance);
	                	 // Saves the device time zone at login under the UACTimeZone preference.
	                	 sharedUtil.addOrModifyInt("UACTimeZone", "uacTimeZone", MobileInfoUtil.getTimeZone(System.currentTimeMillis()));
	                }	               
	            } else {
	                ToastUtil.showToast(mContext, root, AppApplication.getAppInstance().getResourceString(R.string.fail_server_error));
	            }
	           
			}

			@Override
			public void onFailureTrans(UserAccountCredentsDeviceResponse responseModelVO) {
				super.onFailureTrans(responseModelVO);
				Log.d("ResponseHandler", "UAC auth login onFailureTrans...");

				// Dismissed before any branch, so the dialog closes whatever the reply holds.
				LoginActivity.instance.stopProgressDialog();
				
				if(responseModelVO != null){
					try {
						// When the top-level code is "0000", the toast text comes from the bo
						// part; any other code shows the top-level message directly.
						if ("0000".equals(responseModelVO.getCode().getCode())) {
							Log.i("ResponseHandler", "UAC auth login onFailureTrans..., code.code = " + responseModelVO.getCode().getCode()
									+ " code.Msg = " + responseModelVO.getCode().getMsg()
									+ " bo.code = " + responseModelVO.getBo().getCode()
									+ " bo.Msg = " + responseModelVO.getBo().getMsg());
							String failString = null;							
							if (responseModelVO.getBo().getCode() != null
									&& !responseModelVO.getBo().getCode().equals("")) {								
								
								// The language preference picks the message: "zh" uses bo's Msg,
								// while "en" and any other value use EnMsg. An empty message in
								// either case falls back to the generic server-error string.
								SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext);										
								if ("zh"
										.equalsIgnoreCase(sharedPreference
												.getString("language",
														null))) {	  
									if(responseModelVO.getBo().getMsg() != null && !responseModelVO.getBo().getMsg().equals("")){
										failString = responseModelVO.getBo().getMsg();
									}else{
										failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
									}
								} else if ("en"
										.equalsIgnoreCase(sharedPreference
												.getString("language",
														null))) {					
									if(responseModelVO.getBo().getEnMsg() != null && !responseModelVO.getBo().getEnMsg().equals("")){
										failString = responseModelVO.getBo().getEnMsg();
									}else{
										failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
									}
								} else {
									if(responseModelVO.getBo().getEnMsg() != null && !responseModelVO.getBo().getEnMsg().equals("")){
										failString = responseModelVO.getBo().getEnMsg();
									}else{
										failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
									}
								}
							} else {
								failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
							}
							ToastUtil.showToast(mContext, root,
									failString);
						} else {
							ToastUtil.showToast(mContext, root, responseModelVO.getCode().getMsg());
						}
						
					} catch (Exception e) {
						// Reached when part of the reply is null, such as bo or code; the toast
						// uses the top-level message if the code object exists, otherwise the
						// generic server-error text.
						ToastUtil.showToast(mContext, root, responseModelVO.getCode() != null ? responseModelVO.getCode().getMsg()
								: AppApplication.getAppInstance().getResourceString(R.string.fail_server_error));
						e.printStackTrace();
					}
				}else{
					Log.d("ResponseHandler", "UAC auth login onFailureTrans..., but obj is null...");
				}
			}
			
			@Override
			public void onPopUpHttpErrorDialogPre(String strTitle, String strCode,
				String strMsg) {
				Log.d("ResponseHandler", "UAC auth login onHttpError... strcode = " + strCode + " strMsg = " + strMsg);

				LoginActivity.instance.stopProgressDialog();
				// With a network connection the failure is shown as a timeout; without one, as an
				// HTTP error.
				if (MobileInfoUtil.checkNetworkState(mContext)) {
					ToastUtil
							.showToast(
									mContext,
									root,
									AppApplication.getAppInstance()
											.getResourceString(
													R.string.fail_time_out));
				} else {
					ToastUtil
							.showToast(
									mContext,
									root,
									AppApplication.getAppInstance()
											.getResourceString(
													R.string.sso_login_http_error));
				}
			}
		};
		
		authenticationService.authFeedbackOperateResult(uscd, responseHandler);
	}

	/**
	 * Builds a new record from the reply's other part and stamps NativeFirstTime with the current
	 * local time, in the same format that QRCaptureActivity parses back. As a result, the password
	 * period count starts again at 1 right after every login. Returns false if any step throws or
	 * the file write reports failure.
	 */
	@SuppressLint("SimpleDateFormat")
    public boolean saveAuthInfoResultData(String account,
			UserAccountCredentsDeviceResponse responseModelVO) {
		boolean result = false;
		try {

			UACAuthInfoResultData objAuthInfoResultData = new UACAuthInfoResultData();
			objAuthInfoResultData.setAccount(account);
			objAuthInfoResultData.setSeedID(responseModelVO.getOther()
					.getSeedID());
			objAuthInfoResultData.setServerTime(responseModelVO.getOther()
					.getServerTime());
			objAuthInfoResultData.setDynRefreshFreq(responseModelVO.getOther()
					.getDynRefreshFreq());
			objAuthInfoResultData.setCycleTime(responseModelVO.getOther()
					.getCycleTime());
			
			Date nowTime = new Date(System.currentTimeMillis());    
            SimpleDateFormat df = new SimpleDateFormat(
                    UACMobileConstants.getComputerDataDateFormart());       
            String retStrFormatNowDate = df.format(nowTime);                    

			objAuthInfoResultData.setNativeFirstTime(retStrFormatNowDate);
			result = saveAuthData(objAuthInfoResultData);
			Log.i(TAG, "saveUACAuthResultData sucess...");
		} catch (NumberFormatException e) {
			Log.e(TAG, "saveUACAuthResultData NumberFormatException", e);
		} catch (Exception e) {
			Log.e(TAG, "saveUACAuthResultData Exception", e);
		}
		return result;
	}

	/**
	 * Returns the file manager's own success flag as saveAuthInfoResultData's result.
	 */
	private boolean saveAuthData(UACAuthInfoResultData uacAuthInfoResultData) {
		boolean result = uacAuthDataFileManager
				.saveAuthDataToFile(uacAuthInfoResultData);

		return result;
	}

	private void verifyIDConsistent(ViewGroup root) {
		// Defaults to "0", so a missing or unreadable setting turns the ID comparison off.
		String isRelyMOASSO = "0";
		try {
			 isRelyMOASSO = SharedPreferencesUtil.getInstance(mContext).getString ("UACConfigSP", 
					 "uacapp_url_rely_moa", "0");			
		} catch (Exception e) {
			Log.e(TAG, "get is rely mos sso error...");
		}	
		
		String userId = SSOUtil.getUserIDFromMOASSO(mContext);
		String uacAccount = SSOUtil.getUserIDFromUACSSO(mContext);
		
		Log.i(TAG, "isRelyMOASSO = " + isRelyMOASSO + " , MOA userId = " + userId + " , UAC userId = " + uacAccount);
		
		// The mismatch branch runs only when the setting is "1" and both IDs are non-empty and
		// different; an empty ID on either side skips the check.
		if(isRelyMOASSO.equals("1") && 
				(userId != null && !userId.equals("")) && 
				(uacAccount != null && !uacAccount.equals("")) && 
				!uacAccount.equals(userId)){
			
			// If MOA is installed, only a mismatch toast is shown; otherwise the SSO session is
			// logged out through SSOAuthCheckManager.
			if(SSOUtil.hasMOAInstalled()){
				ToastUtil.showToast(mContext, root, mContext.getString(R.string.uac_client_uacid_mismatching_moaid));
			}else{
				SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext, "SSO_APP_ID_PLACEHOLDER", null, false);
                acm.logout();
			}
			
        } else {
            //add network exception prompt operation
            if(NetworkUtil.isNetworkAvailable(mContext)){
            
				// LoginActivity is finished before ShowActivity starts; onSuccessTrans calls
				// finish on it again after this method returns.
				LoginActivity.instance.finish();
	        	
	        	Intent mIntent = new Intent();
	        	mIntent.putExtra("isSocketTimeOut", false);
	        	mIntent.setClass(mContext, ShowActivity.class);
	        	mContext.startActivity(mIntent);
	        	
            }else{
    			// When offline, ShowActivity still opens, and a network warning toast follows.
    			Intent mIntent = new Intent();
    			mIntent.putExtra("isSocketTimeOut", false);
    			mIntent.setClass(mContext, ShowActivity.class);
    			mContext.startActivity(mIntent);
            	
            	ToastUtil
    			.showToast(
    					mContext, root,
    					mContext.getString(R.string.uac_client_network_exception));
            }
		}
	}
    
    /**
     * Stores in UACMobileConstants.TIME_DIFFER how many milliseconds the device clock is ahead of
     * the given server time, parsed with the auth-data format. For example, server 10:00:00 and
     * device 10:00:05 give 5000, and a negative value means the device is behind. A time that
     * cannot be parsed leaves the stored offset unchanged.
     */
    private void computeTimeDiffer(String serviceTime){
    	
        SimpleDateFormat df = new SimpleDateFormat(
                UACMobileConstants.getAuthDataDateFormart());
    	
    	Date date1;
		try {
			date1 = df.parse(serviceTime);
	    	
	    	long time1 = date1.getTime();	    	
	    	long time2 = System.currentTimeMillis();	    	
	    	UACMobileConstants.TIME_DIFFER = time2 - time1;
	    	
		} catch (ParseException e) {
			e.printStackTrace();
		}

    }
    
}
