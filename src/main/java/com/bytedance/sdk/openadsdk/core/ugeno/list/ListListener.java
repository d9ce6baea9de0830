package com.bytedance.sdk.openadsdk.core.ugeno.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.exposure.ExposureItem;

/**
 * Hears a template list's items: exposed, shown, hidden, the list's end reached and its scroll
 * state. A list that doesn't follow items shown or hidden, its end or its moves ignores them.
 */
public interface ListListener {
    void onItemExposed(BaseView widget, int position, View view, ExposureItem item);

    void onScrollStateChanged(RecyclerView view, int state);

    default void onItemShow(BaseView<View> widget) {
    }

    default void onItemHide(BaseView<View> widget) {
    }

    /** The list was scrolled to its end: more items may be loaded. */
    default void onLoadMore(BaseView<View> list) {
    }

    /** The list moved by this much. */
    default void onScrollDelta(int deltaX, int deltaY) {
    }
}
