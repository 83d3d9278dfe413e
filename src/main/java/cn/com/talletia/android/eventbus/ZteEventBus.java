package cn.com.talletia.android.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The application's event bus: a static façade over the default greenrobot EventBus (2.x), whose
 * subscribers receive events through their public onEvent methods.
 */
public class ZteEventBus {

    private ZteEventBus() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
