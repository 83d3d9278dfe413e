/*
 * Checks that SSOInterceptor, installed on the OkHttpUtils client, adds SSO headers built from
 * saved user settings to an outgoing request. The test saves a user id and a language and clears
 * the interceptor singleton. It then builds the client around a new interceptor, sends a GET to
 * the StandIn SSO back end and reads the headers that back end recorded. restore puts back a plain
 * client afterwards, so later tests send without the interceptor.
 */
package cn.com.talletia.android.securityauth.http.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import cn.com.talletia.android.http.okhttp.OkHttpUtils;
import cn.com.talletia.android.http.okhttp.callback.StringCallback;
import cn.com.talletia.android.securityauth.util.SecurityAuthUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.backend.Sso;

@RunWith(RobolectricTestRunner.class)
public class SSOInterceptorTest {

    @After
    public void restore() {
        StandIn.stop();
        OkHttpUtils.initClient(new OkHttpClient());
    }

    @Test
    public void requestsThroughOkHttpUtilsCarryTheSsoHeaders() throws Exception {
        StandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        // These two saved values are the ones expected back as X-Emp-No and X-Lang-Id.
        SecurityAuthUtils.saveUserId(context, "10001");
        SecurityAuthUtils.saveLanguage(context, "en");
        // the singleton keeps the first context it was given: start from this test's application
        Field instance = SSOInterceptor.class.getDeclaredField("interceptor");
        instance.setAccessible(true);
        // Clearing the static field makes getInstance build a new interceptor with this context.
        instance.set(null, null);
        // as AppApplication.onCreate sets up the client
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(SSOInterceptor.getInstance(context)).build());

        final AtomicReference<String> outcome = new AtomicReference<>();
        OkHttpUtils.get().url("http://sso-test.example:8888/emp/zte-itp-emp-sso/info").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                outcome.set("error " + e);
            }

            @Override
            public void onResponse(String response, Headers headers, int id) {
                outcome.set(response);
            }
        });

        // outcome is read right after execute, so the callback has already run by the time execute
        // returns.
        assertEquals("ok", outcome.get());
        Map<String, String> sent = StandIn.backEnd(Sso.class).lastHeaders("/emp/zte-itp-emp-sso/info");
        assertEquals("sso-test.example", sent.get("Host"));
        assertEquals("10001", sent.get("X-Emp-No"));
        assertEquals("en", sent.get("X-Lang-Id"));
        String itp = sent.get("X-Itp-Value");
        // The value must start with the app version, followed later by the device model and then a
        // system version beginning with V, separated by semicolons.
        assertTrue(itp, itp.startsWith("appVersion=") && itp.contains(";deviceType=" + Build.MODEL + ";systemVersion=V"));
    }
}
