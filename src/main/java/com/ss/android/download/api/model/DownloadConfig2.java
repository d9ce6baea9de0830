/*
 * Immutable set of download event settings produced by DownloadConfigBuilder. build() first
 * normalizes the builder: an empty url becomes a fixed default, a null extra becomes an empty JSON
 * object, and extraMap entries are added only under keys that extra lacks. When sendImmediately is
 * set, it also prepares eventKey from label, plus an eventExtra object carrying extra along with
 * url, tag, extraId, timestamp and traceId. It then replaces extra with a wrapper whose layout
 * depends on v3Event, and the constructor copies the builder's fields as they stand at that point.
 */
package com.ss.android.download.api.model;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.util.JsonMerger;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * download model for builder
 */
public class DownloadConfig2 {

    // <editor-fold defaultstate="collapsed" desc="Default local field">

    private String url;
    private final String tag;
    private final String label;
    private final boolean v3Event;
    private final long extraId;
    private final String logExtra;
    private final long timestamp;
    /**
     * Holds the wrapper produced by build(), not the object passed to setExtra. In v3 mode the
     * wrapper holds the original extra as a JSON string plus flag keys; otherwise it holds the
     * original under a single key. Either way it is merged with extraParams when those are
     * present.
     */
    private final JSONObject extra;
    private final JSONObject extraParams;
    private final List<String> eventTags;
    private final int sourceType;
    private final Object payload;

    private final boolean sendImmediately;
    /**
     * Equal to label when sendImmediately was set; otherwise null.
     */
    private final String eventKey;
    /**
     * Null unless sendImmediately was set, in which case build() fills it.
     */
    private final JSONObject eventExtra;

    private final String traceId;

    // </editor-fold>

