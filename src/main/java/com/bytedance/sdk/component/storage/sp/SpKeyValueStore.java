package com.bytedance.sdk.component.storage.sp;

import com.bytedance.sdk.component.storage.KeyValueStore;

/** A KeyValueStore kept in SharedPreferences files. */
public interface SpKeyValueStore extends KeyValueStore {
}
