package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import com.bytedance.sdk.openadsdk.core.settings.AreaRect;

import org.json.JSONObject;

/**
 * The ad view's interactive area as the page sets it: the area the view estimates, the easy-play
 * area the page gives, the area in force with its ratio, and the view being shown or hidden.
 */
public interface InteractionComponent {
    /** The estimated area as JSON (AreaRect's form), or null when none is known. */
    JSONObject getEstimatedInteractionAreaInfo();

    void setEasyPlayInteractionAreaInfo(AreaRect area);

    /** Sets the area that takes touches; a null area with a negative ratio clears it. */
    void updateInteractionArea(AreaRect area, double ratio);

    void resetInteractionArea();

    void onShow();

    void onHide();
}
