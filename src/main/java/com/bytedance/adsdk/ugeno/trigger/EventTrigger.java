/*
 * Broadcasts a named event, read from the action's params, to every EventListener in a static list
 * that all instances share. Listeners register and unregister through the static methods, and
 * trigger sends the event name to all of them.
 */
package com.bytedance.adsdk.ugeno.trigger;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.adsdk.ugeno.event.listener.EventListener;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventTrigger extends Trigger {

    /**
     * CopyOnWriteArrayList lets listeners be added or removed while dispatch is iterating, without
     * a ConcurrentModificationException. The list is shared, as each action builds its own trigger.
     */
    private static final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public EventTrigger(BaseView view, String triggerId, ListenerConfig.ActionConfig config) {
        super(view, triggerId, config);
    }

    public static void addListener(EventListener listener) {
        // Null is ignored. A listener added twice is called twice per dispatch.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(EventListener listener) {
        // Removes one occurrence of the listener, if present.
        listeners.remove(listener);
    }

    @Override
    public void trigger() {
        // Nothing is sent when params are missing or empty. A missing event key sends null as the
        // name.
        if (props != null && props.size() > 0) {
            String event = props.get(decrypt_string.decrypt(new int[]{25753, 247, 248, 244, 252}));
            this.dispatch(event);
        }
    }

    public void dispatch(String eventName) {
        for (EventListener listener : listeners) {
            listener.onEvent(eventName);
        }
    }
}
