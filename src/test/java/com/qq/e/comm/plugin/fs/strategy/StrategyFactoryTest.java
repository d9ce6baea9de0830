package com.qq.e.comm.plugin.fs.strategy;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.ad.AdItem;
import com.qq.e.comm.plugin.ad.InterstitialAd;
import com.qq.e.comm.plugin.ad.RewardVideoAdInfo;
import com.qq.e.comm.plugin.data.AdLoadMode;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each full-screen format plays by its own strategy; other formats have none. */
@RunWith(RobolectricTestRunner.class)
public class StrategyFactoryTest {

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
}
