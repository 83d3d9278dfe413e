package cn.com.talletia.android.http;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import cn.com.talletia.facerecognize.net.NetApiBase;

/**
 * Test set-up (a Robolectric plug-in, named in META-INF/services): before a test sets up its
 * application, the requests that HttpManager and NetApiBase still run for the test before (the application's own
 * start-up requests among them) are let finish, so that their replies reach the main looper before
 * Robolectric clears it, and not the next test's application while it is being made.
 */
public class PendingRequestsPlugin implements TestEnvironmentLifecyclePlugin {

    private static final long MAX_WAIT_MILLIS = 30 * 1000;

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + MAX_WAIT_MILLIS;
        for (Class<?> sender : new Class<?>[] { HttpManager.class, NetApiBase.class }) {
            ThreadPoolExecutor executor = ReflectionHelpers.getStaticField(sender, "EXECUTOR");
            while (executor.getActiveCount() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
