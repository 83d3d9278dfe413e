/*
 * Robolectric test of a BaseAppService built on a PluginHostActivity's plugin. It checks that the
 * service reaches the plugin's resources, host activity and current mock activity. It also checks
 * that the mock activity's decryptFile undoes the service's encryptFile, so both use the same
 * scheme.
 */
package cn.com.talletia.android.appplugin.appservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.com.talletia.android.appplugin.application.PluginHostActivity;
import cn.com.talletia.app.uac.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseAppServiceTest {

    @Test
    public void givesHostedClassesResourcesAndThePluginsFileEncryption() throws Exception {
        ActivityController<PluginHostActivity> controller = Robolectric.buildActivity(PluginHostActivity.class).setup();
        PluginHostActivity host = controller.get();
        BaseAppService service = new BaseAppService(host.plugin, host);

        assertEquals("OK", service.getResourceString(R.string.common_dialog_btn_confirm));
        assertSame(host, service.getPluginActivity());
        // After onCreate, the current mock activity is the DemoMockActivity started by
        // DemoPlugin.startMain.
        assertSame(host.plugin.getCurrentMockActivity(), service.getBaseMockActivity());

        File dir = host.getFilesDir();
        byte[] plain = "plugin data".getBytes("UTF-8");
        File src = new File(dir, "plugin.txt");
        File enc = new File(dir, "plugin.enc");
        File dec = new File(dir, "plugin.dec");
        Files.write(src.toPath(), plain);
        assertTrue(service.encryptFile(src, enc));
        // The encrypted file must differ from the 11 plain bytes of "plugin data".
        assertFalse(Arrays.equals(plain, Files.readAllBytes(enc.toPath())));
        assertTrue(service.getBaseMockActivity().decryptFile(enc, dec));
        assertArrayEquals(plain, Files.readAllBytes(dec.toPath()));
        // Destroying the host also runs the plugin's onDestroy.
        controller.pause().stop().destroy();
    }
}
