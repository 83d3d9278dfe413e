/*
 * Holds the single running application object and the services that every screen reaches through
 * it. The constructor publishes the instance, so getInstance returns it even before onCreate,
 * while the resource and file storage managers are set only in onCreate and stay null until then.
 * BaseActivity sets the current activity when it is created or resumed, and clears it when it is
 * destroyed. Resource lookups go through the ResourceManager's resource util, and event calls go
 * to the static event bus.
 */
package cn.com.talletia.android.app.application;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.speech.tts.TextToSpeech;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.eventbus.ZteEventBus;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.resource.ResourceManager;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The base of the host application: the running instance, its resources, the event bus, encrypted
 * file storage, speech, and the current BaseActivity.
 */
public class BaseApplication extends Application {

    private final static String TAG = BaseApplication.class.getSimpleName();

    /**
     * Static and set by the constructor, so BaseActivity and other classes can read it through
     * getInstance without holding a context.
     */
    private static BaseApplication instance;

    protected ResourceManager resourceManager;

    protected FileStorageManager fileStorageManager;

    /**
     * Held weakly so that this field does not keep a gone activity in memory, which means get()
     * can return null even without a call to setCurrentActivity(null).
     */
    private WeakReference<BaseActivity> currentActivityRef;

    /**
     * Created by the first speechText call and reused by every later call.
     */
    private TextToSpeech textToSpeech;

    /**
     * The instance is known from construction on, before onCreate.
     */
    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "BaseApplication onCreate...");
        // getResourceManager and getFileStorageManager return null until these two lines have run.
        resourceManager = new ResourceManager(this);
        fileStorageManager = new FileStorageManager(this);
    }

    /**
     * Finishes the application's activities; AppApplication's exitActivity finishes those it
     * keeps.
     */
    public void exitApp() {
        Log.i(TAG, "exitApp");
        // Calls the overridable exitActivity, so a subclass that overrides it also changes what
        // exitApp finishes.
        exitActivity();
    }

    /**
     * Finishes the current activity.
     */
    public void exitActivity() {
        BaseActivity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The BaseActivity created or resumed last, or null once it is destroyed.
     */
    public BaseActivity getCurrentActivity() {
        // Null before any activity is set, and also once the referenced activity has been
        // collected.
        return currentActivityRef == null ? null : currentActivityRef.get();
    }

    public void setCurrentActivity(BaseActivity currentActivity) {
        // A null argument still builds a reference whose get() returns null, so getCurrentActivity
        // then gives null.
        this.currentActivityRef = new WeakReference<BaseActivity>(currentActivity);
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public String getResourceString(int resID) {
        // Each resource getter goes through getResourceManager, so calling one before onCreate
        // throws a NullPointerException.
        return getResourceManager().getResourceUtil().getResourceString(resID);
    }

    public int getResourceInteger(int resID) {
        return getResourceManager().getResourceUtil().getResourceInteger(resID);
    }

    public int getResourceColor(int resID) {
        return getResourceManager().getResourceUtil().getResourceColor(resID);
    }

    public String[] getResourceStringArray(int resID) {
        return getResourceManager().getResourceUtil().getResourceStringArray(resID);
    }

    public int[] getResourceIntArray(int resID) {
        return getResourceManager().getResourceUtil().getResourceIntArray(resID);
    }

    public Drawable getResourceDrawable(int resID) {
        return getResourceManager().getResourceUtil().getResourceDrawable(resID);
    }

    public Map<String, String> getResourceHashMap(int hashMapResId) {
        return getResourceManager().getResourceUtil().getResourceHashMap(hashMapResId);
    }

    public Map<Integer, String> getResourceIntegerHashMap(int hashMapResId) {
        return getResourceManager().getResourceUtil().getResourceIntegerHashMap(hashMapResId);
    }

    /**
     * Registers obj on the event bus unless it is null or registered already.
     */
    public void registerEventBus(Object obj) {
        // The isRegistered check makes a second register of the same object do nothing, with no
        // log line.
        if (obj != null && !ZteEventBus.isRegistered(obj)) {
            Log.i(TAG, obj.getClass().getSimpleName() + " register EventBus...");
            ZteEventBus.register(obj);
        }
    }

    public void unregisterEventBus(Object obj) {
        // Unregistering null, or an object that is not registered, does nothing.
        if (obj != null && ZteEventBus.isRegistered(obj)) {
            Log.i(TAG, obj.getClass().getSimpleName() + " unregister EventBus...");
            ZteEventBus.unregister(obj);
        }
    }

    public void postEvent(Object event) {
        ZteEventBus.postEvent(event);
    }

    public void speechText(int textResID) {
        // Resolves the string through the ResourceManager first, then speaks it.
        speechText(getResourceString(textResID));
    }

    /**
     * Speaks text with the system text-to-speech engine. The engine starts on the first call and
     * speaks that first text once it is ready.
     */
    @SuppressWarnings("deprecation")
    public void speechText(final String text) {
        if (textToSpeech == null) {
            // The listener captures this first text and speaks it only when onInit reports
            // SUCCESS; on any other status it logs the failure and the text is not spoken.
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // QUEUE_FLUSH drops whatever is still being spoken or queued, so the
                        // newest text cuts off the one before it.
                        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    } else {
                        Log.w(TAG, "text to speech init failed: " + status);
                    }
                }
            });
        } else {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Online while a network is available.
     */
    public boolean isOnLineModel() {
        // Checked again on every call rather than cached, so the result follows the current
        // network state.
        return NetworkUtil.isNetworkAvailable(this);
    }

    public boolean isOffLineModel() {
        return !isOnLineModel();
    }

    public FileStorageManager getFileStorageManager() {
        return fileStorageManager;
    }
}
