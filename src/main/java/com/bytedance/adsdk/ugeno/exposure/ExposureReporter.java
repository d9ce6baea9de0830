package com.bytedance.adsdk.ugeno.exposure;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

/** Collects the list items that have been on screen since the last flush. */
public class ExposureReporter {
    private final Set<Integer> exposed = new LinkedHashSet<>();

    /** Notes each item view of the list that has a part on screen now. */
    public void report(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getLocalVisibleRect(new Rect())) {
                exposed.add(recyclerView.getChildAdapterPosition(child));
            }
        }
    }

    /** The positions noted since the last flush; clears them. */
    public Set<Integer> flush() {
        Set<Integer> out = new LinkedHashSet<>(exposed);
        exposed.clear();
        return out;
    }
}
