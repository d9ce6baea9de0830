package com.bytedance.sdk.component.adexpress.render;

/** One way to render an ad's template; a request tries its loaders in turn. */
public interface Loader {
    /** Starts rendering for the request; true when the loader took it on. */
    boolean start(Request request);

    void release();
}
