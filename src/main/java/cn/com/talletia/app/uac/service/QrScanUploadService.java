/*
 * Builds and posts the UAC scan upload request. scanFeedbackOperateResult copies the account,
 * token, QR code and device number from a QrScanUpload and signs them with an MD5 verify code that
 * also covers the scan time. It then adds an Other block holding login data read through
 * UACAuthDataFileManager, the current dynamic password, its remaining seconds and the device
 * identifiers. HttpManager posts the request, and the caller's handler receives the outcome.
 */
package cn.com.talletia.app.uac.service;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.com.talletia.android.http.HttpManager;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.http.request.QrScanUploadRequest;
import cn.com.talletia.app.uac.http.response.QrScanUploadResponse;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.md5.MD5Helper;
import cn.com.talletia.app.uac.model.base.Other;
import cn.com.talletia.app.uac.model.qr.QrScanUpload;
import cn.com.talletia.app.uac.util.MobileInfoUtil;

/** 
 * @描述: UAC扫码服务接口方法封装
 */
public class QrScanUploadService{
	
	/* -----------------------------------------------Common Constants Filed------------------------------------------*/
	private String TAG = QrScanUploadService.class.getSimpleName();
	
	/* -----------------------------------------------Class Global Variable Filed-------------------------------------*/
	private Context mContext;
	
	/*-----------------------------------------------Constructor Method-----------------------------------------------*/
	public QrScanUploadService(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**      
	 * 方法名：scanFeedbackOperateResult
	 * 方法描述：UAC扫码服务接口
	 * @param recNum    当前动态口令离失效点的剩余时间,以秒为单位
	 * @param securityPWD   当前动态口令
	 * @param qrsu  扫码请求信息
	 * @param scanTime  扫码时间
	 * @param scanTotalTime 扫码业务耗时
	 * @param responseHandler   底层接口回调句柄
	 */
	@SuppressLint("SimpleDateFormat")
	public void scanFeedbackOperateResult(int recNum, String securityPWD, QrScanUpload qrsu, String scanTime, String scanTotalTime, BaseAsyncHttpResponseHandler<QrScanUploadResponse> responseHandler){
		//1.初始化
		QrScanUploadRequest objRequest = new QrScanUploadRequest(mContext, true, UACMobileConstants.getUACDomain(mContext), "");
		//2.拼接参数verifyCode的值开始
		StringBuilder verifyCode = new StringBuilder();
		//account + token + qrCode + deviceNumber + scanTime
		verifyCode.append(qrsu.getAccount())
		.append(qrsu.getToken())
		.append(qrsu.getQrCode())
		.append(qrsu.getDeviceNumber())
		.append(scanTime);
		//3.拼接参数verifyCode的值（结束）
		//4.该对象的部分属性赋值（开始）
		objRequest.setAccount(qrsu.getAccount());
		objRequest.setToken(qrsu.getToken());
		objRequest.setQrCode(qrsu.getQrCode());
		objRequest.setDeviceNumber(qrsu.getDeviceNumber());
		objRequest.setScanTime(scanTime);
		// The verify code covers only these five values; the Other block below is not part of it.
		objRequest.setVerifyCode(MD5Helper.verfiyCode(verifyCode.toString()));
		
		//Other----------------------
		UACAuthDataFileManager manager = new UACAuthDataFileManager(mContext);//当前用户登录相关数据的管理对象
		Other other = new Other();
		// readAuthDataFromFile is called separately for each of three fields, and each result is
		// dereferenced at once, so stored login data must already exist.
		other.setSeed(manager.readAuthDataFromFile().getSeedID());//本次登录的唯一标识码
		other.setMobileStartTime(manager.readAuthDataFromFile().getNativeFirstTime());//本地设备的启动时间
		other.setMobileCurTime(scanTime);//当前扫码时间
		other.setCurDynValue(securityPWD);//当前本地动态口令数值
		// recNum is sent as decimal text; for example, 25 seconds left becomes "25".
		other.setCount(String.valueOf(recNum));//当前动态口令离失效点的剩余时间,以秒为单位
		other.setServerTime(manager.readAuthDataFromFile().getServerTime());//UAC服务器时间
		other.setScanTotalTime(scanTotalTime);//扫码业务总共的耗时
		// 设备号以";"分隔：IMEI(卡槽0)、IMEI(卡槽1，如有)、加密卡号(如有)、AndroidID
		StringBuilder deviceBuilder=new StringBuilder();
		// The slot 0 IMEI and the Android ID are always written, while the slot 1 IMEI and the
		// encrypted card ID are added only when non-empty. Example: IMEIs "A" and empty, card ID
		// "E" and Android ID "X" give "A;E;X". IMEIs "A" and "B" with no card ID give "A;B;X".
		deviceBuilder.append(MobileInfoUtil.getMobileImei(mContext, 0))
		.append(";");
		String deviceNumTemp=MobileInfoUtil.getMobileImei(mContext, 1);
		if(null!=deviceNumTemp&&!"".equals(deviceNumTemp)){
			deviceBuilder.append(deviceNumTemp)
			.append(";");
		}
		String encryptID=MobileInfoUtil.getEncryptCardId(mContext);
		if(null!=encryptID&&!"".equals(encryptID)){
			deviceBuilder.append(encryptID)
			.append(";");
		}
		deviceBuilder.append(MobileInfoUtil.getMobileAndroidID(mContext));
		other.setDeviceNum(deviceBuilder.toString());
		
		// The Android ID and the encrypted card ID are also sent as their own fields, apart from
		// the joined device string.
		other.setAndroidId(MobileInfoUtil.getMobileAndroidID(mContext));//Android手机ID
		other.setEncryptNum(MobileInfoUtil.getEncryptCardId(mContext));//加密的手机号
		other.setEncryptSn(MobileInfoUtil.getEncryptSn(mContext));//加密的手机序列号
		other.setEncryptSn(MobileInfoUtil.getEncryptSn(mContext));//加密的手机序列号
		objRequest.setOther(other);
		//4.该对象的部分属性赋值（结束）
		HttpManager.post(mContext, objRequest, responseHandler);
	}
}