    DownloadConfig2(DownloadConfigBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.label = builder.label;
        this.v3Event = builder.v3Event;
        this.extraId = builder.extraId;
        this.logExtra = builder.logExtra;
        this.timestamp = builder.timestamp;
        this.extra = builder.extra;
        this.extraParams = builder.extraParams;
        this.eventTags = builder.eventTags;
        this.sourceType = builder.sourceType;
        this.payload = builder.payload;

        this.sendImmediately = builder.sendImmediately;
        this.eventKey = builder.eventKey;
        this.eventExtra = builder.eventExtra;

        this.traceId = builder.traceId;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public boolean isV3Event() {
        return v3Event;
    }

    public long getExtraId() {
        return extraId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public List<String> getEventTags() {
        return eventTags;
    }

    public int getSourceType() {
        return sourceType;
    }

    public Object getPayload() {
        return payload;
    }

    public boolean isSendImmediately() {
        return sendImmediately;
    }

    public String getEventKey() {
        return eventKey;
    }

    public JSONObject getEventExtra() {
        return eventExtra;
    }

    @Override
    public String toString() {
        // nullText replaces eventTags, payload and eventExtra when they are null, which avoids
        // calling toString on null. The other fields rely on string concatenation, which writes
        // null as the text null.
        String nullText = decrypt_string.decrypt(new int[]{53067});
        return decrypt_string.decrypt(new int[]{10685, 222, 220, 201, 216, 218, 210, 207, 196, 135, 157}) + url +
                decrypt_string.decrypt(new int[]{14853, 12, 113, 100, 98, 63, 37}) + tag +
                decrypt_string.decrypt(new int[]{16988, 85, 48, 61, 62, 57, 48, 102, 124}) + label +
                decrypt_string.decrypt(new int[]{31947, 193, 162, 184, 138, 175, 241, 235}) + v3Event +
                decrypt_string.decrypt(new int[]{20826, 83, 59, 62, 19, 62, 96, 122}) + extraId +
                decrypt_string.decrypt(new int[]{47067, 210, 183, 180, 188, 158, 163, 175, 169, 186, 225, 251}) + logExtra +
                decrypt_string.decrypt(new int[]{595, 90, 54, 43, 39, 5, 50, 63, 38, 54, 105, 115}) + timestamp +
                decrypt_string.decrypt(new int[]{29798, 108, 3, 30, 18, 44, 21, 9, 8, 92, 70}) + extra +
                decrypt_string.decrypt(new int[]{18745, 51, 73, 88, 75, 88, 84, 74, 115, 74, 86, 87, 3, 25}) + extraParams +
                decrypt_string.decrypt(new int[]{11027, 25, 112, 127, 122, 112, 120, 71, 97, 114, 112, 120, 70, 97, 127, 41, 51}) + (eventTags != null ? eventTags.toString() : nullText) +
                decrypt_string.decrypt(new int[]{31420, 181, 217, 202, 217, 210, 200, 239, 211, 201, 206, 223, 217, 134, 156}) + sourceType +
                decrypt_string.decrypt(new int[]{59773, 116, 24, 5, 9, 15, 28, 50, 31, 23, 24, 30, 9, 71, 93}) + (payload != null ? payload.toString() : nullText) +
                decrypt_string.decrypt(new int[]{18231, 61, 94, 68, 97, 4, 13, 23}) + sendImmediately +
                decrypt_string.decrypt(new int[]{58524, 149, 202, 175, 217, 234, 249, 242, 232, 210, 253, 241, 249, 166, 188}) + eventKey +
                decrypt_string.decrypt(new int[]{37443, 74, 21, 112, 6, 53, 38, 45, 55, 19, 34, 49, 34, 46, 48, 121, 99}) + (eventExtra != null ? eventExtra.toString() : nullText);
    }


    /**
     * {@link DownloadConfig2} build
     */
    public static class DownloadConfigBuilder {

        // <editor-fold defaultstate="collapsed" desc="Default local field">

        private String url;

        private String tag;

        private String label;

        /**
         * Selects the v3 layout in build(): extra is serialized into one string value and a flag
         * entry is added.
         */
        private boolean v3Event = false;

        private long extraId;

        private String logExtra;

        private long timestamp;

        private JSONObject extra;

        private JSONObject extraParams;

        /**
         * Merged into extra by build() without overwriting existing keys; when null or empty, the
         * merge is skipped.
         */
        private Map<String, Object> extraMap;

        private List<String> eventTags;

        private int sourceType;

        private Object payload;

        /**
         * When true, build() also prepares eventKey and eventExtra.
         */
        private boolean sendImmediately = false;

        private String eventKey;

        private JSONObject eventExtra;

        private String traceId;

        // </editor-fold>

        public DownloadConfigBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public DownloadConfigBuilder setSendImmediately(boolean sendImmediately) {
            this.sendImmediately = sendImmediately;
            return this;
        }

        public DownloadConfigBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadConfigBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public DownloadConfigBuilder setExtraId(long extraId) {
            this.extraId = extraId;
            return this;
        }

        public DownloadConfigBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public DownloadConfigBuilder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public DownloadConfigBuilder setV3Event(boolean v3Event) {
            this.v3Event = v3Event;
            return this;
        }

        public DownloadConfigBuilder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public DownloadConfigBuilder setExtraParams(JSONObject extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public DownloadConfigBuilder setEventTags(List<String> eventTags) {
            this.eventTags = eventTags;
            return this;
        }

        public DownloadConfigBuilder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public DownloadConfigBuilder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public DownloadConfigBuilder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * Rewrites this builder's url, extra, eventKey and eventExtra before the constructor reads
         * them, so the finished config holds those rewritten values rather than what the setters
         * stored. Any exception in the JSON work is logged through the error listener, and the
         * config is still built from whatever state had been reached.
         */
        public DownloadConfig2 build() {
            if (TextUtils.isEmpty(this.url)) {
                this.url = decrypt_string.decrypt(new int[]{43984, 165, 189, 181, 190, 183});
            }

            // extra参数不应该被null
            JSONObject temp = new JSONObject();
            if (this.extra == null) {
                this.extra = new JSONObject();
            }

            try {
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        // Existing keys in extra win over extraMap, e.g. extra {a:1} with map
                        // {a:2, b:3} yields {a:1, b:3}.
                        if (!extra.has(entry.getKey())) {
                            extra.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }

                // Key names shared by the event object and by the extra wrapper built below.
                String log_extra = decrypt_string.decrypt(new int[]{24845, 97, 98, 106, 82, 104, 117, 121, 127, 108});
                String str_v3_flag = decrypt_string.decrypt(new int[]{58621, 148, 142, 162, 156, 153, 162, 152, 139, 152, 147, 137});
                String str_v3_key = decrypt_string.decrypt(new int[]{61850, 251, 254, 197, 255, 226, 238, 232, 251, 197, 254, 251, 238, 251});
                String str_v3_value = decrypt_string.decrypt(new int[]{4670, 15});

                if (sendImmediately) {
                    this.eventKey = label;
                    this.eventExtra = new JSONObject();

                    // v3 stores all of extra as a single string value; otherwise each key of extra
                    // is copied to the top level of eventExtra.
                    if (v3Event) {
                        eventExtra.put(str_v3_key, this.extra.toString());
                    } else {
                        Iterator<String> iterator = this.extra.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            eventExtra.put(key, this.extra.get(key));
                        }
                    }

                    // These puts run after extra's keys are copied, so they overwrite any extra
                    // entries with the same names.
                    eventExtra.put(decrypt_string.decrypt(new int[]{25082, 153, 155, 142, 159, 157, 149, 136, 131}), this.url);
                    eventExtra.put(decrypt_string.decrypt(new int[]{36508, 232, 253, 251}), this.tag);
                    eventExtra.put(decrypt_string.decrypt(new int[]{45246, 200, 223, 210, 203, 219}), this.extraId);
                    eventExtra.put(decrypt_string.decrypt(new int[]{13513, 172, 177, 189, 150, 191, 168, 165, 188, 172}), this.timestamp);

                    if (!TextUtils.isEmpty(traceId)) {
                        eventExtra.put(decrypt_string.decrypt(new int[]{63011, 81, 70, 69, 70, 81}), traceId);
                    }

                    if (extraParams != null) {

                        // The merge result replaces eventExtra; which side wins on shared keys is
                        // decided by JsonMerger.
                        eventExtra = JsonMerger.merge(new JSONObject[]{extraParams, eventExtra});
                    }

                    // Runs after the merge, so the log extra value is written only when the merged
                    // object lacks that key and logExtra is non-empty.
                    if (v3Event) {
                        if (!eventExtra.has(log_extra) && !TextUtils.isEmpty(logExtra)) {
                            eventExtra.put(log_extra, logExtra);
                        }
                        eventExtra.put(str_v3_flag, str_v3_value);
                    }
                }

                // Builds the replacement for extra. The v3 layout stores the serialized original,
                // including any extraMap additions, plus log extra and the flag. The other layout
                // nests the original object under a single key.
                if (v3Event) {
                    temp.put(str_v3_key, this.extra.toString());
                    if (!temp.has(log_extra) && !TextUtils.isEmpty(logExtra)) {
                        temp.put(log_extra, logExtra);
                    }
                    temp.put(str_v3_flag, str_v3_value);
                } else {
                    temp.put(decrypt_string.decrypt(new int[]{60534, 19, 14, 2, 4, 23}), this.extra);
                }

                // traceId is added in both layouts, and only when it is non-empty.
                if (!TextUtils.isEmpty(traceId)) {
                    temp.putOpt(decrypt_string.decrypt(new int[]{63011, 81, 70, 69, 70, 81}), traceId);
                }
                // The wrapper, merged with extraParams when present, becomes the new extra.
                // getExtra therefore returns the original object only if an exception interrupted
                // this block first.
                if (extraParams != null) {
                    this.extra = JsonMerger.merge(new JSONObject[]{extraParams, temp});
                } else {
                    this.extra = temp;
                }
            } catch (Exception e) {
                AdDownloadConfig.getErrorListener().log(e, decrypt_string.decrypt(new int[]{5526, 210, 249, 225, 248, 250, 249, 247, 242, 211, 224, 243, 248, 226, 219, 249, 242, 243, 250, 182, 244, 227, 255, 250, 242}));
            }

            return new DownloadConfig2(this);
        }
    }
}
