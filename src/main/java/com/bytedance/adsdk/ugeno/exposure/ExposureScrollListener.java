/*
 * Reports which RecyclerView list items have been exposed, handing each position and view to
 * subclass callbacks. Each time scrolling goes idle, it reports every position from the remembered
 * one through the last item shown at least half, asks the reporter to report, and checks whether
 * the bottom was reached. A scroll call with no vertical movement restarts the range at the first
 * visible item instead. The lastVisible and scrollingDown fields carry state between the two
 * callbacks, so an idle pass also covers items passed on the way.
 */
package com.bytedance.adsdk.ugeno.exposure;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.common.decrypt_string;

/**
 * The RecyclerView must use a LinearLayoutManager, because both callbacks cast getLayoutManager()
 * to it.
 */
public abstract class ExposureScrollListener extends RecyclerView.OnScrollListener {
    private ExposureReporter reporter;
    /**
     * Direction of the last onScrolled call. Only when it is true can the last item raise
     * onReachBottom.
     */
    private boolean scrollingDown = false;

    /**
     * Lower end of the next idle pass. onScrolled with dy 0 sets it to the first visible position,
     * and each idle pass sets it to the last counted position.
     */
    private int lastVisible;

    public ExposureScrollListener(ExposureReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.d(decrypt_string.decrypt(new int[]{28182, 89, 120, 69, 117, 100, 121, 122, 122, 90, 127, 101, 98, 115, 120, 115, 100}), decrypt_string.decrypt(new int[]{43182, 193, 192, 253, 205, 220, 193, 194, 194, 253, 218, 207, 218, 203, 237, 198, 207, 192, 201, 203, 202, 148, 142, 192, 203, 217, 253, 218, 207, 218, 203, 142, 147, 142}) + newState);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // idle state
        if (newState == 0) {
            int visiblePosition = layoutManager.findLastVisibleItemPosition();
            Log.d(decrypt_string.decrypt(new int[]{28182, 89, 120, 69, 117, 100, 121, 122, 122, 90, 127, 101, 98, 115, 120, 115, 100}), decrypt_string.decrypt(new int[]{866, 4, 11, 16, 17, 22, 43, 22, 7, 15, 50, 13, 17, 11, 22, 11, 13, 12, 66, 95, 66}) + lastVisible + decrypt_string.decrypt(new int[]{12279, 204, 215, 155, 150, 132, 131, 190, 131, 146, 154, 167, 152, 132, 158, 131, 158, 152, 153, 215, 202, 215}) + visiblePosition);
            int start = Math.min(lastVisible, visiblePosition);
            View visibleView = layoutManager.findViewByPosition(visiblePosition);
            // Example: lastVisible is 3 and the last visible position is 7, but that item is only
            // 30% shown. The position becomes 6, start is 3 and end is 6, so items 3 to 6 are
            // exposed and 6 is remembered.
            if (!isVisibleEnough(visibleView, 50)) {
                visiblePosition--;
            }

            // On an empty list the last position is -1. Start can then be -1 while end is at least
            // 0, so subclasses can receive negative positions and must range-check them.
            int end = Math.max(0, Math.max(visiblePosition, lastVisible));
            for (int i = start; i <= end; i++) {
                // findViewByPosition returns null for positions that are not laid out, so itemView
                // may be null for items that have scrolled off.
                View view = layoutManager.findViewByPosition(i);
                onItemExposed(i, view);
                Log.d(decrypt_string.decrypt(new int[]{28182, 89, 120, 69, 117, 100, 121, 122, 122, 90, 127, 101, 98, 115, 120, 115, 100}), decrypt_string.decrypt(new int[]{54338, 45, 44, 17, 33, 48, 45, 46, 46, 17, 54, 35, 54, 39, 1, 42, 35, 44, 37, 39, 38, 120, 98, 49, 42, 45, 53, 98, 50, 45, 49, 98, 127, 98}) + i);
            }
            lastVisible = visiblePosition;
            int total = layoutManager.getItemCount();
            reporter.report(recyclerView);
            // The bottom is reached when the counted last item is the final adapter item after a
            // downward scroll, or when the adapter holds exactly one item, whatever the direction.
            if ((visiblePosition == total - 1 && scrollingDown)
                    || total == 1) {
                onReachBottom();
            }
        }
        // Subclasses get every state change, idle or not, after the exposure work is done.
        onScrollStateUpdate(recyclerView, newState);
    }

    /**
     * Percentage of the measured height inside the local visible rect: 120 of 200 pixels gives 60.
     * It returns -1 when the view is not visible or its height is 0, and -1 fails any non-negative
     * threshold.
     */
    private int visiblePercent(View view) {
        Rect rect = new Rect();
        boolean visible = view.getLocalVisibleRect(rect);
        if (view.getMeasuredHeight() > 0 && visible) {
            return rect.height() * 100 / view.getMeasuredHeight();
        } else {
            return -1;
        }
    }

    private boolean isVisibleEnough(View view, int threshold) {
        // A null view counts as not visible enough, so a missing last view lowers the counted
        // position by one.
        if (view == null) return false;
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect)
                && view.getVisibility() == View.VISIBLE
                && visiblePercent(view) >= threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With no vertical movement, the range restarts at the first visible position and runs
        // through the last item shown at least half.
        if (dy == 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisible = layoutManager.findFirstVisibleItemPosition();
            int currentLast = layoutManager.findLastVisibleItemPosition();
            int currentLastIndex = currentLast;
            if (!isVisibleEnough(layoutManager.findViewByPosition(currentLast), 50)) {
                currentLastIndex = currentLast - 1;
            }
            int end = Math.max(currentLastIndex, lastVisible);
            end = Math.max(0, end);
            for (int i = lastVisible; i <= end; i++) {
                Log.d(decrypt_string.decrypt(new int[]{24640, 15, 46, 19, 35, 50, 47, 44, 44, 12, 41, 51, 52, 37, 46, 37, 50}), decrypt_string.decrypt(new int[]{16035, 204, 205, 240, 192, 209, 204, 207, 207, 198, 199, 153, 131, 208, 203, 204, 212, 131, 211, 204, 208, 131, 158, 131}) + i);
                View view = layoutManager.findViewByPosition(i);
                onItemExposed(i, view);
            }
        }
        // Set on every call, so a horizontal-only scroll (dy 0) clears the downward flag.
        scrollingDown = dy > 0;
        // The reporter is flushed on every scroll callback, while report runs only when scrolling
        // goes idle.
        reporter.flush();
        onScrollDelta(dx, dy);
    }

    public abstract void onScrollDelta(int dx, int dy);

    public abstract void onItemExposed(int position, View itemView);

    public abstract void onScrollStateUpdate(RecyclerView recyclerView, int newState);

    public abstract void onReachBottom();
}
