package com.bytedance.sdk.openadsdk.core.live.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A live room opened by the ad's deep link: the app is started and the open is recorded under the room's tag. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkOpenerTest {
    @After
    public void tearDown() {
        AdEventReporter.setSink(null);
    }

    @Test
    public void opensTheDataStateLinkAndRecordsTheOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<JSONObject> events = new ArrayList<>();
        AdEventReporter.setSink(new AdEventReporter.Sink() {
            @Override
            public void onAdEvent(JSONObject event) {
                // only the room's own events: others' events held from earlier SDK starts come first
                if ("live_room".equals(event.optString("tag"))) {
                    events.add(event);
                }
            }
        });
        AdModel ad = new AdModel(new JSONObject().put("signature", "live-1"));
        ConfigItem state = new ConfigItem();
        state.setUrl("demoapp://live/room/7");
        ad.setDataState(state);

        new DeepLinkOpener().setTargetUrl("live_room").open(app, ad);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("demoapp://live/room/7", started.getDataString());
        assertEquals(3, events.size());
        // the launch's outcome: opened (DeepLinkOpener's success label)
        assertEquals(decrypt_string.decrypt(new int[]{26888, 108, 109, 109, 120, 100, 97, 102, 99, 87, 123, 125, 107, 107, 109, 123, 123, 87, 122, 109, 105, 100, 124, 97, 101, 109}),
                events.get(0).getString("label"));
        assertEquals("live_room", events.get(2).getString("tag"));
        assertEquals("open_app", events.get(2).getString("label"));
        assertEquals("live-1", events.get(2).getString("signature"));
    }
}
