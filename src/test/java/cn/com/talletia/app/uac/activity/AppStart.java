package cn.com.talletia.app.uac.activity;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
            UacAppSupport.logIn(screen, login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
            print(UacAppSupport.follow(screen));
        }
    }

    private static void print(Activity screen) {
        System.out.println("=== the app shows " + screen.getClass().getSimpleName() + ": "
                + UacAppSupport.texts(screen));
        if (UacAppSupport.latestToast() != null) {
            System.out.println("    toast: " + UacAppSupport.latestToast());
        }
    }
}
