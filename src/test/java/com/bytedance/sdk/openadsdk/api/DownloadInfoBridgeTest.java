package com.bytedance.sdk.openadsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.bridge.proto.value.builder.BridgeHelper;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.api.download.DownloadInfoBridge;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadInfoBridgeTest {
    @Test
    public void downloadStateCrossesThePluginBridgeBySlot() {
        DownloadShortInfo info = new DownloadShortInfo();
        info.id = 9;
        info.status = 2;
        info.totalBytes = 100;
        info.currentBytes = 40;
        info.onlyWifi = true;
        DownloadInfoBridge bridge = new DownloadInfoBridge(info);

        ValueSet values = bridge.values();
        assertEquals(2, values.intValue(223703));
        assertEquals(Long.valueOf(40), values.objectValue(223705, Long.class));
        assertEquals(Boolean.TRUE, values.objectValue(223708, Boolean.class));

        assertTrue(bridge.call(223700, BridgeHelper.create().put(223709, info).build(), Boolean.class));
        assertFalse(bridge.call(223700, BridgeHelper.create().put(223709, new Object()).build(), Boolean.class));

        // Without an info the fallbacks are reported.
        assertEquals(-1, new DownloadInfoBridge(null).values().intValue(223703));
    }
}
