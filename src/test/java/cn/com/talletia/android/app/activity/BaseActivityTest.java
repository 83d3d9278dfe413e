/*
 * Checks that one full Robolectric setup of TestScreenActivity runs BaseActivity's hooks in the
 * expected order and injects views during setContentView. It also checks that the activity becomes
 * the application's current one and that string resources resolve.
 */
package cn.com.talletia.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.app.uac.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityTest {

    /**
     * Needed so RoboGuice injects TestScreenActivity's fields.
     */
    @Rule
    public final ScanningRoboGuice scanning = new ScanningRoboGuice();

    @Test
    public void onCreateRunsTheSixHooksInOrderWithViewsInjectedBySetContentView() {
        TestScreenActivity activity = Robolectric.buildActivity(TestScreenActivity.class).setup().get();

        assertEquals(Arrays.asList("initContentView", "initData", "initMenu", "initMenuEvents",
                "initViews", "initViewEvents"), activity.hooks);
        // Recorded inside initContentView, so it proves injection ran within setContentView and
        // not at a later hook.
        assertTrue(activity.injectedAtSetContentView);
        assertSame(activity.findViewById(R.id.tv_title), activity.title);
        assertSame(activity, BaseApplication.getInstance().getCurrentActivity());
        assertEquals("OK", activity.getResourceString(R.string.common_dialog_btn_confirm));
    }
}
