package com.qq.e.comm.plugin.device;

import java.util.List;

/** Operations on signal records. */
public final class Records {
    private Records() {
    }

    /** Merges, writes and reads AdRecords (RecordCodec). */
    public interface RecordProcessor {
        /** Fills the empty fields of the default record from the source, else with the default value. */
        AdRecord mergeWithDefault(AdRecord defaultRecord, AdRecord source, String defaultVal);

        /** The record's fields picked by the mask, as JSON text. */
        String toJson(AdRecord record, int mask);

        /** Reads the JSON text into the record, leaving out the excluded fields. */
        void fillFromJson(String json, AdRecord record, List<String> excludedFields);
    }
}
