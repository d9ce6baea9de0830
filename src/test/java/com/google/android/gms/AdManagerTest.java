package com.google.android.gms;

import static org.junit.Assert.assertEquals;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayer;
import com.valtevio.rhsdk.SdkResults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * Ad scenes: no developer settings give the scenes an ad position here, so every scene fails
 * and the rewarded scene tells the game that no reward came.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void startGame() {
        SdkResults.startGame();
        UnityPlayer.messages.clear();
    }

    @Test
    public void failedRewardSceneSendsFailureToTheGame() {
        // The rewarded scene's name as AdManager compares it (same hidden array, same stand-in text).
        String rewardScene = decrypt_string.decrypt(new int[]{46404, 7, 8, 5, 13, 9, 27, 22, 1, 19, 5, 22, 0});

        AdManager.getInstance().showAdByScene(rewardScene);
        ShadowLooper.idleMainLooper();

        assertEquals("[JavaUnity.RewardCallBackFail()]", UnityPlayer.messages.toString());
    }
}
