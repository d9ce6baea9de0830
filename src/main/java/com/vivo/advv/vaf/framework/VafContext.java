package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.unified.base.dynamic.DynamicCondition;

/*
 * Minimal stand-in for the virtual-view template engine that the SDK ships repackaged under
 * com.vivo.advv: only the members that the SDK calls. Templates come as compiled .bin files whose
 * format is not available here, so loading records the file and a container is found only for a
 * template that was registered in code; the callers then take their own "style failed" path.
 */
public class VafContext {
    private final Context context;
    private final ViewManager viewManager;
    private final StringLoader stringLoader = new StringLoader();
    private final ContainerService containerService;
    private DynamicCondition dynamicCondition;
    private ImageLoader.DefaultImageLoaderAdapter imageLoaderAdapter;

    public VafContext(Context context) {
        this.context = context;
        this.viewManager = new ViewManager();
        this.containerService = new ContainerService(this);
    }

    /** The context that native views of the templates are made with. */
    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    public DynamicCondition getDynamicCondition() {
        return dynamicCondition;
    }

    public void setDynamicCondition(DynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setImageLoaderAdapter(ImageLoader.DefaultImageLoaderAdapter imageLoaderAdapter) {
        this.imageLoaderAdapter = imageLoaderAdapter;
    }
}
