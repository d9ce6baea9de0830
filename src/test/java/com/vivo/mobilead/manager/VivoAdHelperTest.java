package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.utils.SafeVInitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: SDK init through the front that the app's ad manager calls. */
@RunWith(RobolectricTestRunner.class)
public class VivoAdHelperTest {

    static class Result implements VInitCallback {
        boolean success;
        VivoAdError error;

        @Override
        public void suceess() {
            success = true;
        }

        @Override
        public void failed(VivoAdError e) {
            error = e;
        }
    }

    @Test
    public void initSucceedsWithMediaIdAndFailsWithout() {
        Application app = RuntimeEnvironment.getApplication();

        Result missing = new Result();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().build(), new SafeVInitCallback(missing));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(missing.success);
        assertEquals(VivoAdHelper.ERROR_INIT_PARAMS, missing.error.getCode());

        Result ok = new Result();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(), ok);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok.success);
        assertNull(ok.error);
        assertTrue(VivoAdHelper.from().isInit());
        assertEquals("media-1", VivoAdHelper.from().getAppId());
        assertEquals(app, VivoAdHelper.from().getContext());
    }
}
