/*
 * Shows the app's current version on an About screen. The Back button and the header's back button
 * both close the screen and open a settings screen, chosen by the login flag read from the
 * launching intent. Before the layout is set, the locale is set from the "language" value in the
 * default shared preferences.
 */
package cn.com.talletia.app.uac.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.util.MobileInfoUtil;

import java.util.Locale;

import roboguice.inject.InjectView;

/**
 * 介绍：关于界面用于About关于用户账号中心当前版本信息
 */
public class AboutActvity extends BaseActivity implements View.OnClickListener{
	
	@InjectView(R.id.about_goback)
	private RelativeLayout about_goback;

	@InjectView(R.id.about_logo_version)
	private TextView about_logo_version;
	
	private static String TAG = AboutActvity.class.getSimpleName();
	
	private boolean isFromLogin=false;
	
	private SharedPreferences sharedPreference;
	
	private Context mContext;
	
	@Override
	protected void initContentView() {
		super.initContentView();
		mContext = this;
		// Set the locale before setContentView so the inflated layout's strings resolve in the
		// chosen language.
		checkNativeLanguageSet();
		setContentView(R.layout.uac_about_activity_layout);
	}
	
	@Override
	protected void initData(){
		super.initData();
		try{	
			//获取上个activity传来的键值对，即标识
			if(getIntent().getExtras()!=null){
				String flag = getIntent().getExtras().getString("isFromLogin");
				// Only the exact value "isFromLogin" sets the flag; a missing key gives null,
				// which leaves it false.
				if("isFromLogin".equals(flag)){
					isFromLogin = true;
				}else{
					isFromLogin = false;
				}
			}
		}catch (Exception e)
		{
			// If reading the extras fails, Back goes to the general settings screen.
			isFromLogin=false;
			String errMsg = e.getMessage();
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		// If the version is 1.2, for example, this shows "UAC V1.2".
		about_logo_version.setText("UAC V" + MobileInfoUtil.getAppCurrentVersion(mContext).toString());
	}

	@Override
	protected void initViewEvents() {
		super.initViewEvents();
		about_goback.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//关于界面的返回按钮的点击事件
			case R.id.about_goback:
				skipToSetting();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// The default back handling finishes this screen, yet skipToSetting still opens a settings
		// screen, so Back lands on settings.
		skipToSetting();
	}
	
	/**
     * 检查本地语言设置 
     */
    private void checkNativeLanguageSet(){
    	
    	Resources resource = getResources();
        Configuration config = resource.getConfiguration();
        
        sharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        DisplayMetrics dm = resource.getDisplayMetrics();
        
        // A stored "zh" or "en", in any case, picks Chinese or English; null or any other value
        // keeps the device default.
        if("zh".equalsIgnoreCase(sharedPreference.getString("language",null))){
        	config.locale = Locale.CHINA;
        }else if("en".equalsIgnoreCase(sharedPreference.getString("language",null))){
        	config.locale = Locale.ENGLISH;
        }else{
        	config.locale = Locale.getDefault();
        }
        
        getBaseContext().getResources().updateConfiguration(config, dm);
	}
    
    /**
     * 跳转到设置界面 
     */
    private void skipToSetting()
    {
    	
    	// Finishing first keeps this screen off the back stack; startActivity still runs because
    	// finish only schedules the close.
    	this.finish();
    	Intent _intent = new Intent(); 
    	//如果是从登录界面跳入过来的,则跳回相应的登录设置的那个页面
		if(isFromLogin){
			_intent.setClass(this, LoginSettingActivity.class);
		}else{
			_intent.setClass(this, SettingActivity.class);
		}
		
    	startActivity(_intent); 
    }
}
