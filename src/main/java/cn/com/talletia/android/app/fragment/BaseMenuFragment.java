/*
 * Builds a menu screen from a layout resource ID passed to the constructor and inflates it once,
 * keeping the view for later calls. During event setup it makes itself the click listener for the
 * back, download and upload layouts, but only for those that a subclass has already assigned.
 */
package cn.com.talletia.android.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;

/**
 * 公共服务界面Fragment
 */
@SuppressLint("ValidFragment")
public class BaseMenuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * LOG TAG
     */
    private static final String TAG = BaseMenuFragment.class.getSimpleName();
    public static final int MENU_DOWNLOAD_DATA = 1;
    public static final int MENU_UPLOAD_DATA = 2;

    /**
     * menu下载Layout
     */
    protected RelativeLayout rlMenuDownload = null;
    /**
     * menu上传Layout
     */
    protected RelativeLayout rlMenuUpload = null;
    protected RelativeLayout rlBack = null;
    /**
     * 布局资源文件
     */
    protected int menuLayoutResID = -1;

    /**
     * The ID given here is the only source of the layout, because onCreateView passes
     * menuLayoutResID straight to the inflater.
     */
    public BaseMenuFragment(int menuLayoutResID) {
        this.menuLayoutResID = menuLayoutResID;
    }

    @Override
    protected View onCreateView(BaseLayoutInflater baseLayoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when rootView is still null, so a second request for the
        // view returns the same view tree. Passing attachToRoot as false leaves adding the view to
        // the container to the caller.
        if (rootView == null) {
            rootView = baseLayoutInflater.inflate(menuLayoutResID, container, false);
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initViewEvents() {
        super.initViewEvents();

        // Each of these helpers attaches a listener only when its layout field is already non-null
        // at this point. A subclass must assign rlBack, rlMenuDownload and rlMenuUpload before
        // initViewEvents runs, or those layouts never receive clicks.
        initRLBackEvent();
        initRLMenuDownload();
        initRLMenuUpload();
    }

    protected void initRLBackEvent() {
        if (rlBack != null) {
            rlBack.setOnClickListener(this);
        }
    }

    /**
     * menu下载事件
     */
    protected void initRLMenuDownload() {
        if (rlMenuDownload != null) {
            rlMenuDownload.setOnClickListener(this);
        }
    }

    /**
     * menu上传事件
     */
    protected void initRLMenuUpload() {
        if (rlMenuUpload != null) {
            rlMenuUpload.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
           
        }
    }
}
