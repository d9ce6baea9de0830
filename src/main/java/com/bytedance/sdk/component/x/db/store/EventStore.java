package com.bytedance.sdk.component.x.db.store;

import java.util.List;

/** Where tracking URLs wait between their send attempts. */
public interface EventStore {
    List<StoredEvent> queryAll();

    void insert(StoredEvent storedEvent);

    void update(StoredEvent storedEvent);

    void delete(StoredEvent storedEvent);
}
