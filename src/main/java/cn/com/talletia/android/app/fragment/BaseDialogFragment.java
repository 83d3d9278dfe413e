package cn.com.talletia.android.app.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.android.common.asynctask.AsyncTaskManager;
import cn.com.talletia.android.common.asynctask.BaseAsyncTask;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;
import cn.com.talletia.android.resource.util.ResourceUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import roboguice.fragment.RoboDialogFragment;

public abstract class BaseDialogFragment extends RoboDialogFragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    protected ResourceUtil resourceUtil;

    /**
     * Shown without a title and not cancelable, so neither the back key nor an outside touch
     * dismisses it; back is routed to onSysBackEvent instead.
     */
    public BaseDialogFragment() {
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(false);
    }

    /**
     * Fragment页面视图
     */
    protected View rootView = null;

    /**
     * 定义变量判断视图是否被创建
     */
    protected boolean rootViewHasCreated = false;
    
    /**
     * True only between onCreateView and the next onResume, so that resume skips the refresh hooks
     * right after the init hooks.
     */
    private boolean onCreateAndOnResume = false;
    
    protected int scrollDelayTime = 2;

    /**
     * 加载更多布局视图
     */
    protected View moreView;

    /**
     * 业务类型
     */
    protected int businessType;

    /**
     * 列表批量获取数据默认大小
     */
    protected int pageItemsNum = 10;

    /**
     * 列表数据总量
     */
    protected int totalCount = 0;

    /**
     * 列表数据是否正在加载
     */
    protected boolean isLoading = false;

    /**
     * 列表当前可见最后一条记录索引值
     */
    protected int lastVisibleIndex;
    
    /**
     * 覆盖创建基础布局方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflation so the first onResume after a new view knows the init hooks have
        // just run.
        onCreateAndOnResume = true;
        /**
         * 创建布局文件
         */
        BaseLayoutInflater baseLayoutInflater = BaseLayoutInflater.from(getBaseActivity());

        /**
         * 调用抽象类创建不同布局文件
         */
        rootView = onCreateView(baseLayoutInflater, container, savedInstanceState);

        return rootView;
    }

    /**
     * 抽象方法用于创建不同布局文件
     * 
     * @return
     */
    protected abstract View onCreateView(BaseLayoutInflater inflater,
                                         ViewGroup container,
                                         Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        
        super.onViewCreated(view, savedInstanceState);

        // Relies on getDialog() being non-null, which holds only when the fragment is shown as a
        // dialog. The keyboard starts hidden, and the window pans to keep the focused field
        // visible.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        /**
         * 初始化加载界面资源工具类
         */
        resourceUtil = new ResourceUtil(getBaseActivity());
        
        /**
         * 初始化对话框系统返回事件
         */
        initSysBackEvent();   

        /**
         * 初始化数据
         */
        initData();

        /**
         * 需要在主线程中初始化界面
         */
        getBaseActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                /**
                 * 初始化界面
                 */
                initViews();
                /**
                 * 初始化界面事件
                 */
                initViewEvents();
            }
        });
    }

    private void initSysBackEvent() {
        // Replaces any key listener previously set on the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // The listener is called for both key down and key up, so onSysBackEvent runs
                // only on key up, once per back press.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    return onSysBackEvent();
                }
                
                return false;
            }
        });
    }

    /**
     * Returning false leaves the key unconsumed, but the dialog is not cancelable, so back does
     * nothing. Return true to mark it handled.
     */
    protected boolean onSysBackEvent() {        
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 注册为事件订阅者
         */
        BaseApplication.getInstance().registerEventBus(this);

        // The first resume after view creation is skipped. Later resumes, such as returning from
        // another activity, call refreshData, refreshViews and refreshViewEvents in that order.
        if (!onCreateAndOnResume) {
            /**
             * 刷新数据
             */
            onResumeOnly();
        }
        onCreateAndOnResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 注销事件订阅者
         */
        BaseApplication.getInstance().unregisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        BaseApplication.getInstance().unregisterEventBus(this);
        /**
         * 清空添加的Fragment队列
         */
        clearBaseMockFragmentList();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 仅仅在onResume()时执行方法
     */
    private void onResumeOnly() {
        /**
         * 刷新数据
         */
        refreshData();

        /**
         * 刷新界面
         */
        refreshViews();

        /**
         * 刷新界面事件
         */
        refreshViewEvents();
    }

    /**
     * 功能简述: 初始化数据，在onViewCreated()中调用一次 返回类型: void
     */
    protected void initData() {

    }

    /**
     * 功能简述: 初始化界面，在onViewCreated()中调用一次 返回类型: void
     */
    protected void initViews() {

    }

    /**
     * 功能简述: 初始化界面事件，在onViewCreated()中调用一次 返回类型: void
     */
    protected void initViewEvents() {

    }

    /**
     * 功能简述: 刷新数据，在onResume()中调用一次 返回类型: void
     */
    protected void refreshData() {

    }

    /**
     * 功能简述: 刷新界面，在onResume()中调用一次 返回类型: void
     */
    protected void refreshViews() {

    }

    /**
     * 功能简述: 刷新界面事件，在onResume()中调用一次 返回类型: void
     */
    protected void refreshViewEvents() {

    }

    /**
     * 功能简述: 获取基础Activity 返回类型: BaseActivity
     * 
     * @return
     */
    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null once the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        /**
         * 设置动画
         */
        getActivity().overridePendingTransition(resourceUtil.getAnimResourceId("anim_push_right_in"),
                                                 resourceUtil.getAnimResourceId("anim_push_left_out"));
    }
    
    /**
     * 功能简述: 获取基础布局 返回类型: BaseLayoutInflater
     * 
     * @return
     */
    protected BaseLayoutInflater getBaseLayoutInflater() {
        return BaseLayoutInflater.from(getActivity());
    }
    
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        
        /**
         * 设置动画
         */
        getActivity().overridePendingTransition(resourceUtil.getAnimResourceId("anim_push_right_in"),
                                                 resourceUtil.getAnimResourceId("anim_push_left_out"));
    }
    
    /**
     * 功能简述: 获取String类型资源 返回类型: String
     * 
     * @param resID
     * @return
     */
    protected String getResourceString(int resID) {
        return BaseApplication.getInstance().getResourceString(resID);
    }
    
    /**
     * 功能简述: 获取Integer类型资源 返回类型: int
     * 
     * @param resID
     * @return
     */
    protected int getResourceInteger(int resID) {
        return BaseApplication.getInstance().getResourceInteger(resID);
    }
    
    /**
     * 功能简述: 获取Color类型资源 返回类型: int
     * 
     * @param resID
     * @return
     */
    protected int getResourceColor(int resID) {
        return BaseApplication.getInstance().getResourceColor(resID);
    }
    
    /**
     * 功能简述: 获取String[]类型资源 返回类型: String[]
     * 
     * @param resID
     * @return
     */
    protected String[] getResourceStringArray(int resID) {
        return BaseApplication.getInstance().getResourceStringArray(resID);
    }
    
    /**
     * 功能简述: 获取Int[]类型资源 返回类型: int[]
     * 
     * @param resID
     * @return
     */
    protected int[] getResourceIntArray(int resID) {
        return BaseApplication.getInstance().getResourceIntArray(resID);
    }
    
    /**
     * 功能简述: 获取Drawable类型资源 返回类型: Drawable
     * 
     * @param resID
     * @return
     */
    protected Drawable getResourceDrawable(int resID) {
        return BaseApplication.getInstance().getResourceDrawable(resID);
    }
    
    /**
     * 功能简述: 获取HashMap<String,String>类型资源 返回类型: Map<String,String>
     * 
     * @param hashMapResId map资源ID
     * @return
     */
    protected Map<String, String> getResourceHashMap(int hashMapResId) {
        return BaseApplication.getInstance().getResourceHashMap(hashMapResId);
    }

    /**
     * 功能简述: 获取HashMap<Integer,String>类型资源 返回类型: Map<Integer,String>
     * 
     * @param hashMapResId map资源ID
     * @return
     */
    protected Map<Integer, String> getResourceIntegerHashMap(int hashMapResId) {
        return BaseApplication.getInstance().getResourceIntegerHashMap(hashMapResId);
    }
    
    /**
     * 功能简述: 发布事件
     * 
     * @param event 事件对象
     */
    public void postEvent(Object event) {
        BaseApplication.getInstance().postEvent(event);
    }

    /**
     * 功能简述: 订阅事件
     * 
     * @param event 事件对象
     */
    public void onEvent(Object event) {
        // Default handler only logs the event; subclasses override it to act on events received
        // while registered.
        Log.v(TAG, "onEvent:" + event);
    }

    /**
     * 功能简述: 弹出软键盘
     * 
     * @param focusView 获取焦点View对象
     */
    public void showSoftKeyBoard(View focusView) {
        getBaseActivity().showSoftKeyBoard(focusView);
    }

    /**
     * 功能简述: 弹出软键盘
     */
    public void showSoftKeyBoard() {
        getBaseActivity().showSoftKeyBoard();
    }

    /**
     * 功能简述: 弹出软键盘
     * 
     * @param dia
     */
    public void showSoftKeyBoard(AlertDialog dia) {
        getBaseActivity().showSoftKeyBoard(dia);
    }

    /**
     * 功能简述: 关闭软键盘
     */
    public void closeSoftKeyBoard() {
        getBaseActivity().closeSoftKeyBoard();
    }

    /**
     * 功能简述: 关闭软键盘
     * 
     * @param view
     */
    public void closeSoftKeyBoard(View view) {
        getBaseActivity().closeSoftKeyBoard(view);
    }

    /**
     * 功能简述: 关闭软键盘
     * 
     * @param dia
     */
    public void closeSoftKeyBoard(AlertDialog dia) {
        getBaseActivity().closeSoftKeyBoard(dia);
    }
    
    /**
     * 功能简述: 关闭软键盘
     * 
     * @param dia
     */
    public void closeSoftKeyBoard(Dialog dia) {
        getBaseActivity().closeSoftKeyBoard(dia);
    }

    /**
     * 功能简述: 显示对话框Fragment
     * 
     * @param dialogFragment
     */
    public void showDialogFragment(BaseDialogFragment dialogFragment) {
        getBaseActivity().showDialogFragment(dialogFragment);
    }

    /**
     * 功能简述: 显示对话框Fragment
     * 
     * @param dialogFragment
     * @param tag
     */
    public void showDialogFragment(BaseDialogFragment dialogFragment, String tag) {
        getBaseActivity().showDialogFragment(dialogFragment, tag);
    }
    
    /**
     * 功能简述: 语音合成
     * 
     * @param textResID String资源ID
     */
    public void speechText(int textResID) {
        BaseApplication.getInstance().speechText(textResID);
    }
    
    /**
     * 功能简述: 语音合成
     * 
     * @param text 需要转化语音的文本
     */
    public void speechText(String text) {
        BaseApplication.getInstance().speechText(text);
    }
    
    /**
     * 功能简述: 替换MockFragment容器中MockFragment
     * 
     * @param viewContainer 替换容器布局控件
     * @param baseMockFragment 替换页面
     */
    public void replaceMockFragment(ViewGroup viewContainer, BaseMockFragment baseMockFragment) {
        getBaseActivity().replaceMockFragment(viewContainer, baseMockFragment);
        // The map is a ConcurrentHashMap, which rejects null keys, so viewContainer must not be
        // null.
        BaseMockFragment preBaseMockFragment = baseMockFragmentMap.get(viewContainer);
        // The previous fragment for this container is unregistered and dropped before the new one
        // is stored, so each container maps to at most one fragment. The same fragment stays.
        if (preBaseMockFragment != baseMockFragment) {
            removeBaseMockFragment(viewContainer, preBaseMockFragment);
        }
        addBaseMockFragment(viewContainer, baseMockFragment);
    }
    
    /**
     * 功能简述: 添加一个BaseMockFragment对象
     * 
     * @param viewContainer
     * @param baseMockFragment
     */
    public void addBaseMockFragment(ViewGroup viewContainer, BaseMockFragment baseMockFragment) {
        // ConcurrentHashMap rejects null keys and values, so both arguments must be non-null.
        baseMockFragmentMap.put(viewContainer, baseMockFragment);
    }

    /**
     * 功能简述: 移除一个BaseMockFragment对象
     * 
     * @param viewContainer
     * @param baseMockFragment
     */
    public void removeBaseMockFragment(ViewGroup viewContainer, BaseMockFragment baseMockFragment) {
        // A null fragment makes this a no-op. A null container still unregisters the fragment but
        // leaves the map untouched.
        if (baseMockFragment != null) {
            if (viewContainer != null) {
                // Removes the entry only if the container still maps to this exact fragment.
                baseMockFragmentMap.remove(viewContainer, baseMockFragment);
            }
            BaseApplication.getInstance().unregisterEventBus(baseMockFragment);
        }
    }
    
    /**
     * 功能简述: 清空BaseMockFragment队列
     * 
     */
    private void clearBaseMockFragmentList() {
        /**
         * 注销所有添加的Fragment
         */
        for (Map.Entry<ViewGroup, BaseMockFragment> entry : baseMockFragmentMap
                .entrySet()) {
            BaseMockFragment itemMockFragment = entry.getValue();
            BaseApplication.getInstance().unregisterEventBus(itemMockFragment);
        }
        /**
         * 通知Activity移除Fragment队列
         */
        getBaseActivity().removeBaseMockFragmentList(baseMockFragmentMap);

        /**
         * 清空添加的Fragment队列
         */
        baseMockFragmentMap.clear();
    }
    
    
    /**
     * Fragment添加的MockFragment队列
     */
    private Map<ViewGroup, BaseMockFragment> baseMockFragmentMap = new ConcurrentHashMap<ViewGroup, BaseMockFragment>();
    
    /**
     * 功能简述: 设置默认布局列表动画
     * 
     * @param viewGroup 需要设置动画的布局
     * @param animResId 设置布局动画资源ID
     */
    protected void setLayoutAnimation(ViewGroup viewGroup, int animResId) {
        getBaseActivity().setLayoutAnimation(viewGroup, animResId);
    }
    
    /**
     * 功能简述: 设置默认布局列表动画
     * 
     * @param viewGroup 需要设置动画的布局
     * @param animResId 设置布局动画资源ID
     * @param order 显示数据顺序
     * @param delay 延迟时间
     */
    protected void setLayoutAnimation(ViewGroup viewGroup, int animResId, int order, float delay) {
        getBaseActivity().setLayoutAnimation(viewGroup, animResId, order, delay);
    }

    /**
     * 功能简述: 启动异步任务
     * 
     * @param asyncTask 异步任务
     */
    protected void executeAsyncTask(BaseAsyncTask asyncTask) {
        AsyncTaskManager.execute(asyncTask);
    }
    
    /**
     * 功能简述: 判断当前应用是否处于在线模式
     * 返回类型: boolean
     * @return
     */
    public boolean isOnLineModel() {
        return BaseApplication.getInstance().isOnLineModel();
    }
    
    /**
     * 功能简述: 判断当前应用是否处于离线模式
     * 返回类型: boolean
     * @return
     */
    public boolean isOffLineModel() {
        return BaseApplication.getInstance().isOffLineModel();
    }
    
    /**
     * 功能简述: 获取当前页面的子页面MAP集合
     * 返回类型: Map<ViewGroup,BaseMockFragment>
     * @return
     */
    public Map<ViewGroup, BaseMockFragment> getBaseMockFragmentMap() {
        // Returns the live map rather than a copy, so changes made through it change what this
        // fragment tracks and unregisters on destroy.
        return baseMockFragmentMap;
    }
    
    /**
     * 功能简述: 获取基础Application对象
     * 返回类型: BaseApplication
     * @return
     */
    public BaseApplication getBaseApplication() {
        return BaseApplication.getInstance();
    }
    
    /**
     * 功能简述: 获取文件加密存储管理对象
     * 返回类型: FileStorageManager
     * @return
     */
    public FileStorageManager getFileStorageManager() {
        return getBaseApplication().getFileStorageManager();
    }
    
    /**
     * 功能简述: 文件加密存储
     * @param srcFile 需要加密文件
     * @param destFile 加密后文件
     * @return
     */
    public boolean encryptFile(File srcFile, File destFile) {
        return getFileStorageManager().encryptFile(srcFile, destFile);
    }

    /**
     * 功能简述: 文件解密存储
     * @param srcFile 需要解密文件
     * @param destFile 解密后文件
     * @return
     */
    public boolean decryptFile(File srcFile, File destFile) {
        return getFileStorageManager().decryptFile(srcFile, destFile);
    }
    
    

}
