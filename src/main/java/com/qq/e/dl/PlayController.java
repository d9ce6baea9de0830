package com.qq.e.dl;

import com.qq.e.dl.container.ViewContainer;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.layout.BaseComponent2;

/** Plays the items of a template's components (video and sensor items) as the ad's side runs them. */
public interface PlayController {
    /** An item of a component inside the container takes part in the play. */
    void registerConfig(BaseComponent2 component, ItemConfig config, ViewContainer container);

    void start();

    void stop();
}
