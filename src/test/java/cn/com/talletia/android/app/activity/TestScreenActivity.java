/*
 * Subclasses BaseActivity only to record, in hooks, the order in which its six setup hooks run.
 * Each override calls super first and then appends its own name, and initContentView also notes
 * whether setContentView injected the title view.
 */
package cn.com.talletia.android.app.activity;

import android.widget.TextView;

import cn.com.talletia.app.uac.R;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/** A screen for the tests: records its hooks and whether its view was injected by setContentView. */
public class TestScreenActivity extends BaseActivity {

    public final List<String> hooks = new ArrayList<String>();
    public boolean injectedAtSetContentView;

    @InjectView(R.id.tv_title)
    public TextView title;

    @Override
    protected void initContentView() {
        super.initContentView();
        hooks.add("initContentView");
        setContentView(R.layout.dialog_message);
        // Read right after setContentView returns, because at any later point a non-null title
        // would not show when injection happened.
        injectedAtSetContentView = title != null;
    }

    @Override
    protected void initData() {
        super.initData();
        hooks.add("initData");
    }

    @Override
    protected void initMenu() {
        super.initMenu();
        hooks.add("initMenu");
    }

    @Override
    protected void initMenuEvents() {
        super.initMenuEvents();
        hooks.add("initMenuEvents");
    }

    @Override
    protected void initViews() {
        super.initViews();
        hooks.add("initViews");
    }

    @Override
    protected void initViewEvents() {
        super.initViewEvents();
        hooks.add("initViewEvents");
    }
}
