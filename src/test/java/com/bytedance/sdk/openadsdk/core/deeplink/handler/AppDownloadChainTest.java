package com.bytedance.sdk.openadsdk.core.deeplink.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.guard.BaseAdHandler;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.download.handler.state.DialogState;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.oe.bridge.AdDownloadHelper;
import com.bytedance.sdk.openadsdk.core.oe.reward.RewardController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An app-download ad's click hands its download to the download host's bridge; a deep link that
 * no app opens falls back to the ad's download controller.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadChainTest {
    /** The download host's stand-in: records each call's type and its parameter map. */
    private static class HostBridge implements Bridge {
        final List<Integer> types = new ArrayList<>();
        final List<Map<?, ?>> params = new ArrayList<>();
        /** The host's yes/no answer (call 6: the download already runs). */
        boolean answer;

        public <T> T call(int type, ValueSet values, Class<T> returnType) {
            types.add(type);
            Object param = values.objectValue(0, Object.class);
            params.add(param instanceof ParamBuilder ? ((ParamBuilder<?, ?>) param).toMap() : (Map<?, ?>) param);
            return returnType == Boolean.class ? returnType.cast(answer) : null;
        }

        public ValueSet values() {
            return null;
        }
    }

    @After
    public void tearDown() {
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, null);
        AdActionLauncher.takeCallback("42"); // the compliance pop-up's answer that never came
        DialogState.dialogShown = false;
    }

    private static AdModel ad() throws Exception {
        return new AdModel(new JSONObject().put("signature", "42").put("flow_key", "com.example.game"));
    }

    @Test
    public void appAdClickDownloadsThroughTheHostElseOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        EventInfo game = new EventInfo();
        game.setName("http://localhost/game.apk");
        // A loaded ad: the app it downloads comes with its JSON.
        AdModel ad = AdModelParser.parse(new JSONObject().put("signature", "42").put("page_url", "http://localhost/page")
                .put("app", game.toJson()));
        // No download host: the click opens the ad's landing page.
        new BaseAdHandler(app, ad, "feed_ad", 1).handleClick(new View(app), null);
        assertEquals(TTWebPageActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        HostBridge host = new HostBridge();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, host);
        new BaseAdHandler(app, ad, "feed_ad", 1).handleClick(new View(app), null);
        assertEquals("[17]", host.types.toString());
        assertTrue(host.params.get(0).containsValue("http://localhost/game.apk"));
        boolean hasListener = false;
        for (Object value : host.params.get(0).values()) {
            hasListener |= value instanceof IDownloadButtonClickListener;
        }
        assertTrue("the compliance callback goes with the download", hasListener);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void boundAppAdHearsItsDownloadStateFromTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        HostBridge host = new HostBridge();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, host);
        AdModel ad = ad();
        EventInfo game = new EventInfo();
        game.setName("http://localhost/game.apk");
        ad.setPlayInfo(game);
        AdController controller = ControllerFactory.create(app, ad, "feed_ad");
        final List<String> states = new ArrayList<>();
        controller.setCallback(new ControllerCallback() {
            public void onIdle() {
                states.add("idle");
            }

            public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                states.add("active " + currentBytes + "/" + totalBytes);
            }

            public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                states.add("paused");
            }

            public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                states.add("failed");
            }

            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                states.add("finished");
            }

            public void onInstalled(String fileName, String appName) {
                states.add("installed");
            }
        });
        controller.bindModel(ad, ad.toJson());
        assertEquals("[5]", host.types.toString());
        DownloadStatusChangeListener listener = null;
        for (Object value : host.params.get(0).values()) {
            if (value instanceof DownloadStatusChangeListener) {
                listener = (DownloadStatusChangeListener) value;
            }
        }
        DownloadShortInfo info = new DownloadShortInfo();
        info.totalBytes = 100;
        info.currentBytes = 40;
        listener.onDownloadActive(info, 40);
        assertEquals("[active 40/100]", states.toString());

        // Gone: the host drops the listener, and nothing more reaches the page.
        controller.destroy();
        assertEquals("[5, 4]", host.types.toString());
        listener.onDownloadFinished(info);
        assertEquals("[active 40/100]", states.toString());
    }

    @Test
    public void complianceFirstThenTheDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        HostBridge host = new HostBridge();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, host);
        // A third party's ad downloads directly: its compliance pop-up comes first.
        AdModel ad = new AdModel(new JSONObject().put("signature", "42").put("third_party_id", "7"));
        AppDownloadHandler handler = new AppDownloadHandler(ad, app, "feed_ad", new RewardController(app, ad), "42",
                AdDownloadHelper.createControllerBuilder(ad).build(), AdDownloadHelper.createBuilder("feed_ad", ad, null).build());

        assertTrue(handler.handle(new HashMap<>()));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent popup = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), popup.getComponent().getClassName());
        assertTrue("nothing downloads before the pop-up's answer", host.types.isEmpty());

        // The user confirms: the download goes to the host.
        Robolectric.buildActivity(TTDelegateActivity.class, popup).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[17]", host.types.toString());
    }

    @Test
    public void offlineOrRunningDownloadStartsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        HostBridge host = new HostBridge();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, host);
        AdModel ad = ad();
        AppDownloadHandler handler = new AppDownloadHandler(ad, app, "feed_ad", new RewardController(app, ad), "42",
                AdDownloadHelper.createControllerBuilder(ad).build(), AdDownloadHelper.createBuilder("feed_ad", ad, null).build());
        // The host says this download already runs: the click only shows a hint.
        host.answer = true;
        String cacheKey = decrypt_string.decrypt(new int[]{13707, 226, 237, 212, 248, 254, 248, 251, 238, 229, 239, 212, 239, 228, 252, 229, 231, 228, 234, 239});
        handler.setAdInfo(new CacheConfig(new JSONObject().put(cacheKey, 0)));
        assertTrue(handler.handle(new HashMap<>()));
        assertEquals("[6]", host.types.toString());

        // Offline: the click is taken with a hint, nothing is asked or sent.
        host.types.clear();
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(handler.handle(new HashMap<>()));
        assertTrue(host.types.isEmpty());
    }

    @Test
    public void noDownloadModelTakesNoClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        AdModel ad = ad();
        HostBridge host = new HostBridge();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, host);
        AppDownloadHandler noModel = new AppDownloadHandler(ad, app, "feed_ad", new RewardController(app, ad), "42",
                AdDownloadHelper.createControllerBuilder(ad).build(), null);
        assertFalse(noModel.handle(new HashMap<>()));
        assertTrue(host.types.isEmpty());
    }

    @Test
    public void unopenedDeepLinkFallsBackToTheController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.init(app);
        Shadows.shadowOf(app).checkActivities(true);
        final List<AdModel> handled = new ArrayList<>();
        BaseController download = new BaseController(app, null, "feed_ad") {
            public void handle(AdModel model, JSONObject adJson) {
                handled.add(model);
            }
        };
        AdModel ad = ad();
        ConfigItem link = new ConfigItem();
        link.setUrl("demoapp://detail?id=7");
        link.setType(2);
        AppLinkHandler handler = new AppLinkHandler(null, ad, "feed_ad", link, app);
        handler.setCallback(download);
        assertTrue(handler.handle(new HashMap<>()));
        assertEquals(1, handled.size());
        assertSame(ad, handled.get(0));

        // Type 1 (a web fallback) doesn't hand the click to the controller.
        link.setType(1);
        handled.clear();
        handler = new AppLinkHandler(null, ad, "feed_ad", link, app);
        handler.setCallback(download);
        handler.handle(new HashMap<>());
        assertTrue(handled.isEmpty());
    }
}
