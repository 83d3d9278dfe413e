package cn.com.talletia.android.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.app.uac.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityTest {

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
    public void onCreateRunsTheSixHooksInOrderWithViewsInjectedBySetContentView() {
        TestScreenActivity activity = Robolectric.buildActivity(TestScreenActivity.class).setup().get();

        assertEquals(Arrays.asList("initContentView", "initData", "initMenu", "initMenuEvents",
                "initViews", "initViewEvents"), activity.hooks);
        assertTrue(activity.injectedAtSetContentView);
        assertSame(activity.findViewById(R.id.tv_title), activity.title);
        assertSame(activity, BaseApplication.getInstance().getCurrentActivity());
        assertEquals("OK", activity.getResourceString(R.string.common_dialog_btn_confirm));
    }
}
