/*
 * A FragmentActivity that hosts a DemoPlugin for tests. onCreate makes a FrameLayout the whole
 * content view, initialises the plugin on it and starts its main screen. After that, onResume,
 * onBackPressed and onDestroy are passed on to the plugin. Header and footer bar requests from the
 * plugin are logged in bars in call order.
 */
package cn.com.talletia.android.appplugin.application;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import cn.com.talletia.android.appplugin.interfaces.AppPluginInterface;

import java.util.ArrayList;
import java.util.List;

/** A host app's screen for the tests: runs the plugin in a FrameLayout and hands it resume, back and destroy. */
public class PluginHostActivity extends FragmentActivity implements AppPluginInterface {

    /** a plugin whose main mock activity is a DemoMockActivity */
    public static class DemoPlugin extends BaseMockApplication {
        @Override
        public void startMain() {
            startMockActivity(new DemoMockActivity(this, getPluginActivity()));
        }
    }

    public final List<String> bars = new ArrayList<String>();
    public FrameLayout container;
    public BaseMockApplication plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        plugin = new DemoPlugin();
        plugin.init(this, container);
        plugin.startMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        plugin.onResume();
    }

    @Override
    public void onBackPressed() {
        // The host goes back only when the plugin returns true; false means the plugin handled
        // back itself, for example by popping a screen.
        if (plugin.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The plugin is torn down before super.onDestroy runs.
        plugin.onDestroy();
        super.onDestroy();
    }

    public void hideHeaderMenuBar() { bars.add("hideHeaderMenuBar"); }
    public void showHeaderMenuBar() { bars.add("showHeaderMenuBar"); }
    public void hideFooterMenuBar() { bars.add("hideFooterMenuBar"); }
    public void showFooterMenuBar() { bars.add("showFooterMenuBar"); }
}
