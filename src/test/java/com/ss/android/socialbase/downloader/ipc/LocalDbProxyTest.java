package com.ss.android.socialbase.downloader.ipc;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.model.DownloadSegment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The restore from the database fills in only the downloads the caches do not hold yet. */
@RunWith(RobolectricTestRunner.class)
public class LocalDbProxyTest {

    @Test
    public void segmentsTheCacheHoldsAreNotAddedAgain() {
        DownloadComponentRegistry.setAppContext(RuntimeEnvironment.getApplication());
        LocalDbProxy db = new LocalDbProxy();
        DownloadSegment segment = new DownloadSegment.Builder(8484).setIndex(0).setStartOffset(0).setCurrentBytes(0)
                .setEndOffset(99).setChunkSize(100).build();
        db.insertSegment(segment);
        SparseArray<List<DownloadSegment>> segments = new SparseArray<>();
        List<DownloadSegment> cached = new ArrayList<>();
        cached.add(segment);
        segments.put(8484, cached);

        db.restoreCaches(new SparseArray<>(), segments, null);

        assertEquals(1, segments.get(8484).size());
    }
}
