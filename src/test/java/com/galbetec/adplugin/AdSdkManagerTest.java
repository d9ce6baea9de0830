package com.galbetec.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.galbetec.PluginLoader;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Ad init with no plugin to load: the embedded SDK's fallback runs and answers the callback. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    @Test
    public void initWithoutPluginRunsTheFallback() throws Exception {
        List<String> results = new ArrayList<>();
        AdSdkManager.getInstance().init5(RuntimeEnvironment.getApplication(),
                new VAdConfig.Builder().setMediaId("media").build(), null, false, new VInitCallback() {
                    @Override
                    public void suceess() {
                        results.add("success");
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        results.add("failed");
                    }
                });
        for (int i = 0; i < 30 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertFalse(PluginLoader.isPluginModeEnabled());
        assertNotNull(AdSdkManager.getInstance().getAppContext());
        assertEquals("[success]", results.toString());
    }
}
