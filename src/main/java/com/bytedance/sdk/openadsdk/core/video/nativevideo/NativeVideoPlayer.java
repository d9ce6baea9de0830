package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import com.bykv.vk.openvk.component.video.api.controller.ControllerCallback;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.widget.NetworkTipDialog;

/** An ad video player as its on-screen controls see it: it hears their clicks and the network tip. */
public interface NativeVideoPlayer extends VideoPlayer, ControllerCallback, NetworkTipDialog.ActionListener {
}
