package com.bytedance.sdk.component.adexpress.render;

import java.util.ArrayList;
import java.util.List;

/**
 * A render request: its loaders in the order they are tried, and the listener that gets the one
 * result. A loader that fails hands the request on to the next one.
 */
public class Request {
    private final List<Loader> loaders = new ArrayList<>();
    private final RenderResultListener listener;
    private volatile boolean handled;

    public Request(List<Loader> loaders, RenderResultListener listener) {
        if (loaders != null) {
            this.loaders.addAll(loaders);
        }
        this.listener = listener;
    }

    /** Starts the first loader; false when there is none. */
    public boolean start() {
        return !loaders.isEmpty() && loaders.get(0).start(this);
    }

    public RenderResultListener getListener() {
        return listener;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /** Whether a loader follows the given one. */
    public boolean hasNext(Loader current) {
        int index = loaders.indexOf(current);
        return index >= 0 && index + 1 < loaders.size();
    }

    /** Starts the loader that follows the given one. */
    public void next(Loader current) {
        if (hasNext(current)) {
            loaders.get(loaders.indexOf(current) + 1).start(this);
        }
    }
}
