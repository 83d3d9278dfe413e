/*
 * Checks that a connectivity broadcast sent to the application makes a receiver, which the test
 * never registers, post exactly one ConnectionChangeEvent. That event's fields must match
 * NetworkUtil at that moment.
 */
package cn.com.talletia.android.app.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.com.talletia.android.app.common.event.ConnectionChangeEvent;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.eventbus.ZteEventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

    public static class Subscriber {
        final List<ConnectionChangeEvent> events = new ArrayList<ConnectionChangeEvent>();

        public void onEvent(ConnectionChangeEvent event) {
            events.add(event);
        }
    }

    @Test
    public void connectivityBroadcastToTheManifestReceiverPostsTheNetworkState() {
        Application application = RuntimeEnvironment.getApplication();
        Subscriber subscriber = new Subscriber();
        ZteEventBus.register(subscriber);
        // The finally unregisters even when sending fails, so the subscriber can't catch events
        // from later tests.
        try {
            application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Runs the queued main-looper work, so the broadcast is delivered and the event posted
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ZteEventBus.unregister(subscriber);
        }

        assertEquals(1, subscriber.events.size());
        ConnectionChangeEvent event = subscriber.events.get(0);
        // Compared with NetworkUtil rather than fixed values, so it holds for whatever network
        // state Robolectric reports.
        assertEquals(NetworkUtil.isNetworkAvailable(application), event.isNetworkAvailable());
        assertEquals(NetworkUtil.getNetWorkTypeString(application), event.getNetWorkTypeString());
    }
}
