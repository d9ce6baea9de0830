package com.bytedance.adsdk.ugeno.trigger;

import static org.junit.Assert.assertEquals;

import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.adsdk.ugeno.event.TouchEventDispatcher;
import com.bytedance.adsdk.ugeno.event.listener.EventListener;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event action of a template reaches the listeners that hear its events. */
@RunWith(RobolectricTestRunner.class)
public class EventTriggerTest {

    @Test
    public void anEventActionReachesARegisteredListener() {
        final List<String> heard = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(String eventName) {
                heard.add(eventName);
            }
        };
        // the action's target and parameter key the code reads (same hidden arrays as the code)
        ListenerConfig.ActionConfig config = new ListenerConfig.ActionConfig();
        config.setTarget(decrypt_string.decrypt(new int[]{33521, 148, 156, 152, 133}));
        Map<String, String> params = new HashMap<>();
        params.put(decrypt_string.decrypt(new int[]{25753, 247, 248, 244, 252}), "countdown_done");
        config.setParams(params);

        EventTrigger.addListener(listener);
        try {
            new TouchEventDispatcher(null, null).handleEvent(null, "tap", Collections.singletonList(config));
        } finally {
            EventTrigger.removeListener(listener);
        }
        assertEquals(Collections.singletonList("countdown_done"), heard);
    }
}
