package com.qq.e.dl.layout;

import com.qq.e.dl.gesture.ItemConfig;

/** The host of a rendered tree: gesture callbacks and the list items' attach, scroll and detach. */
public interface ViewHost extends LayoutCallback {
    void onAttach(BaseComponent2 component, ItemConfig config);

    void onScroll(BaseComponent2 component, ItemConfig config, float scroll);

    boolean onIntercept(BaseComponent2 component, ItemConfig config);

    void onDetach(BaseComponent2 component, ItemConfig config);
}
