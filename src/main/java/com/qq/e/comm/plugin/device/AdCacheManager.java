package com.qq.e.comm.plugin.device;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.device.tracker.AdTracker;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The ad views whose touches are tracked: each registered view has its ad, placement and
 * AdTracker. Views are held weakly, so a dropped view leaves the table by itself.
 */
public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<View, AdTracker> trackers = new WeakHashMap<View, AdTracker>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void register(View view, AdData adInfo) {
        put(view, adInfo, adInfo == null ? null : adInfo.getPosId());
    }

    /** Registers the view with a fresh tracker; a view registered again starts over. */
    public synchronized void put(View view, AdData adInfo, String posId) {
        if (view != null) {
            trackers.put(view, new AdTracker(adInfo, posId));
        }
    }

    public synchronized void unregister(View view) {
        if (view != null) {
            trackers.remove(view);
        }
    }

    public synchronized AdTracker getTracker(View view) {
        return view == null ? null : trackers.get(view);
    }

    /** The tracker of the view, else of the nearest registered parent above it. */
    public synchronized AdTracker findTracker(ViewGroup view) {
        Object current = view;
        while (current instanceof View) {
            AdTracker tracker = trackers.get(current);
            if (tracker != null) {
                return tracker;
            }
            current = ((View) current).getParent();
        }
        return null;
    }

    /** The click's whole record as JSON text, null for a view that is not registered. */
    public String getTrackInfo(View view) {
        AdTracker tracker = getTracker(view);
        return tracker == null ? null : tracker.getTrackInfo().toString();
    }

    /** The click's gesture as JSON text, null for a view that is not registered. */
    public String getClickInfo(View view) {
        AdTracker tracker = getTracker(view);
        return tracker == null ? null : tracker.getClickInfo().toString();
    }

    /** The registered ad's id of the view. */
    public String getId(View view) {
        AdTracker tracker = getTracker(view);
        return tracker == null || tracker.getAdInfo() == null ? null : tracker.getAdInfo().getAdId();
    }

    public String getPosId(View view) {
        AdTracker tracker = getTracker(view);
        return tracker == null ? null : tracker.getPosId();
    }
}
