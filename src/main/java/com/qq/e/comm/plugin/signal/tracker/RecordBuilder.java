package com.qq.e.comm.plugin.signal.tracker;

import com.qq.e.comm.plugin.device.AdRecord;
import com.qq.e.comm.plugin.device.RecordCodec;

import java.util.Collections;
import java.util.List;

/** Builds the signal record of the chain's signals, leaving out the fields named in the excluded list. */
public class RecordBuilder {
    private final List<String> excludedFields;
    private final HandlerChain chain;

    public RecordBuilder(List<String> excludedFields, HandlerChain chain) {
        this.excludedFields = excludedFields;
        this.chain = chain;
    }

    public AdRecord build() {
        AdRecord record = new AdRecord();
        new RecordCodec().fillFromJson(chain.run(), record, excludedFields == null ? Collections.<String>emptyList() : excludedFields);
        return record;
    }
}
