package com.vivo.unionsdk.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.vivo.unionsdk.manager.SdkInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/** Device ids: while the SDK is disabled (privacy not accepted) no id lookup starts. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @After
    public void enableSdk() {
        SdkInitializer.getInstance().setEnabled(true, 1);
    }

    @Test
    public void disabledSdkStartsNoLookupWithoutCallback() throws Exception {
        SdkInitializer.getInstance().setEnabled(false, 1);
        // no ids cached yet
        Field ids = Device.class.getDeclaredField("sIdInfo");
        ids.setAccessible(true);
        ids.set(null, null);
        // a lookup takes the application context of the context it is given
        final AtomicInteger lookups = new AtomicInteger();
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                lookups.incrementAndGet();
                return super.getApplicationContext();
            }
        };
        Device.getDeviceIdsWithCallback(context, null);
        assertEquals(0, lookups.get());
    }
}
