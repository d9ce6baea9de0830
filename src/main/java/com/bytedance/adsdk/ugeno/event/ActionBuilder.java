package com.bytedance.adsdk.ugeno.event;

import android.content.Context;

import com.bytedance.adsdk.ugeno.touch.ActionBase;

/** Makes the action of one event kind, known by its name. */
public abstract class ActionBuilder {
    private final String name;

    public ActionBuilder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract ActionBase create(Context context);
}
