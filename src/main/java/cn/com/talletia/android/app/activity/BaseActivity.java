package cn.com.talletia.android.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.android.app.common.helper.ViewHelper;
import cn.com.talletia.android.app.fragment.BaseDialogFragment;
import cn.com.talletia.android.app.fragment.BaseMockFragment;
import cn.com.talletia.android.common.log.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import roboguice.activity.RoboFragmentActivity;

/**
 * The base of every screen. onCreate runs the hooks initContentView, initData, initMenu,
 * initMenuEvents, initViews and initViewEvents in that order; RoboGuice fills the @InjectView
 * fields as soon as initContentView calls setContentView. While created, the activity is the
 * application's current activity, on which BaseAppService and the mock fragments act.
 */
public class BaseActivity extends RoboFragmentActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * The mock fragment shown in each container, one per container.
     */
    private Map<ViewGroup, BaseMockFragment> baseMockFragmentMap = new ConcurrentHashMap<ViewGroup, BaseMockFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateCurrentActivity();

        initContentView();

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

    @Override
    protected void onResume() {
        super.onResume();
        updateCurrentActivity();
    }

    @Override
    protected void onDestroy() {
        clearBaseMockFragmentList();
        BaseApplication application = BaseApplication.getInstance();
        if (application != null && application.getCurrentActivity() == this) {
            application.setCurrentActivity(null);
        }
        super.onDestroy();
    }

    private void updateCurrentActivity() {
        BaseApplication application = BaseApplication.getInstance();
        if (application != null) {
            application.setCurrentActivity(this);
        }
    }

    protected String getResourceString(int resID) {
        return getResources().getString(resID);
    }

    @SuppressWarnings("deprecation")
    protected Drawable getResourceDrawable(int resID) {
        return getResources().getDrawable(resID);
    }

    private InputMethodManager getInputMethodManager() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Gives focusView the focus and shows the soft keyboard for it.
     */
    public void showSoftKeyBoard(View focusView) {
        focusView.requestFocus();
        getInputMethodManager().showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the soft keyboard for the focused view, or when the window gets the focus.
     */
    public void showSoftKeyBoard() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            showSoftKeyBoard(focusView);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Lets the dialog's views take keyboard input and shows the keyboard with it.
     */
    public void showSoftKeyBoard(AlertDialog dia) {
        dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void closeSoftKeyBoard() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            closeSoftKeyBoard(focusView);
        }
    }

    public void closeSoftKeyBoard(View view) {
        getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void closeSoftKeyBoard(AlertDialog dia) {
        closeSoftKeyBoard((Dialog) dia);
    }

    public void closeSoftKeyBoard(Dialog dia) {
        View focusView = dia.getCurrentFocus();
        if (focusView != null) {
            closeSoftKeyBoard(focusView);
        }
    }

    /**
     * The tag is the fragment's simple class name.
     */
    public void showDialogFragment(BaseDialogFragment dialogFragment) {
        showDialogFragment(dialogFragment, dialogFragment.getClass().getSimpleName());
    }

    public void showDialogFragment(BaseDialogFragment dialogFragment, String tag) {
        Log.i(TAG, "showDialogFragment " + tag);
        dialogFragment.show(getSupportFragmentManager(), tag);
    }

    /**
     * Shows baseMockFragment's view in viewContainer instead of what it held. The fragment shown
     * there before is dropped from the event bus; the new one must have been created (onCreate).
     */
    public void replaceMockFragment(ViewGroup viewContainer, BaseMockFragment baseMockFragment) {
        viewContainer.removeAllViews();
        viewContainer.addView(baseMockFragment.getRootView());

        BaseMockFragment preBaseMockFragment = baseMockFragmentMap.get(viewContainer);
        if (preBaseMockFragment != baseMockFragment) {
            removeBaseMockFragment(viewContainer, preBaseMockFragment);
        }
        baseMockFragmentMap.put(viewContainer, baseMockFragment);
    }

    public void removeBaseMockFragmentList(Map<ViewGroup, BaseMockFragment> paramMockFragmentMap) {
        for (Map.Entry<ViewGroup, BaseMockFragment> entry : paramMockFragmentMap.entrySet()) {
            removeBaseMockFragment(entry.getKey(), entry.getValue());
        }
    }

    private void removeBaseMockFragment(ViewGroup viewContainer, BaseMockFragment baseMockFragment) {
        if (baseMockFragment != null) {
            baseMockFragmentMap.remove(viewContainer, baseMockFragment);
            BaseApplication.getInstance().unregisterEventBus(baseMockFragment);
        }
    }

    private void clearBaseMockFragmentList() {
        for (BaseMockFragment itemMockFragment : baseMockFragmentMap.values()) {
            itemMockFragment.onDestroy();
        }
        baseMockFragmentMap.clear();
    }

    public void setLayoutAnimation(ViewGroup viewGroup, int animResId) {
        ViewHelper.setLayoutAnimation(viewGroup, animResId, 0, 0);
    }

    public void setLayoutAnimation(ViewGroup viewGroup, int animResId, int order, float delay) {
        ViewHelper.setLayoutAnimation(viewGroup, animResId, order, delay);
    }
}
