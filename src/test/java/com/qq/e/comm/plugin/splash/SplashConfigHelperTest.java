package com.qq.e.comm.plugin.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Splash settings: which requests are the splash's own. */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigHelperTest {

    @Test
    public void splashRequestIsFromTheSplashSourceAndOthersAreNot() {
        SdkInit.init(RuntimeEnvironment.getApplication(), new JSONObject());
        AdRequestParams splash = new AdRequestParams();
        splash.setConfig(AdType.SPLASH);
        AdRequestParams reward = new AdRequestParams();
        reward.setConfig(AdType.REWARDVIDEOAD);

        assertTrue(SplashConfigHelper.isFromSource(splash));
        assertFalse(SplashConfigHelper.isFromSource(reward));
    }
}
