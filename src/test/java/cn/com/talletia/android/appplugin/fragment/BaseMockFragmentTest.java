/*
 * Robolectric test of a BaseMockFragment placed inside a DemoMockActivity screen whose plugin is
 * hosted by a PluginHostFragment. TipFragment logs its hooks and the events it receives. The test
 * checks that placing the fragment runs its init hooks and that the plugin's onResume reaches it
 * with the refresh hooks. It also checks that finishing the screen drops the fragment and stops
 * its events.
 */
package cn.com.talletia.android.appplugin.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.talletia.android.appplugin.application.BaseMockApplication;
import cn.com.talletia.android.appplugin.application.DemoMockActivity;
import cn.com.talletia.android.appplugin.application.PluginHostFragment;
import cn.com.talletia.app.uac.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMockFragmentTest {

    /**
     * Inflates dialog_message and records each hook's name, plus every event handed to onEvent.
     */
    public static class TipFragment extends BaseMockFragment {
        final List<String> hooks = new ArrayList<String>();
        final List<Object> events = new ArrayList<Object>();
        View view;

        TipFragment(BaseMockApplication application, Activity host) {
            super(application, host);
        }

        @Override
        protected View onCreateView(LayoutInflater inflater) {
            // Inflated without a parent, so the view ends up only where the owning screen places
            // it.
            view = inflater.inflate(R.layout.dialog_message, null);
            return view;
        }

        @Override
        protected void initData() { hooks.add("initData"); }

        @Override
        protected void initViews() { hooks.add("initViews " + (findViewById(R.id.tv_msg) instanceof TextView)); }

        @Override
        protected void initViewEvents() { hooks.add("initViewEvents"); }

        @Override
        protected void refreshData() { hooks.add("refreshData"); }

        @Override
        protected void refreshViews() { hooks.add("refreshViews"); }

        @Override
        protected void refreshViewEvents() { hooks.add("refreshViewEvents"); }

        @Override
        public void onEvent(Object event) { events.add(event); }
    }

    @Test
    public void mockFragmentInAMockActivityHostedInAFragmentGetsItsLifecycle() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PluginHostFragment host = new PluginHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        BaseMockApplication plugin = new BaseMockApplication();
        plugin.init(host, host.container);
        DemoMockActivity screen = new DemoMockActivity(plugin, plugin.getPluginActivity());
        plugin.startMockActivity(screen);

        TipFragment tip = new TipFragment(plugin, plugin.getPluginActivity());
        tip.onCreate();
        FrameLayout slot = new FrameLayout(activity);
        ((ViewGroup) screen.getRootView()).addView(slot);
        screen.replaceMockFragment(slot, tip);

        assertSame(activity, tip.getPluginActivity());
        assertSame(tip.getRootView(), slot.getChildAt(0));
        // Placing the fragment runs only the three init hooks, in this order; the refresh hooks
        // wait for a resume.
        assertEquals(asList("initData", "initViews true", "initViewEvents"), tip.hooks);
        tip.postEvent("hello");
        // Resuming the plugin reaches the current screen's fragment and appends the three refresh
        // hooks after the init ones.
        plugin.onResume();
        assertEquals(asList("initData", "initViews true", "initViewEvents",
                "refreshData", "refreshViews", "refreshViewEvents"), tip.hooks);

        plugin.finishMockActivity(screen);
        // This event is sent after the screen is finished and must not reach onEvent, so events
        // keeps only hello.
        tip.postEvent("bye");
        assertEquals(asList("hello"), tip.events);
        // Finishing the screen also empties its map of fragments.
        assertEquals(0, screen.getBaseMockFragmentMap().size());
        plugin.onDestroy();
    }
}
