package com.vivo.unionsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.util.SparseArray;

import com.vivo.unionsdk.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The SDK follows the game's own activity: it is the SDK's top activity, and its resume and pause
 * move the monitor to the game-in-front (4) and game-paused (5) states the SDK acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMonitorTest {
    public static class GameActivity extends Activity {
    }

    @Test
    public void theGamesActivityDrivesTheForegroundState() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityMonitor monitor = ActivityMonitor.getInstance();
        int before = monitor.getState();
        // As the client build starts it (ClientPolicyImpl.createClient), then the modules load (2).
        monitor.init(app, new SparseArray<com.vivo.unionsdk.open.shared.ActivityInfo>());
        monitor.setState(2);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class);
        try {
            game.setup();
            assertSame(game.get(), SdkManager.getInstance().getTopActivity());
            assertEquals(4, monitor.getState());
            game.pause();
            assertEquals(5, monitor.getState());
        } finally {
            game.stop().destroy();
            monitor.setState(before);
        }
    }
}
