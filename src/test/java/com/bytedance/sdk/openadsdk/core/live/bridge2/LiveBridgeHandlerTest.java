package com.bytedance.sdk.openadsdk.core.live.bridge2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live plug-in is asked to bind the room an ad names. */
@RunWith(RobolectricTestRunner.class)
public class LiveBridgeHandlerTest {

    @Test
    public void anAdsRoomIsBoundThroughThePlugin() throws Exception {
        final Bundle[] asked = new Bundle[1];
        LiveBridgeHandler handler = new LiveBridgeHandler();
        handler.setBridge(new Bridge() {
            @Override
            public <T> T call(int method, ValueSet values, Class<T> returnType) {
                asked[0] = values.objectValue(1, Bundle.class);
                return returnType.cast(7);
            }

            @Override
            public ValueSet values() {
                return null;
            }
        });
        // the ad's room under the key AppUtils.getSourceUrl reads (its hidden key, copied)
        AdModel ad = new AdModel(new JSONObject().put(decrypt_string.decrypt(new int[]{48020, 247, 225, 231, 224, 251, 249, 241, 230, 203, 253, 240}), "room-9"));

        assertEquals(7, handler.bindRoomId(ad));
        assertEquals("room-9", asked[0].getString(decrypt_string.decrypt(new int[]{63226, 137, 153, 146, 159, 151, 155})));
    }
}
