package com.bykv.vk.openvk.component.video.api.player;

import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;

/** The view side of an ad video: its render view, and whether the view is laid out. */
public interface VideoController {
    IRenderView getRenderView();

    boolean isViewReady();
}
