package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.provider.Settings;
import android.widget.EditText;

import com.enen.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine fragments: camera, video, asset packs, soft input and volume.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineFragmentsTest {

    @Test
    public void cameraStopsAtItsHiddenServiceName() {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);

        // The camera service is looked up by a hidden name that the stand-in leaves undecoded, so
        // there is no camera manager to ask.
        String error = null;
        try {
            CameraController.getCameraCount(app);
        } catch (NullPointerException e) {
            error = "no camera service";
        }
        assertEquals("no camera service", error);
    }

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
    public void softInputStopsAtItsHiddenButtonLabel() {
        Application app = RuntimeEnvironment.getApplication();
        // The done button's label is looked up by a hidden resource name, which the stand-in leaves
        // undecoded, so no such label exists.
        String error = null;
        try {
            new SoftInputView(app, new EditText(app));
        } catch (Resources.NotFoundException e) {
            error = "not found";
        }
        assertEquals("not found", error);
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
