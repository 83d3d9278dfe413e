/*
 * Tests SSOAppToLoginReceiver with a Recorder subclass that captures what onReceive passes to the
 * onLogin hook. The first test makes SSOAuthCheckManager broadcast a login request while this app
 * is its own provider. It checks that the manifest routes that broadcast to the receiver and that
 * the receiver hands on the request's action and source package. The second test sends a request
 * whose source is another package and expects nothing to be handed on.
 */
package cn.com.talletia.android.securityauth.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.manager.SSOAuthCheckManager;
import cn.com.talletia.android.securityauth.model.SSOAppToAppData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SSOAppToLoginReceiverTest {

    /** records what reaches the hook */
    static class Recorder extends SSOAppToLoginReceiver {
        SSOAppToAppData handedOn;

        @Override
        protected void onLogin(Context context, Intent intent, SSOAppToAppData appToAppData) {
            handedOn = appToAppData;
        }
    }

    @Test
    public void loginRequestOfTheProviderItselfReachesTheReceiverAndIsHandedOn() {
        Context context = RuntimeEnvironment.getApplication();
        SSOAuthConfig.config(context, false, context.getPackageName());

        // inside the login provider the library asks for the login by broadcast
        new SSOAuthCheckManager(context).startMOALoginActivity();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken because earlier code in the same application may already
        // have sent others.
        Intent request = sent.get(sent.size() - 1);

        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(request, 0);
        // Querying the package manager shows the manifest declares SSOAppToLoginReceiver for this
        // intent; the first receiver must be it.
        assertEquals(SSOAppToLoginReceiver.class.getName(), receivers.get(0).activityInfo.name);
        Recorder receiver = new Recorder();
        // onReceive is called directly on the Recorder, because the broadcast itself is not
        // delivered to this instance.
        receiver.onReceive(context, request);
        assertEquals("login", receiver.handedOn.getAction());
        assertEquals(context.getPackageName(), receiver.handedOn.getSrcPackageName());
    }

    @Test
    public void requestForAnotherAppIsNotHandedOn() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("cn.com.talletia.emm.sso.receivers.applogin");
        // The source package is another app while the target is this one, and the action is
        // "login"; only the source differs from the first test's request.
        intent.putExtra("appToAppData", new SSOAppToAppData("com.example.other", context.getPackageName(),
                "A00233", "login", "startMOALoginActivity"));
        Recorder receiver = new Recorder();
        receiver.onReceive(context, intent);
        assertNull(receiver.handedOn);
    }
}
