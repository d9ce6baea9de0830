/*
 * Widget that shows a RecyclerView list of ExposureItem entries and forwards its scroll and
 * exposure callbacks to an ExposureListener. Items, binder, adapter config, item states and layout
 * manager are stored first and handed to a new RecyclerAdapter only in render. render also
 * installs item spacing and an anonymous ExposureScrollListener. After render, appendItems,
 * updateItem and addAdapterItem work through that adapter. The listener field is read when a
 * callback fires, so it may be set before or after render.
 */
package com.bytedance.adsdk.ugeno.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.container.GroupWidget;
import com.bytedance.adsdk.ugeno.element.TemplateData.TemplateNode;
import com.bytedance.adsdk.ugeno.util.DensityUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecyclerComponent extends GroupWidget<RecyclerView> {

    private Map<Integer, TemplateNode> itemStates = new HashMap<>();  //child name hash -> template node
    //adapter associated with current list
    private RecyclerAdapter adapter;
    private RecyclerAdapter.AdapterConfig adapterStyle;
    private ExposureListener listener;
    private ExposureBinder binder;
    /**
     * The list is passed to the adapter at render, indexed by onItemExposed, and grown in place by
     * appendItems.
     */
    private List<ExposureItem> items;
    /**
     * Stays null unless setAttribute creates a LinearLayoutManager, and the scroll listener casts
     * the view's manager to LinearLayoutManager.
     */
    private RecyclerView.LayoutManager layoutManager;

    public RecyclerComponent(Context context) {
        super(context);
    }

    public void setBinder(ExposureBinder binder) {
        this.binder = binder;
    }

    @Override
    public RecyclerView createView() {
        return new RecyclerView(this.context);
    }

    @Override
    public void render() {
        // Each call builds a new adapter and adds one more decoration and one more scroll listener
        // to the same view.
        super.render();
        adapter = new RecyclerAdapter(this.context);
        adapter.setClickListener(this.clickListener);
        adapter.setActionHandler(this.actionHandler);
        adapter.setTouchObserver(this.touchObserver);
        adapter.setBinder(binder);
        adapter.setAdapterConfig(adapterStyle);
        adapter.setItemStates(itemStates);
        adapter.addItems(items);
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        // 10 dp, converted to pixels for the current display density.
        view.addItemDecoration(new SpaceDecoration((int) DensityUtils.dipToPx(context, 10)));
        view.addOnScrollListener(new ExposureScrollListener(new ExposureReporter()) {
            @Override
            public void onScrollDelta(int dx, int dy) {
                if (listener != null) {
                    listener.onScrolled(dx, dy);
                }
            }

            @Override
            public void onItemExposed(int position, View itemView) {
                // Positions outside the items list, including -1 from an empty list, are dropped
                // here.
                if (listener != null && position >= 0 && items != null && position < items.size()) {
                    ExposureItem item = items.get(position);
                    listener.onItemExposed(position, itemView, item);
                }
            }

            @Override
            public void onScrollStateUpdate(RecyclerView view, int state) {
                if (listener != null) listener.onScrollStateChanged(view, state);
            }

            @Override
            public void onReachBottom() {
                if (listener != null) listener.onReachBottom();
            }
        });
    }

    public void setListener(ExposureListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindData(JSONObject data) {
        super.bindData(data);

    }

    public void setItems(List<ExposureItem> items) {
        this.items = items;
    }

    public void appendItems(List<ExposureItem> items) {
        // Ignored before render, because the adapter does not exist yet. Example: with 5 items
        // held and 3 appended, items grows to 8 and positions 5 to 7 are announced as inserted.
        if (adapter == null || items == null || items.isEmpty()) return;
        if (this.items == null) this.items = new ArrayList<>();
        int from = this.items.size();
        this.items.addAll(items);
        adapter.addItems(items);
        adapter.notifyItemRangeInserted(from, items.size());
    }

    public void updateItem(int index, Object extra) {
        if (adapter != null) {
            adapter.setItemData(extra);
            adapter.updateItem(index, extra);
        }
    }

    public void addAdapterItem(RecyclerAdapter.AdapterItem item) {
        // render must have run first, since adapter is null until then.
        adapter.addItem(item);
    }

    //keeps the template node of each named child, keyed by the name's hash
    @Override
    public void addChild(BaseView child) {
        if (child == null) return;
        this.children.add(child);
        // Unnamed children are kept as children but get no item state. Names with equal hash codes
        // overwrite earlier entries.
        if (child.getName() != null) {
            itemStates.put(child.getName().hashCode(), child.getEventTarget());
        }
    }

    @Override
    public void setAttribute(String key, String value) {
        super.setAttribute(key, value);
        // A LinearLayoutManager is created only for this one key, and only when the value differs
        // from the fixed string. Other values leave the previous manager in place.
        if (key.equals(decrypt_string.decrypt(new int[]{43217, 189, 176, 168, 190, 164, 165, 133, 168, 161, 180}))
                && !TextUtils.equals(decrypt_string.decrypt(new int[]{60583, 192, 213, 206, 195}), value)) {
            layoutManager = new LinearLayoutManager(context);
        }
    }

    @Override
    public void addChild(BaseView child, ViewGroup.LayoutParams params) {
        this.children.add(child);
        // Unlike the one-argument overload, this one needs a non-null child with a non-null name.
        itemStates.put(child.getName().hashCode(), child.getEventTarget());
    }

    @Override
    public MarginParams applyTransform() {
        return null;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {

    }

    public interface ExposureListener {
        void onScrolled(int dx, int dy);

        void onItemExposed(int index, View itemView, ExposureItem element);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onReachBottom();
    }

    /**
     * Adds space pixels to the left, right and bottom of every item, and on top of position 0
     * only, so neighbours are separated by one gap rather than two.
     */
    private static class SpaceDecoration extends RecyclerView.ItemDecoration implements RecyclerAdapter.DecorationCallback {
        private int space;

        public SpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = this.space;
            outRect.right = this.space;
            outRect.bottom = this.space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = this.space;
            }
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public void onAttach() {

        }

        @Override
        public void onDetach() {

        }
    }
}
