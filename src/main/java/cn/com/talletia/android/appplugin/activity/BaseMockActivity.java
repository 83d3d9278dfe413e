/*
 * Runs a screen-like unit inside a host Activity. onCreate calls a fixed chain of overridable
 * hooks, registers with the event bus and pushes this object onto the application's mock activity
 * manager; onResume calls the refresh hooks. Its layout is inflated into a detached view tree, and
 * fragments shown in containers are tracked by container. Navigation, menu bars, resources,
 * events, vibration and file encryption are all handed to the BaseMockApplication given at
 * construction.
 */
package cn.com.talletia.android.appplugin.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.talletia.android.app.common.helper.ViewHelper;
import cn.com.talletia.android.appplugin.application.BaseMockApplication;
import cn.com.talletia.android.appplugin.fragment.BaseMockFragment;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.resource.BaseResource;
import cn.com.talletia.android.resource.ResourceManager;
import cn.com.talletia.android.resource.SkinResource;
import cn.com.talletia.android.resource.util.ResourceUtil;
import cn.com.talletia.android.widget.dialog.DialogManager;

import de.greenrobot.event.SubscriberExceptionEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseMockActivity {
    
    private static final String TAG = BaseMockActivity.class.getSimpleName();

    /**
     * Weak hold on the layout root, set by setContentView and nulled by finish; inflateView keeps
     * a strong reference to the same view, so the root stays reachable while this object is.
     */
    protected WeakReference<View> rootViewRef = null;
    
    /**
     * Keyed by the container ViewGroup's hashCode, so each container maps to at most one fragment
     * and a second put for the same container replaces the first.
     */
    private Map<Integer,BaseMockFragment> baseMockFragmentMap = new ConcurrentHashMap<Integer,BaseMockFragment>();
    
    /**
     * Strong copy of the inflated root, used by findViewById to rebuild rootViewRef when it is
     * null.
     */
    private View inflateView;
    
    //振动器 
    protected boolean vibrateFlag = false;

    /**
     * The host Activity is held weakly; the Application taken from it is kept strongly in
     * appContext.
     */
    protected WeakReference<Activity> contextRef;
    protected Application appContext;
    protected BaseMockApplication baseMockApplication;

    /**
     * context must be non-null, since getApplication is called on it here.
     */
    public BaseMockActivity(BaseMockApplication baseMockApplication, Activity context) {
        this.contextRef = new WeakReference<Activity>(context);
        this.appContext = context.getApplication();
        this.baseMockApplication = baseMockApplication;
    }

    public void onCreate() {
        initContentView();
        // Runs after initContentView, so every later hook runs with this object already on the
        // event bus and pushed onto the manager.
        initBase();
        
        initData();

        initMenu();
        initMenuEvents();

        initViews();
        initViewEvents();
    }

    protected void initContentView() {
    }

    protected void initData() {
    }

    protected void initMenu() {
    }

    protected void initMenuEvents() {
    }

    protected void initViews() {
    }

    protected void initViewEvents() {
    }

    protected void refreshData() {
    }

    protected void refreshViews() {
        refreshBaseMockFragment();
    }

    protected void refreshViewEvents() {
    }

    /**
     * Inflates with a null parent, so the tree is not attached anywhere; a caller has to add
     * getRootView to a container for it to appear. The entry name is used only in the log lines.
     */
    public void setContentView(int layoutResID) {
        String layoutName = getResourceManager().getBaseResource().getResourceEntryName(layoutResID);
        Log.i(TAG, "#### setContentView layoutName = "+ layoutName + " start. ####");
        inflateView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        rootViewRef = new WeakReference<View>(inflateView);
        Log.i(TAG, "#### setContentView layoutName = "+ layoutName + " end. ####");
    }
    
    /**
     * Any exception, such as rootViewRef.get() returning null because no layout was set, is logged
     * and yields null instead of propagating.
     */
    public View findViewById(int vId) {
        View view = null;
        try{
            if(rootViewRef == null) {
                rootViewRef = new WeakReference<View>(inflateView);
            }
            view = rootViewRef.get().findViewById(vId);
        }catch(Exception e) {
            Log.e(TAG, "findViewById error..." + e.getMessage());
        }
        return view;
    }

    public void startActivity(BaseMockActivity mockAct) {
        baseMockApplication.startMockActivity(mockAct);
    }

    /**
     * Pops from the manager, leaves the event bus and destroys tracked fragments before dropping
     * references; after this getContext and getRootView dereference null fields and must not be
     * called.
     */
    public void finish() {
        Log.i(TAG, "finish");
        BaseMockActivityManager.getInstance().popActivity(this);
        baseMockApplication.unregisterEventBus(this);
        clearBaseMockFragmentList();
        rootViewRef = null;
        contextRef = null;
    }

    /**
     * Clears the container, attaches the new fragment's root, unregisters any different fragment
     * tracked for that container, then records the new one. Passing the same fragment again only
     * re-attaches its view and re-puts it.
     */
    public void replaceMockFragment(ViewGroup viewContainer, BaseMockFragment baseMockFragment) {
        
        viewContainer.removeAllViews();
        
        viewContainer.addView(baseMockFragment.getRootView());
        
        BaseMockFragment preBaseMockFragment = baseMockFragmentMap.get(viewContainer.hashCode());
        //卸载并释放
        if(preBaseMockFragment != baseMockFragment) {
            removeBaseMockFragment(viewContainer,preBaseMockFragment);
        }
        //添加新的
        addBaseMockFragment(viewContainer,baseMockFragment);
    }

    public void addBaseMockFragment(ViewGroup viewContainer,
            BaseMockFragment baseMockFragment) {
        baseMockFragmentMap.put(viewContainer.hashCode(), baseMockFragment);
    }

    public void removeBaseMockFragment(ViewGroup viewContainer,
            BaseMockFragment baseMockFragment) {
        // A null fragment is ignored; a null container still unregisters the fragment but leaves
        // any map entry in place.
        if(baseMockFragment != null) {
            if(viewContainer != null) {
                baseMockFragmentMap.remove(viewContainer.hashCode());
            }
            baseMockApplication.unregisterEventBus(baseMockFragment);
        }
    }
    
    /**
     * Reached through refreshViews, so each tracked fragment gets onResume whenever this object
     * resumes; an override of refreshViews must call super to keep that.
     */
    private void refreshBaseMockFragment() {
        for (Map.Entry<Integer, BaseMockFragment> entry : baseMockFragmentMap.entrySet())   {
            BaseMockFragment itemMockFragment =entry.getValue();
            itemMockFragment.onResume();
        }
    }
    
    /**
     * Destroys every tracked fragment, then empties the map; called from finish.
     */
    private void clearBaseMockFragmentList() {
        for (Map.Entry<Integer, BaseMockFragment> entry : baseMockFragmentMap.entrySet())   {
            BaseMockFragment itemMockFragment =entry.getValue();
            itemMockFragment.onDestroy();
        }
        baseMockFragmentMap.clear();
    }
    
    /**
     * Each entry is unregistered and removed by its container's hash; the fragments get no
     * onDestroy here.
     */
    public void removeBaseMockFragmentList(Map<ViewGroup,BaseMockFragment> paramMockFragmentMap) {
        for (Map.Entry<ViewGroup, BaseMockFragment> entry : paramMockFragmentMap.entrySet())   {
            ViewGroup itemViewGroup =entry.getKey();
            BaseMockFragment itemMockFragment =entry.getValue();
            removeBaseMockFragment(itemViewGroup,itemMockFragment);
         }
    }

    private void initBase() {
        BaseMockApplication application = baseMockApplication;
        
        baseMockApplication.registerEventBus(this);
        
        // Vibrates only when vibrateFlag is already true.
        vibrate(100);
        
        application.getMockActivityManager().pushActivity(this);
    }

    public void onResume() {

        refreshData();

        refreshViews();

        refreshViewEvents();
    }

    public void onBackPressed() {
        // Goes through the application, which decides how the stack is unwound, rather than
        // calling finish directly.
        baseMockApplication.finishMockActivity(this);
    }

    public void showHeaderMenuBar() {
        baseMockApplication.showHeaderMenuBar();
    }
    
    public void hideHeaderMenuBar() {
        baseMockApplication.hideHeaderMenuBar();
    }
    
    public void showFooterMenuBar() {
        baseMockApplication.showFooterMenuBar();
    }
    
    public void hideFooterMenuBar() {
        baseMockApplication.hideFooterMenuBar();
    }
    
    protected LayoutInflater getBaseLayoutInflater() {
        // Built from the Application, unlike setContentView, which inflates with the host
        // Activity.
        return LayoutInflater.from(getAppContext());
    }
    
    protected void updateCurrentActivity() {
        baseMockApplication.setCurrentMockActivity(this);
    }
    
    protected SkinResource getSkinResource() {
        return baseMockApplication.getSkinResource();
    }

    public ResourceManager getResourceManager() {
        return baseMockApplication.getResourceManager();
    }

    public BaseResource getResources() {
        return baseMockApplication.getResources();
    }

    protected String getResourceString(int resID) {
        return baseMockApplication.getResourceString(resID);
    }

    protected int getResourceInteger(int resID) {
        return baseMockApplication.getResourceInteger(resID);
    }

    protected int getResourceColor(int resID) {
        return baseMockApplication.getResourceColor(resID);
    }

    protected String[] getResourceStringArray(int resID) {
        return baseMockApplication.getResourceStringArray(resID);
    }

    protected int[] getResourceIntArray(int resID) {
        return baseMockApplication.getResourceIntArray(resID);
    }

    protected Drawable getResourceDrawable(int resID) {
        return baseMockApplication.getResourceDrawable(resID);
    }

    protected Map<String, String> getResourceHashMap(int hashMapResId) {
        return baseMockApplication.getResourceHashMap(hashMapResId);
    }

    protected Map<Integer, String> getResourceIntegerHashMap(int hashMapResId) {
        return baseMockApplication.getResourceIntegerHashMap(hashMapResId);
    }
    
    public void vibrate(long milliseconds) {
        if(vibrateFlag) {
            // Looks up the system vibrator service each time it is called.
            Vibrator vib = (Vibrator) getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(milliseconds);
        }
    }
    
    public void postEvent(Object event) {
        baseMockApplication.postEvent(event);
    }
    
    /**
     * Event bus callback; only SubscriberExceptionEvent is acted on, and every event is logged at
     * verbose level.
     */
    public void onEvent(Object event) {
        Log.v(TAG, "onEvent:" + event);
        if (event instanceof SubscriberExceptionEvent) {
            SubscriberExceptionEvent objEvent = (SubscriberExceptionEvent) event;
            dealWithEvent(objEvent);
        }
    }

    /**
     * Looks up the message string by entry name, shows it in an info dialog on the host Activity
     * and logs the subscriber's throwable; subclasses can override to handle failures differently.
     */
    protected void dealWithEvent(SubscriberExceptionEvent objEvent) {
        ResourceUtil resourceUtil = new ResourceUtil(getAppContext());
        DialogManager.showInfoDialog(getContext(), resourceUtil.getResourceString("error_client_event_error_common_msg"));
        Log.e(TAG, "onEvent error", objEvent.throwable);
    }
    
    public void setLayoutAnimation(ViewGroup viewGroup, int animResId) {
        // Uses order 0 and a delay of 0.
        ViewHelper.setLayoutAnimation(viewGroup, animResId, 0, 0);
    } 
    
    public void setLayoutAnimation(ViewGroup viewGroup, int animResId, int order, float delay) {
        ViewHelper.setLayoutAnimation(viewGroup, animResId, order, delay);
    }

    public Map<Integer, BaseMockFragment> getBaseMockFragmentMap() {
        // Returns the live map itself, so a caller's puts and removes change what refreshViews
        // resumes and finish destroys.
        return baseMockFragmentMap;
    }

    public FileStorageManager getFileStorageManager() {
        return getBaseMockApplication().getFileStorageManager();
    }
    
    public boolean encryptFile(File srcFile , File destFile) {
        // Returns whatever boolean the application's FileStorageManager reports.
        return getFileStorageManager().encryptFile(srcFile, destFile);
    }

    public boolean decryptFile(File srcFile ,File destFile) {
        return getFileStorageManager().decryptFile(srcFile, destFile);
    }

    public View getRootView() {
        return rootViewRef.get();
    }

    public Activity getContext() {
        return contextRef.get();
    }
    
    public Application getAppContext() {
        return appContext;
    }

    public BaseMockApplication getBaseMockApplication() {
        return baseMockApplication;
    }

    public void setBaseMockApplication(BaseMockApplication baseMockApplication) {
        this.baseMockApplication = baseMockApplication;
    }

}
