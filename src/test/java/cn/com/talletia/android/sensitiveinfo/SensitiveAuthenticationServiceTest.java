/*
 * Calls SensitiveAuthenticationService against the StandIn back end to record and read back a
 * consent status. The private Reply handler stores the parsed response and a success flag, and its
 * await polls until either callback has set the flag. One test records "1" and then "0" and reads
 * each back through getSpecialTreaty; the other sends an empty account and expects a failure with
 * a code and a message.
 */
package cn.com.talletia.android.sensitiveinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.sensitiveinfo.response.SensitiveInfoResponse;
import cn.com.talletia.app.uac.activity.UacAppSupport;
import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SensitiveAuthenticationServiceTest {

    /**
     * A new service over the Robolectric application is built for each test after the back end
     * starts.
     */
    private SensitiveAuthenticationService service;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        service = new SensitiveAuthenticationService(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** SettingActivity's face switch: the consent is sent as "1" (on) or "0" (off), and read back */
    @Test
    public void consentOnAndOffIsRecordedAndReadBack() throws Exception {
        Reply set = new Reply();
        // The last argument is the consent value; the test expects "0000" in the body code and
        // then the same status read back.
        service.addSpecialTreaty(set, "10001234", "YOUR_APP_ID", "1", "1");
        assertEquals("0000", set.await().getBo().getCode());
        assertEquals("1", get("10001234").getOther().getTreatyStatus());

        set = new Reply();
        service.addSpecialTreaty(set, "10001234", "YOUR_APP_ID", "1", "0");
        assertEquals("0000", set.await().getBo().getCode());
        assertEquals("0", get("10001234").getOther().getTreatyStatus());
    }

    /** a call the server refuses reaches onFailureTrans with its message */
    @Test
    public void refusedConsentIsAFailure() throws Exception {
        Reply set = new Reply();
        // An empty account is what makes the server refuse the call.
        service.addSpecialTreaty(set, "", "YOUR_APP_ID", "1", "1");
        SensitiveInfoResponse reply = set.await();
        // success must be FALSE, showing that the reply reached onFailureTrans rather than
        // onSuccessTrans.
        assertEquals(Boolean.FALSE, set.success);
        assertEquals("0001", reply.getCode().getCode());
        assertTrue(reply.getCode().getMsg().contains("account"));
    }

    private SensitiveInfoResponse get(String account) throws Exception {
        Reply get = new Reply();
        service.getSpecialTreaty(get, account, "YOUR_APP_ID", "1");
        SensitiveInfoResponse reply = get.await();
        assertEquals(Boolean.TRUE, get.success);
        return reply;
    }

    /**
     * success is a Boolean so that null can mean that no callback has come yet.
     */
    private static class Reply extends BaseAsyncHttpResponseHandler<SensitiveInfoResponse> {
        SensitiveInfoResponse response;
        Boolean success;

        Reply() {
            // Replies are delivered on the main looper, which the shared await keeps running while
            // it polls.
            super(Looper.getMainLooper(), false, true);
        }

        @Override
        public void onSuccessTrans(SensitiveInfoResponse responseModelVO) {
            response = responseModelVO;
            success = true;
        }

        @Override
        public void onFailureTrans(SensitiveInfoResponse responseModelVO) {
            response = responseModelVO;
            success = false;
        }

        SensitiveInfoResponse await() throws InterruptedException {
            UacAppSupport.await(() -> success != null);
            // If the await gives up without a reply, this assertion fails with "no reply" instead
            // of returning null.
            assertTrue("no reply", success != null);
            return response;
        }
    }
}
