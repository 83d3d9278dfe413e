/*
 * Logs in through SSOAuthLoginManager against the StandIn Sso back end and checks both outcomes. A
 * right password must produce one onLoginSuccess, an auth file on external storage whose raw bytes
 * do not contain the user id, and matching user id and token in SecurityAuthUtils. A wrong
 * password must produce onLoginFail with the server's code and leave no readable auth file.
 */
package cn.com.talletia.android.securityauth.manager;

import static cn.com.talletia.android.securityauth.manager.SsoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;
import standin.backend.Sso;

@RunWith(RobolectricTestRunner.class)
public class SSOAuthLoginManagerTest {

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void rightPasswordWritesTheEncryptedAuthFileAndStoresUserIdAndToken() throws Exception {
        startStandIn();

        assertEquals(Arrays.asList("onLoginSuccess"), login(USER, PASSWORD));

        // The file path is built from the configured directory and name under external storage,
        // the same place SSOAuthDataFileManager reads from.
        File file = new File(Environment.getExternalStorageDirectory(),
                SSOAuthConfig.getAuthDataFileDir() + "/" + SSOAuthConfig.getAuthDataFileName());
        String stored = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Finding no plain user id in the raw bytes is how the test shows that the file content is
        // encrypted; the file text is passed as the failure message.
        assertFalse(stored, stored.contains(USER));
        SSOAuthResultData data = new SSOAuthDataFileManager(context()).readAuthDataFromFile();
        assertEquals(USER, data.getUserId());
        assertEquals("张三", data.getUserInfo().getCNM());
        assertFalse(data.isExpiring());
        assertEquals(USER, SecurityAuthUtils.readUserId(context()));
        assertEquals(data.getToken(), SecurityAuthUtils.readToken(context()));
        assertTrue(data.getToken().length() > 0);
    }

    @Test
    public void wrongPasswordReachesOnLoginFailWithTheServersCode() throws Exception {
        startStandIn();

        assertEquals(Arrays.asList("onLoginFail " + Sso.WRONG_USER_OR_PASSWORD), login(USER, "wrong"));
        // A failed login must not create an auth file, so reading it back yields null.
        assertNull(new SSOAuthDataFileManager(context()).readAuthDataFromFile());
    }
}
