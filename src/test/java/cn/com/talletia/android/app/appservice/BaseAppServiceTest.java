/*
 * Exercises one BaseAppService subclass end to end. It covers string resources, posting an event
 * through the application's event bus to the service's own onEvent, and a file
 * encrypt-then-decrypt round trip in the app's files directory.
 */
package cn.com.talletia.android.app.appservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.talletia.android.app.application.BaseApplication;
import cn.com.talletia.app.uac.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseAppServiceTest {

    /**
     * Records every event delivered to it, so the test can see what the bus handed over.
     */
    public static class ListeningService extends BaseAppService {
        final List<Object> events = new ArrayList<Object>();

        ListeningService() {
            super(BaseApplication.getInstance());
        }

        @Override
        public void onEvent(Object event) {
            events.add(event);
        }
    }

    @Test
    public void givesResourcesEventsAndFileEncryption() throws Exception {
        ListeningService service = new ListeningService();
        assertEquals("OK", service.getResourceString(R.string.common_dialog_btn_confirm));

        service.getBaseApplication().registerEventBus(service);
        service.postEvent("refresh");
        service.getBaseApplication().unregisterEventBus(service);
        // Asserted without idling any looper, so the post reaches onEvent before postEvent
        // returns. Unregistering first keeps the service off the bus for later tests.
        assertEquals(Arrays.<Object>asList("refresh"), service.events);

        File dir = service.getContext().getFilesDir();
        byte[] plain = "secret text".getBytes("UTF-8");
        File src = new File(dir, "plain.txt");
        File enc = new File(dir, "plain.enc");
        File dec = new File(dir, "plain.dec");
        Files.write(src.toPath(), plain);
        assertTrue(service.encryptFile(src, enc));
        // The encrypted file must differ from the plain bytes, which rules out a plain copy.
        assertFalse(Arrays.equals(plain, Files.readAllBytes(enc.toPath())));
        assertTrue(service.decryptFile(enc, dec));
        assertArrayEquals(plain, Files.readAllBytes(dec.toPath()));
    }
}
