package com.bytedance.sdk.openadsdk.dr;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.dr.handler.TouchPositionHandler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdControllerHandlersTest {
    @Test
    public void touchPositionReachesTheAdController() throws Exception {
        final List<String> seen = new ArrayList<>();
        AdController controller = new AdController(RuntimeEnvironment.getApplication());
        controller.setStateListener(new AdController.StateListener() {
            @Override
            public void onTouchPosition(float screenX, float screenY, float clickX, float clickY, int areaType) {
                seen.add(screenX + "," + screenY + "," + clickX + "," + clickY + "," + areaType);
            }
        });

        JSONObject coordinate = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{23692, 248, 227, 212}), 10)
                .put(decrypt_string.decrypt(new int[]{53610, 30, 5, 51}), 20)
                .put(decrypt_string.decrypt(new int[]{17463, 71, 94, 65, 88, 67, 111}), 1)
                .put(decrypt_string.decrypt(new int[]{16487, 23, 14, 17, 8, 19, 62}), 2);
        JSONObject request = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{36396, 90, 69, 72, 73, 67, 101, 66, 74, 67}), coordinate)
                .put(decrypt_string.decrypt(new int[]{32434, 214, 199, 192, 211, 198, 219, 221, 220}), 3);
        new TouchPositionHandler(controller).execute(request, null);
        // Without the coordinate object nothing reaches the controller.
        new TouchPositionHandler(controller).execute(new JSONObject(), null);

        assertEquals("[10.0,20.0,1.0,2.0,3]", seen.toString());
    }
}
