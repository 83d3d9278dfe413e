/*
 * Runs the login feedback call and acts on its result. authOperateFeedback posts through
 * AuthenticationService with a handler bound to the main looper. On success with an other block,
 * it saves the returned seed data through UACAuthDataFileManager, records the login with
 * TrackAgent, compares the UAC account with the MOA SSO user and opens ShowActivity. Failures and
 * HTTP errors become toasts on the given root view. Every callback calls WelcomeActivity.instance
 * directly, so that static must be set while the request is pending.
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
import cn.com.talletia.app.uac.activity.ShowActivity;
import cn.com.talletia.app.uac.activity.WelcomeActivity;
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

public class FaceAuthenticationHelper {
	private static final String TAG  = FaceAuthenticationHelper.class.getSimpleName();
    protected Context mContext;
    /**
     * Created once per helper with the same context, and used by saveAuthData to write the
     * authentication result.
     */
    private UACAuthDataFileManager uacAuthDataFileManager;

    public FaceAuthenticationHelper(Context context) 
    {
        mContext = context;
        uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
    }

    /**
     * Returns as soon as the request is posted, and every outcome is handled in the callbacks
     * below. root is the view the toasts attach to. uscd is captured by the anonymous handler, so
     * it must stay effectively final within this method.
     */
    public void authOperateFeedback(UserAccountCredentsDevice uscd, final ViewGroup root) {

        AuthenticationService authenticationService = new AuthenticationService(mContext);
        Looper mainLooper = mContext.getMainLooper();

        // Callbacks run on the main looper, which lets them stop the progress dialog, finish
        // WelcomeActivity, start activities and show toasts.
        BaseAsyncHttpResponseHandler<UserAccountCredentsDeviceResponse> responseHandler = new BaseAsyncHttpResponseHandler<UserAccountCredentsDeviceResponse>(mainLooper, false, true) {
            @Override
            public void onSuccessTrans(UserAccountCredentsDeviceResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                Log.d("ResponseHandler", "UAC auth login onSuccessTrans, start to verify gesture...");
                WelcomeActivity.instance.stopProgressDialog();
                // A success reply without the other block carries no seed data to save, so it is
                // reported with the server-error text instead.
                if (null != responseModelVO.getOther()) {
                    // The data is saved before verifyIDConsistent, which may open ShowActivity. If
                    // saving returns false, nothing further happens and no toast is shown.
                    if (saveAuthInfoResultData(uscd.getAccount(), responseModelVO)) {
                        TrackAgent.onLogin(mContext);
                        verifyIDConsistent(root);
                        // WelcomeActivity.instance is still used after this call, to get the
                        // preferences util for the time-zone write.
                        WelcomeActivity.instance.finish();
                        //save time zone
                        SharedPreferencesUtil sharedUtil = SharedPreferencesUtil.getInstance(WelcomeActivity.instance);
                        // Stores MobileInfoUtil.getTimeZone for the current time as an int, under
                        // file "UACTimeZone" and key "uacTimeZone".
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
                WelcomeActivity.instance.stopProgressDialog();
                // A null response only logs, and the progress dialog has already been stopped
                // above.
                if (null != responseModelVO) {
                    //设置tip弹出框
                    try {
                        // Only a top-level code of "0000" leads to the bo-based message. Any other
                        // code shows the top-level msg as it is.
                        if("0000".equals(responseModelVO.getCode().getCode()))
                        {
                            Log.i("ResponseHandler","UAC auth login onFailureTrans..., code.code = " + responseModelVO.getCode().getCode() + " code.Msg = " + responseModelVO.getCode().getMsg() + " bo.code = " + responseModelVO.getBo().getCode() + " bo.Msg = " + responseModelVO.getBo().getMsg());
                            String failString;
                            // With a non-empty bo code, the "language" preference picks the text.
                            // "zh" (any case) uses bo msg, "en" uses bo enMsg, and any other or
                            // missing value uses bo msg. Each choice falls back to
                            // fail_server_error when the picked text is null or empty, as does an
                            // empty bo code. Example: language "EN" with enMsg "" shows
                            // fail_server_error.
                            if (responseModelVO.getBo().getCode()!=null && !responseModelVO.getBo().getCode().equals("")){
                                SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
                                if ("zh".equalsIgnoreCase(sharedPreference.getString("language", null))) {
                                    if (responseModelVO.getBo().getMsg() != null && !responseModelVO.getBo().getMsg().equals("")){
                                        failString = responseModelVO.getBo().getMsg();
                                    }else{
                                        failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
                                    }
                                } else if ("en".equalsIgnoreCase(sharedPreference.getString("language", null))) {
                                    if(responseModelVO.getBo().getEnMsg() != null && !responseModelVO.getBo().getEnMsg().equals("")){
                                        failString = responseModelVO.getBo().getEnMsg();
                                    }else{
                                        failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
                                    }
                                } else {
                                    if(responseModelVO.getBo().getMsg() != null && !responseModelVO.getBo().getMsg().equals("")){
                                        failString = responseModelVO.getBo().getMsg();
                                    }else{
                                        failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
                                    }
                                }
                            }else{
                                failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
                            }
                            ToastUtil.showToast(mContext, root, failString);
                        }
                        else
                        {
                            ToastUtil.showToast(mContext, root, responseModelVO.getCode().getMsg());
                        }                        
                    }
                    catch (Exception e)
                    {
                        // Reached by any exception in the branch above. A null getCode() ends here
                        // and shows fail_server_error. A null getBo() with a code present shows
                        // the top-level msg instead.
                        ToastUtil.showToast(mContext, root, responseModelVO.getCode() != null ? responseModelVO.getCode().getMsg()
                                : AppApplication.getAppInstance().getResourceString(R.string.fail_server_error));
                        e.printStackTrace();
                    }
                } else {
                    Log.d("ResponseHandler", "UAC auth login onFailureTrans..., but obj is null...");
                }
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                Log.d("ResponseHandler", "UAC auth login onHttpError... strcode = " + strCode + " strMsg = " + strMsg);
                WelcomeActivity.instance.stopProgressDialog();
                // When MobileInfoUtil.checkNetworkState returns true, the error is shown as a
                // time-out. Otherwise it is shown as the SSO login HTTP error.
                if(MobileInfoUtil.checkNetworkState(mContext))
                {
                    ToastUtil.showToast(mContext, root,AppApplication.getAppInstance().getResourceString(R.string.fail_time_out));
                }
                else
                {
                	 ToastUtil.showToast(mContext, root,AppApplication.getAppInstance().getResourceString(R.string.sso_login_http_error));
                }
               
            }
        };

        authenticationService.authFeedbackOperateResult(uscd, responseHandler);
    }
    
    /**
     * Builds a UACAuthInfoResultData from the response's other block plus the local login time,
     * and writes it through saveAuthData. Returns true only if that write reports success. Any
     * exception, such as a null other block, is logged and gives false. The "sucess" log line runs
     * whenever no exception is thrown, even when the write returned false.
     */
    @SuppressLint("SimpleDateFormat") 
    public boolean saveAuthInfoResultData(String account, UserAccountCredentsDeviceResponse responseModelVO) {
        boolean result = false;
        try {

            UACAuthInfoResultData objAuthInfoResultData = new UACAuthInfoResultData();
            objAuthInfoResultData.setAccount(account);
            objAuthInfoResultData.setSeedID(responseModelVO.getOther().getSeedID());
            objAuthInfoResultData.setServerTime(responseModelVO.getOther().getServerTime());
            objAuthInfoResultData.setDynRefreshFreq(responseModelVO.getOther().getDynRefreshFreq());
            objAuthInfoResultData.setCycleTime(responseModelVO.getOther().getCycleTime());            
            // 记录手机端本次登录时间
            Date nowTime = new Date(System.currentTimeMillis());
            SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getComputerDataDateFormart());
            String retStrFormatNowDate = df.format(nowTime);
            objAuthInfoResultData.setNativeFirstTime(retStrFormatNowDate);
            result = saveAuthData(objAuthInfoResultData);
            Log.i(TAG, "saveUACAuthResultData sucess...");
        }catch (NumberFormatException e) {
            Log.e(TAG, "saveUACAuthResultData NumberFormatException", e);
        } catch (Exception e) {
            Log.e(TAG, "saveUACAuthResultData Exception", e);
        }

        return result;
    }

    private boolean saveAuthData( UACAuthInfoResultData uacAuthInfoResultData) {
        return uacAuthDataFileManager.saveAuthDataToFile(uacAuthInfoResultData);
    }
    
    private void verifyIDConsistent(ViewGroup root) {
        String isRelyMOASSO = "0";
        try {
            // Reads "uacapp_url_rely_moa" from "UACConfigSP" with default "0". A read error also
            // leaves "0", which skips the ID comparison.
            isRelyMOASSO = SharedPreferencesUtil.getInstance(mContext).getString("UACConfigSP", "uacapp_url_rely_moa", "0");
        } catch (Exception e) {
            Log.e(TAG, "get is rely mos sso error...");
        }
        String userId = SSOUtil.getUserIDFromMOASSO(mContext);
        String uacAccount = SSOUtil.getUserIDFromUACSSO(mContext);
        Log.i(TAG, "isRelyMOASSO = " + isRelyMOASSO + " , MOA userId = " + userId + " , UAC userId = " + uacAccount);
        // The IDs are compared only when the flag is exactly "1" and both the MOA and UAC user IDs
        // are non-null and non-empty. Otherwise control goes to the final else.
        if (isRelyMOASSO.equals("1") && userId != null && !userId.equals("") && uacAccount != null && !uacAccount.equals("")) {
            if (!uacAccount.equals(userId)) { //不相等
                // On a mismatch no activity is started. With MOA installed only a toast is shown.
                // Without it, the UAC session is logged out through SSOAuthCheckManager.
                if (SSOUtil.hasMOAInstalled()) {
                    ToastUtil.showToast(mContext, root, mContext.getString(R.string.uac_client_uacid_mismatching_moaid));
                } else {
                    //退出uac登录
                    final SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext, "A00233", null, false);
                    acm.logout();
                }
            } else { //相等
                // 在网络可用情况下，跳转
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                   

                    // Online, WelcomeActivity is finished before ShowActivity starts. Offline,
                    // ShowActivity still starts with the same extra, but WelcomeActivity is left
                    // open and a network-exception toast is added.
                    WelcomeActivity.instance.finish();
                    Intent mIntent = new Intent();
                    mIntent.putExtra("isSocketTimeOut", false);
                    mIntent.setClass(mContext, ShowActivity.class);
                    mContext.startActivity(mIntent);

                } else {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("isSocketTimeOut", false);
                    mIntent.setClass(mContext, ShowActivity.class);
                    mContext.startActivity(mIntent);
                    ToastUtil.showToast(mContext, root, mContext.getString(R.string.uac_client_network_exception));
                }
            }
        } else { //若无需依赖移动办公登录，或者为空，则不进行校验UAC ID和MOA ID是否一致
            // 在网络可用情况下，跳转
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                // Same navigation as the matching-ID case: finish WelcomeActivity and start
                // ShowActivity with isSocketTimeOut false.
                WelcomeActivity.instance.finish();
                Intent mIntent = new Intent();
                mIntent.putExtra("isSocketTimeOut", false);
                mIntent.setClass(mContext, ShowActivity.class);
                mContext.startActivity(mIntent);
            } else {
                // Offline, ShowActivity opens without finishing WelcomeActivity, followed by the
                // network-exception toast.
                Intent mIntent = new Intent();
                mIntent.putExtra("isSocketTimeOut", false);
                mIntent.setClass(mContext, ShowActivity.class);
                mContext.startActivity(mIntent);
              ToastUtil.showToast(mContext, root, mContext.getString(R.string.uac_client_network_exception));
            }
        }
    }
    
    /**
     * Parses the server time with the auth date format and stores local minus server milliseconds
     * in the static UACMobileConstants.TIME_DIFFER. Example: server "10:00:00" and phone clock
     * 10:00:05 on the same day give 5000, so a positive value means the phone is ahead. On a parse
     * failure the stack trace is printed and TIME_DIFFER keeps its previous value.
     */
    private void computeTimeDiffer(String serviceTime){
    	SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getAuthDataDateFormart());
    	try {
			Date date1 = df.parse(serviceTime);
			long time1 = date1.getTime();
			long time2 = System.currentTimeMillis();
			UACMobileConstants.TIME_DIFFER = time2 - time1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    }

}
