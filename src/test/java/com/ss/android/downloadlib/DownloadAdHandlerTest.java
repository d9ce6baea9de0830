package com.ss.android.downloadlib;

import static org.junit.Assert.assertTrue;

import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.util.ApkIntents;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The delayed status callbacks that the ad download handler schedules. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAdHandlerTest {

    @Test
    public void aLaterScheduleHearsItsOwnResult() {
        DownloadSdk.getInstance(RuntimeEnvironment.getApplication());
        DownloadAdHandler.getInstance().scheduleCallback(600, new ApkIntents());
        // the receiver goes away, as the controller's periodic re-registration does
        AppDownloadController.getInstance().unregisterReceiver2();

        AtomicBoolean heard = new AtomicBoolean();
        try {
            DownloadAdHandler.getInstance().scheduleCallback(600, new ApkIntents() {
                @Override
                public void onSuccess() {
                    heard.set(true);
                }
            });
            assertTrue(heard.get());
        } finally {
            // the callback and receiver leave the app downloader, as in a fresh process
            AppDownloadController.getInstance().setWifiStatusCallback(null);
            AppDownloadController.getInstance().unregisterReceiver2();
        }
    }
}
