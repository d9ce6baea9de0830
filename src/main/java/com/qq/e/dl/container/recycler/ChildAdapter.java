/*
 * Adapter for RecyclerView that builds one component tree for each view type from the container's
 * child descriptors and binds JSON data into it. In array mode each position binds one object of a
 * JSONArray, and that object's field picks the view type. Otherwise each descriptor is its own
 * item, and every position receives all JSON objects collected so far. Infinite mode reports
 * Integer.MAX_VALUE items and wraps positions modulo dataCount. Each holder wraps the host in a
 * proxy that adds the item's wrapped position to the extras of attach, scroll, intercept and
 * detach callbacks.
 */
package com.qq.e.dl.container.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.decrypt_string;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentFactory;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.template.ComponentData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {

    private final ComponentData[] itemDescriptors;
    private final ComponentFactory builder;
    private final RecyclerContainer container;
    /**
     * Filled only in non-array mode, replayed in order on every bind, and never cleared.
     */
    private final List<JSONObject> pendingItems = new ArrayList<>();
    private final boolean useArray;

    private AbstractComponent.Host listener;
    private boolean infiniteMode = false;
    private JSONArray dataArray;
    /**
     * In non-array mode this is fixed at the descriptor count. In array mode it is the array
     * length, and 0 until data arrives. Zero makes the item count 0.
     */
    private int dataCount;

    ChildAdapter(boolean useArray, ComponentData[] itemDescriptors,
                 ComponentFactory builder, RecyclerContainer container) {
        this.useArray = useArray;
        this.itemDescriptors = itemDescriptors;
        this.builder = builder;
        this.container = container;

        if (!useArray) {
            dataCount = itemDescriptors.length;
        }
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type of -1 (no data) or a null tree falls back to a plain View holder with no
        // child, which onBindViewHolder skips. In array mode the type read from the data is used
        // directly as an index into itemDescriptors.
        if (viewType >= 0) {
            AbstractComponent<?, ?> child = builder.createViewTree(container.getContext(), container.getLoader(), itemDescriptors[viewType], container, viewType);
            if (child != null) {
                // The new tree is listed on the container and attached to its presenter, so
                // container-wide dispatch reaches it. It is then sized to the parent's measured
                // size at the moment of creation.
                container.addChild(child);
                container.attachChild(child);
                child.getPresenter().setSize(parent.getMeasuredWidth(), parent.getMeasuredHeight());
                return new ChildViewHolder(child);
            }
        }
        return new ChildViewHolder(new View(parent.getContext()));
    }

    public void setListener(AbstractComponent.Host listener) {
        // Setting the same listener does nothing. A new one rebinds every item so holders pick it
        // up.
        if (listener == this.listener) {
            return;
        }
        this.listener = listener;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ChildViewHolder holder, int position) {
        if (holder.child == null) {
            return;
        }
        // Example: with dataCount 3 in infinite mode, position 7 binds object 7 % 3 = 1.
        if (dataCount > 0) {
            if (useArray) {
                holder.child.applyJson(dataArray.optJSONObject(position % dataCount));
            } else {
                for (JSONObject json : pendingItems) {
                    holder.child.applyJson(json);
                }
            }
        }
        // The holder records the adapter's current listener. The proxy becomes the child's host
        // only when that listener is non-null.
        holder.listener = listener;
        if (holder.listener != null) {
            holder.child.setHost(holder.proxyListener);
        }
    }

    public void addData(Object data) {
        // Array mode replaces the whole array, and null resets the count to 0. Non-array mode
        // appends the object for replay.
        if (useArray) {
            dataArray = (JSONArray) data;
            dataCount = (dataArray == null ? 0 : dataArray.length());
        } else {
            pendingItems.add((JSONObject) data);
        }
        notifyDataSetChanged();
    }

    public void setInfiniteMode(boolean infiniteMode) {
        // No change is notified here. The new count is seen the next time the RecyclerView asks
        // getItemCount.
        this.infiniteMode = infiniteMode;
    }

    public boolean isArrayMode() {
        return useArray;
    }

    @Override
    public int getItemCount() {
        // Example: dataCount 4 gives 4, or Integer.MAX_VALUE in infinite mode, while dataCount 0
        // gives 0 whatever the mode.
        return dataCount > 0 ? (infiniteMode ? Integer.MAX_VALUE : dataCount) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataCount <= 0) {
            // -1 sends onCreateViewHolder to its placeholder path.
            return -1;
        }
        // Array mode reads an int field from the object at the wrapped position, and optInt yields
        // 0 if the field is absent. Non-array mode uses the wrapped position itself, so each
        // descriptor gets its own type.
        int realPosition = position % dataCount;
        return useArray ? dataArray.optJSONObject(realPosition)
                .optInt(decrypt_string.decrypt(new int[]{23199, 252, 247, 246, 243, 251, 214, 241, 251, 250, 231})) : realPosition;
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {

        public final AbstractComponent child;

        public AbstractComponent.Host listener;

        public ChildViewHolder(View itemView) {
            super(itemView);
            // Placeholder holder: a null child marks it as having nothing to bind.
            child = null;
        }

        public ChildViewHolder(AbstractComponent child) {
            super(child.getView());
            this.child = child;
        }

        // Forwards child callbacks to the adapter's listener, adding the item's data position
        public final AbstractComponent.Host proxyListener = new AbstractComponent.Host() {

            private int getPosition() {
                // Requires the item view to sit in a RecyclerView whose adapter is a ChildAdapter.
                // Example: layout position 10 with dataCount 4 gives 10 % 4 = 2.
                RecyclerView view = (RecyclerView) itemView.getParent();
                ChildAdapter adapter = (ChildAdapter) view.getAdapter();
                int itemCount = adapter.dataCount;
                return getLayoutPosition() % itemCount;
            }

            @Override
            public void onAction(AbstractComponent component, ItemConfig config) {
                // onAction, onActionValue, canDispatch and onGesture are forwarded unchanged.
                // canDispatch answers false when there is no listener.
                if (listener != null) {
                    listener.onAction(component, config);
                }
            }

            @Override
            public void onActionValue(AbstractComponent component, ItemConfig config, float value) {
                if (listener != null) {
                    listener.onActionValue(component, config, value);
                }
            }

            @Override
            public boolean canDispatch(AbstractComponent component, ItemConfig config) {
                return listener != null && listener.canDispatch(component, config);
            }

            @Override
            public void onGesture(AbstractComponent component, ItemConfig config) {
                if (listener != null) {
                    listener.onGesture(component, config);
                }
            }

            @Override
            public void onAttach(AbstractComponent component, ItemConfig extras) {
                if (listener == null) {
                    return;
                }
                // The caller's extras are modified in place, with the wrapped data position added
                // under a fixed key before forwarding. The same applies to scroll, intercept and
                // detach.
                extras.put(decrypt_string.decrypt(new int[]{56080, 102, 121, 117, 103, 89, 126, 116, 117, 104}), getPosition());
                listener.onAttach(component, extras);
            }

            @Override
            public void onScroll(AbstractComponent component, ItemConfig extras, float scrollX) {
                if (listener == null) {
                    return;
                }
                extras.put(decrypt_string.decrypt(new int[]{18164, 130, 157, 145, 131, 189, 154, 144, 145, 140}), getPosition());
                listener.onScroll(component, extras, scrollX);
            }

            @Override
            public boolean onIntercept(AbstractComponent component, ItemConfig extras) {
                if (listener == null) {
                    return false;
                }
                extras.put(decrypt_string.decrypt(new int[]{36569, 175, 176, 188, 174, 144, 183, 189, 188, 161}), getPosition());
                return listener.onIntercept(component, extras);
            }

            @Override
            public void onDetach(AbstractComponent component, ItemConfig extras) {
                if (listener == null) {
                    return;
                }
                extras.put(decrypt_string.decrypt(new int[]{45882, 76, 83, 95, 77, 115, 84, 94, 95, 66}), getPosition());
                listener.onDetach(component, extras);
            }
        };
    }
}
