/*
 * Drives BaseMockApplication through a real PluginHostActivity. The host starts a main
 * DemoMockActivity whose root view fills host.container, and starting another mock activity swaps
 * in its root view and pushes it on BaseMockActivityManager's stack. Finishing, back presses and
 * restart pop or rebuild that stack. The stack is a shared singleton, so each test builds and
 * fully destroys its own host and asserts the whole stack.
 */
package cn.com.talletia.android.appplugin.application;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import cn.com.talletia.android.appplugin.activity.BaseMockActivity;
import cn.com.talletia.android.appplugin.activity.BaseMockActivityManager;
import cn.com.talletia.android.appplugin.interfaces.AppPluginInterface;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseMockApplicationTest {

    /**
     * The hooks a mock activity runs, in this order, when it comes back to the front.
     */
    private static final List<String> REFRESH = asList("refreshData", "refreshViews", "refreshViewEvents");

    private ActivityController<PluginHostActivity> controller;
    private PluginHostActivity host;
    private DemoMockActivity main;

    @Before
    public void startHost() {
        controller = Robolectric.buildActivity(PluginHostActivity.class).setup();
        host = controller.get();
        // The mock activity the host started during setup.
        main = (DemoMockActivity) host.plugin.getCurrentMockActivity();
    }

    @After
    public void destroyHost() {
        controller.pause().stop().destroy();
    }

    private List<BaseMockActivity> stack() {
        return BaseMockActivityManager.getInstance().getActivityStack();
    }

    @Test
    public void hostStartsTheMainMockActivityWithItsHooksInOrderAndItsViews() {
        // Six init hooks, then the refresh trio twice, all during host setup.
        assertEquals(asList("initContentView", "initData", "initMenu", "initMenuEvents", "initViews",
                "initViewEvents", "refreshData", "refreshViews", "refreshViewEvents",
                "refreshData", "refreshViews", "refreshViewEvents"), main.hooks);
        assertNotNull(main.message);
        assertEquals(1, host.container.getChildCount());
        assertSame(main.getRootView(), host.container.getChildAt(0));
        assertEquals(asList(main), stack());

        main.hideHeaderMenuBar();
        // The bar call is forwarded to the host, which records it.
        assertEquals(asList("hideHeaderMenuBar"), host.bars);
    }

    @Test
    public void startingASecondAndFinishingItReturnsToTheFirst() {
        DemoMockActivity second = new DemoMockActivity(host.plugin, host);
        main.startActivity(second);
        assertSame(second.getRootView(), host.container.getChildAt(0));
        assertEquals(asList(main, second), stack());
        // Cleared so that only hooks run by the finish below are counted.
        main.hooks.clear();

        host.plugin.finishMockActivity(second);

        assertEquals(1, host.container.getChildCount());
        assertSame(main.getRootView(), host.container.getChildAt(0));
        assertSame(main, host.plugin.getCurrentMockActivity());
        // Main coming back to the front runs the refresh trio once.
        assertEquals(REFRESH, main.hooks);
        assertEquals(asList(main), stack());
    }

    @Test
    public void backGoesThroughTheStackAndThenToTheHost() {
        main.startActivity(new DemoMockActivity(host.plugin, host));

        host.onBackPressed();
        // The first back press pops the second mock activity and leaves the host running.
        assertFalse(host.isFinishing());
        assertSame(main.getRootView(), host.container.getChildAt(0));
        assertEquals(asList(main), stack());

        host.onBackPressed();
        assertTrue(host.isFinishing());
        // With only main left, back finishes the host and leaves main on the stack.
        assertEquals(asList(main), stack());
    }

    @Test
    public void restartFinishesEveryMockActivityAndStartsMainAgain() {
        main.startActivity(new DemoMockActivity(host.plugin, host));

        host.plugin.restartMainMockActivity();

        BaseMockActivity fresh = host.plugin.getCurrentMockActivity();
        // Restart builds a new main instance rather than reviving the old one, and that instance
        // is the only entry left.
        assertNotSame(main, fresh);
        assertEquals(asList(fresh), stack());
        assertSame(fresh.getRootView(), host.container.getChildAt(0));
    }

    @Test
    public void onlyAnActivityOrAFragmentCanHost() {
        AppPluginInterface notAHost = new AppPluginInterface() {
            public void hideHeaderMenuBar() { }
            public void showHeaderMenuBar() { }
            public void hideFooterMenuBar() { }
            public void showFooterMenuBar() { }
        };
        // init rejects a host that is neither an Activity nor a Fragment by throwing.
        assertThrows(RuntimeException.class, () -> new BaseMockApplication().init(notAHost, new FrameLayout(host)));
    }
}
