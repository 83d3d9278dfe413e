/*
 * Drives the UI side of uploading a scanned QR code. scanOperateFeedback builds a response handler
 * and hands the request to QrScanUploadService, and the handler's callbacks decide where the user
 * goes next. On success, a bo code of "4001" clears login data and opens LoginActivity; any other
 * code sends a scan log, records a success track event and returns to ShowActivity. Failures and
 * HTTP errors show a message chosen from the response or the network state, then also return to
 * ShowActivity. Every path dereferences the static QRCaptureActivity.instance, so that activity
 * must exist while this runs.
 */
package cn.com.talletia.app.uac.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.securityauth.manager.SSOAuthCheckManager;
import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.activity.LoginActivity;
import cn.com.talletia.app.uac.activity.ShowActivity;
import cn.com.talletia.app.uac.base.application.AppApplication;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.constants.UACTrackConstants;
import cn.com.talletia.app.uac.http.response.QrScanUploadResponse;
import cn.com.talletia.app.uac.language.MultiLanguageUtil;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.model.qr.QrScanLogInput;
import cn.com.talletia.app.uac.model.qr.QrScanUpload;
import cn.com.talletia.app.uac.qr.QRCaptureActivity;
import cn.com.talletia.app.uac.util.MobileInfoUtil;
import cn.com.talletia.app.uac.util.SSOUtil;
import cn.com.talletia.app.uac.util.ScreenUtil;
import cn.com.talletia.app.uac.util.ToastUtil;

import java.text.SimpleDateFormat;

/** 
 * @描述: UAC扫码服务接口业务类
 */
public class QrScanUploadHelper{
	
	private static final String TAG=QrScanUploadHelper.class.getSimpleName();
	protected Context mContext;
	
	/*-----------------------------------------------Constructor Method-----------------------------------------------*/
	public QrScanUploadHelper(Context context) {
		super();
		this.mContext = context;
	}
	
