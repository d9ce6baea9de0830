package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.SceneEngine;

/**
 * An image slot of the scene: drawn like a sprite from its source or the host's image, and the
 * place where the host puts a view of its own (which then fills the element).
 */
public class ImageElement extends HostView {
    public ImageElement(SceneEngine engine) {
        super(engine);
    }
}
