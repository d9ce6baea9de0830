/*
 * Turns each target string into a stored event with five send attempts and sends it as a request
 * on the settings' default executor. syncKeys creates fresh events that may carry extra headers,
 * while setTag reads every stored event back and queues it again without extras. Each SendTask
 * saves a fresh event, substitutes placeholder markers in its target when the retry-count setting
 * is 0, and executes the request. It then deletes the event on success, or lowers and saves its
 * attempt count on failure. The event store is the only state shared across tasks, and syncKeys,
 * setTag and each task return early when the settings are missing or disabled.
 */
package com.bytedance.sdk.component.x.f.ln;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.log.StatsLogger;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.stats.api.network.NetResponse;
import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.x.db.store.EventStore;
import com.bytedance.sdk.component.x.db.store.StoredEvent;
import com.bytedance.sdk.component.x.db.store.TaskManager;
import com.common.decrypt_string;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Sends event requests to their targets on the settings' executor. Each event is kept in the store
 * so that a failed send can be retried until its attempt count reaches zero.
 */
public class TrackingUrlSender extends TaskManager {
    /**
     * Captured once from the config in the constructor, so it can be null if the config had no
     * context at that time.
     */
    private final Context context;
    private final EventStore store;
    /**
     * Read on every call through getOptions(), so tasks always see the settings the config holds
     * when they run, not those held when they were queued.
     */
    private CacheConfig config;

    public TrackingUrlSender(EventStore store, CacheConfig config) {
        this.context = config.getContext();
        this.store = store;
        this.config = config;
    }

    public Context getContext() {
        // Falls back to the config's current context when none was available at construction.
        return this.context == null ? this.config.getContext() : this.context;
    }

    @Override
    public void syncKeys(final String replacement, final List<String> targets, final boolean randomize, Map<String, String> extras) {
        final StatsAdapter settings = this.config.getOptions();
        // Nothing is queued unless the settings, a context and a default executor all exist, so
        // events for these targets are neither stored nor sent when any of them is missing.
        if (settings != null && this.config.getContext() != null && settings.getDefaultExecutor() != null) {
            if (!settings.isEnabled()) {
                return;
            }

            if (targets != null && targets.size() != 0) {
                Iterator<String> iterator = targets.iterator();

                while(iterator.hasNext()) {
                    String target = iterator.next();
                    // The random UUID keeps ids distinct even when several targets are queued
                    // within the same millisecond; the timestamp follows a fixed separator.
                    String id = UUID.randomUUID().toString() + decrypt_string.decrypt(new int[]{33816, 71}) + System.currentTimeMillis();
                    // A fresh event starts with 5 attempts, and SendTask.run inserts it into the
                    // store only at that value.
                    StoredEvent event = new StoredEvent(id, target, randomize, 5);
                    SendTask task = new SendTask(event, replacement, extras);
                    settings.getDefaultExecutor().execute(task);
                }

            }
        }
    }

    @Override
    public void setTag(final String replacement) {
        StatsAdapter settings = this.config.getOptions();
        if (settings != null && this.config.getContext() != null) {
            if (!settings.isEnabled()) {
                return;
            }

            NamedRunnable task;
            // Reads the store on the executor thread rather than the caller's, and hands every
            // stored event to resend with the given replacement.
            task = new NamedRunnable(decrypt_string.decrypt(new int[]{14411, 63, 57, 42, 40, 32, 13, 42, 34, 39, 46, 47, 30, 57, 39, 56})) {
                @Override
                public void run() {
                    List<StoredEvent> events = TrackingUrlSender.this.store.queryAll();
                    TrackingUrlSender.this.resend(events, replacement);
                }
            };
            task.setPriority(1);
            if (settings.getDefaultExecutor() != null) {
                settings.getDefaultExecutor().execute(task);
            }

        }
    }

    /**
     * Queues one SendTask per stored event with null extras, so resent requests never carry the
     * extras header. The executor is looked up again for each event and skipped if absent.
     */
    private void resend(List<StoredEvent> events, String replacement) {
        if (events != null && events.size() != 0) {
            StatsAdapter settings = this.config.getOptions();
            Iterator<StoredEvent> iterator = events.iterator();

            while(iterator.hasNext()) {
                StoredEvent event = iterator.next();
                if (settings != null && settings.getDefaultExecutor() != null) {
                    SendTask task = new SendTask(event, replacement, null);
                    settings.getDefaultExecutor().execute(task);
                }
            }

        }
    }

