package com.bytedance.sdk.openadsdk.feedback.api.callback.listener;

/**
 * Called once a click on an ad with feedback (type nine) has been handled, to hand the feedback
 * on (BaseHandler.finishAd).
 */
public interface FeedbackCallback {
    void dispatch();
}
