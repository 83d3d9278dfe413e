/*
 * Checks that BaseApplication.getInstance is the application Robolectric runs and that it resolves
 * strings. It also checks that exitApp finishes the current activity, whose reference the
 * application drops once the activity is destroyed.
 */
package cn.com.talletia.android.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.talletia.android.app.activity.ScanningRoboGuice;
import cn.com.talletia.android.app.activity.TestScreenActivity;
import cn.com.talletia.app.uac.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Rule
    public final ScanningRoboGuice scanning = new ScanningRoboGuice();

    @Test
    public void givesTheRunningApplicationAndItsResources() {
        BaseApplication application = BaseApplication.getInstance();
        // The same instance as the one built from @Config, so getInstance is not a separate copy.
        assertSame(RuntimeEnvironment.getApplication(), application);
        assertEquals("OK", application.getResourceString(R.string.common_dialog_btn_confirm));
    }

    @Test
    public void exitAppFinishesTheCurrentActivity() {
        ActivityController<TestScreenActivity> controller =
                Robolectric.buildActivity(TestScreenActivity.class).setup();

        BaseApplication.getInstance().exitApp();

        // Finishing is requested, but the activity lives on until the controller destroys it.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // Checked after destroy, the point at which the application must have let go of the
        // activity.
        assertNull(BaseApplication.getInstance().getCurrentActivity());
    }
}
