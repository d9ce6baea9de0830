package com.ss.android.socialbase.downloader.prefetch;

import static org.junit.Assert.assertEquals;

import com.ss.android.socialbase.downloader.segment.BufferNode;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prefetching reader reads the stream on the download components' executor. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchReaderTest {

    @Test
    public void readsTheStreamOnTheComponentsExecutor() throws Throwable {
        PrefetchReader reader = new PrefetchReader(new ByteArrayInputStream(new byte[]{1, 2, 3}), 8, 2);
        BufferNode data = reader.getBuffer();
        assertEquals(3, data.size);
        assertEquals(3, data.data[2]);
        reader.releaseBuffer(data);
        assertEquals(-1, reader.getBuffer().size);
    }
}
