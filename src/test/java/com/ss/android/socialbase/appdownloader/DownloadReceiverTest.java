package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.Downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** Unfinished downloads are refreshed: the receiver's first action starts the handler service after its delay. */
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    @Test
    public void firstActionStartsTheHandlerServiceOfTheStartedDownloader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the downloader is started as the program starts it, from its builder
        Downloader.getInstance(app);
        ShadowApplication shadow = Shadows.shadowOf(app);
        while (shadow.getNextStartedService() != null) {
            // earlier starts are not this test's
        }
        // the action the receiver checks first (its name is a hidden string)
        String action = decrypt_string.decrypt(new int[]{49516, 13, 2, 8, 30, 3, 5, 8, 66, 5, 2, 24, 9, 2, 24, 66, 13, 15, 24,
                5, 3, 2, 66, 33, 41, 40, 37, 45, 51, 33, 35, 57, 34, 56, 41, 40});
        new DownloadReceiver().onReceive(app, new Intent(action));

        Intent started = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            started = shadow.getNextStartedService();
        }
        assertTrue(started != null);
        assertEquals(DownloadHandlerService.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getAction());
    }
}
