package com.bytedance.sdk.component.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.RequestInfoProvider;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.stats.api.StatsConfig;
import com.bytedance.sdk.component.stats.api.TableInfo;
import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The event log job: an event handed to the registry is queued by its dispatcher thread, held by
 * the memory queue of its kind, read back as a batch and handed to the upload. The app's uploader
 * (its CacheStore) takes the batch here: the log's own EventUploader sets up its date format from a
 * hidden string, which the decrypt stand-in cannot give.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLogJobTest {

    @Test
    public void loggedEventIsBatchedAndHandedToTheUpload() throws Exception {
        Uploads uploads = new Uploads();
        String name = "event_log_job";
        Context context = RuntimeEnvironment.getApplication();
        ComponentRegistry.register(new StatsConfig.Builder()
                .setBatchRange(IntBounds.of(1, 10))
                .setMemoryRange(IntBounds.of(1, 10))
                .setDiskRange(IntBounds.of(1, 10))
                .setName(name)
                .setContext(context)
                .setAdapter(new Settings(uploads))
                .setTableInfo(new Tables())
                .build());
        assertFalse(ComponentRegistry.isNotReady(name));

        TaskRecord record = new TaskRecord(UUID.randomUUID().toString(), new JSONObject().put("label", "click"));
        record.setType((byte) 0);
        record.setPriority((byte) 1);
        ComponentRegistry.sendRequest(record, name);

        assertTrue(uploads.sent.await(5, TimeUnit.SECONDS));
        assertEquals(1, uploads.batch.size());
        CacheEntry sent = uploads.batch.get(0);
        assertEquals(record.getKey(), sent.getKey());
        assertEquals("click", sent.getJson().getString("label"));
    }

    private static class Uploads implements CacheStore {
        final CountDownLatch sent = new CountDownLatch(1);
        volatile List<CacheEntry> batch;

        @Override
        public void upload(List<CacheEntry> entries, BatchSender sender) {
            batch = entries;
            sent.countDown();
        }
    }

    private static class Tables implements TableInfo {
        private SQLiteDatabase database;

        @Override
        public synchronized SQLiteDatabase getDatabase(Context context) {
            if (database == null) {
                database = SQLiteDatabase.create(null);
            }
            return database;
        }

        @Override
        public String getAdEventTableName() {
            return "ad_event";
        }

        @Override
        public String getCustomTableName() {
            return null;
        }

        @Override
        public String getTraceTableName() {
            return null;
        }

        @Override
        public String getEventTableName() {
            return "event";
        }

        @Override
        public String getStatsTableName() {
            return "stats";
        }

        @Override
        public String getMonitorTableName() {
            return "monitor";
        }
    }

    private static class Settings implements StatsAdapter {
        private final Executor direct = Runnable::run;
        private final CacheStore uploads;

        Settings(CacheStore uploads) {
            this.uploads = uploads;
        }

        @Override
        public boolean isEncryptEnabled() {
            return false;
        }

        @Override
        public boolean isDebugEnabled() {
            return false;
        }

        @Override
        public String getSource() {
            return "test";
        }

        @Override
        public boolean isNetworkAvailable(Context context) {
            return true;
        }

        @Override
        public boolean isAppActive() {
            return true;
        }

        @Override
        public void onUploadResult(boolean success, int code, String event, String jobName, long time) {
        }

        @Override
        public String encode(String origin) {
            return origin;
        }

        @Override
        public boolean isUploadEnabled() {
            return true;
        }

        @Override
        public CacheEntry createEntry(JSONObject extra) {
            return null;
        }

        @Override
        public String decode(String origin) {
            return origin;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public CacheStore getCacheStore() {
            return uploads;
        }

        @Override
        public Executor getDefaultExecutor() {
            return direct;
        }

        @Override
        public int getRetryCount() {
            return 0;
        }

        @Override
        public NetworkExecutor getNetworkExecutor() {
            return null;
        }

        @Override
        public boolean isCompressEnabled() {
            return false;
        }

        @Override
        public RequestInfoProvider getRequestInfoProvider() {
            return null;
        }

        @Override
        public Executor getUploadExecutor() {
            return direct;
        }

        @Override
        public void onNetworkChanged(boolean networkChange) {
        }

        @Override
        public void onInit() {
        }

        @Override
        public String getUserAgent() {
            return "test";
        }
    }
}
