package com.vivo.unionsdk.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.vivo.unionsdk.impl.StubSdkApi;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay: the client's result reaches the game's pay callback with the order numbers; a payment
 * without a result is reported as -1; recharge on the built-in client fails at once with -11.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoPayManagerTest {
    @Test
    public void payResultsReachTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> results = new ArrayList<>();
        VivoPayCallback callback = new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                results.add(code + " " + (info == null ? null : info.getCpOrderNumber() + "/" + info.getTransNo()));
            }
        };
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("C1").setOrderAmount("600").setProductDesc("gems").build();
        // The built-in client's pay (StubSdkApi.payV2) hands the order to the pay manager.
        StubSdkApi client = new StubSdkApi();
        VivoPayManager manager = VivoPayManager.getInstance();
        client.payV2(activity, info, callback);
        manager.onPayResult(0, "C1", "T1");
        manager.onPayFinished(activity);
        client.payV2(activity, info, callback);
        manager.onPayFinished(activity);
        client.recharge(activity, null, callback);

        assertEquals("0 C1/T1", results.get(0));
        assertEquals("-1 C1/null", results.get(1));
        assertEquals("-11 null", results.get(2));
    }

    /** A payment started without a callback still finishes when the client reports. */
    @Test
    public void paymentWithoutCallbackFinishes() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("C1").setOrderAmount("600").setProductDesc("gems").build();
        VivoPayManager manager = VivoPayManager.getInstance();
        new StubSdkApi().payV2(activity, info, null);
        manager.onPayResult(0, "C1", "T1");
        manager.onPayFinished(activity);
    }
}
