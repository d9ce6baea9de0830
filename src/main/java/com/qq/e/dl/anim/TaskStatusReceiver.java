package com.qq.e.dl.anim;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.qq.e.dl.template.AnimationItem;

/** The timing curve of an animation from its easing (1, the default, is linear). */
final class TaskStatusReceiver {
    static TimeInterpolator getInterpolator(AnimationItem spec) {
        switch (spec.easing) {
            case 1:
                return new LinearInterpolator();
            case 2:
                return new AccelerateInterpolator();
            case 3:
                return new DecelerateInterpolator();
            default:
                return new AccelerateDecelerateInterpolator();
        }
    }
}
