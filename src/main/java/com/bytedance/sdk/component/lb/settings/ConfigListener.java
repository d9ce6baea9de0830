package com.bytedance.sdk.component.lb.settings;

import android.content.Context;
import android.location.Address;

import java.util.Map;

/** What the host app supplies to the domain config: its identity, config URLs and a value store. */
public interface ConfigListener {
    Context getContext();

    int getNumericId();

    int getSdkCode();

    String getInfoString();

    /** The URLs that the domain config is fetched from, tried in order. */
    String[] getConfigEntries();

    String getStoredString(Context context, String key, String defaultValue);

    void storeValues(Context context, Map<String, ?> values);

    String getPrimaryName();

    String getSecondaryName();

    Address getAddress(Context context);
}
