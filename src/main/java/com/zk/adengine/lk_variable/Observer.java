package com.zk.adengine.lk_variable;

/**
 * Told of the new value of a scene variable.
 */
public interface Observer {
    void onVariableChanged(String name, String value);
}
