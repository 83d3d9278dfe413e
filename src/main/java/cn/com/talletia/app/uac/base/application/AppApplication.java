/*
 * The application class that sets up process-wide services at startup and keeps a list of
 * activities that can all be finished at once. attachBaseContext applies the language setting and
 * installs MultiDex before anything else runs. onCreate then sets the HTTP crypto flags, registers
 * the activity callbacks, stores static handles, and sets up HttpDns, single sign-on, the shared
 * OkHttp client, tracking and Sentry, in that order. Activities enter the list only through
 * addActivity and leave it when they are destroyed or when exitActivity runs. Each newly created
 * activity also causes the language configuration to be applied again to the application context.
 */
package cn.com.talletia.app.uac.base.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.android.http.HttpCryptoManager;
import cn.com.talletia.android.http.okhttp.OkHttpUtils;
import cn.com.talletia.android.httpdns.ZTEHttpDnsInterface;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.http.interceptor.SSOInterceptor;
import cn.com.talletia.android.track.TrackAgent;
import cn.com.talletia.app.uac.language.MultiLanguageUtil;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;

public class AppApplication extends BaseApplication
{
    private static final String TAG = AppApplication.class.getSimpleName();

    private static AppApplication instance = null;

    private static Context mContext;
    public final static String PackageName_Test = "com.zte.softdatest";
    public final static String PackageName_Production = "com.zte.softda";
    /**
     * Points at the production package name, matching isProduction being true.
     */
    public final static String PackageName = PackageName_Production;
    public final static boolean isProduction = true;


    /**
     * Holds only the activities passed to addActivity; the lifecycle callbacks remove them, but
     * they never add any.
     */
    private List<Activity> activityList = new LinkedList();

    @Override
    public void onCreate()
    {
        // 网络加密组件的日志与环境开关
        HttpCryptoManager.LOGCAT_PLAIN_JSON_FLAG = false;
        HttpCryptoManager.IS_PRODUCTION = true;
        HttpCryptoManager.DEBUG_FLAG = true;
        // The crypto flags are set before super.onCreate() and before any HTTP client is built
        // below.
        super.onCreate();
        // 多语言配置
        registerActivityLifecycleCallbacks(callbacks);

        // The static handles are set here, so getContextObject returns null if it is called before
        // onCreate.
        instance = this;
        mContext = getApplicationContext();

        //初始化HttpDns
        ZTEHttpDnsInterface.Init(this);
        // Init runs before getInstance() is used, and one domain is preloaded even though isEnable
        // is switched off.
        ZTEHttpDnsInterface.isEnable = false;
        ZTEHttpDnsInterface.getInstance().preLoadDomains(new String[]{"uac.service.example"});

        //初始化单点认证
        SSOAuthConfig.config(mContext, true, "cn.com.talletia.app.uac");

        // Single sign-on is configured first and the interceptor is fetched afterwards, so every
        // request through the shared client passes through that interceptor.
        OkHttpClient builder = new OkHttpClient.Builder()
                .addInterceptor(SSOInterceptor.getInstance(mContext))
                .build();
        OkHttpUtils.initClient(builder);

        /**********************统计 注册begin************************/
        TrackAgent.init(mContext, "YOUR_TRACK_APP_ID", "YOUR_TRACK_APP_KEY");
        TrackAgent.setDebugEnabled(false);
        TrackAgent.setDefaultReportPolicy(this, TrackAgent.SendPolicy.POST_NOW);
        /**********************统计 注册 end************************/

        initSentry(mContext);
    }

    /**
     * 获取AppApplication实例对象
     */
    public static AppApplication getAppInstance()
    {
        // If it is called before onCreate has set the instance, this falls back to the base
        // class's getInstance() and casts the result.
        if (instance == null)
        {
            instance = (AppApplication) getInstance();
        }
        return instance;
    }

    /**
     * 获取Context实例对象
     */
    public static Context getContextObject()
    {
        return mContext;
    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

    /**
     * 添加当前Activity到列表session中
     */
    public void addActivity(Activity activity)
    {
        activityList.add(activity);
    }


    /**
     * 退出应用程序
     */
    public void exitActivity()
    {
        if (activityList != null && activityList.size() > 0)
        {
            for (Activity activity : activityList)
            {
                activity.finish();
            }
        }
        // Once the list is cleared, later destroy callbacks for these activities find nothing to
        // remove, and removing a missing element changes nothing.
        activityList.clear();
    }

    /**
     * As a field initializer it already exists when onCreate passes it to
     * registerActivityLifecycleCallbacks.
     */
    Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleCallbacks()
    {

        @Override
        public void onActivityStopped(Activity activity)
        {
        }

        @Override
        public void onActivityStarted(Activity activity)
        {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {
        }

        @Override
        public void onActivityResumed(Activity activity)
        {
        }

        @Override
        public void onActivityPaused(Activity activity)
        {
        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {
            activityList.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {
            MultiLanguageUtil.setConfiguration(getApplicationContext());
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped for the chosen language before it is attached, and MultiDex
        // is installed here so that classes in secondary dex files can be loaded by the time
        // onCreate runs.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(base));
        MultiDex.install(this);
        Log.i("AppApplication", "attachBaseContext");
    }

    /**
     * 初始化异常捕捉插件
     */
    private void initSentry(final Context context)
    {
        Sentry.init("http://YOUR_SENTRY_KEY@sentry.service.example:8885/24", new AndroidSentryClientFactory(context));

        // The earlier default handler is kept so that, after Sentry records the exception, normal
        // crash handling still runs; if there was no earlier handler, the exception is only
        // reported.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Sentry.capture(throwable);
                if (previousHandler != null)
                {
                    previousHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }
}
