package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for androidx's RecyclerView (androidx is not served as a jar here): a LinearLayout that
 * creates and binds one view holder per adapter item, laid out by the LinearLayoutManager's
 * orientation, with the item decorations' offsets as margins. No recycling or scrolling of its own.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LayoutManager layoutManager;
    private final java.util.List<ItemDecoration> decorations = new java.util.ArrayList<>();
    private final java.util.List<OnScrollListener> scrollListeners = new java.util.ArrayList<>();
    private final java.util.List<ViewHolder> holders = new java.util.ArrayList<>();

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            setOrientation(((LinearLayoutManager) layoutManager).getOrientation());
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** The decoration's offsets become each item's margins. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /** The stand-in does not scroll by itself: its listeners hear only the 0, 0 event after a layout. */
    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    private int laidOutCount;

    /**
     * As the real list does after a layout pass that changed its range of item views (and only with a
     * layout manager, without which it lays nothing out): a scroll event of 0, 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutManager != null && getChildCount() != laidOutCount) {
            laidOutCount = getChildCount();
            for (OnScrollListener listener : new java.util.ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, 0, 0);
            }
        }
    }

    /** The adapter position of an item view, or -1 when it is not one of the items. */
    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        for (ViewHolder old : holders) {
            if (old.adapter != null) {
                old.adapter.onViewRecycled(old);
            }
        }
        holders.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            holder.adapter = adapter;
            holders.add(holder);
            adapter.onBindViewHolder(holder, i);
            if (decorations.isEmpty()) {
                addView(holder.itemView);
                continue;
            }
            android.graphics.Rect offsets = new android.graphics.Rect();
            android.graphics.Rect total = new android.graphics.Rect();
            addView(holder.itemView);
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(offsets, holder.itemView, this, new State());
                total.left += offsets.left;
                total.top += offsets.top;
                total.right += offsets.right;
                total.bottom += offsets.bottom;
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.itemView.getLayoutParams());
            params.setMargins(total.left, total.top, total.right, total.bottom);
            holder.itemView.setLayoutParams(params);
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        int position = -1;
        Adapter adapter;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        RecyclerView recyclerView;

        public int getItemViewType(int position) {
            return 0;
        }

        /** The holder's view has left the list. */
        public void onViewRecycled(VH holder) {
        }

        /** Creates and binds the items again. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }
    }

    /** Places the items; the stand-in lays them out in a line. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
