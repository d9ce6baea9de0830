package com.qq.e.dl.layout;

import com.qq.e.dl.gesture.ItemConfig;

/** The host of a rendered tree: gesture callbacks and the list items' attach, scroll and detach. */
public interface ViewHost extends LayoutCallback {
    void onAttach(AbstractComponent component, ItemConfig config);

    void onScroll(AbstractComponent component, ItemConfig config, float scroll);

    boolean onIntercept(AbstractComponent component, ItemConfig config);

    void onDetach(AbstractComponent component, ItemConfig config);
}
