package com.ss.android.downloadlib.addownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import com.ss.android.download.api.config.LogListener;
import com.ss.android.download.api.download.DownloadProgressListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starting an ad's download task. */
@RunWith(RobolectricTestRunner.class)
public class DownloadActionHandlerTest {

    @Test
    public void aLogExtraThatIsNotJsonIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadConfig.init(app);
        Downloader.getInstance(app);
        DownloadModel model = new AdDownloadModel.Builder().setAdId(7171L).setIsAd(true).setLogExtra("not json")
                .setDownloadUrl("http://127.0.0.1:9/a7171.apk").build();
        AdDownloadManager ads = AdDownloadManager.getInstance();
        ads.putModel(model);
        ads.putEventConfig(model.getId(), new AdDownloadEventConfig.Builder().build());
        ads.putController(model.getId(), new AdDownloadController.Builder().build());
        List<String> exceptions = new CopyOnWriteArrayList<>();
        AdDownloadConfig.setLogListener(new LogListener() {
            @Override
            public void onLog(String type, int level, JSONObject extra) {
                // level 1 is the exception reports' level (ExceptionReporter)
                if (level == 1) {
                    exceptions.add(extra.toString());
                }
            }
        });
        try {
            DownloadActionHandler handler = new DownloadActionHandler(new AdDownloadButtonHandler());
            handler.bindDownloadId(model.getId());
            handler.startDownloadTask(app, null);
            assertTrue(exceptions.toString(), exceptions.toString().contains("JSONException"));
        } finally {
            AdDownloadConfig.setLogListener(null);
            ads.removeModel(model.getId());
        }
    }

    @Test
    public void aProgressUpdateReachesAProgressListenerWithoutStatusListeners() {
        // raw status 11 is a progress update; the only listener is a progress listener
        DownloadInfo raw = new DownloadInfo();
        raw.setStatus(11);
        List<DownloadInfo> updates = new CopyOnWriteArrayList<>();
        Map<Integer, Object> listeners = new HashMap<>();
        listeners.put(1, new DownloadProgressListener() {
            @Override
            public void onProgressUpdate(DownloadInfo info) {
                updates.add(info);
            }
        });
        DownloadActionHandler handler = new DownloadActionHandler(new AdDownloadButtonHandler());
        handler.handleDownloadMessage(Message.obtain(null, 3, raw), new DownloadShortInfo(), listeners);
        assertEquals(1, updates.size());
    }
}
