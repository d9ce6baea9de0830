package com.bytedance.adsdk.ugeno.element;

import com.bytedance.adsdk.ugeno.container.BaseView;

/** Receives clicks on widgets whose event target has no template of its own. */
public interface ClickHandler {
    void onClick(BaseView view);
}
