/*
 * Routes integer events, each with an optional payload, to at most one listener per string key,
 * and always delivers them on the main thread. Listeners are held either strongly or through a
 * WeakReference, in two separate maps. A dispatch posts a Runnable to a main-looper Handler, and
 * that Runnable looks up the key only when it runs. It tries the strong map first, and falls back
 * to the weak map only when the key has no strong listener. A single lazily created instance is
 * shared by every caller.
 */
package com.qq.e.comm.plugin.fs.cache;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdEventDispatcher {

    /**
     * Strong registrations stay alive until unregister. A key present here shadows any weak
     * listener under the same key, so that weak listener never receives events.
     */
    private final Map<String, EventListener> listeners = new HashMap<String, EventListener>();
    /**
     * The referents here may be garbage-collected. Stale entries are removed lazily, the next time
     * an event is dispatched to their key.
     */
    private final Map<String, WeakReference<EventListener>> weakListeners = new HashMap<String, WeakReference<EventListener>>();

    /**
     * Bound to the main looper in the constructor, so every onEvent call runs on the main thread
     * whichever thread dispatched it.
     */
    private final Handler mainHandler;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AdEventDispatcher instance;

    private AdEventDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static AdEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdEventDispatcher.class) {
                if (instance == null) {
                    instance = new AdEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty key is ignored. The key is removed from both maps, so strong and weak
     * registrations are cleared together.
     */
    public void unregister(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        listeners.remove(key);
        weakListeners.remove(key);
    }

    public void dispatchEvent(final String key, final int eventType) {
        dispatchEventWithData(key, eventType, null);
    }

    public void dispatchEventWithData(final String key, final int event, final Object data) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The lookup happens inside the Runnable, so the registrations at run time decide
        // delivery. A listener registered after the post but before the run still receives the
        // event.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventListener strongRef = listeners.get(key);
                if (strongRef != null) {
                    strongRef.onEvent(key, event, data);
                    // Returning here keeps a weak listener under the same key from also getting
                    // the event.
                    return;
                }

                WeakReference<EventListener> weakRef = weakListeners.get(key);
                if (weakRef != null) {
                    EventListener listener = weakRef.get();
                    if (listener == null) {
                        // The referent was collected, so the dead entry is pruned and the event is
                        // dropped for this key.
                        weakListeners.remove(key);
                        return;
                    }
                    listener.onEvent(key, event, data);
                }
            }
        });
    }

    public void register(String key, EventListener eventListener) {
        if (TextUtils.isEmpty(key) || eventListener == null) {
            Logger.log(decrypt_string.decrypt(new int[]{7004, 46, 57, 59, 53, 47, 40, 57, 46, 16, 53, 47, 40, 57, 50, 57, 46, 124, 53, 56, 124, 50, 41, 48, 48, 124, 51, 46, 124, 48, 53, 47, 40, 57, 50, 57, 46, 124, 50, 41, 48, 48}));
            return;
        }
        // A second register with the same key replaces the earlier strong listener.
        listeners.put(key, eventListener);
    }

    public void registerWeak(String key, EventListener eventListener) {
        if (TextUtils.isEmpty(key) || eventListener == null) {
            Logger.log(decrypt_string.decrypt(new int[]{11213, 191, 168, 170, 164, 190, 185, 168, 191, 129, 164, 190, 185, 168, 163, 168, 191, 237, 164, 169, 237, 163, 184, 161, 161, 237, 162, 191, 237, 161, 164, 190, 185, 168, 163, 168, 191, 237, 163, 184, 161, 161}));
            return;
        }
        // The caller must keep its own strong reference, or the listener may be collected before
        // any event arrives.
        weakListeners.put(key, new WeakReference<EventListener>(eventListener));
    }

    public interface EventListener {
        void onEvent(String eventName, int eventCode, Object data);
    }

    public static class ListenerEntry {
        public EventListener value;
        public String key;
    }
}
