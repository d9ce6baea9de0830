package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for androidx's LinearLayoutManager (androidx is not served as a jar here): holds the
 * orientation and finds the items on screen among the RecyclerView stand-in's item views.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /** The first item with a part on screen, or -1. */
    public int findFirstVisibleItemPosition() {
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            if (recyclerView.getChildAt(i).getLocalVisibleRect(new android.graphics.Rect())) {
                return i;
            }
        }
        return -1;
    }

    /** The last item with a part on screen, or -1. */
    public int findLastVisibleItemPosition() {
        for (int i = recyclerView == null ? -1 : recyclerView.getChildCount() - 1; i >= 0; i--) {
            if (recyclerView.getChildAt(i).getLocalVisibleRect(new android.graphics.Rect())) {
                return i;
            }
        }
        return -1;
    }

    public android.view.View findViewByPosition(int position) {
        return recyclerView == null ? null : recyclerView.getChildAt(position);
    }

    public int getItemCount() {
        return recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }
}