	/**      
	 * 方法名：scanOperateFeedback
	 * 方法描述：扫码操作回调方法
	 * @param recNum	当前动态口令离失效点的剩余时间,以秒为单位
	 * @param securityPWD	当前动态口令
	 * @param qrScanUpload	扫码请求信息
	 * @param scanQrTime	扫码时间
	 * @param scanTotalTime	扫码业务耗时
	 * @param root	界面显示所在的视图对象
	 */
	public void scanOperateFeedback(int recNum, String securityPWD, QrScanUpload qrScanUpload, String scanQrTime, String scanTotalTime, final ViewGroup root){
		QrScanUploadService qrScanUploadService = new QrScanUploadService(mContext);
		// The handler is built on the main thread's looper; its callbacks show toasts and start
		// activities.
		Looper mainLooper = mContext.getMainLooper();
		
	    //扫码结果上传接口响应处理
	    BaseAsyncHttpResponseHandler<QrScanUploadResponse> responseHandler = new BaseAsyncHttpResponseHandler<QrScanUploadResponse>(mainLooper, false, true) {
			@Override
			public void onSuccessTrans(QrScanUploadResponse responseModelVO) {
				super.onSuccessTrans(responseModelVO);
				//如果接口code为4001时，进而处理为跳转至登录界面
				if (responseModelVO.getBo().getCode().equals("4001")) {
					String failString = AppApplication.getContextObject().getString(R.string.login_expired);
					ToastUtil.showToast(mContext, root, failString);//toast相关提示
					skipToLoginPage();
				}else{
					//得到扫码成功的时间点
					SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getAuthDataDateFormart());//设置日期格式
					long time = System.currentTimeMillis();
					String scanSuccessTime = df.format(Long.valueOf(time)).toString();
					// The upload's token is passed on as the log record's token.
					String seedIdAndTimeToMD5 = qrScanUpload.getToken();
					// The access log is sent only on this path, after the success time is taken.
					// mobileTime therefore holds when the code was scanned, and serverTime holds
					// when the upload returned.
					sendQrScanLog(mContext, scanQrTime, scanSuccessTime, seedIdAndTimeToMD5);
					
					QRCaptureActivity.instance.stopProgressDialog();
					Log.d("ResponseHandler","UAC scan onSuccessTrans...");
					
					ScreenUtil.saveLastExitPage(mContext, "MipcaActivity", "MipcaActivity");//将扫码界面设为退出页面进行保存，用于启动时的判断
					// 成功的track end
					TrackAgent.onEventEndCustom(mContext, "Scan", "", "", "Scan", UACTrackConstants.prepareScanCustomJSON("ScanAuthSuccess", "").toString());
					
					// skipToHome finishes the capture activity and requests ShowActivity, so the
					// toast below is shown after navigation has been requested.
					skipToHome();//跳转到首页
					ToastUtil.showToast(mContext, root, AppApplication.getAppInstance().getResourceString(R.string.uac_scan_success_text));//toast相关提示
				}
			}

    	    @Override
    	    public void onFailureTrans(QrScanUploadResponse responseModelVO) {
	    		super.onFailureTrans(responseModelVO);
	    		// The progress dialog is closed first, so every branch below leaves it dismissed,
	    		// including a null response.
	    		QRCaptureActivity.instance.stopProgressDialog();
	    		Log.d("ResponseHandler","UAC scan onFailureTrans...");
	    		if(responseModelVO != null)
	    		{
	    			try{
						// An outer code of "0000" makes the message come from the bo part, chosen
						// by language; any other outer code shows the outer message directly.
						// Example: on a Chinese locale, bo code "E1" with an empty msg gives the
						// fail_server_error string. English and every other locale read enMsg
						// instead of msg.
						if ("0000".equals(responseModelVO.getCode().getCode()))
						{
							Log.i("ResponseHandler", "UAC auth onFailureTrans..., code.code = "+responseModelVO.getCode().getCode()+
		    						" code.Msg = "+responseModelVO.getCode().getMsg()+" bo.code = "+responseModelVO.getBo().getCode()+" bo.Msg = "+responseModelVO.getBo().getMsg());
							
			    			//根据当前语言显示服务器返回的提示信息，无信息时显示默认提示
							String failString = null;
			    			if ((responseModelVO.getBo().getCode() != null) && !responseModelVO.getBo().getCode().equals("")) {
			    				if(MultiLanguageUtil.isChinese(mContext)){
			    					
			    					if (responseModelVO.getBo().getMsg()!=null && !responseModelVO.getBo().getMsg().equals("")) {
			    						failString = responseModelVO.getBo().getMsg();
			    					}
			        				else{
			        					failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
			        				}		    					
		    					}
			    				else if(MultiLanguageUtil.isEnglish(mContext)){
			    					
			    					if (responseModelVO.getBo().getEnMsg()!=null && !responseModelVO.getBo().getEnMsg().equals("")) {
			    						failString = responseModelVO.getBo().getEnMsg();
			    					}
			        				else{
			        					failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
			        				}		    					
		    					}
			    				else{
			    					if (responseModelVO.getBo().getEnMsg()!=null && !responseModelVO.getBo().getEnMsg().equals("")) {
			    						failString = responseModelVO.getBo().getEnMsg();
			    					}
			        				else{
			        					failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
			        				}		    					
		    					}
			    			} else {
								failString = AppApplication.getAppInstance().getResourceString(R.string.fail_server_error);
							}
							Log.e("ResponseHandler", "failString = " + failString);
			    			ToastUtil.showToast(mContext, root, failString);//toast相关提示
			    			
						}
		    			else
		    			{
		    				ToastUtil.showToast(mContext, root, responseModelVO.getCode().getMsg());
		    			}
						// 失败的track end
						TrackAgent.onEventEndCustom(mContext, "Scan", "", "", "Scan", UACTrackConstants.prepareScanCustomJSON("ScanAuthFaile", responseModelVO.getCode().getCode()+"_"+responseModelVO.getCode().getMsg()).toString());
						
	    			}catch(Exception e){
	    				// Any exception in the block above falls back to the outer code's message, or to
	    				// the generic server error without one.
	    				ToastUtil.showToast(mContext,root, responseModelVO.getCode() != null ? responseModelVO.getCode().getMsg()
	    						: AppApplication.getAppInstance().getResourceString(R.string.fail_server_error));
	    				e.printStackTrace();
	    			}
	    		}
	    		else
	    		{
	    			// A null response shows no message, yet the user is still sent to ShowActivity
	    			// below.
	    			Log.d("ResponseHandler","UAC scan onFailureTrans..., but obj is null...");
	    		}
				skipToHome();
				QRCaptureActivity.instance.finish();
			}

    	    // For HTTP-level errors, a timeout track event is recorded whatever the cause.
    	    // checkNetworkState then picks the message: a connected network gets the time-out
    	    // text, and no network gets the HTTP error text.
    	    @Override
    	    public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
    	    	//scan time out track
    	    	TrackAgent.onEventEndCustom(mContext, "Scan", "", "", "Scan", UACTrackConstants.prepareScanCustomJSON("timeout", "timeout").toString());
    	    	QRCaptureActivity.instance.stopProgressDialog();
    	        Log.d("ResponseHandler","UAC scan onHttpError...");
    	        if(MobileInfoUtil.checkNetworkState(mContext)){ //表示当前网络连接状态
	    			ToastUtil.showToast(mContext,root,AppApplication.getAppInstance().getResourceString(R.string.fail_time_out));//toast相关提示
	    		}else{
	    			ToastUtil.showToast(mContext,root,AppApplication.getAppInstance().getResourceString(R.string.sso_login_http_error));//toast相关提示
	    			
	    		}
    	        
    	        skipToHome();
				QRCaptureActivity.instance.finish();
    	        
    	    }		
		};
		
		// The request is posted only once the handler exists, and its result comes back only
		// through that handler.
		qrScanUploadService.scanFeedbackOperateResult(recNum, securityPWD, qrScanUpload, scanQrTime, scanTotalTime, responseHandler);
	}
	
	/**      
	 * 方法名：sendQrScanLog
	 * 方法描述：扫码成功后调用接口，记录扫码访问日志以供监控
	 * @param mContext	Context
	 * @param scanQrTime	扫码时间点
	 * @param scanSuccessTime	扫码成功时间点
	 * @param seedIdAndTimeToMD5	扫码请求的令牌
	 */
	private void sendQrScanLog(Context mContext, String scanQrTime, String scanSuccessTime, String seedIdAndTimeToMD5){
		// 构造Log访问日志对象，并传入该对象所需的数据，发送日志
		QrScanLogInputHelp qrScanLogInputHelp = new QrScanLogInputHelp(mContext);
		// The log record is filled from the current SSO user and from device readings taken when
		// this method runs. Only the token and the two time strings come from the scan itself.
		QrScanLogInput qrScanLogInput = new QrScanLogInput();
		// 帐号
		qrScanLogInput.setAccount(SSOUtil.getSSOUserID(mContext));
		// 令牌
		qrScanLogInput.setToken(seedIdAndTimeToMD5);
		// 终端IP(String)
		qrScanLogInput.setIp(MobileInfoUtil.getWifiIpAddress(mContext));
		// 经度
		qrScanLogInput.setLng(MobileInfoUtil.getBDLongitude());
		// 纬度
		qrScanLogInput.setLat(MobileInfoUtil.getBDLatitude());
		// 地址（国家 省/市 区/县）
		qrScanLogInput.setAddress(MobileInfoUtil.getBDAddress());
		// wifi名称（无则为空）
		qrScanLogInput.setWifiName(MobileInfoUtil.getWifiConnectedName(mContext));
		// 设备标识信息（手机IMEI）
		qrScanLogInput.setMobileImei(MobileInfoUtil.getDeviceNum(mContext));
		// 设备标识信息（IMSI）
		qrScanLogInput.setImsi(MobileInfoUtil.getIMSI(mContext));
		// 手机号
		qrScanLogInput.setPhoneNumber(MobileInfoUtil.getPhoneNum(mContext));
		// 手机端系统时间
		qrScanLogInput.setMobileTime(scanQrTime);
		// 扫码成功时间
		qrScanLogInput.setServerTime(scanSuccessTime);
		// 手机系统类型
		qrScanLogInput.setSystemType(MobileInfoUtil.getDeviceType());
		// 手机系统版本
		qrScanLogInput.setSystemVersion(MobileInfoUtil.getOSVersion());
		// UAC客户端版本
		qrScanLogInput.setAppVersion(MobileInfoUtil.getAppVersionName(mContext));
		
		// No response handler is passed from here, and the caller goes on to navigate whatever
		// this send does.
		qrScanLogInputHelp.scanLogOperateFeedback(qrScanLogInput);//发送日志
	}
	/**
	 * Shared by the success, failure and HTTP-error paths. The capture activity is finished first,
	 * and then ShowActivity is started from mContext.
	 */
	private void skipToHome()
	{
		QRCaptureActivity.instance.finish();
		Bundle mBundle = new Bundle();
		mBundle.putString("scan", "scan"); //标识来自扫码界面
		
		// 跳转到首页
		Intent intent = new Intent();
		intent.setClass(mContext, ShowActivity.class);
		intent.putExtras(mBundle);
		mContext.startActivity(intent);
	}

	/**
	 * Deletes the stored auth data, logs out through SSOAuthCheckManager, opens LoginActivity and
	 * finishes the capture activity. If any step throws, the exception is only logged and the
	 * remaining steps are skipped, so the capture screen can remain open.
	 */
	private void skipToLoginPage(){
		
		Log.i(TAG, "skipToLogin from scan");
		// 手动登出，清除文件数据
		UACAuthDataFileManager uacAuthDataFileManager = new UACAuthDataFileManager(mContext);
		try{
			// 清空令牌信息
			uacAuthDataFileManager.deleteAuthDataFile();
			SSOAuthCheckManager acm = new SSOAuthCheckManager(mContext, "A00233", null, false);
			acm.logout();
			// 跳转到登录界面
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, LoginActivity.class);
			mContext.startActivity(mIntent);
			QRCaptureActivity.instance.finish();
		}catch(Exception e)
		{
			Log.d(TAG, "deleteInfoAndLogout error...");
			e.printStackTrace();
		}	
	}
}
