package com.ss.android.downloadlib.database;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An ad's event carries the ad's own fields in its extra. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEventSenderTest {

    @Test
    public void anAdsEventCarriesItsDownloadMode() {
        AdDownloadConfig.init(RuntimeEnvironment.getApplication());
        // an ad record made from a controller of download mode 2, as the ad's button makes it
        AdDownloadInfo ad = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(6161L).setIsAd(true).build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().setDownloadMode(2).build());
        assertEquals(2, modeSent(ad, false));
        // the download's holder, which the sender's label events take, with the same controller
        DownloadInfoHolder holder = new DownloadInfoHolder(6162L, new AdDownloadModel.Builder().setAdId(6162L).setIsAd(true).build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().setDownloadMode(2).build());
        assertEquals(2, modeSent(holder, true));
    }

    @Test
    public void anAdsEventCarriesAnAdIdPastTheIntRange() {
        AdDownloadConfig.init(RuntimeEnvironment.getApplication());
        long adId = 7000000000123L;
        AdDownloadInfo ad = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(adId).setIsAd(true).build(),
                new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
        assertEquals(adId, eventSent(ad, false).getAdId());
    }

    /** The download mode in the extra of the one event sent for the ad (as a click, or as a holder's label). */
    private static int modeSent(AdBase ad, boolean label) {
        // the extra's download mode (its key is the hidden string the sender writes it under)
        return eventSent(ad, label).getExtraJson().optInt(decrypt_string.decrypt(new int[]{57789, 219, 200, 211, 211, 216, 209,
                226, 201, 196, 205, 216}), -1);
    }

    /** The one event sent for the ad (as a click, or as a holder's label). */
    private static DownloadEventModel eventSent(AdBase ad, boolean label) {
        List<DownloadEventModel> sent = new CopyOnWriteArrayList<>();
        DownloadEventLogger previous = AdDownloadConfig.getEventLogger();
        AdDownloadConfig.setEventLogger(new DownloadEventLogger() {
            @Override
            public void send(DownloadEventModel event) {
                sent.add(event);
            }

            @Override
            public void sendImmediately(DownloadEventModel event) {
                sent.add(event);
            }
        });
        try {
            if (label) {
                DownloadEventSender.getInstance().sendLabelEvent("click", 0, (DownloadInfoHolder) ad);
            } else {
                DownloadEventSender.getInstance().sendAdEvent("click", ad);
            }
            assertEquals(1, sent.size());
            return sent.get(0);
        } finally {
            AdDownloadConfig.setEventLogger(previous);
        }
    }
}
