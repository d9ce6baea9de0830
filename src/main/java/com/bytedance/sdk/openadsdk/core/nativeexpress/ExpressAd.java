package com.bytedance.sdk.openadsdk.core.nativeexpress;

import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;

/**
 * An express (template) ad whose video play state a landing page carries on: PageNavigator hands
 * it to the video landing page and reads the played share from it.
 */
public interface ExpressAd {
    /** The ad video's play state; null while it has none. */
    ProcessState getProcessState();
}
