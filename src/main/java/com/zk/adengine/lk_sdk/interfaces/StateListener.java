package com.zk.adengine.lk_sdk.interfaces;

/**
 * A named scene element that commands reach: a state (such as visibility), an action, and a
 * command that groups hand on to their children.
 */
public interface StateListener {
    String getName();

    void applyState(String state);

    void applyAction(String action);

    void applyCommand(String command);
}
