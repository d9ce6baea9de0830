package com.ss.android.downloadlib.addownload.compliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.download.api.config.ButtonClickListener;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.ss.android.download.api.config.DialogBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The compliance info before a download: the host's requester posts the request, the answer picks the callback. */
@RunWith(RobolectricTestRunner.class)
public class ComplianceRequestManagerTest {

    @After
    public void tearDown() {
        AdDownloadConfig.setButtonClickListener(null);
        AdDownloadConfig.setEventConfig(null);
    }

    private String request(String answer, AtomicReference<byte[]> sentBody) throws Exception {
        AdDownloadConfig.setContext(RuntimeEnvironment.getApplication());
        AdDownloadConfig.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void postBody(String url, byte[] body, String contentType, int flags, HttpCallback callback) {
                sentBody.set(body);
                callback.onResponse(answer);
            }
        });
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> result = new AtomicReference<>();
        ComplianceRequestManager.getInstance().request(
                new DownloadInfoHolder(7L, new DownloadModel(), null, null), new ComplianceCallback() {
                    @Override
                    public void onSuccess(String permissionUrl) {
                        result.set("ok:" + permissionUrl);
                        done.countDown();
                    }

                    @Override
                    public void onFailure() {
                        result.set("failed");
                        done.countDown();
                    }
                });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void requestCarriesTheAppAndAnEmptyAnswerFails() throws Exception {
        // The answer's keys are hidden strings, so the test answers as an unreachable server would:
        // with nothing, which must end in the failure callback.
        AtomicReference<byte[]> body = new AtomicReference<>();
        assertEquals("failed", request("", body));
        assertNotNull(body.get());
        assertTrue(new String(body.get()).contains(RuntimeEnvironment.getApplication().getPackageName()));
    }

    @Test
    public void aRequestThatNeverGetsThroughEndsInAToastAfterItsLastTry() throws Exception {
        AdDownloadConfig.setContext(RuntimeEnvironment.getApplication());
        AtomicInteger tries = new AtomicInteger();
        AdDownloadConfig.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void postBody(String url, byte[] body, String contentType, int flags, HttpCallback callback) {
                tries.incrementAndGet();
                callback.onError(new java.io.IOException("unreachable"));
            }
        });
        AtomicInteger toasts = new AtomicInteger();
        AdDownloadConfig.setEventConfig(new DialogBuilder() {
            @Override
            public void showToast(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
                toasts.incrementAndGet();
            }

            @Override
            public Dialog showAlertDialog(com.ss.android.download.api.model.dialog.DialogBuilder builder) {
                return null;
            }
        });
        ComplianceRequestManager.getInstance().request(new DownloadInfoHolder(8L, new DownloadModel(), null, null), null);
        long deadline = System.currentTimeMillis() + 5000;
        while (toasts.get() == 0 && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // the first send and six more, then the message on the main thread
        assertEquals(7, tries.get());
        assertEquals(1, toasts.get());
    }

    @Test
    public void afterThreeFailedTriesTheRetriesGoToTheSecondAddress() throws Exception {
        AdDownloadConfig.setContext(RuntimeEnvironment.getApplication());
        java.util.List<String> urls = new java.util.concurrent.CopyOnWriteArrayList<>();
        AdDownloadConfig.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void postBody(String url, byte[] body, String contentType, int flags, HttpCallback callback) {
                urls.add(url);
                callback.onError(new java.io.IOException("unreachable"));
            }
        });
        ComplianceRequestManager.getInstance().request(new DownloadInfoHolder(9L, new DownloadModel(), null, null), null);
        long deadline = System.currentTimeMillis() + 5000;
        while (urls.size() < 7 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        assertEquals(7, urls.size());
        assertEquals(urls.get(0), urls.get(2));
        assertNotEquals(urls.get(0), urls.get(3));
        assertEquals(urls.get(3), urls.get(6));
    }
}
