/*
 * Keeps one process-wide list of event consumers and hands each published event to them on the
 * publishing thread.
 */
package com.huawei.u2020.ponmgmtservice.common.api.event;

import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Publishes events to the listeners registered in this process.
 */
public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * Copy-on-write, so publishEvent loops over a snapshot: a listener added or removed during a
     * publish does not disturb that loop.
     */
    private final List<Consumer<EventObject>> listeners = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Consumer<EventObject> listener) {
        listeners.add(listener);
    }

    public void removeListener(Consumer<EventObject> listener) {
        listeners.remove(listener);
    }

    /**
     * Hands the event to every listener.
     *
     * @param event event
     */
    public void publishEvent(EventObject event) {
        // Listeners run synchronously in registration order; an exception from one reaches the
        // publisher, and the later listeners miss that event.
        listeners.forEach(listener -> listener.accept(event));
    }
}
