/*
 * Checks that SSOCheckNetManager.checkNet() walks the stored domain list and selects the first
 * server that answers. It resets the manager's static singleton and its once-per-process flag by
 * reflection, stores a list whose first entry cannot answer, and waits until SecurityAuthUtils
 * reports the reachable domain as selected.
 */
package cn.com.talletia.android.securityauth.manager;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static cn.com.talletia.android.securityauth.manager.SsoTestSupport.*;
import static org.junit.Assert.assertEquals;

import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SSOCheckNetManagerTest {

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void picksTheFirstServerThatAnswers() throws Exception {
        startStandIn();
        // the check runs once a process: forget an earlier test's manager and its result
        for (String name : new String[] { "netManager", "isHasCheckNet" }) {
            Field field = SSOCheckNetManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // Both fields are static, so the instance is null; netManager is set to null and
            // isHasCheckNet to FALSE, which lets getInstance build a new manager that runs the
            // check again.
            field.set(null, "netManager".equals(name) ? null : Boolean.FALSE);
        }
        // nothing listens on port 1; sso.example is the stand-in
        SecurityAuthUtils.saveSelectedDomainIPList(context(), new ArrayList<>(Arrays.asList("localhost:1", "sso.example")));

        SSOCheckNetManager.getInstance(context()).checkNet();
        // The first entry fails to connect, so the selection can only come from trying the second
        // one.
        await(() -> "sso.example".equals(SecurityAuthUtils.readSelectedDomainIP(context())));

        assertEquals("sso.example", SecurityAuthUtils.readSelectedDomainIP(context()));
    }
}
