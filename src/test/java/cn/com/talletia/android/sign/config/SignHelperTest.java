/*
 * Tests the policy-signing flow that SignHelper.init starts, against the StandIn Sign back end,
 * with a callback that stores the JSON or a "failed" message in result. Each test first publishes
 * version 1.0 of a GDPR policy for APP. An unsigned user gets SignActivity with the operating
 * panel, and agreeing or rejecting reports code 1 or 2. A user who signed the current version gets
 * no activity and no callback, while a newer version shows the already-agreed panel. An app with
 * no published policy gets onFailed. The static publish and sign helpers are also used by
 * SignHistoryActivityTest.
 */
package cn.com.talletia.android.sign.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.com.talletia.android.sign.R;
import cn.com.talletia.android.sign.interfaces.SignCallBack;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.sign.manager.SignDataSpManager;
import cn.com.talletia.android.sign.manager.SignManager;
import cn.com.talletia.android.sign.view.SignActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.backend.Sign;

@RunWith(RobolectricTestRunner.class)
public class SignHelperTest {

    public static final String USER = "10001";
    public static final String APP = "YOUR_APP_ID";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * result holds the first answer; the tests poll it for non-null, so each callback path must
     * set it.
     */
    final AtomicReference<String> result = new AtomicReference<>();
    final SignCallBackToApplication callBack = new SignCallBackToApplication() {
        @Override
        public void onSuccess(String json) {
            result.set(json);
        }

        @Override
        public void onFailed(String msg) {
            result.set("failed " + msg);
        }
    };

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
        // Every test begins with version 1.0 published; tests that need a newer version publish
        // again.
        publish("1.0");
    }

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void unsignedUserSeesThePolicyAndAcceptingIsRecordedAndReported() {
        SignActivity activity = initAndOpenSignActivity();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_operating).getVisibility());

        activity.findViewById(R.id.sign_agree).performClick();
        await(() -> result.get() != null);

        // Agreeing must report JSON starting with code 1 and finish the activity.
        assertTrue(result.get(), result.get().startsWith("{\"code\":1,"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectingGivesTheCallerCode2() {
        SignActivity activity = initAndOpenSignActivity();

        activity.findViewById(R.id.sign_reject).performClick();
        await(() -> result.get() != null);

        assertTrue(result.get(), result.get().contains("\"code\":2"));
    }

    @Test
    public void userWhoSignedTheCurrentVersionSeesNothing() {
        sign("1.0", 1);

        // The user signed 1.0 above and 1.0 is current, so no sign screen should start.
        SignHelper.init(app, USER, APP, "GDPR", 0, "agreed", "2", callBack);
        // SignHelper saves the signing context once both answers are in
        await(() -> SignDataSpManager.getInstance().readSignDataFromSp(app) != null);

        // No started activity and no callback, checked only after the await shows init has
        // finished.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(result.get());
    }

    @Test
    public void aNewVersionAsksAgainWithTheCallersScene() {
        sign("1.0", 1);
        publish("2.0");

        SignActivity activity = initAndOpenSignActivity();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_agreed).getVisibility());
        activity.findViewById(R.id.sign_already_agreed).performClick();
        await(() -> result.get() != null);
        assertTrue(result.get(), result.get().startsWith("{\"code\":1,"));
    }

    @Test
    public void noPublishedPolicyReachesOnFailed() {
        // Nothing was published for OTHER_APP, so init must fail with this exact message.
        SignHelper.init(app, USER, "OTHER_APP", "GDPR", 0, "agreed", "2", callBack);
        await(() -> result.get() != null);

        assertEquals("failed no policy published", result.get());
    }

    public static void publish(String version) {
        // The policy is published with a Chinese and an English HTML body, each carrying the
        // version so screens can be told apart.
        StandIn.backEnd(Sign.class).publish(APP, "GDPR", 0, version, "<p>中文 " + version + "</p>",
                "<p>Policy " + version + "</p>");
    }

    /**
     * Records a sign decision directly through SignManager and waits for its callback; onSignFail
     * stores -1, which can never equal the expected status, so a failure shows up in the
     * assertion.
     */
    public static void sign(String version, int status) {
        final AtomicReference<Integer> recorded = new AtomicReference<>();
        SignManager.getIns().setSignCallBack(new SignCallBack() {
            @Override
            public void onSignSuccess(int treatyStatus) {
                recorded.set(treatyStatus);
            }

            @Override
            public void onSignFail() {
                recorded.set(-1);
            }
        }).signAcceptOrReject(RuntimeEnvironment.getApplication(), USER, APP, version, status, "GDPR", 0, null);
        await(() -> recorded.get() != null);
        assertEquals(status, (int) recorded.get());
    }

    private SignActivity initAndOpenSignActivity() {
        SignHelper.init(app, USER, APP, "GDPR", 0, "agreed", "2", callBack);
        final AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent from the queue, so updateAndGet keeps the
        // first one found instead of polling again and losing it.
        await(() -> started.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SignActivity.class.getName(), started.get().getComponent().getClassName());
        // The started intent is passed to the activity so it sees the same extras SignHelper put
        // in.
        return Robolectric.buildActivity(SignActivity.class, started.get()).setup().get();
    }


}
