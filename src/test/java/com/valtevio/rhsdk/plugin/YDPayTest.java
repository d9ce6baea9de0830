package com.valtevio.rhsdk.plugin;

import static org.junit.Assert.assertEquals;

import com.valtevio.rhsdk.SdkResults;
import com.valtevio.rhsdk.YDPayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pay as the game starts it; the plugin list has the vivo pay plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPayTest {

    private static YDPayParams order() {
        YDPayParams params = new YDPayParams();
        params.setProductId("gem_60");
        params.setProductName("60 gems");
        params.setPrice(6);
        params.setRoleId("r1");
        return params;
    }

    @Test
    public void payGoesToTheVivoChannelWhichRefusesWhileItsSdkIsDown() throws Exception {
        SdkResults results = SdkResults.startGame();

        YDPay.getInstance().pay(order());
        // The order task hands the params to the pay plugin from its own thread.
        for (int i = 0; i < 500 && results.events.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("[result:11]", results.events.toString());
    }
}
