package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.unionsdk.impl.SdkApiDelegate;
import com.vivo.unionsdk.m.b.init.InitQueue;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.impl.StubSdkApi;
import com.vivo.unionsdk.open.shared.ISdkClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * SDK start: with no plugin archive installed, the loader falls back to the built-in client,
 * and the call queue starts that client (its init finishes).
 */
@RunWith(RobolectricTestRunner.class)
public class ClientLoaderTest {
    @Test
    public void noPluginArchiveGivesTheBuiltInClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final AtomicReference<ISdkClient> ready = new AtomicReference<>();
        final AtomicInteger source = new AtomicInteger(-1);
        ClientLoader loader = new ClientLoader();
        loader.load(context, new ClientLoader.ClientCallback() {
            @Override
            public void onClientReady(ISdkClient client, int type) {
                ready.set(client);
                source.set(type);
            }
        }, 1);
        long end = System.currentTimeMillis() + 3000;
        while (ready.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ready.get() instanceof SdkApiDelegate);
        assertEquals(1, source.get());
        assertTrue(loader.getClient() instanceof StubSdkApi);

        final AtomicBoolean finished = new AtomicBoolean();
        Map<String, String> config = new HashMap<>();
        config.put("passPrivacy", "true");
        new InitQueue().init(loader.getClient(), context, "12345", config, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                finished.set(true);
            }
        }, null);
        for (int i = 0; i < 50 && !finished.get(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(finished.get());
    }
}
