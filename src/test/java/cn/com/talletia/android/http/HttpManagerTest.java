/*
 * Drives HttpManager.post end to end against the StandIn server. A request model goes to
 * HttpManager and the reply is read into TreatyReply. BaseAsyncHttpResponseHandler then routes it
 * to onSuccessTrans, onFailureTrans or onPopUpHttpErrorDialogPre, and Recorder notes which one
 * ran. The send helper posts and then waits on the recorder's outcome. StandIn is started inside
 * each test that needs it and stopped after every test.
 */
package cn.com.talletia.android.http;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import cn.com.talletia.android.http.exception.NetWorkErrorCode;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.http.model.BaseHttpResponse;
import cn.com.talletia.android.navi.location.http.MDMNaviLocationHttpRequest;
import cn.com.talletia.android.navi.location.http.MDMNaviLocationHttpResponse;
import cn.com.talletia.android.sensitiveinfo.request.SensitiveGetRequest;
import cn.com.talletia.android.sensitiveinfo.request.SensitiveSetRequest;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    /** the treaty servers' envelope, as the app's reply models read it */
    public static class TreatyReply extends BaseHttpResponse {
        /**
         * These fields mirror the envelope's code and other objects; getResultCode dereferences
         * code, so a reply without a code object throws NullPointerException there.
         */
        Code code;
        Other other;

        static class Code {
            String code;
            String msg;
        }

        static class Other {
            String treatyStatus;
        }

        @Override
        public String getResultCode() {
            return code.code;
        }

        @Override
        public boolean getSuccessful() {
            // A transport success counts only when the result code is "0000". A refused reply
            // carrying "0001" gives false, which is how refusedRequestReachesOnFailureTrans lands
            // in onFailureTrans. When mSuccessful is already false it stays false.
            return mSuccessful ? "0000".equals(getResultCode()) : mSuccessful;
        }
    }

    /** records which callback ran, with what, and on which thread */
    static class Recorder extends BaseAsyncHttpResponseHandler<TreatyReply> {
        /**
         * Each callback sets outcome last, and the test polls it through await, so reply and
         * thread, written first, are visible once outcome is non-null.
         */
        final AtomicReference<String> outcome = new AtomicReference<>();
        TreatyReply reply;
        Thread thread;

        Recorder() {
            // Replies are delivered through the main looper, which the thread assertion in the
            // first test checks.
            super(Looper.getMainLooper(), false, true);
        }

        @Override
        public void onSuccessTrans(TreatyReply responseModelVO) {
            reply = responseModelVO;
            thread = Thread.currentThread();
            outcome.set("success");
        }

        @Override
        public void onFailureTrans(TreatyReply responseModelVO) {
            reply = responseModelVO;
            outcome.set("failure");
        }

        @Override
        public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
            // Records the error code instead of showing a dialog, so a network failure also ends
            // the wait.
            outcome.set("http error " + strCode);
        }
    }

    @After
    public void stopStandIn() {
        // Runs after every test, including the one that never starts StandIn.
        StandIn.stop();
    }

    @Test
    public void postedRequestReachesTheServerAndItsReplyComesToOnSuccessTransOnTheMainLooper() throws Exception {
        StandIn.start();
        // Stores status "1" for account 10001 first, so the following get has a value to read
        // back.
        SensitiveSetRequest set = new SensitiveSetRequest();
        set.setAccount("10001");
        set.setSystemNo("uacapp");
        set.setTreatyType("face");
        set.setTreatyStatus("1");
        assertEquals("success", send(set, new Recorder()).outcome.get());

        SensitiveGetRequest get = new SensitiveGetRequest();
        get.setAccount("10001");
        get.setSystemNo("uacapp");
        get.setTreatyType("face");
        Recorder recorder = send(get, new Recorder());

        assertEquals("success", recorder.outcome.get());
        // The status read back is the one the set request just stored.
        assertEquals("1", recorder.reply.other.treatyStatus);
        assertSame(Looper.getMainLooper().getThread(), recorder.thread);
    }

    @Test
    public void refusedRequestReachesOnFailureTrans() throws Exception {
        StandIn.start();
        SensitiveGetRequest get = new SensitiveGetRequest();
        // No account is set, and the server refuses the request with code "0001".
        get.setSystemNo("uacapp");
        get.setTreatyType("face");
        Recorder recorder = send(get, new Recorder());

        assertEquals("failure", recorder.outcome.get());
        assertEquals("0001", recorder.reply.getResultCode());
    }

    @Test
    public void unreachableServerReachesTheHttpErrorPath() throws Exception {
        final AtomicReference<String> outcome = new AtomicReference<>();
        // A bare handler is enough here, because only the error path is expected.
        BaseAsyncHttpResponseHandler<MDMNaviLocationHttpResponse> handler =
                new BaseAsyncHttpResponseHandler<MDMNaviLocationHttpResponse>(Looper.getMainLooper(), false, true) {
                    @Override
                    public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                        outcome.set(strCode);
                    }
                };
        // nothing listens on port 1 of this machine
        HttpManager.post(RuntimeEnvironment.getApplication(), new MDMNaviLocationHttpRequest(true, "mdm.example", "1"), handler);
        await(() -> outcome.get() != null);

        assertEquals(NetWorkErrorCode.CODE_HTTP_ERROR, outcome.get());
    }

    /**
     * Posts the request, then blocks until any one of the recorder's callbacks has set outcome.
     */
    private static Recorder send(cn.com.talletia.android.http.model.BaseHttpRequest request, Recorder recorder)
            throws InterruptedException {
        HttpManager.post(RuntimeEnvironment.getApplication(), request, recorder);
        await(() -> recorder.outcome.get() != null);
        return recorder;
    }
}
