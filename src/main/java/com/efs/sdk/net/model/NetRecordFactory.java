package com.efs.sdk.net.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one NetRecord per URL, so the request, response and body steps of one exchange fill the
 * same record; each request starts a new one.
 */
public final class NetRecordFactory {
    private final Map<String, NetRecord> records = new HashMap<>();

    private NetRecordFactory() {
    }

    static final class Holder {
        private static final NetRecordFactory INSTANCE = new NetRecordFactory();
    }

    public static NetRecordFactory getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized NetRecord getRecord(String url) {
        NetRecord record = records.get(url);
        if (record == null) {
            record = new NetRecord();
            record.url = url;
            record.timestamp = System.currentTimeMillis();
            records.put(url, record);
        }
        return record;
    }

    /** A new record for the URL's next exchange, in place of the last exchange's. */
    public synchronized NetRecord newRecord(String url) {
        records.remove(url);
        return getRecord(url);
    }
}