    /**
     * On API 26 and later it tries the platform's strong SecureRandom and falls back to a default
     * SecureRandom on any Throwable. Older releases always get the default.
     */
    private static Random newRandom() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable e) {
                return new SecureRandom();
            }
        } else {
            return new SecureRandom();
        }
    }

    @Override
    public void flush() {
    }

    private class SendTask extends NamedRunnable {
        private final StoredEvent event;
        private final String replacement;
        private final Map<String, String> extras;

        private SendTask(StoredEvent event, String replacement, Map<String, String> extras) {
            super(decrypt_string.decrypt(new int[]{24906, 11, 46, 57, 25, 62, 43, 62, 57}));
            this.event = event;
            this.replacement = replacement;
            this.extras = extras;
        }

        /**
         * Handles two pairs of alternative markers. Both markers of the first pair get the same
         * current-time value, computed once. The second pair is replaced with the replacement
         * string only when that string is non-empty, so with an empty replacement those markers
         * stay in the target.
         */
        private String replaceMarkers(String value) {
            if (TextUtils.isEmpty(value)) {
                return value;
            } else {
                long now;
                if (value.contains(decrypt_string.decrypt(new int[]{7297, 250, 213, 210, 252})) || value.contains(decrypt_string.decrypt(new int[]{48909, 82, 82, 89, 94, 82, 82}))) {
                    now = System.currentTimeMillis();
                    value = value.replace(decrypt_string.decrypt(new int[]{7297, 250, 213, 210, 252}), String.valueOf(now)).replace(decrypt_string.decrypt(new int[]{48909, 82, 82, 89, 94, 82, 82}), String.valueOf(now));
                }

                if ((value.contains(decrypt_string.decrypt(new int[]{21776, 107, 69, 89, 84, 109})) || value.contains(decrypt_string.decrypt(new int[]{49742, 17, 17, 27, 7, 10, 17, 17}))) && !TextUtils.isEmpty(this.replacement)) {
                    value = value.replace(decrypt_string.decrypt(new int[]{21776, 107, 69, 89, 84, 109}), this.replacement).replace(decrypt_string.decrypt(new int[]{49742, 17, 17, 27, 7, 10, 17, 17}), this.replacement);
                }

                return value;
            }
        }

        boolean hasSendablePrefix(String value) {
            // True only for a non-empty value starting with one of two fixed prefixes; run drops
            // any event whose target fails this without touching the store.
            return !TextUtils.isEmpty(value) && (value.startsWith(decrypt_string.decrypt(new int[]{23634, 58, 38, 38, 34, 104, 125, 125})) || value.startsWith(decrypt_string.decrypt(new int[]{44634, 50, 46, 46, 42, 41, 96, 117, 117})));
        }

        String randomizeMarkers(String value) {
            if (TextUtils.isEmpty(value)) {
                return value;
            } else {
                try {
                    // A new generator is made on each call, and one nextLong value fills every
                    // occurrence of the first marker.
                    Random random = TrackingUrlSender.newRandom();
                    value = value.replace(decrypt_string.decrypt(new int[]{52172, 151, 191, 191, 147, 190, 173, 162, 168, 163, 161, 145}), String.valueOf(random.nextLong()));
                    return value.replace(decrypt_string.decrypt(new int[]{32273, 74, 98, 98, 78, 101, 120, 124, 116, 98, 101, 112, 124, 97, 76}), String.valueOf(System.currentTimeMillis()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the second replacement throws, the value returned still carries the first
                    // replacement.
                    return value;
                }
            }
        }

        @Override
        public void run() {
            final StatsAdapter settings = TrackingUrlSender.this.config.getOptions();
            if (settings != null && TrackingUrlSender.this.config.getContext() != null) {
                if (!settings.isEnabled()) {
                    return;
                }

                if (!this.hasSendablePrefix(this.event.getType())) {
                    return;
                }

                // An event that reaches run with no attempts left is removed instead of sent.
                if (this.event.getPriority() == 0) {
                    TrackingUrlSender.this.store.delete(this.event);
                    return;
                }

                NetworkExecutor request = null;
                NetResponse response = null;

                try {
                    settings.onInit();
                    // Only a fresh event from syncKeys has exactly 5. A stored event is still at 5
                    // if its first run returned at the network check before any count was spent,
                    // so a resend inserts it again.
                    if (this.event.getPriority() == 5) {
                        TrackingUrlSender.this.store.insert(this.event);
                    }

                    // Returning here, or when there is no network executor, spends no attempt, so
                    // the event stays stored with its count unchanged.
                    if (!settings.isNetworkAvailable(TrackingUrlSender.this.getContext())) {
                        return;
                    }

                    long startTime = System.currentTimeMillis();
                    String target = this.event.getType();
                    // Markers are substituted only when settings.getRetryCount() is 0, and randomized only
                    // when the event's flag is set. Log lines below use the raw target event.getType(), not
                    // the substituted one.
                    if (settings.getRetryCount() == 0) {
                        target = this.replaceMarkers(this.event.getType());
                        if (this.event.isLocal()) {
                            target = this.randomizeMarkers(target);
                        }
                    }

                    request = settings.getNetworkExecutor();
                    if (request == null) {
                        return;
                    }

                    request.addHeader(decrypt_string.decrypt(new int[]{12211, 230, 192, 214, 193, 158, 242, 212, 214, 221, 199}), settings.getUserAgent());
                    request.addHeader(decrypt_string.decrypt(new int[]{8329, 234, 250, 227, 214, 234, 229, 224, 236, 231, 253, 214, 250, 230, 252, 251, 234, 236, 214, 239, 251, 230, 228}), decrypt_string.decrypt(new int[]{16383, 206}));
                    // The extras map becomes one JSON object sent as a single header. Any
                    // exception from put ends the run through the outer catch, with the count
                    // unchanged.
                    if (this.extras != null) {
                        JSONObject json = new JSONObject();
                        Iterator<Map.Entry<String, String>> iterator = this.extras.entrySet().iterator();

                        while(iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            json.put(entry.getKey(), entry.getValue());
                        }

                        request.addHeader(decrypt_string.decrypt(new int[]{53908, 247, 231, 254, 203, 241, 236, 224, 230, 245, 203, 253, 250, 242, 251}), json.toString());
                    }

                    request.setUrl(target);

                    try {
                        // A Throwable from execute leaves response null, which goes down the
                        // failure path below with code 0.
                        response = request.execute();
                        settings.onNetworkChanged(response.isSuccess());
                    } catch (Throwable ignored) {
                    }

                    String tag = decrypt_string.decrypt(new int[]{36424, 60, 58, 41, 43, 35, 61, 58, 36});
                    if (response != null && response.isSuccess()) {
                        TrackingUrlSender.this.store.delete(this.event);
                        StatsLogger.logDebug(tag, decrypt_string.decrypt(new int[]{25169, 37, 35, 48, 50, 58, 113, 34, 36, 50, 50, 52, 34, 34, 113, 107, 113}) + this.event.getType(), TrackingUrlSender.this.config);
                        // Success always reports code 200 to the callback, not the code the
                        // response carried.
                        settings.onUploadResult(true, 200, null, target, System.currentTimeMillis() - startTime);
                    } else {
                        // A response with code 8848 removes the event from the store at once. The
                        // shared failure handling below still runs afterwards.
                        if (response != null && response.getCode() == 8848) {
                            StatsLogger.logWarn(tag, decrypt_string.decrypt(new int[]{12588, 78, 64, 67, 79, 71, 12, 89, 94, 64, 12, 22, 12}) + response.getMessage(), TrackingUrlSender.this.config);
                            TrackingUrlSender.this.store.delete(this.event);
                        }

                        StatsLogger.logDebug(tag, decrypt_string.decrypt(new int[]{60685, 121, 127, 108, 110, 102, 45, 107, 108, 100, 97, 45, 55, 45}) + this.event.getType(), TrackingUrlSender.this.config);
                        // One attempt used up; the event is dropped once none remain
                        this.event.setPriority(this.event.getPriority() - 1);
                        // Starting from 5, failed sends bring the count to 4, 3, 2, 1 and then 0.
                        // The fifth failure deletes the event, and each earlier one writes the
                        // lower count back so the next setTag resend picks it up.
                        if (this.event.getPriority() == 0) {
                            TrackingUrlSender.this.store.delete(this.event);
                            StatsLogger.logDebug(tag, decrypt_string.decrypt(new int[]{38858, 190, 184, 171, 169, 161, 234, 172, 171, 163, 166, 234, 171, 164, 174, 234, 174, 175, 166, 175, 190, 175, 234, 240, 234}) + this.event.getType(), TrackingUrlSender.this.config);
                        } else {
                            TrackingUrlSender.this.store.update(this.event);
                        }

                        if (response != null) {
                            // The reported target is the substituted one, while the log lines
                            // above show the raw event type.
                            settings.onUploadResult(false, response.getCode(), response.getMessage(), target, System.currentTimeMillis() - startTime);
                        } else {
                            settings.onUploadResult(false, 0, null, target, System.currentTimeMillis() - startTime);
                        }
                    }
                } catch (Throwable ignored) {
                }

            }
        }
    }
}
