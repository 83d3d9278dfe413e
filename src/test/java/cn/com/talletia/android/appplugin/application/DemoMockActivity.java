/*
 * A mock plugin screen for tests that appends each lifecycle hook's name to hooks as the hook
 * runs, so tests can check which hooks BaseMockActivity calls and in what order; it shows the
 * dialog_message layout and keeps its tv_msg view in message.
 */
package cn.com.talletia.android.appplugin.application;

import android.app.Activity;
import android.widget.TextView;

import cn.com.talletia.android.appplugin.activity.BaseMockActivity;
import cn.com.talletia.app.uac.R;

import java.util.ArrayList;
import java.util.List;

/** A plugin screen for the tests: records its hooks and finds its message view in initViews. */
public class DemoMockActivity extends BaseMockActivity {

    public final List<String> hooks = new ArrayList<String>();
    public TextView message;

    public DemoMockActivity(BaseMockApplication application, Activity host) {
        super(application, host);
    }

    @Override
    protected void initContentView() {
        hooks.add("initContentView");
        setContentView(R.layout.dialog_message);
    }

    @Override
    protected void initData() { hooks.add("initData"); }

    @Override
    protected void initMenu() { hooks.add("initMenu"); }

    @Override
    protected void initMenuEvents() { hooks.add("initMenuEvents"); }

    @Override
    protected void initViews() {
        hooks.add("initViews");
        // The cast relies on tv_msg being in the dialog_message layout set in initContentView, and
        // message stays unset until initViews has run.
        message = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected void initViewEvents() { hooks.add("initViewEvents"); }

    @Override
    protected void refreshData() { hooks.add("refreshData"); }

    @Override
    protected void refreshViews() {
        // The name is added only after the superclass work returns, so this entry marks a finished
        // refreshViews.
        super.refreshViews();
        hooks.add("refreshViews");
    }

    @Override
    protected void refreshViewEvents() { hooks.add("refreshViewEvents"); }
}
