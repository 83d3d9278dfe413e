package cn.com.talletia.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;

import roboguice.fragment.RoboFragment;

/**
 * The base of the support fragments: the subclass builds its view with a BaseLayoutInflater, and
 * initViews and initViewEvents run once the view exists and its @InjectView fields are filled.
 */
public abstract class BaseFragment extends RoboFragment {

    /**
     * Fragment页面视图
     */
    protected View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = onCreateView(BaseLayoutInflater.from(getActivity()), container, savedInstanceState);
        return rootView;
    }

    protected abstract View onCreateView(BaseLayoutInflater inflater,
                                         ViewGroup container,
                                         Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initViewEvents();
    }

    protected void initViews() {
    }

    protected void initViewEvents() {
    }
}
