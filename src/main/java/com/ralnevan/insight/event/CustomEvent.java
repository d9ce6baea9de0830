/*
 * Records a named custom event as a report. send takes the call time, then on TaskExecutor's
 * thread builds a CrashEntity with a fixed flag, the time, the process name, the event name and
 * memory figures. It passes that entity through ReportManager.processEntity, merges any
 * caller-supplied maps into the returned entity's JSON and hands that JSON to
 * CrashStore.saveReport. create only builds an in-memory CustomEvent holding a name and a
 * timestamp, the object EventTable writes as a row.
 */
package com.ralnevan.insight.event;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.anr.LooperMonitor;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.report.ReportManager;
import com.ralnevan.insight.upload.CrashStore;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public final class CustomEvent {

    /**
     * EventTable.toContentValues writes this as a column, and hasRecord looks rows up by it, so
     * insertEvent skips a name that is already stored.
     */
    public String eventName;
    public long timestamp;


    /**
     * Shortcut with no log, custom data, settings or source: all three maps are null, so only the
     * base fields are saved.
     */
    public static void send(String event) {
        send(event, null, null, null);
    }

    public static void send(final String name, final Map<? extends String, ? extends String> logcat,
                            final Map<String, String> customData, final LooperMonitor.LogSource source) {
        send(name, logcat, customData, null, source);
    }

    public static void send(final String name, final Map<? extends String, ? extends String> logcat,
                            final Map<String, String> customData,
                            final Map<String, String> customSettings,
                            final LooperMonitor.LogSource source) {
        // Taken before posting, so the saved time is when send was called, not when the background
        // task runs.
        final long current = System.currentTimeMillis();
        // Errors in posting the task, or anywhere inside it, are swallowed, so send never throws
        // and a failed event is simply not saved.
        try {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    // Keys under which the three optional maps are merged into the report JSON.
                    String customSettingsKey = decrypt_string.decrypt(new int[]{0x0000a9a2, 0x000000c4, 0x000000cb, 0x000000ce, 0x000000d6, 0x000000c7, 0x000000d0, 0x000000d1});
                    String customDataKey = decrypt_string.decrypt(new int[]{0x000094d0, 0x000000b3, 0x000000a5, 0x000000a3, 0x000000a4, 0x000000bf, 0x000000bd, 0x0000008f, 0x000000bc, 0x000000bf, 0x000000be, 0x000000b7});
                    String logcatKey = decrypt_string.decrypt(new int[]{0x00007bdd, 0x000000be, 0x000000a8, 0x000000ae, 0x000000a9, 0x000000b2, 0x000000b0});

                    try {
                        Context context = InsightCore.getContext();
                        CrashEntity entity = new CrashEntity();

                        // This field and the three below are set before processEntity, so that
                        // step sees them, while the optional maps are added only afterwards.
                        entity.put(decrypt_string.decrypt(new int[]{0x00000f70, 0x00000019, 0x00000003, 0x0000002f, 0x00000014, 0x00000011, 0x00000002, 0x00000004}), Integer.valueOf(1));

                        entity.put(decrypt_string.decrypt(new int[]{0x00005e70, 0x00000013, 0x00000002, 0x00000011, 0x00000003, 0x00000018, 0x0000002f, 0x00000004, 0x00000019, 0x0000001d, 0x00000015}), Long.valueOf(current));
                        entity.put(decrypt_string.decrypt(new int[]{0x00004ed5, 0x000000a5, 0x000000a7, 0x000000ba, 0x000000b6, 0x000000b0, 0x000000a6, 0x000000a6, 0x0000008a, 0x000000bb, 0x000000b4, 0x000000b8, 0x000000b0}), SystemInfoCollector.getProcessName(context));
                        entity.put(decrypt_string.decrypt(new int[]{0x00008982, 0x000000e6, 0x000000e3, 0x000000f6, 0x000000e3}), name);

                        // Adds memory figures straight into the entity's JSON object.
                        SystemInfoCollector.collectMemory(context, entity.getJson());

                        // The merges below and the saved report use the entity this call returns,
                        // not the one built above.
                        CrashEntity callbackEntity = ReportManager.getInstance().processEntity(CrashType.DART, entity);

                        // An object already under the key is extended rather than replaced, so
                        // entries processEntity put there are kept and the caller's entries are
                        // added.
                        if (logcat != null) {
                            JSONObject log = callbackEntity.getJson().optJSONObject(logcatKey);
                            if (log == null) {
                                log = new JSONObject();
                            }
                            CrashEntity.putAll(log, logcat);
                            callbackEntity.put(logcatKey, log);
                        }

                        if (customData != null) {
                            JSONObject custom = callbackEntity.getJson().optJSONObject(customDataKey);
                            if (custom == null) {
                                custom = new JSONObject();
                            }
                            CrashEntity.putAll(custom, customData);
                            callbackEntity.put(customDataKey, custom);
                        }

                        // The new object is attached before it is filled, which gives the same
                        // result as above because the entity holds the same JSONObject reference.
                        if (customSettings != null) {
                            JSONObject customS = callbackEntity.getJson().optJSONObject(customSettingsKey);
                            if (customS == null) {
                                customS = new JSONObject();
                                callbackEntity.put(customSettingsKey, customS);
                            }
                            CrashEntity.putAll(customS, customSettings);
                        }
                        // Reached only when every step above succeeded; any exception drops the
                        // event.
                        CrashStore.getInstance().saveReport(callbackEntity.getJson());
                    } catch (Throwable ignore) {
                    }
                }
            });

        } catch (Throwable e) {
        }
    }

    /**
     * Builds the value without saving or sending it; the timestamp is the creation time.
     */
    public static CustomEvent create(String event) {
        CustomEvent customEvent = new CustomEvent();
        customEvent.eventName = event;
        customEvent.timestamp = System.currentTimeMillis();
        return customEvent;
    }


}
