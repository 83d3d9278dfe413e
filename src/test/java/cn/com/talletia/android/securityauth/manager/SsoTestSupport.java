package cn.com.talletia.android.securityauth.manager;

import static cn.com.talletia.app.uac.activity.UacAppSupport.await;

import android.content.Context;
import android.os.Looper;

import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthCheckCallBack;
import cn.com.talletia.android.securityauth.interfaces.SSOAuthLoginCallBack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.backend.Sso;

/** The stand-in with one user, this app as its own login provider, and callbacks that record. */
final class SsoTestSupport {

    static final String USER = "10001";
    static final String PASSWORD = "Pass-1";
    static final String APP_ID = "A00233";

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static Sso startStandIn() throws Exception {
        StandIn.start();
        Sso sso = StandIn.backEnd(Sso.class);
        sso.addUser(USER, PASSWORD, "张三", "San Zhang", "13800000000");
        SSOAuthConfig.config(context(), false, context().getPackageName());
        return sso;
    }

    /** runs the main looper a little longer, so that a callback that should not come would show */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** logs in through the sso-test.example server, as LoginActivity does; the callbacks it got */
    static List<String> login(String user, String password) throws InterruptedException {
        Calls calls = new Calls();
        new SSOAuthLoginManager.Builder().setContext(context()).setAppId(APP_ID).setAuthLoginCallBack(calls)
                .setTestEnv(true).build().loginByUserAndPsw(user, password);
        await(() -> !calls.isEmpty());
        return calls;
    }

    static SSOAuthCheckManager checkManager(Calls calls) {
        return new SSOAuthCheckManager.Builder().setContext(context()).setAppId(APP_ID).setAuthCheckCallBack(calls)
                .setTestEnv(true).build();
    }

    /** records each callback as "name" or "name code" (the missing file's also when it comes off the main thread) */
    static class Calls extends CopyOnWriteArrayList<String> implements SSOAuthLoginCallBack, SSOAuthCheckCallBack {
        public void onLoginSuccess() { add("onLoginSuccess"); }
        public void onLoginFail(String code, String msg) { add("onLoginFail " + code); }
        public void onMOANotInstalled() { add("onMOANotInstalled"); }
        public void onHttpError(String code, String msg) { add("onHttpError " + code); }
        public void onAppClosePre() { add("onAppClosePre"); }
        public void onAuthSuccess() { add("onAuthSuccess"); }
        public void onAuthFailureTrans() { add("onAuthFailureTrans"); }
        public void onFailure(String content) { add("onFailure"); }
        public void onSSOFileNotExist() {
            add(Looper.myLooper() == Looper.getMainLooper() ? "onSSOFileNotExist" : "onSSOFileNotExist off the main thread");
        }
    }
}
