package com.ss.android.downloadlib.addownload;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.downloadlib.jump.MainHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.message.DownloadStatusNotifier;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The ad button's listener on its download (AdDownloadButtonHandler's forwarder) posts each status it hears. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEventForwarderTest {
    private final List<Integer> posted = new CopyOnWriteArrayList<>();
    private final MainHandler.HandlerCallback button = msg -> posted.add(msg.arg1);

    @Test
    public void statusElevenReachesTheButton() {
        SparseArray<IDownloadListener> listeners = new SparseArray<>();
        listeners.put(1, new DownloadActionHandler.DownloadEventForwarder(new MainHandler(Looper.getMainLooper(), button)));
        // status 11: a finished download's complete handlers run (DownloadStatusHandler.runCompleteHandlers)
        DownloadStatusNotifier.notifyStatus(11, listeners, true, new DownloadInfo(), null);
        ShadowLooper.idleMainLooper();
        assertEquals("[11]", posted.toString());
    }
}
