package com.bytedance.sdk.openadsdk.core.interaction2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.ParamBuilder;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The page keeps one download controller per ad: a load makes it, the ad's click closes it once. */
@RunWith(RobolectricTestRunner.class)
public class AdDataManagerTest {
    private static final String NAME_KEY = decrypt_string.decrypt(new int[]{22243, 135, 140, 148, 141, 143, 140, 130, 135, 188, 150, 145, 143});
    private static final String LOAD_DATA_KEY = decrypt_string.decrypt(new int[]{63650, 198, 195, 214, 195});
    private static final String CLICK_DATA_KEY = decrypt_string.decrypt(new int[]{41277, 89, 92, 73, 92});
    private static final String RESUME_DATA_KEY = decrypt_string.decrypt(new int[]{52628, 240, 245, 224, 245});
    private static final String CLOSE_EVENT = decrypt_string.decrypt(new int[]{46820, 133, 148, 148, 187, 133, 128, 187, 129, 146, 129, 138, 144});
    private static final String URL_DATA_KEY = decrypt_string.decrypt(new int[]{1167, 235, 238, 251, 238});
    private static final String DOWNLOAD_EVENT = decrypt_string.decrypt(new int[]{47486, 31, 14, 14, 33, 31, 26, 33, 27, 8, 27, 16, 10});

    @Test
    public void loadedAdIsClosedOnceByItsClick() throws Exception {
        final List<String> events = new ArrayList<>();
        final List<JSONObject> params = new ArrayList<>();
        AdDataManager manager = AdDataManager.create(new EventDispatcher() {
            @Override
            public void dispatch(String event, JSONObject p) {
                events.add(event);
                params.add(p);
            }
        }, new AdModel(), false);
        JSONObject ad = new JSONObject().put(NAME_KEY, "ad-1");
        JSONObject message = new JSONObject().put(LOAD_DATA_KEY, ad).put(CLICK_DATA_KEY, ad);

        manager.loadAd(RuntimeEnvironment.getApplication(), message, null, 1, true, false);
        manager.onAdClicked(message);
        manager.onAdClicked(message);

        assertEquals(1, events.size());
        assertEquals(CLOSE_EVENT, events.get(0));
        assertSame(ad, params.get(0).get(decrypt_string.decrypt(new int[]{3873, 64, 81, 81, 64, 69})));
    }

    @Test
    public void loadWithoutActionTypeKeepsNoController() throws Exception {
        final List<String> events = new ArrayList<>();
        AdDataManager manager = AdDataManager.create(new EventDispatcher() {
            @Override
            public void dispatch(String event, JSONObject p) {
                events.add(event);
            }
        }, new AdModel(), false);
        JSONObject ad = new JSONObject().put(NAME_KEY, "ad-2");
        JSONObject message = new JSONObject().put(LOAD_DATA_KEY, ad).put(CLICK_DATA_KEY, ad);

        // Size 0 names no action type, so no controller is kept and the click closes nothing.
        manager.loadAd(RuntimeEnvironment.getApplication(), message, null, 0, false, false);
        manager.onAdClicked(message);

        assertEquals(0, events.size());
    }

    @Test
    public void resumeOfAnAdWithNoNameResumesNothing() throws Exception {
        final List<String> events = new ArrayList<>();
        AdDataManager manager = AdDataManager.create(new EventDispatcher() {
            @Override
            public void dispatch(String event, JSONObject p) {
                events.add(event);
            }
        }, new AdModel(), false);

        manager.onAdResumed(new JSONObject().put(RESUME_DATA_KEY, new JSONObject()));

        assertEquals(0, events.size());
    }

    @Test
    public void downloadStateOfAnAdActedOnWithAUrlStillReachesThePage() throws Exception {
        // The download host's stand-in keeps the status listener that a bound controller hands it.
        final List<DownloadStatusChangeListener> bound = new ArrayList<>();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, new Bridge() {
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                Object param = values.objectValue(0, Object.class);
                for (Object value : ((ParamBuilder<?, ?>) param).toMap().values()) {
                    if (value instanceof DownloadStatusChangeListener) {
                        bound.add((DownloadStatusChangeListener) value);
                    }
                }
                return null;
            }

            public ValueSet values() {
                return null;
            }
        });
        final List<String> events = new ArrayList<>();
        AdDataManager manager = AdDataManager.create(new EventDispatcher() {
            @Override
            public void dispatch(String event, JSONObject p) {
                events.add(event);
            }
        }, new AdModel(), false);
        JSONObject ad = new JSONObject().put(NAME_KEY, "ad-3").put(decrypt_string.decrypt(new int[]{4359, 110, 99}), "42");
        try {
            manager.loadAd(RuntimeEnvironment.getApplication(), new JSONObject().put(LOAD_DATA_KEY, ad), null, 1, false, false);
            manager.loadAdWithUrl(RuntimeEnvironment.getApplication(), new JSONObject().put(URL_DATA_KEY, ad), "http://localhost/ad-3", null);
            assertEquals(1, bound.size());
            bound.get(0).onIdle();
        } finally {
            SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, null);
        }

        assertEquals(Collections.singletonList(DOWNLOAD_EVENT), events);
    }

    @Test
    public void aRepeatActionOnAnAdKeepsOneStatsWrapper() throws Exception {
        final List<DownloadStatusChangeListener> bound = new ArrayList<>();
        SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, new Bridge() {
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                Object param = values.objectValue(0, Object.class);
                for (Object value : ((ParamBuilder<?, ?>) param).toMap().values()) {
                    if (value instanceof DownloadStatusChangeListener) {
                        bound.add((DownloadStatusChangeListener) value);
                    }
                }
                return null;
            }

            public ValueSet values() {
                return null;
            }
        });
        final List<String> events = new ArrayList<>();
        AdDataManager manager = AdDataManager.create(new EventDispatcher() {
            @Override
            public void dispatch(String event, JSONObject p) {
                events.add(event);
            }
        }, new AdModel(), false);
        String signatureKey = decrypt_string.decrypt(new int[]{4359, 110, 99});
        JSONObject first = new JSONObject().put(NAME_KEY, "ad-4").put(signatureKey, "4401");
        JSONObject second = new JSONObject().put(NAME_KEY, "ad-4").put(signatureKey, "4402");
        try {
            manager.loadAd(RuntimeEnvironment.getApplication(), new JSONObject().put(LOAD_DATA_KEY, first), null, 1, false, false);
            manager.loadAdWithUrl(RuntimeEnvironment.getApplication(), new JSONObject().put(URL_DATA_KEY, first), "http://localhost/ad-4", null);
            manager.loadAdWithUrl(RuntimeEnvironment.getApplication(), new JSONObject().put(URL_DATA_KEY, second), "http://localhost/ad-4", null);
            bound.get(bound.size() - 1).onIdle();
        } finally {
            SdkManager.getInstance().setBridge(SdkManager.DOWNLOAD_BRIDGE, null);
        }

        // The second action's stats replace the first's: the change is kept once, under the
        // latest signature, and the page hears it once.
        assertEquals(0, AdDataManager.MonitorStats.getStats("4401").length());
        assertEquals(4, AdDataManager.MonitorStats.getStats("4402").length());
        assertEquals(Collections.singletonList(DOWNLOAD_EVENT), events);
    }
}
