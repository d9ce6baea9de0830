package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;

/**
 * The container's trigger: an action the scene marks as a trigger opens the ad's floating scene
 * (the folder's floating part) over the container. Settings are read from the scene once it has
 * loaded; an auto-type trigger keeps the container a moment after release so the floating scene
 * can play.
 */
public class AdConfig {
    public static final int TYPE_AUTO = 1;
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public static class Settings {
        public String path;
        public int type;
        public String name;
        public float scale = 1.0F;
        public int count;
        public boolean triggerEnabled;
        public boolean triggerAllowed;
        public boolean extraTriggerAllowed;
        public boolean delayRelease;
    }

    /** Loads the floating scene from the container's folder; it joins the container once shown. */
    public FloatingAdView start(AdContainerView2 container, Context context, Activity activity, Settings settings) {
        if (container == null || settings == null || settings.path == null) {
            return null;
        }
        FloatingAdView floating = new FloatingAdView(activity != null ? activity : context, container, settings.path);
        floating.show();
        return floating;
    }
}
