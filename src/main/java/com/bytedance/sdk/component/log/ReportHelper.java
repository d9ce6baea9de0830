/*
 * Static helpers that read fields out of CacheEntry JSON payloads, stamp batches with a sequence
 * number and a time, keep four small rolling histories, and feed CacheEventType counters and
 * StatsLogger lines. Most reporting methods first require that the config's StatsAdapter has debug
 * enabled, and several return early for configs matched by isSecondType or isFourthType. The
 * histories hold at most ten strings each, dropping the oldest first. recordLabel and recordValue
 * return the joined history, which ensureEventMeta and recordCostStats write back into a nested
 * JSON string on the entry. logEvent fills recentMessages, so the messages that ensureEventMeta
 * copies are whatever logEventList has added before it runs.
 */
package com.bytedance.sdk.component.log;

import android.text.TextUtils;

import com.bytedance.sdk.component.loader.ComponentRegistry;
import com.bytedance.sdk.component.loader.dedup.ChainResult;
import com.bytedance.sdk.component.stats.api.CacheEventType;
import com.bytedance.sdk.component.stats.api.CacheMetrics;
import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.StatsAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {

    /**
     * Rolling history used only by recordTag; recordTag keeps its size at ten or below.
     */
    private static final LinkedList<String> recentTags = new LinkedList<String>();
    /**
     * Rolling history of event tags filled by recordValue, which recordCostStats calls; capped at
     * ten.
     */
    private static final LinkedList<String> recentValues = new LinkedList<String>();
    /**
     * Rolling history of event tags filled by recordLabel, which ensureEventMeta calls; capped at
     * ten.
     */
    private static final LinkedList<String> recentLabels = new LinkedList<String>();
    /**
     * Rolling history of "tag, detail, eventType" lines added by logEvent and read by
     * buildMessages; capped at ten.
     */
    private static final LinkedList<String> recentMessages = new LinkedList<String>();
    /**
     * Per-tag call totals kept by incrementCount; entries are only ever added or raised, never
     * removed.
     */
    private static final Map<String, Integer> callCounts = new HashMap<String, Integer>();
    /**
     * Running totals updated together in updateLastReport under the class lock; successCount never
     * exceeds reportCount.
     */
    private static int successCount = 0;
    private static int reportCount = 0;
    /**
     * Snapshot returned by getLastReport; it starts as a fixed string and is replaced on each
     * updateLastReport call.
     */
    private static String lastReport = com.common.decrypt_string.decrypt(new int[]{56445, 8, 13, 17, 18, 28, 25, 34, 20, 19, 20, 9});
    /**
     * Batch sequence source for attachReportExtras; incrementAndGet makes the first batch number
     * 1.
     */
    private static AtomicLong sequenceCounter = new AtomicLong();

    /**
     * Returns the new total for the tag. An empty or null tag is not counted and yields 0.
     * Example: three calls with "a" return 1, 2, then 3.
     */
    public static synchronized int incrementCount(String eventTag) {
        if (TextUtils.isEmpty(eventTag)) {
            return 0;
        }

        Integer currentVal = callCounts.get(eventTag);
        if (currentVal == null) {
            callCounts.put(eventTag, 1);
            return 1;
        }

        callCounts.put(eventTag, currentVal + 1);
        return currentVal + 1;
    }

    /**
     * Appends the tag and returns the whole history joined, with the separator string after every
     * item, the last one included. Once ten items are held, the oldest is removed before the add.
     * Example: after eleven calls with t1 to t11, the list holds t2 to t11.
     */
    public static synchronized String recordTag(String tag)
    {
        if (recentTags.size() >= 10)
        {
            // Removing before adding keeps the list at exactly ten rather than letting it reach
            // eleven.
            recentTags.removeFirst();
            recentTags.add(tag);
        }
        else
        {
            recentTags.add(tag);
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = recentTags.iterator();
        while (true)
        {
            if (!iterator.hasNext())
            {
                return builder.toString();
            }
            String item = iterator.next();
            builder.append(item).append(com.common.decrypt_string.decrypt(new int[]{48002, 174}));
        }
    }

    /**
     * Same rolling scheme as recordTag, applied to recentValues; the joined result is stored by
     * recordCostStats.
     */
    private static synchronized String recordValue(String value) {
        if (recentValues.size() >= 10) {
        recentValues.removeFirst();
        recentValues.add(value);
        } else {
        recentValues.add(value);
        }

        StringBuilder sb = new StringBuilder();
        Iterator<String> it = recentValues.iterator();
        while (it.hasNext()) {
        String displayValue = it.next();
        sb.append(displayValue).append(com.common.decrypt_string.decrypt(new int[]{39154, 222}));
        }
        return sb.toString();
    }

    /**
     * Same rolling scheme applied to recentLabels; ensureEventMeta stores the joined result in the
     * entry's metadata.
     */
    private static synchronized String recordLabel(String label) {
        if (recentLabels.size() >= 10) {
            recentLabels.removeFirst();
            recentLabels.add(label);
        } else {
            recentLabels.add(label);
        }

        StringBuilder sb = new StringBuilder();
        Iterator<String> it = recentLabels.iterator();
        while (it.hasNext()) {
        String displayLabel = it.next();
        sb.append(displayLabel).append(com.common.decrypt_string.decrypt(new int[]{11459, 239}));
        }
        return sb.toString();
    }

    /**
     * Joins the current recentMessages without changing them, so repeated calls return the same
     * text until addMessage runs again.
     */
    private static synchronized String buildMessages() {
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = recentMessages.iterator();
        while (iterator.hasNext()) {
            String message = iterator.next();
            builder.append(message).append(com.common.decrypt_string.decrypt(new int[]{16267, 167}));
        }
        return builder.toString();
    }

    /**
     * Keeps at most ten messages by dropping the oldest first; called only from logEvent.
     */
    private static synchronized void addMessage(String message) {
        if (recentMessages.size() >= 10) {
            recentMessages.removeFirst();
            recentMessages.add(message);
        } else {
            recentMessages.add(message);
        }
    }

    /**
     * Returns null when the entry or its JSON is missing, and for second- or fourth-type configs.
     * Otherwise it reads one of two top-level keys, chosen by mode. optString gives an empty
     * string when the key is absent, so callers test the result with TextUtils.isEmpty rather than
     * for null.
     */
    public static String getEventTag(CacheEntry entry, CacheConfig config) {
        if (entry == null || entry.getJson() == null) {
            return null;
        }

        if (isSecondType(config) || isFourthType(config)) {
            return null;
        }

        // Mode 3 entries keep their tag under a different key from all other modes.
        if (entry.getMode() == 3) {
        return entry.getJson().optString(com.common.decrypt_string.decrypt(new int[]{37501, 24, 11, 24, 19, 9}));
        }

        return entry.getJson().optString(com.common.decrypt_string.decrypt(new int[]{62956, 128, 141, 142, 137, 128}));
    }

    /**
     * True only when both lists are non-empty, have equal size, and every entry of right has some
     * match in left under isSameEvent. Matching checks membership only, so right [A, A] and left
     * [A, B] of equal size also give true. Any exception is logged through StatsLogger and gives
     * false.
     */
    public static boolean areEventListsEqual(List<CacheEntry> right, List<CacheEntry> left, CacheConfig config) {
        if (right == null || left == null) {
            return false;
        }

        try {
            int rightSize = right.size();
            int leftSize = left.size();
            if (rightSize == 0 || leftSize == 0) {
                return false;
            }

            if (rightSize != leftSize) {
                return false;
            }

            return (right.stream().allMatch(value -> containsEvent(left, value)));
        } catch (Exception e) {
            StatsLogger.logError(com.common.decrypt_string.decrypt(new int[]{62264}) + e.getMessage(), config);
            return false;
        }

    }

    /**
     * Linear scan that stops at the first entry isSameEvent accepts.
     */
    private static boolean containsEvent(List<CacheEntry> list, CacheEntry target) {
        for (CacheEntry entry : list) {
            if (isSameEvent(entry, target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two entries match when priority and type are equal and their keys are the same non-empty
     * string; entries whose keys are both empty never match.
     */
    private static boolean isSameEvent(CacheEntry event1, CacheEntry event2) {
        // 检查基本属性
        if (event1 == null || event2 == null) {
            return false;
        }

        if (event1.getPriority() != event2.getPriority() || event1.getType() != event2.getType()) {
            return false;
        }


        String tag1 = event1.getKey();
        String tag2 = event2.getKey();
        if (TextUtils.isEmpty(tag1) || TextUtils.isEmpty(tag2)) {
            return false;
        }
        return TextUtils.equals(tag1, tag2);
    }

    /**
     * Same gating as getEventTag, then reads a single top-level key; absent keys give an empty
     * string, not null.
     */
    public static String getEventId(CacheEntry entry, CacheConfig config) {
        if (entry == null || entry.getJson() == null) {
            return null;
        }

        if (isSecondType(config) || isFourthType(config)) {
            return null;
        }

        return entry.getJson().optString(com.common.decrypt_string.decrypt(new int[]{43474, 166, 171, 162, 183}));
    }

    /**
     * Prefers the tag and falls back to the id, each with its own prefix, so a tag-based key and
     * an id-based key never share a prefix. Returns null when both are empty, which always happens
     * for second- and fourth-type configs because both getters return null there.
     */
    public static String getEventKey(CacheEntry entry, CacheConfig config) {
        String eventTag = getEventTag(entry, config);
        if (TextUtils.isEmpty(eventTag)) {
            if(TextUtils.isEmpty(getEventId(entry, config))) {
                return null;
            }
            return com.common.decrypt_string.decrypt(new int[]{7906, 150, 155, 146, 135, 216}) + getEventId(entry, config);
        }
        return com.common.decrypt_string.decrypt(new int[]{7242, 38, 43, 40, 47, 38, 112}) + eventTag;
    }

    /**
     * Only type 1 entries have a code; every other type, and missing JSON, give -1. The code sits
     * inside a JSON string stored under a top-level key, so it needs a second parse. A missing or
     * unparsable string gives -1, while a parsed object without the code field gives 0 from
     * optInt.
     */
    public static int getEventCode(CacheEntry entry, CacheConfig config) {
        if (entry == null || entry.getJson() == null || entry.getType() != 1) {
            return -1;
        }

        String content = entry.getJson().optString(com.common.decrypt_string.decrypt(new int[]{60850, 215, 196, 215, 220, 198, 237, 215, 202, 198, 192, 211}));
        try {
            JSONObject json = new JSONObject(content);
            return json.optInt(com.common.decrypt_string.decrypt(new int[]{40436, 135, 128, 149, 128, 135, 171, 157, 154, 144, 145, 140}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Stamps every entry of a type-0 batch with one shared sequence number, the current time and,
     * if available, the chain message joined to its success flag. The fields go into a nested JSON
     * string under key1, which is parsed, extended and written back as a string. Entries without
     * that string are skipped.
     */
    public static void attachReportExtras(List<CacheEntry> entries, String eventType, ChainResult chainResult) {
        String key1 = com.common.decrypt_string.decrypt(new int[]{21086, 63, 58, 1, 59, 38, 42, 44, 63, 1, 58, 63, 42, 63});
        String key2 = com.common.decrypt_string.decrypt(new int[]{36273, 196, 193, 221, 222, 208, 213, 238, 210, 222, 196, 223, 197});
        String key3 = com.common.decrypt_string.decrypt(new int[]{26849, 148, 145, 141, 142, 128, 133, 190, 149, 146});
        String key4 = com.common.decrypt_string.decrypt(new int[]{22514, 150, 151, 158, 151, 134, 151, 173, 159, 129, 149});
        String separator = com.common.decrypt_string.decrypt(new int[]{29385, 233, 186, 188, 170, 170, 172, 186, 186, 243});
        if (entries != null ) {
            try {
                // An empty list returns before a sequence number is taken, so numbers are used
                // only by batches that get stamped.
                if(entries.size() == 0) {
                    return;
                }

                CacheEntry entry = entries.get(0);
                // The batch type is judged by the first entry alone; a null first entry does not
                // stop processing.
                if(entry != null && entry.getType() != 0){
                    return;
                }

                // One number per call, so all entries of a batch share it. Example: the third
                // stamped batch puts 3 on each of its entries.
                long currentSeq = sequenceCounter.incrementAndGet();
                for (CacheEntry entryy : entries) {
                    if(entryy == null) {
                        continue;
                    }
                    org.json.JSONObject jsonObject = entryy.getJson();
                    if (jsonObject != null) {

                        String jsonStr = jsonObject.optString(key1);
                        if (TextUtils.isEmpty(jsonStr)) {
                            continue;
                        }

                        // A malformed nested string throws here, and the outer catch then ends the
                        // whole loop, so later entries in the batch are left unstamped.
                        JSONObject json = new JSONObject(jsonStr);
                        json.put(key2, currentSeq);
                        json.put(key3, System.currentTimeMillis());
                        if (chainResult != null) {
                            String chainName = chainResult.getMessage();
                            boolean chainWrapper = chainResult.isSuccess();
                            // The chain field is written only when the chain has a non-empty
                            // message; a null chainResult leaves it out.
                            if (!TextUtils.isEmpty(chainName)) {
                                json.put(key4, chainName + separator + chainWrapper);
                            }
                        }
                        jsonObject.put(key1, json.toString());
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Reads a retry count held in a nested JSON string. A missing entry, a missing JSON object, an
     * unparsable string or an absent field all give 0.
     */
    public static synchronized int getRetries(CacheEntry event, CacheConfig config) {
        if (event != null && event.getJson() != null) {
            try {
                JSONObject eventItem =  event.getJson();
                JSONObject infoContainer =new JSONObject(eventItem.optString(com.common.decrypt_string.decrypt(new int[]{33489, 176, 181, 142, 180, 169, 165, 163, 176, 142, 181, 176, 165, 176})));
                return infoContainer.optInt(com.common.decrypt_string.decrypt(new int[]{23508, 167, 176, 191, 139, 177, 162, 177, 186, 160, 139, 167, 177, 184, 178, 139, 183, 187, 161, 186, 160}));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns a fixed default string when content is null, when the config is second or fourth
     * type, or when the nested payload is empty or fails to parse. Otherwise it returns one field
     * of the parsed payload, which is an empty string if that field is absent.
     */
    public static String readPayloadString(JSONObject content, CacheConfig config) {
        if (content == null) {
             return com.common.decrypt_string.decrypt(new int[]{54185});
        }

        if (!isSecondType(config) && !isFourthType(config)) {
            String payload = content.optString(com.common.decrypt_string.decrypt(new int[]{18766, 34, 33, 41, 17, 43, 54, 58, 60, 47}));
            if(!TextUtils.isEmpty(payload)) {
                try {
                    JSONObject json = new JSONObject(payload);
                    return json.optString(com.common.decrypt_string.decrypt(new int[]{16189, 79, 84, 73}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return com.common.decrypt_string.decrypt(new int[]{54185});
    }

    /**
     * Same pattern as readPayloadString, but returns null instead of the default string. logEvent
     * uses the result as the detail part of each message.
     */
    public static String readEventDetail(CacheEntry probe, CacheConfig config) {
        if (probe == null || probe.getJson() == null) {
            return null;
        }

        if (isSecondType(config) || isFourthType(config)) {
            return null;
        }

        String content = probe.getJson().optString(com.common.decrypt_string.decrypt(new int[]{52693, 185, 186, 178, 138, 176, 173, 161, 167, 180}));
        if(!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                return json.optString(com.common.decrypt_string.decrypt(new int[]{30825, 27, 12, 24, 54, 0, 13}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * With debug on, measures how long each entry waited since its store time, adds the totals to
     * CacheEventType, and then ensures the metadata on each non-null entry. A null config or list
     * throws inside the try and is only printed, so nothing is counted in that case.
     */
    public static void recordSendStats(List<CacheEntry> entries, int callResult, CacheConfig config) {
        try {
            if (config.getOptions().isDebugEnabled()) {
                for (CacheEntry entry : entries) {
                    if (entry != null) {
                        // A store time of 0 means none was recorded, so no wait is counted.
                        // Example: store time 1000 and now 1250 add 250 to storeCost and 1 to
                        // storeCount.
                        if (entry.getStoreTime() != 0L) {
                            long costTime = System.currentTimeMillis() - entry.getStoreTime();
                            CacheEventType.storeCount().incrementAndGet();
                            CacheEventType.storeCost().getAndAdd(costTime);
                            // Resetting the store time makes a later call measure only the time
                            // since this one, not since the first store.
                            entry.setStoreTime(System.currentTimeMillis());
                        }
                    }
                    if(entry == null)
                        continue;
                    ensureEventMeta(entry, config);
                }

                // Counts the list size, null entries included, not the number of entries processed
                // above.
                CacheEventType.processedCount().getAndAdd(entries.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For type-0 entries with debug on, makes sure the metadata JSON string on the entry carries
     * the label history and the recent messages. Existing metadata that already has a label is
     * kept as it is. A null JSON object or metadata that does not parse throws and is printed, and
     * the entry is left unchanged.
     */
    public static void ensureEventMeta(CacheEntry probe, CacheConfig config) {
        try {
            if (probe.getType() != 0) {
                return;
            }
            if (config.getOptions() == null || !config.getOptions().isDebugEnabled()) {
                return;
            }

            JSONObject content = probe.getJson();
            String eventTag = ReportHelper.getEventTag(probe, config);
            // isEnabled returns false for every tag, so this check does not stop the method.
            if (isEnabled(eventTag)) {
                return;
            }

            String metaKey = com.common.decrypt_string.decrypt(new int[]{28094, 223, 218, 225, 219, 198, 202, 204, 223, 225, 218, 223, 202, 223});
            String metaValue = content.optString(metaKey);
            boolean empty = TextUtils.isEmpty(metaValue);
            String messageKey = com.common.decrypt_string.decrypt(new int[]{13418, 25, 15, 4, 14, 53, 25, 31, 9, 9, 15, 25, 25, 53, 28, 11, 6, 3, 14, 53, 6, 11, 8, 15, 6, 25});
            String labelKey = com.common.decrypt_string.decrypt(new int[]{8573, 10, 20, 17, 17, 34, 14, 24, 19, 25, 34, 17, 28, 31, 24, 17, 14});
            if (!empty) {
                JSONObject json = new JSONObject(metaValue);
                // recordLabel is called only when the label is missing, so an entry adds its tag
                // to the shared history at most once per missing label.
                if (TextUtils.isEmpty(json.optString(labelKey))) {
                    json.put(labelKey, ReportHelper.recordLabel(eventTag));
                     json.put(messageKey, buildMessages());
                }
                // The metadata is written back even when unchanged, which re-serializes the same
                // object.
                content.put(metaKey, json.toString());
            } else {
                JSONObject json = new JSONObject();
                json.put(labelKey, ReportHelper.recordLabel(eventTag));
                json.put(messageKey, buildMessages());
                content.put(metaKey, json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With debug on, adds the time since the entry's create time to CacheEventType for every entry
     * type, then resets the create time so the next call measures from now. For type-0 entries it
     * then adds the recent-values history to the metadata string, unless that field is already
     * present.
     */
    public static void recordCostStats(CacheEntry probe, CacheConfig config) {
        String valueKey = com.common.decrypt_string.decrypt(new int[]{20009, 72, 77, 118, 76, 81, 93, 91, 72, 118, 77, 72, 93, 72});
        if(config == null || config.getOptions() == null) {
            return;
        }
        if (config.getOptions().isDebugEnabled()) {
            try {
                // Example: create time 5000 and now 5400 add 400 as a create cost.
                long cost = System.currentTimeMillis() - probe.getCreateTime();
                CacheEventType.addCreateCost(cost);
                probe.setCreateTime(System.currentTimeMillis());
                // The type check comes after the cost update, so entries of other types still
                // count their cost and get their create time reset.
                if (probe.getType() != 0) {
                    return;
                }
                if (config.getOptions() == null || !config.getOptions().isDebugEnabled()) {
                    return;
                }
                String eventTag = ReportHelper.getEventTag(probe, config);
                if (isEnabled(eventTag)) {
                    return;
                }

                JSONObject content = probe.getJson();
                String metaValue = probe.getJson().optString(valueKey);
                boolean empty = TextUtils.isEmpty(metaValue);
                String recentValuesKey = com.common.decrypt_string.decrypt(new int[]{56370, 65, 83, 68, 87, 109, 65, 71, 81, 81, 87, 65, 65, 109, 94, 83, 80, 87, 94, 65});
                // Existing metadata keeps its other fields; only a missing history field is filled
                // in, so repeated calls do not append the tag again.
                if (!empty) {
                    JSONObject json = new JSONObject(metaValue);
                    if (TextUtils.isEmpty(json.optString(recentValuesKey))) {
                        json.put(recentValuesKey, recordValue(eventTag));
                    }
                    content.put(valueKey, json.toString());
                } else {
                    JSONObject json = new JSONObject();
                    json.put(recentValuesKey, ReportHelper.recordValue(eventTag));
                    content.put(valueKey, json.toString());
                }
            } catch (Exception e) {
                // errors are ignored silently here
            }
        }
    }

    /**
     * Each of the four type checks compares the config name with a fixed string and treats a null
     * config as no match. Since the strings are fixed, a name can match at most one of them.
     */
    public static boolean isFirstType(CacheConfig config) {
        if (config == null) {
            return false;
        }
        return TextUtils.equals(config.getName(), com.common.decrypt_string.decrypt(new int[]{15295, 220, 204, 213}));
    }

    public static boolean isSecondType(CacheConfig config) {
        if (config == null) {
            return false;
        }
        return TextUtils.equals(config.getName(), com.common.decrypt_string.decrypt(new int[]{49570, 193, 209, 200, 253, 207, 199, 198, 203, 195, 214, 203, 205, 204}));
    }

    public static boolean isThirdType(CacheConfig config) {
        if (config == null) {
            return false;
        }
        return TextUtils.equals(config.getName(), com.common.decrypt_string.decrypt(new int[]{23267, 147, 130, 141, 132, 143, 134}));
    }

    public static boolean isFourthType(CacheConfig config) {
        if (config == null) {
            return false;
        }
        return TextUtils.equals(config.getName(), com.common.decrypt_string.decrypt(new int[]{38126, 158, 137, 130, 177, 131, 139, 138, 135, 143, 154, 135, 129, 128}));
    }

    /**
     * True for first- or third-type configs; logFailure uses it to decide whether to log.
     */
    public static boolean isKnownType(CacheConfig config) {
        return isFirstType(config) || isThirdType(config);
    }

    /**
     * Returns false for every key, so the early returns guarded by it in ensureEventMeta,
     * recordCostStats and logEvent are never taken.
     */
    public static boolean isEnabled(String eventKey) {
        return false;
    }

    /**
     * Logs one debug line with a field of data, the task status as an int, and code, but only when
     * debug is on and the config is a known type.
     */
    public static void logFailure(JSONObject data, TaskRecord task, CacheConfig config, int code) {
        if ((config == null)) {
            return;
        }
        StatsAdapter controller = config.getOptions();
        if(controller != null && controller.isDebugEnabled() && isKnownType(config)) {
            StatsLogger.logDebug(com.common.decrypt_string.decrypt(new int[]{24799, 179, 176, 184, 128, 172, 183, 176, 168, 128, 174, 170, 186, 173, 166, 255, 229}) + data.optString(com.common.decrypt_string.decrypt(new int[]{57831, 139, 134, 133, 130, 139})) + com.common.decrypt_string.decrypt(new int[]{7225, 25, 73, 75, 80, 86, 75, 80, 77, 64, 3}) + (int) task.getStatus() + com.common.decrypt_string.decrypt(new int[]{40281, 121, 43, 60, 45, 43, 32, 99}) + code, config);
        }
    }

    /**
     * Builds one info line that lists each entry of the batch, followed by the name of resultCode,
     * the event type and the batch size. The header depends on whether any type-0 entry was
     * listed. Null configs, a missing adapter, debug off, a null list, and second- or fourth-type
     * configs all log nothing.
     */
    public static void logResults(List<CacheEntry> entries, int resultCode, String eventType, CacheConfig config) {
        if (config == null) {
            return;
        }
        StatsAdapter controller = config.getOptions();
        if (controller == null || !controller.isDebugEnabled() || entries == null) {
            return;
        }

        if(isSecondType(config) || isFourthType(config)) {
            return;
        }

        boolean hasEntry = false;
        StringBuilder resultMsg = new StringBuilder();
        String prefix = com.common.decrypt_string.decrypt(new int[]{55610, 26, 97});
        String separator = com.common.decrypt_string.decrypt(new int[]{64089, 6});
        String suffix = com.common.decrypt_string.decrypt(new int[]{18503, 26, 103});
        // Each entry's type must be readable, since a null element is dereferenced here outside
        // any try.
        for (CacheEntry entry : entries) {
            if(entry.getType() == 0) {
                String eventTag = ReportHelper.getEventTag(entry, config);
                JSONObject content = entry.getJson();
                // Mode 3 entries take their tag straight from the JSON and are written in a
                // shorter form that has no duration or retries.
                if (entry.getMode() == 3) {
                    if(content != null) {
                        eventTag = content.optString(com.common.decrypt_string.decrypt(new int[]{50889, 172, 191, 172, 167, 189}));
                    }
                    resultMsg.append(com.common.decrypt_string.decrypt(new int[]{45907, 115, 8, 37, 96, 105})).append(eventTag).append(suffix);
                    hasEntry = true;
                    continue;
                }
                long costDuration = ReportHelper.getDuration(config, entry);
                int retries = ReportHelper.getRetries(entry, config);
                resultMsg.append(prefix);
                resultMsg.append(costDuration);
                resultMsg.append(separator);
                resultMsg.append(eventTag);
                // Retries are appended only when non-zero. Example: duration 35, tag t and retries
                // 2 give prefix, 35, separator, t, separator, 2, suffix; with 0 retries, the
                // separator and 2 are left out.
                if (retries == 0) {
                    resultMsg.append(suffix);
                } else {
                    resultMsg.append(separator);
                    resultMsg.append(retries);
                    resultMsg.append(suffix);
                }
                hasEntry = true;
                continue;
            }

            // Type 1 entries list their code and id but do not set hasEntry, so a batch holding
            // only type 1 entries gets the second header.
            if(entry.getType() == 1) {
                String eventTypeCode = ReportHelper.getEventId(entry, config);
                int code = ReportHelper.getEventCode(entry, config);

                resultMsg.append(prefix);
                resultMsg.append(code);
                resultMsg.append(separator);

                resultMsg.append(eventTypeCode);
                resultMsg.append(suffix);
                continue;
            }
        }
        String tagName = com.common.decrypt_string.decrypt(new int[]{37496, 39, 13, 8, 20, 23, 25, 28});
        if(hasEntry) {
            StatsLogger.logInfo(tagName, com.common.decrypt_string.decrypt(new int[]{18046, 31, 26, 13, 68}) + resultMsg + getEventTypeName(resultCode) + com.common.decrypt_string.decrypt(new int[]{52990, 210}) + eventType + com.common.decrypt_string.decrypt(new int[]{42632, 164, 252, 231, 252, 233, 228, 178}) + entries.size(), config);
        } else {
            StatsLogger.logInfo(tagName, com.common.decrypt_string.decrypt(new int[]{34336, 83, 84, 65, 84, 83, 26}) + resultMsg + getEventTypeName(resultCode) + com.common.decrypt_string.decrypt(new int[]{52990, 210}) + eventType + com.common.decrypt_string.decrypt(new int[]{42632, 164, 252, 231, 252, 233, 228, 178}) + entries.size(), config);
        }
    }

    /**
     * Each of these six checks pairs one type value with one priority value and returns false for
     * null. getEventLabel and extractRetryCount test some of the same pairs inline.
     */
    public static boolean isPlainEvent(CacheEntry probe){
        if (probe == null) {
            return false;
        }
        return probe.getType() == 0 && probe.getPriority() == 1;
    }

    public static boolean isTypeOneThree(CacheEntry probe){
        if (probe == null) {
            return false;
        }
        return probe.getType() == 3 && probe.getPriority() == 2;
    }

    public static boolean isBasicEvent(CacheEntry probe){
        if (probe == null) {
            return false;
        }
        return probe.getType() == 0 && probe.getPriority() == 2;
    }

    public static boolean isTypeOneAndTwo(CacheEntry probe){
        if (probe == null) {
            return false;
        }
        return probe.getType() == 1 && probe.getPriority() == 2;
    }

    public static boolean isWarningEvent(CacheEntry probe){
        if (probe == null) {
            return false;
        }
        return probe.getType() == 1 && probe.getPriority() == 3;
    }

    public static boolean isTypeTwoThree(CacheEntry probe){
        if (probe == null) {
            return false;
        }
        return probe.getType() == 2 && probe.getPriority() == 3;
    }

    /**
     * Adds "tag, detail, eventType" to recentMessages for type-0 entries when debug is on. The
     * detail may be null, which is added as text. Only logEventList calls this.
     */
    private static void logEvent(CacheEntry entry, String eventType, StatsAdapter controller, CacheConfig config) {
        String eventTag = ReportHelper.getEventTag(entry, config);
        if (!isEnabled(eventTag)) {
            String content = readEventDetail(entry, config);
            if (entry.getType() == 0) {
                if (controller.isDebugEnabled()) {
                    String msg = com.common.decrypt_string.decrypt(new int[]{1120, 63});
                    addMessage(eventTag + msg + content + msg + eventType);
                }
            }
        }
    }

    /**
     * Names a batch by the type and priority of its first entry. Only the pairs 0/1, 0/2, 1/2 and
     * 1/3 have labels; an empty list, a null first entry or any other pair gives null.
     */
    public static String getEventLabel(List<CacheEntry> entries) {
        if(entries == null || entries.size() == 0) {
            return null;
        }

        CacheEntry entry = entries.get(0);

        if(entry == null) {
            return null;
        }

        byte type = entry.getType();
        int subType = entry.getPriority();

        if (type == 0 && subType == 1) {
            return com.common.decrypt_string.decrypt(new int[]{52247, 123, 120, 112, 127, 126, 112, 127, 103, 101, 126, 120, 101, 126, 99, 110});
        }

        if (type == 0 && subType == 2) {
            return com.common.decrypt_string.decrypt(new int[]{42582, 55, 50, 51, 32, 51, 56, 34});
        }

        if (type == 1 && subType == 2) {
            return com.common.decrypt_string.decrypt(new int[]{51174, 138, 137, 129, 149, 146, 135, 146, 149});
        }

        if (type == 1 && subType == 3) {
            return com.common.decrypt_string.decrypt(new int[]{6177, 77, 78, 70, 82, 85, 64, 85, 82, 67, 64, 85, 66, 73});
        }

        return null;
    }

    /**
     * Reads a duration from a nested JSON string on the entry. A missing entry or JSON gives 0. A
     * string that fails to parse is logged through StatsLogger and also gives 0, and optLong gives
     * 0 when the field is absent.
     */
    public static long getDuration(CacheConfig config, CacheEntry probe) {
        if (probe == null || probe.getJson() == null) {
            return 0;
        }
        try {
            JSONObject content = probe.getJson();
            JSONObject detail = new JSONObject(content.optString(com.common.decrypt_string.decrypt(new int[]{22409, 232, 237, 214, 236, 241, 253, 251, 232, 214, 237, 232, 253, 232})));
            return detail.optLong(com.common.decrypt_string.decrypt(new int[]{45272, 171, 188, 179, 135, 189, 174, 189, 182, 172, 135, 177, 182, 188, 189, 160}));
        } catch (Exception e) {
            StatsLogger.logError(e.getMessage(), config);
        }
        return 0;
    }

    /**
     * Raises the totals before building the snapshot, so they still count a call whose snapshot
     * fails. Example: calls with true, false, true leave reportCount 3 and successCount 2. The
     * snapshot is a JSON string holding these totals, the arguments, and a source taken from a
     * controller looked up by a fixed name.
     */
    public static synchronized void updateLastReport(boolean success, int code, String result, String type, int count, String moduleName) {
        reportCount++;
        if (success == true) {
            successCount++;
        }

        try {
            JSONObject json = new JSONObject();
            json.put(com.common.decrypt_string.decrypt(new int[]{50743, 68, 66, 84}), success);
            json.put(com.common.decrypt_string.decrypt(new int[]{46174, 45, 61, 48, 42}), successCount);
            json.put(com.common.decrypt_string.decrypt(new int[]{43859, 50, 48, 61, 39}), reportCount);
            json.put(com.common.decrypt_string.decrypt(new int[]{31102, 29, 17, 26, 27}), code);
            json.put(com.common.decrypt_string.decrypt(new int[]{58583, 165, 178, 166, 190, 179}), type);
            json.put(com.common.decrypt_string.decrypt(new int[]{28709, 73, 64, 75, 31}), count);
            json.put(com.common.decrypt_string.decrypt(new int[]{31805, 79, 84, 73}), moduleName);
            json.put(com.common.decrypt_string.decrypt(new int[]{35091, 126, 96, 116}), result);
            StatsAdapter valueDecryptor = ComponentRegistry.getController(com.common.decrypt_string.decrypt(new int[]{38617, 186, 170, 179})).getOptions();
            // When the looked-up controller has no options, a fixed string is stored as the source
            // instead.
            if (valueDecryptor != null) {
            json.put(com.common.decrypt_string.decrypt(new int[]{41578, 31, 24, 6}), valueDecryptor.getSource());
            } else {
            json.put(com.common.decrypt_string.decrypt(new int[]{41578, 31, 24, 6}), com.common.decrypt_string.decrypt(new int[]{10544, 85, 93, 64, 68, 73, 69, 66, 92}));
            }
            lastReport = json.toString();
        } catch (Exception e) {
            // Any failure while building the snapshot, such as a null controller from the
            // registry, replaces it with a fixed fallback string rather than keeping the previous
            // one.
            lastReport = com.common.decrypt_string.decrypt(new int[]{23349, 64, 91, 94, 91, 90, 66, 91, 106, 95, 70, 90, 91});
        }
    }

    public static String getLastReport() {
        return lastReport;
    }

    /**
     * Logs the entry's id with its code and its tag with its duration, each only when non-empty,
     * followed by the result name. The debug switch comes from the registry controller for this
     * config's name, not from config.getOptions(). isSecondType handles a null config by returning
     * false, so the null check after it still runs.
     */
    public static void logResult(int resultCode, CacheEntry chain, CacheConfig config) {
        if (isSecondType(config)) {
            return;
        }

        if (config == null) {
            return;
        }

        if(isFourthType(config)) {
            return;
        }

        StatsAdapter valueController = ComponentRegistry.getController(config.getName()).getOptions();
        if (valueController != null && valueController.isDebugEnabled()) {
            StringBuilder builder = new StringBuilder();
            String eventId = ReportHelper.getEventId(chain, config);
            if (!TextUtils.isEmpty(eventId)) {
                builder.append(com.common.decrypt_string.decrypt(new int[]{15622, 114, 127, 118, 99, 60})).append(eventId).append(com.common.decrypt_string.decrypt(new int[]{60013, 50})).append(ReportHelper.getEventCode(chain, config));
            }
            String eventTag = ReportHelper.getEventTag(chain, config);
            if (!TextUtils.isEmpty(eventTag)) {
                builder.append(com.common.decrypt_string.decrypt(new int[]{11723, 167, 170, 169, 174, 167, 241})).append(eventTag).append(com.common.decrypt_string.decrypt(new int[]{60013, 50})).append(ReportHelper.getDuration(config, chain));
            }
            // The result name is always appended, so a line is logged even when neither the id nor
            // the tag is present.
            builder.append(com.common.decrypt_string.decrypt(new int[]{62217, 37, 41, 100, 108, 122, 122, 104, 110, 108, 51})).append(getEventTypeName(resultCode));
            String logMsg = builder.toString();
            StatsLogger.logInfo(com.common.decrypt_string.decrypt(new int[]{23665, 46, 2, 16, 7, 20}), logMsg, config);
        }
    }

    /**
     * Only first-type configs have an error message. Type 1 entries read it from one nested string
     * and all other types from another. An empty or bad string is logged and gives null.
     */
    private static String getErrorMessage(CacheEntry probe, CacheConfig config) {
        if (probe == null || probe.getJson() == null) {
            return null;
        }

        if (!isFirstType(config)) {
            return null;
        }

        JSONObject content = probe.getJson();
        String rawData = probe.getType() == 1 ? content.optString(com.common.decrypt_string.decrypt(new int[]{20569, 60, 47, 60, 55, 45, 6, 60, 33, 45, 43, 56}))
                : content.optString(com.common.decrypt_string.decrypt(new int[]{42875, 26, 31, 36, 30, 3, 15, 9, 26, 36, 31, 26, 15, 26}));

        try {
            JSONObject detail = new JSONObject(rawData);
            return detail.optString(com.common.decrypt_string.decrypt(new int[]{4838, 149, 130, 141, 185, 149, 131, 149, 149, 143, 137, 136, 185, 143, 130}));
        } catch (JSONException e) {
            StatsLogger.logError(e.getMessage(), config);
        }
        return null;
    }

    /**
     * With debug on, counts entries that have a key and logs one line whose layout depends on type
     * and mode. Type 1 gives id, code, key and error. Type-0 mode 3 uses text read from the JSON,
     * and other type-0 entries use their tag. Other types log nothing. Exceptions, including a
     * null entry, are logged through StatsLogger.
     */
    public static void reportEvent(CacheEntry ref, CacheConfig config) {
        if(config == null) {
            return;
        }
        try {

            StatsAdapter valueDecryptor = config.getOptions();
            if (valueDecryptor == null || !valueDecryptor.isDebugEnabled()) {
                return;
            }
            if(!TextUtils.isEmpty(ref.getKey())) {
                CacheMetrics.record(CacheEventType.idEventCount(), 1, config);
            }
            String suffix = com.common.decrypt_string.decrypt(new int[]{34826, 87});
            StringBuilder builder = new StringBuilder();
            String tagName = com.common.decrypt_string.decrypt(new int[]{40189, 162, 153, 152, 145, 152, 137, 152});

            if (ref.getType() == 1) {
                builder.append(com.common.decrypt_string.decrypt(new int[]{48213, 38, 33, 52, 33, 38, 121, 14}));
                builder.append(com.common.decrypt_string.decrypt(new int[]{2117, 49, 60, 53, 32, 127})).append(ReportHelper.getEventId(ref, config));
                builder.append(com.common.decrypt_string.decrypt(new int[]{19719, 43, 110, 105, 99, 98, 127, 61})).append(ReportHelper.getEventCode(ref, config));
                builder.append(com.common.decrypt_string.decrypt(new int[]{24244, 152, 216, 219, 215, 213, 216, 253, 208, 142})).append(ref.getKey());
                builder.append(com.common.decrypt_string.decrypt(new int[]{9961, 197, 154, 140, 154, 154, 128, 134, 135, 160, 141, 211})).append(getErrorMessage(ref, config)).append(suffix);

                StatsLogger.logInfo(tagName, builder.toString(), config);
            } else if (ref.getType() == 0) {
                if (ref.getMode() == 3) {
                    if (ref.getJson() != null) {
                        JSONObject content = ref.getJson();
                        String text = content.optString(com.common.decrypt_string.decrypt(new int[]{6039, 242, 225, 242, 249, 227}));
                        StringBuilder builder4 = new StringBuilder();
                        builder4.append(com.common.decrypt_string.decrypt(new int[]{49465, 79, 10, 21, 98}));
                        builder4.append(com.common.decrypt_string.decrypt(new int[]{54734, 162, 175, 172, 171, 162, 244})).append(text);
                        long costt = ReportHelper.getDuration(config, ref);
                        // A duration of 0 means none was recorded, so the cost part is left out of
                        // the line.
                        if (costt != 0) {
                            builder4.append(com.common.decrypt_string.decrypt(new int[]{6342, 234, 230, 175, 168, 162, 163, 190, 252})).append(costt);
                        }
                        builder4.append(com.common.decrypt_string.decrypt(new int[]{44923, 87, 91, 23, 20, 24, 26, 23, 50, 31, 65})).append(ref.getKey());
                        builder4.append(com.common.decrypt_string.decrypt(new int[]{9943, 251, 247, 164, 178, 164, 164, 190, 184, 185, 158, 179, 237})).append(getErrorMessage(ref, config)).append(suffix);
                        StatsLogger.logInfo(tagName, builder4.toString(), config);
                    } else {
                        // A mode 3 entry without JSON still logs a fixed line, so it remains
                        // visible in the log.
                        StatsLogger.logInfo(tagName, com.common.decrypt_string.decrypt(new int[]{32631, 1, 68, 40, 18, 5, 5, 24, 5}), config);
                    }
                } else {
                    StringBuilder builder3 = new StringBuilder();
                    builder3.append(com.common.decrypt_string.decrypt(new int[]{17891, 130, 135, 195, 184}));
                    builder3.append(com.common.decrypt_string.decrypt(new int[]{54734, 162, 175, 172, 171, 162, 244}));
                    builder3.append(ReportHelper.getEventTag(ref, config));
                    long cost = ReportHelper.getDuration(config, ref);
                    if (cost != 0) {
                        builder3.append(com.common.decrypt_string.decrypt(new int[]{6342, 234, 230, 175, 168, 162, 163, 190, 252})).append(cost);
                    }
                    builder3.append(com.common.decrypt_string.decrypt(new int[]{44923, 87, 91, 23, 20, 24, 26, 23, 50, 31, 65})).append(ref.getKey());
                    builder3.append(com.common.decrypt_string.decrypt(new int[]{9943, 251, 247, 164, 178, 164, 164, 190, 184, 185, 158, 179, 237})).append(getErrorMessage(ref, config)).append(suffix);
                    StatsLogger.logInfo(tagName, builder3.toString(), config);
                }
            }

        } catch (Exception e) {
            StatsLogger.logError(com.common.decrypt_string.decrypt(new int[]{26436, 27, 32, 33, 40, 33, 48, 33, 100, 33, 54, 54, 43, 54}), e.getMessage(), config);
        }
    }

    /**
     * With debug on, logs how long the send took and adds the result to the counters. Only 200
     * counts as success. -1 is counted as a network failure and any other code as a server
     * failure. In every case the whole list size is added to the event counters for that outcome.
     * Example: start 1000 and now 1300 add a cost of 300.
     */
    public static void reportSendResult(int result,  List<CacheEntry> list, long groupSendStartTime, CacheConfig config) {
        if (config != null && config.getOptions().isDebugEnabled()) {
            long cost = System.currentTimeMillis() - groupSendStartTime;
            StatsLogger.logDebug(com.common.decrypt_string.decrypt(new int[]{39034, 15, 10, 22, 21, 27, 30, 57, 21, 9, 14, 64}) + cost, config);
            if (result == 200) {
                CacheEventType.successCost().getAndAdd(cost);
                CacheEventType.successRequests().incrementAndGet();
                CacheEventType.successEvents().getAndAdd(list.size());
                CacheEventType.uploadedEvents().getAndAdd(list.size());
            } else {

                StatsLogger.logError(com.common.decrypt_string.decrypt(new int[]{57044, 249, 249, 249, 249, 249, 249, 249, 149, 176, 128, 188, 166, 177, 181, 176, 244, 183, 187, 176, 177, 244, 189, 167, 244}) + result + com.common.decrypt_string.decrypt(new int[]{34952, 168, 237, 250, 250, 231, 250, 168, 168, 165, 165, 165, 165, 165, 165, 165, 165, 165, 165, 165, 165}), config);

                if (result == -1) {
                    CacheEventType.networkFailEvents().getAndAdd(list.size());
                } else {
                    CacheEventType.serverFailEvents().getAndAdd(list.size());
                }
                CacheEventType.failCost().getAndAdd(cost);
                CacheEventType.failRequests().incrementAndGet();

            }
        }
    }

    /**
     * Takes a retry count out of a single-entry batch and removes it from the entry, so it is
     * returned only once. It applies only to a type-0, priority-1 entry. The nested detail string
     * is read from an optional sub-object, or from the top level when that is absent. Anything
     * else, or any failure, gives 0.
     */
    public static int extractRetryCount(List<CacheEntry> events, CacheConfig config) {
        String counterKey = com.common.decrypt_string.decrypt(new int[]{17292, 229, 226, 226, 233, 254, 211, 237, 252, 252, 229, 232});
        String eventDataKey = com.common.decrypt_string.decrypt(new int[]{1879, 39, 54, 37, 54, 58, 36});
        if(events == null || events.size() != 1) {
            return 0;
        }
        try {
            CacheEntry evt = events.get(0);
            if(evt == null || evt.getPriority() != 1) {
                return 0;
            }
            JSONObject content = evt.getJson();
            if (content != null && evt.getType() == 0) {
                JSONObject metaData = content.optJSONObject(eventDataKey);
                String detailKey = com.common.decrypt_string.decrypt(new int[]{61368, 217, 220, 231, 221, 192, 204, 202, 217, 231, 220, 217, 204, 217});
                String rawValue = null;
                if (metaData == null) {
                    rawValue = content.optString(detailKey);
                } else {
                    rawValue = metaData.optString(detailKey);
                }
                JSONObject json = new JSONObject(rawValue);
                int attemptCount = json.optInt(counterKey, 0);
                // A zero count returns early without rewriting the entry, so entries without the
                // field are left unchanged.
                if (attemptCount == 0) {
                    return attemptCount;
                }
                // Example: a stored count of 2 returns 2 and is removed, so the next call on the
                // same entry returns 0.
                json.remove(counterKey);
                if (metaData == null) {
                    content.put(detailKey, json.toString());
                } else {
                    metaData.put(detailKey, json.toString());
                    // The sub-object is put back under its key after its detail string has been
                    // updated.
                    content.put(eventDataKey, metaData);
                }
                StatsLogger.logDebug(com.common.decrypt_string.decrypt(new int[]{3458, 235, 236, 236, 231, 240, 221, 227, 242, 242, 235, 230, 184}) + attemptCount, config);

                return attemptCount;

            } else {
                return 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * With debug on and a non-null list, adds a message for each non-null entry through logEvent.
     * Failures, including a null config, are logged through StatsLogger.
     */
    public static void logEventList(List<CacheEntry> entries, String eventType, CacheConfig config) {
        try {
            StatsAdapter controller = config.getOptions();
            if (controller == null) {
            return;
        }
        if (controller.isDebugEnabled() && entries != null) {
            if (controller.isDebugEnabled()) {
                for (CacheEntry entry : entries) {
                    if(entry == null)
                        continue;

                    logEvent(entry, eventType, controller, config);
                }
            }
        }
        } catch (Exception e) {
            StatsLogger.logError(e.getMessage(), config);
        }
    }

    /**
     * Maps result codes 1 to 7 to fixed names; any other code gets a default name. logResults and
     * logResult append this name to their lines.
     */
    public static String getEventTypeName(int subType) {
        switch (subType) {
            case 1:
            return com.common.decrypt_string.decrypt(new int[]{353, 7, 13, 20, 18, 9, 65, 14, 15, 2, 4});
            case 2:
            return com.common.decrypt_string.decrypt(new int[]{62643, 213, 223, 198, 192, 219, 147, 222, 214, 222, 220, 193, 202, 147, 215, 209});
            case 3:
            return com.common.decrypt_string.decrypt(new int[]{44076, 74, 64, 89, 95, 68, 12, 65, 73, 65, 67, 94, 85});
            case 4:
            return com.common.decrypt_string.decrypt(new int[]{49645, 131, 136, 154, 205, 136, 155, 136, 131, 153});
            case 5:
            return com.common.decrypt_string.decrypt(new int[]{48184, 75, 93, 74, 78, 93, 74, 24, 90, 77, 75, 65});
            case 6:
            return com.common.decrypt_string.decrypt(new int[]{14159, 42, 34, 63, 59, 54, 111, 34, 42, 60, 60, 46, 40, 42});
            case 7:
            return com.common.decrypt_string.decrypt(new int[]{16241, 31, 20, 5, 81, 20, 3, 3, 30, 3});
            default:
            return com.common.decrypt_string.decrypt(new int[]{16995, 7, 6, 5, 2, 22, 15, 23});
        }
    }

    /**
     * Only codes 1 and 2 count as valid; every other value, 0 and negatives included, gives false.
     */
    public static boolean isValidCode(int subType) {
        return subType == 2 || subType == 1;
    }
}
