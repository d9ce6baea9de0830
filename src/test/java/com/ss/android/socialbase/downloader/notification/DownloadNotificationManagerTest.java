package com.ss.android.socialbase.downloader.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The download notification: progress shows are handed to the notification service, throttled per id. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationManagerTest {

    @Test
    public void progressShowsAreThrottledAndCancelGoesToTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DownloadComponentRegistry.setAppContext(app);
        ShadowApplication shadow = shadowOf(app);
        DownloadNotificationManager manager = DownloadNotificationManager.getInstance();
        int id = 90417;

        try {
            manager.showNotification(id, 4, new Notification());
            manager.showNotification(id, 4, new Notification());
            Intent first = shadow.getNextStartedService();
            assertNotNull(first);
            assertEquals(DownloadNotificationService.class.getName(), first.getComponent().getClassName());
            // the second progress show inside one second is dropped
            assertNull(shadow.getNextStartedService());

            manager.addRecord(new NotificationRecord(id, "app.apk"));
            manager.cancelNotification(id);
            assertNull(manager.getRecord(id));
            Intent cancel = shadow.getNextStartedService();
            assertNotNull(cancel);
            assertEquals(DownloadNotificationService.class.getName(), cancel.getComponent().getClassName());
        } finally {
            // the manager lives as long as the process, and so does the id's last show time, which
            // nothing in the program clears: a later show of the id within the second would be dropped
            java.lang.reflect.Field times = DownloadNotificationManager.class.getDeclaredField("lastNotifyTimes");
            times.setAccessible(true);
            ((java.util.Map<?, ?>) times.get(manager)).remove(id);
        }
    }
}
