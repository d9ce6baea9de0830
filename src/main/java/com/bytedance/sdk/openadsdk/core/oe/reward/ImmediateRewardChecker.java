package com.bytedance.sdk.openadsdk.core.oe.reward;

/** A pop-up rule whose pop-up opens at once with what the ad holds, without loading the app's details first. */
public abstract class ImmediateRewardChecker extends AbstractRewardChecker {
}
