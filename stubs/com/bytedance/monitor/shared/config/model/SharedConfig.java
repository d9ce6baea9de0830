package com.bytedance.monitor.shared.config.model;

/**
 * Stand-in for the crash monitor library's shared settings model (outside code, not in the tree).
 * Only the type is named (a field nothing sets); it holds no values.
 */
public class SharedConfig {
}
