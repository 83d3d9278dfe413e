package cn.com.talletia.app.uac.activity;

import android.app.Activity;
import android.widget.EditText;

import cn.com.talletia.app.uac.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * The app's start in its host (not one of the tests): the stand-in up, AppApplication and
 * WelcomeActivity started as a phone starts them, it prints the screen the app lands on.
 * With -Dapp.login=user:password it then logs in on that screen and prints the next one.
 * README: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @After
    public void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void start() throws Exception {
        UacAppSupport.startStandIn();
        Activity screen = UacAppSupport.launch();
        print(screen);
        String login = System.getProperty("app.login", "");
        if (screen instanceof LoginActivity && login.contains(":")) {
            ((EditText) screen.findViewById(R.id.login_input_jobnum)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) screen.findViewById(R.id.login_input_password)).setText(login.substring(login.indexOf(':') + 1));
            screen.findViewById(R.id.login_btn).performClick();
            print(UacAppSupport.follow(screen));
        }
    }

    private static void print(Activity screen) {
        System.out.println("=== the app shows " + screen.getClass().getSimpleName() + ": "
                + UacAppSupport.texts(screen));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
