package com.bytedance.sdk.openadsdk.core.oe.reward;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.download.click.reward.DefaultRewardChecker;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reward check before an ad is shown: the ad's cache mode decides, a passed check grants the reward. */
@RunWith(RobolectricTestRunner.class)
public class RewardCheckTest {
    private static AdModel adWithCacheMode(int mode) throws Exception {
        JSONObject common = new JSONObject().put(decrypt_string.decrypt(new int[]{39531, 15, 7, 52, 5, 14, 31, 28, 4, 25, 0}), mode);
        return AdModelParser.parse(new JSONObject().put("common_info", common));
    }

    @Test
    public void cacheModeDecidesAndAPassedCheckGrantsTheReward() throws Exception {
        // the rule a download click takes when it is neither direct nor in the ad's page (BaseAdActionHandler)
        DefaultRewardChecker checker = new DefaultRewardChecker();
        checker.setContext(RuntimeEnvironment.getApplication());
        assertTrue(checker.tryShow());

        RewardFlags.rewardGranted = false;
        checker.setAd(adWithCacheMode(0));
        assertFalse(checker.tryShow());
        assertFalse(RewardFlags.rewardGranted);

        checker.setAd(adWithCacheMode(3));
        assertTrue(checker.tryShow());
        assertTrue(RewardFlags.rewardGranted);

        checker.setEnabled(false);
        assertFalse(checker.tryShow());
    }
}
