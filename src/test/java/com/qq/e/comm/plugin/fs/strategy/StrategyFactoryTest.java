package com.qq.e.comm.plugin.fs.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.decrypt_string;
import com.qq.e.comm.managers.SdkInit;
import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.ad.InterstitialAd;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdLoadMode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each full-screen format plays by its own strategy; other formats have none. */
@RunWith(RobolectricTestRunner.class)
public class StrategyFactoryTest {
    // the ad entry's placement key (AdInfoParser), the response's placement settings block
    // (ConfigStore.update) and the reward strategy's ready switch, as the code names them
    private static final String KEY_PLACEMENT = decrypt_string.decrypt(new int[]{17331, 199, 218, 199, 223, 214});
    private static final String KEY_SETTINGS = decrypt_string.decrypt(new int[]{46624, 80, 76, 65, 67, 69, 77, 69, 78, 84});
    private static final String KEY_READY = decrypt_string.decrypt(new int[]{16920, 108, 125, 71, 106, 110, 118, 107, 125, 123, 111, 110, 126});

    @Test
    public void formatsGetTheirStrategy() {
        // a reward video without a channel of its own is a plain reward video
        AdStrategy reward = StrategyFactory.create(
                new RewardVideoAdInfo("pos1", null, null, null, new JSONObject(), AdLoadMode.DEFAULT));
        assertTrue(reward instanceof RewardStrategy && !(reward instanceof ExtendedRewardStrategy));
        assertTrue(StrategyFactory.create(new InterstitialAd("pos2", null, null, null, new JSONObject(),
                AdLoadMode.DEFAULT)) instanceof InterstitialStrategy);
        assertNull(StrategyFactory.create(new AdItem("pos3", null, null, null, new JSONObject(), AdLoadMode.DEFAULT)));
    }

    @Test
    public void aStrategyReadsItsPlacementsSettings() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SdkInit.init(application, new JSONObject());
        PluginManager.getInstance().init2(application, new JSONObject());
        String posId = "posStrategySettings";
        PluginManager.getInstance().getStateStore().update(posId,
                new JSONObject().put(KEY_SETTINGS, new JSONObject().put(KEY_READY, 1)));
        try {
            JSONObject entry = new JSONObject().put(KEY_PLACEMENT, posId);
            assertTrue(StrategyFactory.create(new RewardVideoAdInfo(posId, null, null, null, entry,
                    AdLoadMode.DEFAULT)).isReady());
            // another placement's ad doesn't get them
            JSONObject other = new JSONObject().put(KEY_PLACEMENT, "posOther");
            assertFalse(StrategyFactory.create(new RewardVideoAdInfo("posOther", null, null, null, other,
                    AdLoadMode.DEFAULT)).isReady());
        } finally {
            PluginManager.getInstance().getStateStore().update(posId, null);
        }
    }
}
