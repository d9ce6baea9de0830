package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.adexpress.ClickInfo;

/** The ad an interactive component works for: its clicks, the hint it may add, and its video player. */
public interface InteractAdData {
    void onClick(View view);

    /** A click inside the interactive content, with its type and touch details. */
    void onClickEvent(View sourceView, int clickType, ClickInfo info);

    /** Adds the ad's hint into the component's container. */
    void addHintView(ViewGroup container);

    /** The ad's video player; null when it has no video. */
    VideoPlayer getVideoPlayer();
}
