/*
 * Decides which interactive overlay, if any, goes into an ad's layout, and where it goes. A toggle
 * helper and a playable feed component share one event reporter. updateLayout first strips any
 * earlier tagged overlay from both groups, then gives the toggle helper priority when it is
 * enabled and falls back to the playable only when it is not. getActiveComponent follows the same
 * priority, so it reports the component that updateLayout would have chosen.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.plugin.playable.listener.PlayableListener;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.NativeViewConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

public class InteractViewController {

    /**
     * The toggle helper, the playable component and the reporter all receive the same AdModel. The
     * reporter is built first so both components can share it.
     */
    InteractToggleHelper frameController;
    PlayableFeedComponent interactController;
    InteractEventReporter interactHelper;
    AdModel adModel;

    public InteractViewController(AdModel adModel, InteractAdData adData) {
        this.adModel = adModel;
        interactHelper = new InteractEventReporter(adModel);
        frameController = new InteractToggleHelper(adModel, adData, interactHelper);
        interactController = new PlayableFeedComponent(adModel, adData, interactHelper);
    }

    /**
     * Ad types 5 and 9 always qualify, while types 3 and 4 qualify only when allowNativeTypes is
     * true. For example, type 4 with false gives false, and any other type gives false.
     */
    private boolean canInteract(boolean allowNativeTypes) {
        int adType = AppUtils.getAdType(adModel);
        if (adType == 5 || adType == 9) {
            return true;
        }
        return adType == 3 || adType == 4 ? allowNativeTypes : false;
    }

    public void updateLayout(ViewGroup viewGroup, ViewGroup secondaryGroup) {
        // Old overlays are removed before the type check, so a group that is neither a FrameLayout
        // nor a RelativeLayout is still cleared but gets nothing new.
        removeOldViews(viewGroup, secondaryGroup);
        if (!(viewGroup instanceof FrameLayout) && !(viewGroup instanceof RelativeLayout)) {
            return;
        }
        boolean frameEnabled = frameController.isEnabled();
        boolean usePrimary = false;
        if (frameEnabled) {
            // Size modes 0 and 2 place the overlay in the primary group. In that case
            // secondaryGroup is replaced with viewGroup below, so attach gets the same group
            // twice.
            int sizeMode = NativeViewConfig.getSizeRule(adModel).getSizeMode();
            if (sizeMode == 0 || sizeMode == 2) {
                usePrimary = true;
            }
            // With the toggle enabled and the ad type not allowed, the method returns without
            // falling back to the playable.
            if (canInteract(true)) {
                interactHelper.setup(frameController.getInteractConfig(), usePrimary);
                InteractToggleHelper interactToggleHelper = frameController;
                if (usePrimary) {
                    secondaryGroup = viewGroup;
                }
                interactToggleHelper.attach(viewGroup, secondaryGroup, true);
                return;
            }
            return;
        }
        if (interactController.hasPlayable()) {
            // Pair modes 0 and 2 put the playable in the primary group. The last argument is true
            // unless the mode is 2. In that case it takes usePrimary, which is still false here
            // because usePrimary is only set in the toggle branch.
            int pairMode = NativeViewConfig.getPairConfig(adModel).getValue();
            boolean usePrimaryForPair = pairMode == 0 || pairMode == 2;
            if (canInteract(false)) {
                interactHelper.setup(interactController.getInteractConfig(), usePrimaryForPair);
                PlayableFeedComponent playableFeedComponent = interactController;
                playableFeedComponent.showPlayable(viewGroup, usePrimaryForPair ? viewGroup : secondaryGroup,
                        pairMode != 2 ? true : usePrimary);
            }
        }
    }

    private void removeOldViews(ViewGroup viewGroup, ViewGroup secondaryGroup) {
        // Children are walked from the last index down, so removing one does not shift the
        // children not yet visited. Both components are reset once for each tagged child removed,
        // and only a child whose tag equals the decoded tag is removed.
        String interactTag = decrypt_string.decrypt(new int[]{51994, 127, 123, 105, 99, 69, 106, 124, 109, 108});
        if (viewGroup != null) {
            for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                View childAt = viewGroup.getChildAt(i);
                if (interactTag.equals(childAt.getTag())) {
                    viewGroup.removeView(childAt);
                    frameController.reset();
                    interactController.reset();
                }
            }
        }
        if (secondaryGroup != null) {
            for (int i = secondaryGroup.getChildCount() - 1; i >= 0; i--) {
                View childAt = secondaryGroup.getChildAt(i);
                if (interactTag.equals(childAt.getTag())) {
                    secondaryGroup.removeView(childAt);
                    frameController.reset();
                    interactController.reset();
                }
            }
        }
    }

    /**
     * Returns null when the toggle is disabled and there is no playable.
     */
    public InteractComponent getActiveComponent() {
        if (frameController.isEnabled()) {
            return frameController.getComponent();
        }
        if (interactController.hasPlayable()) {
            return interactController.getComponent();
        }
        return null;
    }

    public void setPlayableListener(PlayableListener playableListener) {
        PlayableFeedComponent playableFeedComponent = interactController;
        if (playableFeedComponent != null) {
            // The null check matters only if a subclass or reflection clears the field, because
            // the constructor always sets it.
            playableFeedComponent.setPlayableConfig(playableListener);
        }
    }

    public void reset() {
        frameController.reset();
        interactController.reset();
    }
}
