/*
 * Base class for template-driven view animations. Each subclass shown builds its ObjectAnimators
 * in createAnimators, which the constructor calls once, and passes each one through applyConfig.
 * applyConfig takes delay, repeat count, repeat mode, interpolator and a one-shot visibility hook
 * from the shared TemplateItem. start() runs every animator and, when a repeat interval is set on
 * API 19 or later, pauses it at each repeat and schedules a ResumeTask on TaskExecutor to resume
 * it after that interval. Pending futures are kept in scheduledTasks so cancel() can stop both the
 * animators and any resume still waiting.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.AnimationController;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.model.TemplateItem;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class AnimationBase implements AnimationController {
    /**
     * Template settings read by applyConfig and by subclasses; SlideBounce also writes its repeat
     * count back into this object.
     */
    TemplateItem config;
    /**
     * The animated view; a subclass may replace it inside createAnimators, as ImageScaleIn does,
     * and the visibility hook in applyConfig reads this field when it fires.
     */
    public View view;
    /**
     * Futures of pending resumes: added on each repeat pause, removed by a ResumeTask once it has
     * posted its resume, and cancelled in cancel().
     */
    private Set<ScheduledFuture<?>> scheduledTasks;
    public List<ObjectAnimator> animators;

    public AnimationBase(View view, TemplateItem config) {
        this.view = view;
        this.config = config;
        this.scheduledTasks = new HashSet<>();
        // createAnimators is a virtual call made from this constructor, so it runs before any
        // subclass field initialisers or subclass constructor body.
        this.animators = createAnimators();
    }

    /**
     * Builds this effect's animators, normally passing each through applyConfig; a null result
     * makes start and cancel do nothing.
     */
    abstract List<ObjectAnimator> createAnimators();

    public void start() {
        if (animators == null) {
            return;
        }
        for (final ObjectAnimator animator : animators) {
            animator.start();
            // The pause/resume gap needs Animator.pause and resume, which the API 19 check guards;
            // with no interval the animator repeats back to back.
            if (config.getRepeatInterval() > 0.0 && Build.VERSION.SDK_INT >= 19) {
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // Pausing at each repeat and resuming later inserts a gap of
                        // repeatInterval seconds between cycles, e.g. 1.5 becomes a 1500 ms delay.
                        animator.pause();
                        ResumeTask task = new ResumeTask(animator);
                        ScheduledFuture<?> future = TaskExecutor.schedule(
                            task, (long) (config.getRepeatInterval() * 1000D), TimeUnit.MILLISECONDS);
                        // The task holds its own future so it can remove that future from
                        // scheduledTasks once it has run.
                        task.setFuture(future);
                        scheduledTasks.add(future);

                    }
                });
            }
        }
    }

    @Override
    public void cancel() {
        if (animators == null) {
            return;
        }

        for (ObjectAnimator animator : animators) {
            animator.cancel();
            // Removing update listeners also drops the one-shot visibility hook if it has not
            // fired yet.
            animator.removeAllUpdateListeners();
        }
        for (ScheduledFuture<?> future : scheduledTasks) {
            // Passing true interrupts a ResumeTask that is already running; the cancelled futures
            // stay in the set.
            future.cancel(true);
        }
    }

    /**
     * One delayed resume of a paused animator, scheduled from onAnimationRepeat.
     */
    public class ResumeTask implements Runnable {
        ObjectAnimator animator;
        ScheduledFuture<?> future;

        ResumeTask(ObjectAnimator animator) {
            this.animator = animator;
        }

        public void setFuture(ScheduledFuture<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            // Runs on the executor thread, so resume is posted to the config's handler; without
            // a config nothing resumes and the future stays in the set.
            if (Build.VERSION.SDK_INT >= 19 && AdConfigHolder.getInstance().getConfig() != null) {
                AdConfigHolder.getInstance().getConfig().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        animator.resume();
                    }
                });
                if (future != null) {
                    // Removal happens once the resume has been posted, not after it has run on the
                    // handler.
                    scheduledTasks.remove(future);
                }
            }
        }
    }

    ObjectAnimator applyConfig(ObjectAnimator objectAnimator) {
        // The template delay is in seconds, e.g. 0.2 becomes 200 ms.
        objectAnimator.setStartDelay((long) ((config.getDelay()) * 1000D));
        // The template count is the total number of plays, while Android counts extra plays, so 3
        // becomes setRepeatCount(2); zero or a negative value loops forever.
        if (config.getRepeatCount() > 0) {
            objectAnimator.setRepeatCount(config.getRepeatCount() - 1);
        } else {
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        // The first direction keeps the animator's current repeat mode
        if (!decrypt_string.decrypt(new int[]{60927, 145, 144, 141, 146, 158, 147}).equals(config.getDirection())) {
            // For any other direction, the two matching values alternate direction on each repeat
            // and all remaining values restart from the start value.
            if (decrypt_string.decrypt(new int[]{10140, 253,240, 232, 249, 238, 242, 253,232, 249}).equals(config.getDirection()) ||
                decrypt_string.decrypt(new int[]{6404, 101, 104, 112, 97, 118, 106, 101, 112, 97, 41, 118, 97, 114, 97, 118, 119, 97,
                }).equals(config.getDirection())) {
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
            } else {
                objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            }
        }

        String easing = config.getTimingFunction();
        // Only the first branch reads the timing function; the next two compare the direction
        // value, and anything unmatched gets a linear interpolator.
        if (decrypt_string.decrypt(new int[]{32844, 41, 45, 63, 41, 97, 37, 34, 97, 35, 57, 56}).equals(easing)) {
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if (decrypt_string.decrypt(new int[]{16582, 163, 167, 181, 163, 235, 175, 168}).equals(config.getDirection())) {
            objectAnimator.setInterpolator(new AccelerateInterpolator());
        } else if (decrypt_string.decrypt(new int[]{32815, 74, 78, 92, 74, 2, 64, 90, 91}).equals(config.getDirection())) {
            objectAnimator.setInterpolator(new DecelerateInterpolator());
        } else {
            objectAnimator.setInterpolator(new LinearInterpolator());
        }
        // One-shot hook: on the first frame after play time passes zero, it shows the view and,
        // for a DynamicBaseWidgetImp parent, that parent too.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getCurrentPlayTime() <= 0) {
                    return;
                }
                view.setVisibility(View.VISIBLE);
                if (view.getParent() instanceof DynamicBaseWidgetImp) {
                    ((View) view.getParent()).setVisibility(View.VISIBLE);
                }
                // Removes every update listener on this animator, this one included, so the
                // visibility change runs at most once.
                objectAnimator.removeAllUpdateListeners();
            }
        });
        return objectAnimator;
    }
}
