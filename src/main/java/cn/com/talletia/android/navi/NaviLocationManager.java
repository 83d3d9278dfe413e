package cn.com.talletia.android.navi;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.navi.location.http.NaviLocationHttpResponse;
import cn.com.talletia.android.navi.location.service.NaviLocationAppService;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.manager.SSOAuthDataFileManager;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.io.InputStream;
import java.util.Properties;

/**
 * 定位管理：每创建一个，就向定位SDK要一次定位，把结果存为最新定位(myLocation)，
 * 并在有登录用户时上传到EMM服务器(NaviLocationAppService.sendLocationInfo)。
 * UploadNaviService 每隔 uploadLocationTimeInterval 毫秒创建一个。
 */
public class NaviLocationManager {

	private static final String TAG = NaviLocationManager.class.getSimpleName();

	/**
	 * 触发上传的原因：定时定位
	 */
	private static final String TRIGGER_TIMER = "timer";

	/**
	 * UploadNaviService 定时上传的间隔(毫秒)
	 */
	public static long uploadLocationTimeInterval = 10 * 60 * 1000L;

	/**
	 * 最新的定位结果；在第一个NaviLocationManager创建之前为null
	 */
	public static MyLocation myLocation;

	private final Context mContext;

	private final LocationClient mLocationClient;

	public NaviLocationManager(Context context) {
		mContext = context.getApplicationContext();
		if (myLocation == null) {
			myLocation = new MyLocation();
		}
		mLocationClient = new LocationClient(mContext);
		mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				mLocationClient.stop();
				myLocation.baiduLocation = location;
				uploadLocation();
			}
		});
		mLocationClient.start();
	}

	private void uploadLocation() {
		SSOAuthResultData authData = new SSOAuthDataFileManager(mContext).readAuthDataFromFile();
		if (authData == null || authData.getUserId() == null) {
			Log.d(TAG, "no user logged in, the location is not uploaded");
			return;
		}
		new NaviLocationAppService(mContext).sendLocationInfo(getMOAAppID(), authData.getUserId(), getMOAInfo(),
				TRIGGER_TIMER, new BaseAsyncHttpResponseHandler<NaviLocationHttpResponse>(false) {
				});
	}

	/**
	 * MOA的appID(assets/softda.properties，缺省A00154)
	 */
	private String getMOAAppID() {
		Properties properties = new Properties();
		try {
			InputStream inputStream = mContext.getAssets().open("softda.properties");
			try {
				properties.load(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
			Log.d(TAG, "no softda.properties");
		}
		return properties.getProperty("appID", "A00154");
	}

	/**
	 * MOA的包名和版本，未安装时为空
	 */
	private String getMOAInfo() {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(SSOAuthConfig.getMoaPackageName(), 0);
			return info.packageName + " " + info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 最新的定位结果
	 */
	public static class MyLocation {

		private volatile BDLocation baiduLocation;

		public BDLocation getBaiduLocation() {
			return baiduLocation;
		}
	}
}
