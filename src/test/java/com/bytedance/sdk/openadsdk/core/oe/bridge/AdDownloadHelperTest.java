package com.bytedance.sdk.openadsdk.core.oe.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.ss.android.download.api.download.DownloadModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The APK download's model is built from the ad: its URL, package, id, deep link and folder. */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadHelperTest {
    @After
    public void tearDown() {
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY, null);
    }

    private static AdModel ad() throws Exception {
        return new AdModel(new JSONObject().put("signature", "42").put("flow_key", "com.example.game")
                .put("page_url", "http://localhost/page"));
    }

    @Test
    public void modelCarriesTheAdsDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        DownloadModel model = AdDownloadHelper.createBuilderWithUrl("http://localhost/game.apk", "feed_ad", ad(), null).build();
        assertEquals("http://localhost/game.apk", model.getDownloadUrl());
        assertEquals("com.example.game", model.getPackageName());
        assertEquals(42, model.getId());
        assertEquals("http://localhost/page", model.getDeepLink().getWebUrl());
        // The app lets downloads go to the shared storage: the library picks the folder.
        assertNull(model.getFilePath());
    }

    @Test
    public void deepLinkFallbackAndPrivateFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        AppContext.getInstance().putString(AdConfigManager.PREFS_KEY,
                new JSONObject().put("privacy", new JSONObject().put("external_storage", false)).toString());
        AdModel ad = ad();
        ConfigItem link = new ConfigItem();
        link.setUrl("app://open/item/1");
        link.setType(2);
        ad.setDataState(link);
        DownloadModel model = AdDownloadHelper.createBuilderWithUrl("http://localhost/game.apk", "feed_ad", ad, null).build();
        assertEquals("app://open/item/1", model.getDeepLink().getOpenUrl());
        // Fallback type 2 of a non-video ad keeps no web page.
        assertNull(model.getDeepLink().getWebUrl());
        assertTrue(model.getFilePath().startsWith(app.getExternalFilesDir(null).getParent()));
    }

    /** The download carries its click's record for its events: the click's tag, its extra data and the ad, as BridgeEventData writes them. */
    @Test
    public void downloadCarriesItsClicksRecord() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        AdModel ad = ad();
        JSONObject click = new JSONObject().put("x", 1);
        JSONObject extra = AdDownloadHelper.createBuilderWithUrl("http://localhost/game.apk", "feed_ad", ad, click).build().getExtra();
        assertEquals(1, extra.length());
        assertEquals(BridgeEventData.create().setEventTag("feed_ad").setExtras(click).setModel(ad).toJson().toString(),
                extra.get(extra.keys().next()).toString());
    }
}
