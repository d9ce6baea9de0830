package com.valtevio.oaid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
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

    /** The answer is given once until init re-arms it, and the emulator path does not call init. */
    @After
    public void rearmTheAnswer() {
        OaidManager.getInstance().init(RuntimeEnvironment.getApplication(), "", "");
    }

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
