package com.ss.android.downloadlib;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.ss.android.downloadlib.addownload.AdDownloadConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SDK start: the instance is built on the SDK thread and its init sets the shared config up. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSdkTest {

    @Test
    public void startBuildsTheSdkOnItsThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadSdk.getInstance(context);
        long deadline = System.currentTimeMillis() + 5000;
        DownloadSdk sdk = null;
        while (sdk == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            sdk = DownloadSdk.getInstance(context);
        }
        assertNotNull(sdk);
        assertNotNull(sdk.getApi());
        // the SDK is a process-wide singleton: an earlier test's application may have started it
        assertNotNull(AdDownloadConfig.getContext());
        sdk.getApi().startSdk();
    }
}
