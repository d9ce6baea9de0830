/*
 * Writes the current wall-clock time into the engine's variable store on each applyTime, reports
 * one engine frame delay as its duration, and reads nothing from XML.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

/**
 * 当前系统时间动画
 */
public class TimestampAnimation extends SceneAnimation {

    private SceneEngine engine;

    public TimestampAnimation(SceneEngine engine) {
        this.engine = engine;
        initialize();
    }

    @Override
    public long getDuration() {
        return engine.frameDelayMs;
    }

    @Override
    public void applyTime(long time) {
        // The value is milliseconds into the current hour counted from the epoch. Example:
        // 3,725,000 modulo 3,600,000 gives 125,000, and the value restarts at 0 each hour.
        engine.variableStore.postValue(decrypt_string.decrypt(new int[]{55356, 72, 85, 81, 89}),
                decrypt_string.decrypt(new int[]{26725}) + System.currentTimeMillis() % (60 * 60 * 1000));
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        return false;
    }
}
