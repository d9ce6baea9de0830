package com.qq.e.dl.layout;

import com.qq.e.dl.gesture.ItemConfig;

/**
 * The ad's side of a rendered tree (set on its loader): told when a gesture of a component starts,
 * moves and ends, and asked to run a component's action.
 */
public interface LayoutListener {
    void onGestureStart(AbstractComponent component, ItemConfig item);

    void onGestureMove(AbstractComponent component, ItemConfig item, float progress);

    /** Whether the action was taken (its name was known or it waits for its turn). */
    boolean onAction(AbstractComponent component, ItemConfig item);

    void onGestureEnd(AbstractComponent component, ItemConfig item);
}
