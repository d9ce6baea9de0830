/*
 * Forwards position changes of an animated component to an item listener, with one registered step
 * per position. The constructor subscribes the dispatcher to the component's state changes. When
 * the component leaves a position that has a step, that step gets the new position as a one-based
 * parameter and is handed to the callback.
 */
package com.qq.e.dl.event;

import com.common.decrypt_string;
import com.qq.e.dl.layout.AbstractComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnimationEventDispatcher implements AbstractComponent.StateListener, ItemHandler {

    private final AbstractComponent.ItemListener callback;
    private final AbstractComponent animatedView;

    /**
     * Keyed by zero-based position; registering a second step with the same index replaces the
     * first.
     */
    private final Map<Integer, AnimationStep> handlers = new HashMap<>(3);

    public AnimationEventDispatcher(AbstractComponent animatedView, AbstractComponent.ItemListener callback) {
        this.animatedView = animatedView;
        this.callback = callback;
        animatedView.addStateListener(this);
    }

    public void setSteps(List<AnimationStep> steps) {
        for (AnimationStep step : steps) {
            register(step);
        }
    }

    @Override
    public void register(AnimationStep animationStep) {
        // Steps are numbered from 1, positions from 0.
        handlers.put(animationStep.index - 1, animationStep);
    }

    @Override
    public void onStateChanged(AbstractComponent view, int lastPosition, int position) {
        if (handlers.size() > 0) {
            // The step is found by the position being left, so moving from 0 to 1 fires step 1
            // with the parameter set to 2.
            AnimationStep animationStep = handlers.get(lastPosition);
            if (animationStep != null) {
                animationStep.setParam(decrypt_string.decrypt(new int[]{48670, 114, 127, 109, 106, 77, 106, 127, 106, 123, 74, 103, 110, 123}), position + 1);
                callback.onItemChanged(animatedView, animationStep);
            }
        }
    }

}
