package com.vivo.advv.vaf.virtualview.core;

import android.util.SparseArray;

/*
 * Minimal stand-in for the virtual-view template engine that the SDK ships repackaged under
 * com.vivo.advv: only the members that the SDK calls. Templates come as compiled .bin files whose
 * format is not available here, so loading records the file and a container is found only for a
 * template that was registered in code; the callers then take their own "style failed" path.
 */
public class ViewFactory {
    private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

    public void registerBuilder(int id, ViewBase.IBuilder builder) {
        builders.put(id, builder);
    }
}
