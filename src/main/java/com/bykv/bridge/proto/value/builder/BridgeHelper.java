package com.bykv.bridge.proto.value.builder;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

/** Builds ValueSets slot by slot: create().put(0, a).put(1, b).build(). */
public final class BridgeHelper {
    /** A ValueSet with no values. */
    public static final ValueSet defaultValues = new Values(new SparseArray<Object>());

    private final SparseArray<Object> values = new SparseArray<>();

    private BridgeHelper() {
    }

    public static BridgeHelper create() {
        return new BridgeHelper();
    }

    /** Starts from the values of base (when they were built here), to add or replace slots. */
    public static BridgeHelper from(ValueSet base) {
        BridgeHelper helper = new BridgeHelper();
        if (base instanceof Values) {
            SparseArray<Object> values = ((Values) base).values;
            for (int i = 0; i < values.size(); i++) {
                helper.values.put(values.keyAt(i), values.valueAt(i));
            }
        }
        return helper;
    }

    public BridgeHelper put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public ValueSet build() {
        return new Values(values.clone());
    }

    private static final class Values implements ValueSet {
        private final SparseArray<Object> values;

        Values(SparseArray<Object> values) {
            this.values = values;
        }

        @Override
        public <T> T objectValue(int key, Class<T> type) {
            Object value = values.get(key);
            return type != null && type.isInstance(value) ? type.cast(value) : null;
        }

        @Override
        public int intValue(int key) {
            Object value = values.get(key);
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }
    }
}
