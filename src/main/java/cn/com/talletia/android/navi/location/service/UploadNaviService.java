package cn.com.talletia.android.navi.location.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.navi.NaviLocationManager;
import cn.com.talletia.android.securityauth.manager.SSOAuthDataFileManager;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Started service that periodically constructs a NaviLocationManager. onBind returns null, so it
 * cannot be bound.
 */
public class UploadNaviService extends Service {

	private static final String TAG = UploadNaviService.class.getSimpleName();
	
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
         
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Both results are discarded. These calls only read the auth file and the properties
		// asset.
		readSsoUserId();
		getMOAAppID();
		km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		
		// The no-argument Handler binds to the thread running onStartCommand, which is the main
		// thread for a service. So NaviLocationManager is constructed there, not on the Timer
		// thread.
		handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                    	new NaviLocationManager(getApplicationContext());
                    	//读取当前定位结果，结果暂未使用
                    	if (NaviLocationManager.myLocation.getBaiduLocation() != null) {
                    	}
                        break;
                    }
                super.handleMessage(msg);
            }
        };
	
	task = new TimerTask() {
		@Override
		public void run() {
			//锁屏状态的查询结果不影响消息的发送
			if ( km.inKeyguardRestrictedInputMode() ){
			}
			Message message =  new Message();
			message.what = 1;
			handler.sendMessage(message);
			}
		};
		
		// The first run is after 5000 ms, then one every uploadLocationTimeInterval ms. For
		// example, an interval of 60000 gives runs at 5 s, 65 s and 125 s.
		timer.schedule(task, 5000, NaviLocationManager.uploadLocationTimeInterval);

		
		
		
		return super.onStartCommand(intent, flags, startId);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		
		// Cancelling stops future runs. Messages already queued on the handler may still be
		// handled.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
	
	private KeyguardManager km;
	private Handler handler;
	private TimerTask task;
	private Timer timer;

	
	
	private String getMOAAppID(){
		
		String appID = "";
		Properties properties;
		InputStream inputStream = null;
		
		try{
			properties = new Properties();
			
			inputStream = getApplicationContext().getAssets().open("softda.properties");
			
			
			properties.load(inputStream);
			
			// Falls back to "A00154" when the key is absent. Any exception while opening or
			// loading the file yields "" instead.
			appID = properties.getProperty("appID", "A00154");
			
			Log.d(TAG, "get moa_appid succes... appID = " + appID );
			
			return appID;
			
		} catch( Exception e ){
			
			 e.printStackTrace();
			 
			 Log.d(TAG, "get moa_appid failure..." );
			
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		
		return appID;
	}
	
	
	
	
	private SSOAuthDataFileManager ssoAuthDataFileManager;
	
	/**
	 * 获取SSO需要的用户ID
	 * @return
	 */
	public String readSsoUserId() {
		// Returns null when no auth data or user ID is stored. The file manager is created once
		// and reused on later calls.
		String userId = null;
		if (ssoAuthDataFileManager == null)
			ssoAuthDataFileManager = new SSOAuthDataFileManager(
					getApplicationContext());
		if (ssoAuthDataFileManager != null) {
			SSOAuthResultData authResultData = ssoAuthDataFileManager
					.readAuthDataFromFile();
			if (authResultData != null)
				userId = authResultData.getUserId();
		}

		return userId;
	}

	
	
	
	
}
