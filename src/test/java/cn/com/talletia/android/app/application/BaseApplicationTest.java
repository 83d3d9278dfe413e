package cn.com.talletia.android.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.talletia.android.app.activity.TestScreenActivity;
import cn.com.talletia.app.uac.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Before
    public void scanTestClasses() {
        RoboGuice.Util.reset(); // an earlier test of the app may have set its annotation database filter
        RoboGuice.setUseAnnotationDatabases(false);
        // RoboGuice leaves the annotation databases of an earlier test (e.g. the app's start) in Guice
        com.google.inject.Guice.setAnnotationDatabasePackageNames(null);
    }

    @After
    public void restore() {
        RoboGuice.setUseAnnotationDatabases(true);
    }

    @Test
    public void givesTheRunningApplicationAndItsResources() {
        BaseApplication application = BaseApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), application);
        assertEquals("OK", application.getResourceString(R.string.common_dialog_btn_confirm));
    }

    @Test
    public void exitAppFinishesTheCurrentActivity() {
        ActivityController<TestScreenActivity> controller =
                Robolectric.buildActivity(TestScreenActivity.class).setup();

        BaseApplication.getInstance().exitApp();

        assertTrue(controller.get().isFinishing());
        controller.destroy();
        assertNull(BaseApplication.getInstance().getCurrentActivity());
    }
}
