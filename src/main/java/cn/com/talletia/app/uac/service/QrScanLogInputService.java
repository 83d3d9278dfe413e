/*
 * Sends one scan-access log record to the UAC server. scanLogFeedbackOperateResult copies the
 * fifteen fields of a QrScanLogInput onto a QrScanLogInputRequest, adds an MD5-based verify code
 * built from those same fields, attaches device extras from MobileInfoUtil, and posts the request
 * through HttpManager. The outcome reaches the caller only through the
 * BaseAsyncHttpResponseHandler it passes in.
 */
package cn.com.talletia.app.uac.service;

import android.content.Context;

import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.http.request.QrScanLogInputRequest;
import cn.com.talletia.app.uac.http.response.QrScanLogInputResponse;
import cn.com.talletia.app.uac.md5.MD5Helper;
import cn.com.talletia.app.uac.model.qr.QrScanLogInput;
import cn.com.talletia.app.uac.util.MobileInfoUtil;

import java.text.SimpleDateFormat;

/** 
 * @描述: 二维码扫描访问日志接口请求方法封装
 */
public class QrScanLogInputService{
	
	private String TAG = QrScanLogInputService.class.getSimpleName();
	/**
	 * Set once in the constructor and used to build the request, read the UAC domain and device
	 * info, and post.
	 */
	private Context mContext;
	
	/*-----------------------------------------------Constructor Method-----------------------------------------------*/
	public QrScanLogInputService(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**      
	 * 方法名：scanLogFeedbackOperateResult
	 * 方法描述：二维码扫描访问日志接口请求方法
	 * @param qrsli	二维码扫描访问日志请求信息对象
	 * @param responseHandler	接口回调句柄
	 */
	public void scanLogFeedbackOperateResult(QrScanLogInput qrsli, BaseAsyncHttpResponseHandler<QrScanLogInputResponse> responseHandler){
		//1.初始化
		QrScanLogInputRequest objRequest = new QrScanLogInputRequest(mContext, true, UACMobileConstants.getUACDomain(mContext), "");
		//2.拼接参数verifyCode的值开始
		SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getAuthDataDateFormart());//设置日期格式
		long time = System.currentTimeMillis();
		String dateTime = df.format(Long.valueOf(time)).toString();
		// The fields are joined with no separator in the fixed order of the comment below, so
		// reordering or adding a field changes the digest. A null field adds the text "null", as
		// StringBuilder.append does.
		StringBuilder verifyCode = new StringBuilder();
		//account,token,ip,lng,lat,address,wifiName,mobileImei,imsi,phoneNumber,mobileTime,serverTime,systemType,systemVersion,appVersion
		verifyCode.append(qrsli.getAccount())
		.append(qrsli.getToken())
		.append(qrsli.getIp())
		.append(qrsli.getLng())
		.append(qrsli.getLat())
		.append(qrsli.getAddress())
		.append(qrsli.getWifiName())
		.append(qrsli.getMobileImei())
		.append(qrsli.getImsi())
		.append(qrsli.getPhoneNumber())
		.append(qrsli.getMobileTime())
		.append(qrsli.getServerTime())
		.append(qrsli.getSystemType())
		.append(qrsli.getSystemVersion())
		.append(qrsli.getAppVersion());
		//3.拼接参数verifyCode的值（结束）
		//4.该对象的部分属性赋值（开始）
		objRequest.setAccount(qrsli.getAccount());
		objRequest.setToken(qrsli.getToken());
		objRequest.setIp(qrsli.getIp());
		objRequest.setLng(qrsli.getLng());
		objRequest.setLat(qrsli.getLat());
		objRequest.setAddress(qrsli.getAddress());
		objRequest.setWifiName(qrsli.getWifiName());
		objRequest.setMobileImei(qrsli.getMobileImei());
		objRequest.setImsi(qrsli.getImsi());
		objRequest.setPhoneNumber(qrsli.getPhoneNumber());
		objRequest.setMobileTime(qrsli.getMobileTime());
		objRequest.setServerTime(qrsli.getServerTime());
		objRequest.setSystemType(qrsli.getSystemType());
		objRequest.setSystemVersion(qrsli.getSystemVersion());
		objRequest.setAppVersion(qrsli.getAppVersion());
		// The digest is taken over the concatenated string, so the verify code covers exactly the
		// fifteen values set on the request above.
		objRequest.setVerifyCode(MD5Helper.verfiyCode(verifyCode.toString()));//得到验证信息
		// The "other" block comes from the device through MobileInfoUtil rather than from qrsli,
		// and it is not part of the verify code.
		objRequest.setOther(MobileInfoUtil.getOtherInfo(mContext));
		//4.该对象的部分属性赋值（结束）
		HttpManager.post(mContext, objRequest, responseHandler);
	}
	
}
