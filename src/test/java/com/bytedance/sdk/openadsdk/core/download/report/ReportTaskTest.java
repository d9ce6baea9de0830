package com.bytedance.sdk.openadsdk.core.download.report;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.u.DownloadListenerRegistry;
import com.bytedance.sdk.openadsdk.core.DownloadStateListener;
import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest {

    /**
     * A download's state, sent for another process, reaches the listeners of its ad in the registry the remote
     * service serves under code 3, by the state's name. The task is run directly: DownloadStatusReporter, which
     * makes it, has no maker in the build.
     */
    @Test
    public void downloadStateReachesTheListenersOfItsAd() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        final List<String> seen = new ArrayList<>();
        DownloadStateListener listener = new DownloadStateListener.Stub() {
            @Override
            public void u() {
                seen.add("u");
            }

            @Override
            public void z() {
            }

            @Override
            public void u(long totalBytes, long currentBytes, String fileName, String extra) {
                seen.add("u4:" + totalBytes + ":" + currentBytes + ":" + fileName);
            }

            @Override
            public void f(long totalBytes, long currentBytes, String fileName, String extra) {
            }

            @Override
            public void z(long totalBytes, long currentBytes, String fileName, String extra) {
            }

            @Override
            public void u(long totalBytes, String fileName, String extra) {
            }

            @Override
            public void u(String fileName, String extra) {
            }
        };
        DownloadListenerRegistry.getInstance().register("download-1", listener);
        try {
            // a state name as the registry reads it
            new ReportTask(decrypt_string.decrypt(new int[]{18704, 127, 126, 84, 127, 103, 126, 124, 127, 113, 116, 81, 115, 100, 121, 102, 117}),
                    100, 40, "game.apk", "{}", "download-1").run();
            assertEquals("[u4:100:40:game.apk]", seen.toString());
        } finally {
            DownloadListenerRegistry.getInstance().unregister("download-1", listener);
        }
    }

    /** In another process each download event is sent by a task; a later event leaves the queued ones as they are. */
    @Test
    public void aQueuedEventKeepsItsOwnState() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        Field multiProcess = MultiProcessConfig.class.getDeclaredField("multiProcess");
        multiProcess.setAccessible(true);
        Object was = multiProcess.get(null);
        multiProcess.set(null, Boolean.TRUE);
        try {
            DownloadStatusReporter reporter = new DownloadStatusReporter("download-2", "{}");
            DownloadShortInfo info = new DownloadShortInfo();
            info.totalBytes = 100;
            info.currentBytes = 40;
            info.fileName = "game.apk";
            reporter.onDownloadActive(info, 40);
            Field last = DownloadStatusReporter.class.getDeclaredField("lastTask");
            last.setAccessible(true);
            ReportTask active = (ReportTask) last.get(reporter);

            info.currentBytes = 100;
            info.fileName = "done.apk";
            reporter.onDownloadFinished(info);

            assertEquals(40, active.currentBytes);
            assertEquals("game.apk", active.fileName);
        } finally {
            multiProcess.set(null, was);
        }
    }
}
