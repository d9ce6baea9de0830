package com.ss.android.downloadlib;

import static org.junit.Assert.assertTrue;

import com.ss.android.downloadlib.event.DownloadFileHandler;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host's downloader setup: the SDK's file handler reaches the handlers every download of the app downloader takes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadApiImplTest {

    @Test
    public void setupDownloaderHandsItsFileHandlerToTheRegistry() {
        List<DownloadCompleteHandler> handlers = DownloadComponentRegistry.getDownloadCompleteHandlerList();
        try {
            new DownloadApiImpl().setupDownloader(new DownloaderBuilder(RuntimeEnvironment.getApplication()));
            assertTrue(handlers.toString(), handlers.stream().anyMatch(handler -> handler instanceof DownloadFileHandler));
        } finally {
            // later downloads of the run take no handler of this test
            handlers.clear();
        }
    }
}
