package com.bytedance.adsdk.ugeno.event;

import java.util.List;

/** Supplies the builders of the event kinds it knows. */
public interface ActionProvider {
    List<ActionBuilder> getActions();
}
