package com.qq.e.comm.plugin.fs.floatview.resource;

/**
 * Icons of the full-screen ad's floating widgets, as base64 PNG. The SDK's artwork is not in the
 * tree: the label icon is a plain orange square placeholder.
 */
public final class IconAssets {
    /** The countdown label's icon (24x24). */
    public static final String LABEL_ICON = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAJUlEQVR42mP438Xwn5aYYdSCUQtGLRi1YNSCUQtGLRi1YGhYAACA4bJM+wCzRQAAAABJRU5ErkJggg==";

    private IconAssets() {
    }
}
