package com.bytedance.sdk.openadsdk.core.ugeno.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.exposure.ExposureItem;

/** Hears a template list's items: exposed, shown, hidden, the list's end reached and its scroll state. */
public interface ListListener {
    void onItemExposed(BaseView widget, int position, View view, ExposureItem item);

    void onItemShow(BaseView<View> widget);

    void onItemHide(BaseView<View> widget);

    /** The list was scrolled to its end: more items may be loaded. */
    void onLoadMore(BaseView<View> list);

    void onScrollStateChanged(RecyclerView view, int state);

    /** The list moved by this much; a listener that doesn't follow the scroll ignores it. */
    default void onScrollDelta(int deltaX, int deltaY) {
    }
}
