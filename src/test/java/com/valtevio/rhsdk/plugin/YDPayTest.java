package com.valtevio.rhsdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.valtevio.rhsdk.SdkResults;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDShareParams;
import com.valtevio.rhsdk.pay.OrderTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Pay, share and download as the game starts them; the list has the vivo pay plugin and no share or download plugin.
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

    @Test
    public void orderTaskWithoutAppIdHandsTheParamsStraightToThePlugin() throws Exception {
        SdkResults.startGame();
        YDPayParams params = order();
        AtomicReference<YDPayParams> paid = new AtomicReference<>();
        OrderTask task = new OrderTask();
        task.setOnPays(paid::set);

        task.execute(params);
        task.get();
        ShadowLooper.idleMainLooper();

        assertSame(params, paid.get());
    }

    @Test
    public void shareAndDownloadDoNothingWithoutTheirPlugins() {
        SdkResults results = SdkResults.startGame();

        YDShare.getInstance().share(new YDShareParams());
        YDDownload.getInstance().download("http://127.0.0.1/none.apk", true, true);

        assertFalse(YDShare.getInstance().isSupport("share"));
        assertFalse(YDDownload.getInstance().isSupport("download"));
        assertEquals(0, results.events.size());
    }
}
