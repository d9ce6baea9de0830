package com.bytedance.sdk.openadsdk.ttderive.video.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.ttderive.DeriveConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The animation material's player: played again after a stop, it starts where it is told. */
@RunWith(RobolectricTestRunner.class)
public class LottieVideoPlayerTest {
    @Test
    public void playAfterAStopStartsAtTheGivenPosition() {
        LottieVideoPlayer player = new LottieVideoPlayer(null, new DeriveConfig("anim.json", 5000));
        player.play(true, 0, false);
        player.stop();

        player.play(false, 2000, false);

        assertTrue(player.isPlaying());
        assertEquals(2000, player.getCurrentPosition());
    }
}
