package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import com.bytedance.sdk.openadsdk.core.settings.Rect2;

import org.json.JSONObject;

/**
 * The ad view's interactive area as the page sets it: the area the view estimates, the easy-play
 * area the page gives, the area in force with its ratio, and the view being shown or hidden.
 */
public interface InteractionComponent {
    /** The estimated area as JSON (Rect2's form), or null when none is known. */
    JSONObject getEstimatedInteractionAreaInfo();

    void setEasyPlayInteractionAreaInfo(Rect2 area);

    /** Sets the area that takes touches; a null area with a negative ratio clears it. */
    void updateInteractionArea(Rect2 area, double ratio);

    void resetInteractionArea();

    void onShow();

    void onHide();
}
