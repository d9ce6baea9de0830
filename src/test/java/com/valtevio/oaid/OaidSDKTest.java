package com.valtevio.oaid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The device id: without an MSA service the lookup still answers the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class OaidSDKTest {

    @Test
    public void fetchAnswersWithoutDeviceIdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<OaidParam> result = new AtomicReference<>();

        OaidSDK.getInstance().fetchOaid(app, (param, msg) -> {
            result.set(param);
            answered.countDown();
        });

        assertTrue(answered.await(3, TimeUnit.SECONDS));
        assertNotNull(result.get());
        assertNotNull(result.get().getOaid());
    }
}
