package com.bytedance.adsdk.ugeno.exposure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.WidgetTouchListener;
import com.bytedance.adsdk.ugeno.element.ClickHandler;
import com.bytedance.adsdk.ugeno.element.TemplateData.TemplateNode;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows a list widget's items: each item is built from the template of the list child its type
 * names, bound to the item's data and wired to the list's handlers.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ItemHolder> {
    private final Context context;
    private final List<ExposureItem> items = new ArrayList<>();
    private Map<Integer, TemplateNode> itemStates;
    private ClickHandler clickListener;
    private ActionListener actionHandler;
    private WidgetTouchListener touchObserver;
    private ExposureBinder binder;
    private AdapterConfig config;
    private Object itemData;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(ClickHandler clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionHandler(ActionListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setTouchObserver(WidgetTouchListener touchObserver) {
        this.touchObserver = touchObserver;
    }

    public void setBinder(ExposureBinder binder) {
        this.binder = binder;
    }

    public void setAdapterConfig(AdapterConfig config) {
        this.config = config;
    }

    public void setItemStates(Map<Integer, TemplateNode> itemStates) {
        this.itemStates = itemStates;
    }

    public void addItems(List<ExposureItem> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addItem(AdapterItem item) {
        if (item != null) {
            items.add(item);
            notifyItemRangeInserted(items.size() - 1, 1);
        }
    }

    /** The payload handed with the next item update. */
    public void setItemData(Object itemData) {
        this.itemData = itemData;
    }

    /** Binds the item at index again; a JSON extra replaces the item's data. */
    public void updateItem(int index, Object extra) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (extra instanceof JSONObject) {
            items.get(index).setData((JSONObject) extra);
        }
        notifyItemChanged(index);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewBuilder builder = new ViewBuilder(context);
        builder.setClickHandler(clickListener);
        builder.setBridge(touchObserver);
        if (actionHandler != null) {
            builder.setRenderState(actionHandler);
        }
        TemplateNode node = itemStates == null ? null : itemStates.get(viewType);
        BaseView<View> widget = node == null ? null : builder.createViewFromNode(node);
        View view = widget == null || widget.getView() == null ? new View(context) : widget.getView();
        return new ItemHolder(view, builder, widget);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (holder.widget == null) {
            return;
        }
        JSONObject data = items.get(position).getData();
        holder.builder.refreshData(data == null ? new JSONObject() : data);
        if (binder != null) {
            binder.onBind(holder.widget);
        }
    }

    @Override
    public void onViewRecycled(ItemHolder holder) {
        if (binder != null && holder.widget != null) {
            binder.onUnbind(holder.widget);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ViewBuilder builder;
        final BaseView<View> widget;

        ItemHolder(View itemView, ViewBuilder builder, BaseView<View> widget) {
            super(itemView);
            this.builder = builder;
            this.widget = widget;
        }
    }

    /** How the list lays its items out. */
    public static class AdapterConfig {
    }

    /** An item added to the list on its own, after the first render. */
    public static class AdapterItem extends ExposureItem {
    }

    /** A decoration of the list that follows the list's attach state. */
    public interface DecorationCallback {
        View getView();

        void onAttach();

        void onDetach();
    }
}
