/*
 * Exercises OkHttpUtils' request builders and StringCallback. The first test posts form parameters
 * to the StandIn treaty endpoint and reads them back with a GET. The second points a GET at a
 * local socket that promises a longer body than it sends. Both tests read the callback's result
 * right after execute returns, so they rely on execute delivering the callback before it returns.
 */
package cn.com.talletia.android.http.okhttp;

import static org.junit.Assert.assertTrue;

import cn.com.talletia.android.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilsTest {

    private static final String TREATY = "https://uac.example/uaccommonmng/treaty/";

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void postAndGetBuildersSendToTheServerAndHandTheReplyToTheCallback() throws Exception {
        StandIn.start();
        Reply posted = new Reply();
        OkHttpUtils.post().url(TREATY + "addSpecialTreaty.serv").addParams("account", "10002")
                .addParams("systemNo", "uacapp").addParams("treatyType", "face").addParams("treatyStatus", "1")
                .build().execute(posted);
        // The body is passed as the assertion message, so a failure shows what the server
        // answered.
        assertTrue(posted.body.get(), posted.body.get().contains("\"treatyStatus\":\"1\""));

        Reply got = new Reply();
        OkHttpUtils.get().url(TREATY + "getSpecialTreaty.serv").addParams("account", "10002")
                .addParams("systemNo", "uacapp").addParams("treatyType", "face")
                .build().execute(got);
        assertTrue(got.body.get(), got.body.get().contains("\"treatyStatus\":\"1\""));
        // A Content-Type value may carry a charset after the media type, hence startsWith rather
        // than equals.
        assertTrue(got.contentType.get().startsWith("application/json"));
    }

    @Test
    public void aBodyCutShortReachesOnError() throws Exception {
        // Port 0 lets the system pick a free port; the backlog is one and the socket is bound to
        // loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread cut = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    // Reads and discards request lines up to the blank line that ends the request
                    // head.
                    while (!request.readLine().isEmpty()) {
                        // the request's head
                    }
                    // Promises 100 bytes but sends only the 7 of {"code". The socket then closes
                    // on leaving the try block, so the client sees the body end early.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"code\"".getBytes("UTF-8"));
                } catch (IOException e) {
                    // A Runnable cannot throw checked exceptions, so the IOException is wrapped.
                    throw new IllegalStateException(e);
                }
            });
            cut.start();
            Reply got = new Reply();
            OkHttpUtils.get().url("http://localhost:" + server.getLocalPort() + "/").build().execute(got);
            // Joining makes sure the server side has finished before the assertion runs.
            cut.join();
            assertTrue(got.body.get(), got.body.get().startsWith("error "));
        }
    }

    static class Reply extends StringCallback {
        final AtomicReference<String> body = new AtomicReference<>();
        final AtomicReference<String> contentType = new AtomicReference<>();

        @Override
        public void onError(Call call, Response response, Exception e, int id) {
            // Both outcomes land in body, and the "error " prefix tells the error path apart from
            // a real response.
            body.set("error " + e);
        }

        @Override
        public void onResponse(String response, Headers headers, int id) {
            body.set(response);
            contentType.set(headers.get("Content-Type"));
        }
    }
}
