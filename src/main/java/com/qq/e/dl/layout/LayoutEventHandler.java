package com.qq.e.dl.layout;

import com.qq.e.dl.gesture.ItemConfig;

/** A container told how the played items of its components go: started, progressing, complete or cancelled. */
public interface LayoutEventHandler {
    void onItemStart(BaseComponent2 component, ItemConfig config);

    void onItemProgress(BaseComponent2 component, ItemConfig config, float progress);

    void onItemComplete(BaseComponent2 component, ItemConfig config);

    void onItemCancel(BaseComponent2 component, ItemConfig config);
}
