package com.ss.android.downloadlib.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.common.decrypt_string;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Opening a deep link: a uri that is not of the expected scheme is refused with code 12; an opened market link sends its ad's click. */
@RunWith(RobolectricTestRunner.class)
public class AdJumpHelperTest {

    @Test
    public void refusesAUriOfAnotherScheme() {
        DownloadResult result = AdJumpHelper.openUri(RuntimeEnvironment.getApplication(), Uri.parse("http://127.0.0.1/app"));

        assertEquals(6, result.getType());
        assertEquals(Integer.valueOf(12), result.getErrorCode());
    }

    @Test
    public void anAdsMarketLinkIsOpenedAsTheUriOpenTakesIt() {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadConfig.init(app);
        // a link of the market scheme (a hidden string) that an app on the device opens (the action is hidden too)
        Uri link = Uri.parse(decrypt_string.decrypt(new int[]{27611, 182, 186, 169, 176, 190, 175}) + "://details?id=com.example.adgame");
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "com.example.market.Details";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(decrypt_string.decrypt(new int[]{21580,
                45, 34, 40, 62, 35, 37, 40, 98, 37, 34, 56, 41, 34, 56, 98, 45, 47, 56, 37, 35, 34, 98, 26, 5, 9, 27}), link), market);

        assertEquals(5, AdJumpHelper.openUriWithAd(app, link, null).getType());
    }

    @Test
    public void anOpenedMarketLinkSendsTheClickOfItsAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadConfig.init(app);
        com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(app);
        // an ad whose event config asks for click events, bound under its id as the button binds it
        DownloadModel model = new AdDownloadModel.Builder().setAdId(5151L).setIsAd(true).setPackageName("com.example.marketgame").build();
        AdDownloadManager ads = AdDownloadManager.getInstance();
        ads.putModel(model);
        ads.putEventConfig(model.getId(), new AdDownloadEventConfig.Builder().setIsEnableClickEvent(true)
                .setClickItemTag("market_item").build());
        ads.putController(model.getId(), new AdDownloadController.Builder().build());
        // a link of the market scheme that an app on the device opens (the scheme and the action are hidden strings)
        Uri link = Uri.parse(decrypt_string.decrypt(new int[]{27611, 182, 186, 169, 176, 190, 175}) + "://details?id=com.example.adgame");
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "com.example.market.Details";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(decrypt_string.decrypt(new int[]{29409,
                128, 143, 133, 147, 142, 136, 133, 207, 136, 143, 149, 132, 143, 149, 207, 128, 130, 149, 136, 142, 143, 207,
                183, 168, 164, 182}), link), market);
        List<String> tags = new CopyOnWriteArrayList<>();
        // the config asks to follow the ad's install (the two switches' keys are hidden strings)
        JSONObject config = new JSONObject();
        try {
            config.put(decrypt_string.decrypt(new int[]{26396, 113, 125, 110, 119, 121, 104, 67, 117, 114, 111, 104, 125, 112, 112, 67,
                    122, 117, 114, 117, 111, 116, 67, 115, 108, 104, 67, 111, 107, 117, 104, 127, 116}), 1);
            config.put(decrypt_string.decrypt(new int[]{47082, 135, 139, 152, 129, 143, 158, 181, 131, 132, 153, 158, 139, 134, 134, 181,
                    140, 131, 132, 131, 153, 130, 181, 133, 154, 158, 181, 136, 152, 133, 139, 142, 137, 139, 153, 158}), 1);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        AdDownloadConfig.setJsonConfigSource(new com.ss.android.download.api.config.JsonConfigSource() {
            @Override
            public JSONObject getConfig() {
                return config;
            }
        });
        DownloadEventLogger previous = AdDownloadConfig.getEventLogger();
        AdDownloadConfig.setEventLogger(new DownloadEventLogger() {
            @Override
            public void send(DownloadEventModel event) {
                tags.add(event.getTag());
            }

            @Override
            public void sendImmediately(DownloadEventModel event) {
                tags.add(event.getTag());
            }
        });
        try {
            assertTrue(AdJumpHelper.handleAdResult(app, ads.getHolder(model.getId()), link.toString(), new JSONObject(), true, 1));
            assertTrue(tags.toString(), tags.contains("market_item"));
            // and keeps the ad's record for its package, to follow the install from the market (scene 4)
            assertEquals(4, ads.findByPackageName("com.example.marketgame").getScene());
            // whose install check is scheduled then
            assertTrue(ads.findByPackageName("com.example.marketgame").getLastUpdateTime() > 0);
            // and, once the app downloader's install receiver is registered for the check, marked as followed
            assertTrue(ads.findByPackageName("com.example.marketgame").isCached());
        } finally {
            AdDownloadConfig.setJsonConfigSource(null);
            AdDownloadConfig.setEventLogger(previous);
            ads.removeModel(model.getId());
            com.ss.android.downloadlib.addownload.cache.AdModelCache.getInstance().removeAll(java.util.Collections.singletonList((long) model.getId()));
            // the install check's callback and receiver leave the app downloader, as in a fresh process
            com.ss.android.socialbase.appdownloader.AppDownloadController.getInstance().setWifiStatusCallback(null);
            com.ss.android.socialbase.appdownloader.AppDownloadController.getInstance().unregisterReceiver2();
        }
    }

    @Test
    public void theInstallDelegatesJumpIsRecordedAsTheDelegatePathsJump() {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadConfig.init(app);
        DownloadModel model = new AdDownloadModel.Builder().setAdId(5252L).setIsAd(true).build();
        AdDownloadManager ads = AdDownloadManager.getInstance();
        ads.putModel(model);
        ads.putEventConfig(model.getId(), new AdDownloadEventConfig.Builder().build());
        ads.putController(model.getId(), new AdDownloadController.Builder().build());
        List<Integer> jumpTypes = new CopyOnWriteArrayList<>();
        DownloadEventLogger previous = AdDownloadConfig.getEventLogger();
        AdDownloadConfig.setEventLogger(new DownloadEventLogger() {
            @Override
            public void send(DownloadEventModel event) {
                // the jump record's type (its key is a hidden string)
                String key = decrypt_string.decrypt(new int[]{61388, 184, 184, 168, 163, 187, 162, 160, 163, 173, 168, 169, 190, 147, 184, 181, 188, 169});
                if (event.getExtraJson() != null && event.getExtraJson().has(key)) {
                    jumpTypes.add(event.getExtraJson().optInt(key));
                }
            }

            @Override
            public void sendImmediately(DownloadEventModel event) {
                send(event);
            }
        });
        try {
            // the install delegate (type 14) of an app store's jump, which AdJumpHelper records as jump type 9 when it
            // cannot start it; the extras under the names handleIntent reads them by
            Intent start = new Intent(app, TTDelegateActivity.class);
            start.putExtra(decrypt_string.decrypt(new int[]{25339, 143, 130, 139, 158}), 14);
            start.putExtra(decrypt_string.decrypt(new int[]{47284, 196, 213, 215, 223, 213, 211, 209, 235, 218, 213, 217, 209}), "com.example.adgame");
            start.putExtra(decrypt_string.decrypt(new int[]{8512, 45, 47, 36, 37, 44, 31, 41, 36}), (long) model.getId());
            Robolectric.buildActivity(TTDelegateActivity.class, start).create();
            assertEquals("[9]", jumpTypes.toString());
        } finally {
            AdDownloadConfig.setEventLogger(previous);
            ads.removeModel(model.getId());
        }
    }

    @Test
    public void aJumpWithItsOwnNoticeMarksTheAdsRecord() {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadConfig.init(app);
        DownloadModel model = new AdDownloadModel.Builder().setAdId(5353L).setIsAd(true).setPackageName("com.example.adgame").build();
        AdDownloadManager ads = AdDownloadManager.getInstance();
        ads.putModel(model);
        ads.putEventConfig(model.getId(), new AdDownloadEventConfig.Builder().build());
        ads.putController(model.getId(), new AdDownloadController.Builder().build());
        // the ad's record, as the download registers it under the ad's id
        com.ss.android.downloadad.api.info.AdDownloadInfo record = new com.ss.android.downloadad.api.info.AdDownloadInfo(
                model, new AdDownloadEventConfig.Builder().build(), new AdDownloadController.Builder().build());
        ads.save(record);
        try {
            // the package jump posts its own notice and marks the record, so that a later uri open of the ad posts none
            AdJumpHelper.handleDownloadJumpWithPackage(app, "com.example.adgame", model.getId(), "com.example.market", true);
            assertTrue(record.isExtraFlag());
        } finally {
            ads.removeModel(model.getId());
            com.ss.android.downloadlib.addownload.cache.AdModelCache.getInstance().removeAll(java.util.Collections.singletonList(5353L));
        }
    }
}
