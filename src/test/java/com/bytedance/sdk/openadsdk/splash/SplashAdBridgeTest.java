package com.bytedance.sdk.openadsdk.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.adapter.splash.model.SplashAdInfo;
import com.bytedance.sdk.openadsdk.adapter.splash.model.SplashLoadError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdBridgeTest {
    /** A plug-in side object whose values carry its version in slot 1. */
    private static Bridge pluginObject(final int version) {
        return new Bridge() {
            @Override
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                return null;
            }

            @Override
            public ValueSet values() {
                return BridgeHelper.create().put(1, version).build();
            }
        };
    }

    @Test
    public void loadResultsReachTheListener() {
        final List<Object> seen = new ArrayList<>();
        SplashAdBridge bridge = new SplashAdBridge(new TTAdNative.CSJSplashAdListener() {
            @Override public void onSplashLoadSuccess(SplashAdInfo ad) { seen.add(ad.getBridge()); }
            @Override public void onSplashLoadFail(SplashLoadError error) { seen.add(error.getBridge()); }
            @Override public void onSplashRenderSuccess(SplashAdInfo ad) { seen.add("render"); }
            @Override public void onSplashRenderFail(SplashAdInfo ad, SplashLoadError error) { seen.add("fail"); }
        });
        Bridge ad = pluginObject(5700);
        Bridge oldAd = pluginObject(5600);
        Bridge error = pluginObject(0);

        bridge.call(114102, BridgeHelper.create().put(0, ad).build(), null);
        // Below plug-in version 5700 the success goes to a method of the listener's own class,
        // which this listener lacks: nothing is heard.
        bridge.call(114102, BridgeHelper.create().put(0, oldAd).build(), null);
        bridge.call(114103, BridgeHelper.create().put(0, error).build(), null);
        bridge.call(114104, BridgeHelper.create().put(0, ad).build(), null);

        assertEquals(3, seen.size());
        assertSame(ad, seen.get(0));
        assertSame(error, seen.get(1));
        assertEquals("render", seen.get(2));
    }
}
