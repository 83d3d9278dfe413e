package cn.com.talletia.android.appupdate;

import android.support.v4.content.FileProvider;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test set-up (a Robolectric plug-in, named in META-INF/services): before a test sets up its
 * application, FileProvider forgets the roots it resolved for the tests before. It keeps them in a
 * static cache, and each test has folders of its own, so a second test that installs an update
 * would find its package outside the roots of the first.
 */
public class FileProviderCachePlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
