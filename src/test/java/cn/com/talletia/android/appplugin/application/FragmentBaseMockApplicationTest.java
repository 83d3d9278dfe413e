/*
 * Robolectric tests for FragmentBaseMockApplication hosted by a PluginHostFragment. The first test
 * covers resources and file encryption, then a stack of DemoMockActivity screens shown one at a
 * time in the fragment's container. The second test checks that an Activity host is refused. The
 * first test commits the fragment with commitNow before init so that its container already exists.
 * The second destroys its host so that the plugin's onDestroy runs.
 */
package cn.com.talletia.android.appplugin.application;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import cn.com.talletia.android.appplugin.activity.BaseMockActivityManager;
import cn.com.talletia.app.uac.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FragmentBaseMockApplicationTest {

    @Test
    public void hostsMockActivitiesInAFragment() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PluginHostFragment host = new PluginHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        FragmentBaseMockApplication older = new FragmentBaseMockApplication();
        older.init(host, host.container);
        // the mock activities are typed to BaseMockApplication, so the plugin builds them on one of those
        BaseMockApplication plugin = new BaseMockApplication();
        plugin.init(host, host.container);

        // The plugin activity is the Activity that holds the fragment, not the fragment itself.
        assertSame(activity, older.getPluginActivity());
        assertEquals("OK", older.getResourceString(R.string.common_dialog_btn_confirm));
        File src = new File(activity.getFilesDir(), "older.txt");
        Files.write(src.toPath(), "older".getBytes("UTF-8"));
        File enc = new File(activity.getFilesDir(), "older.enc");
        assertTrue(older.encryptFile(src, enc));

        DemoMockActivity main = new DemoMockActivity(plugin, activity);
        DemoMockActivity second = new DemoMockActivity(plugin, activity);
        older.startMockActivity(main);
        older.startMockActivity(second);
        // Only the top of the stack is shown: after two starts, child 0 of the container is the
        // second screen's root view.
        assertSame(second.getRootView(), host.container.getChildAt(0));
        // Finishing the top screen puts the one below it back into the container and makes it
        // current.
        older.finishMockActivity(second);
        assertSame(main.getRootView(), host.container.getChildAt(0));
        assertSame(main, older.getCurrentMockActivity());

        older.startMockActivity(new DemoMockActivity(plugin, activity));
        // Back pops the third screen and returns false, and PluginHostActivity goes back itself
        // only on true.
        assertFalse(older.onBackPressed());
        assertSame(main.getRootView(), host.container.getChildAt(0));
        older.onDestroy();
        // The stack lives in the BaseMockActivityManager singleton, so it is checked through
        // getInstance and not through older.
        assertTrue(BaseMockActivityManager.getInstance().getActivityStack().isEmpty());
    }

    @Test
    public void onlyAFragmentCanHost() {
        ActivityController<PluginHostActivity> controller = Robolectric.buildActivity(PluginHostActivity.class).setup();
        PluginHostActivity activityHost = controller.get();
        // PluginHostActivity implements AppPluginInterface but is not a Fragment, so init rejects
        // it with a RuntimeException.
        assertThrows(RuntimeException.class,
                () -> new FragmentBaseMockApplication().init(activityHost, activityHost.container));
        controller.pause().stop().destroy();
    }
}
