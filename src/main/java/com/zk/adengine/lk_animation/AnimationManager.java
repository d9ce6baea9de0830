package com.zk.adengine.lk_animation;

import android.os.SystemClock;

import com.zk.adengine.lk_sdk.SceneEngine;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the scene's animations: one frame every frame delay of the scene on its main thread,
 * while the scene runs.
 */
public class AnimationManager {
    private final SceneEngine engine;
    private final CopyOnWriteArrayList<SceneAnimation> animations = new CopyOnWriteArrayList<>();
    private volatile boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            for (SceneAnimation animation : animations) {
                animation.tick(now);
            }
            engine.mainHandler.postDelayed(this, engine.frameDelayMs);
        }
    };

    public AnimationManager(SceneEngine engine) {
        this.engine = engine;
    }

    public void add(SceneAnimation animation) {
        animations.add(animation);
    }

    public void resume() {
        if (!running) {
            running = true;
            engine.mainHandler.post(frame);
        }
    }

    public void pause() {
        running = false;
        engine.mainHandler.removeCallbacks(frame);
    }

    public void clear() {
        pause();
        animations.clear();
    }
}
