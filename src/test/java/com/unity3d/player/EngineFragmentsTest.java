package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.enen.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine fragments: video, asset packs and volume.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineFragmentsTest {

    @Test
    public void videoPlaysOverTheGameAndIsReleasedWhenNothingCanPlay() {
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        UnityPlayer player = new UnityPlayer(game);
        VideoPlaybackController video = new VideoPlaybackController(player);
        List<String> finished = new ArrayList<>();
        UnityPlayer.PlaybackFinishedReceiver receiver = () -> finished.add("finished");

        assertTrue(video.play(game, "intro.mp4", 0, 0, 0, true, 0, 0, receiver));
        ShadowLooper.idleMainLooper();
        assertEquals(2, player.getChildCount());

        video.play(game, "", 0, 0, 0, true, 0, 0, receiver);
        ShadowLooper.idleMainLooper();
        assertEquals(1, player.getChildCount());
        assertEquals("[finished]", finished.toString());
    }

    @Test
    public void assetPackQueryAnswersWithTheStoresError() {
        final List<int[]> errors = new ArrayList<>();

        AssetPackManagerWrapper.getInstance(RuntimeEnvironment.getApplication())
                .queryPackStates(new String[]{"levels", "music"}, (total, names, statuses, codes) -> errors.add(codes));

        assertEquals(1, errors.size());
        assertArrayEquals(new int[]{-2, -2}, errors.get(0));
    }

    @Test
    public void volumeObserverFollowsSettingsChanges() {
        Application app = RuntimeEnvironment.getApplication();
        VolumeObserverController controller = new VolumeObserverController(app);
        final List<Integer> volumes = new ArrayList<>();

        controller.startObserving(3, volumes::add);
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
        controller.stopObserving();

        assertEquals(0, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
    }
}
