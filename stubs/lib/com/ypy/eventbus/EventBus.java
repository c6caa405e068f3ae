// Stand-in for the com.ypy.eventbus copy of EventBus: hands on to de.greenrobot:eventbus 2.4.0.
package com.ypy.eventbus;

/** The app's event bus: onEvent / onEventMainThread subscribers, as in greenrobot's EventBus 2. */
public class EventBus {

    private static final EventBus defaultInstance = new EventBus();
    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void register(Object subscriber) {
        // A second registration of the same subscriber is skipped here, whereas greenrobot's
        // EventBus 2 throws an EventBusException.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
