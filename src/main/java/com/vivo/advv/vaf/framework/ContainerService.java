package com.vivo.advv.vaf.framework;

import android.view.View;

/*
 * Minimal stand-in for the virtual-view template engine that the SDK ships repackaged under
 * com.vivo.advv: only the members that the SDK calls. Templates come as compiled .bin files whose
 * format is not available here, so loading records the file and a container is found only for a
 * template that was registered in code; the callers then take their own "style failed" path.
 */
public class ContainerService {
    private final VafContext vafContext;

    ContainerService(VafContext vafContext) {
        this.vafContext = vafContext;
    }

    /**
     * The native view tree of the named template, or null when no loaded template has that name.
     */
    public View getContainer(String templateName, boolean createParam, float scale) {
        return vafContext.getViewManager().createContainer(vafContext, templateName);
    }
}
