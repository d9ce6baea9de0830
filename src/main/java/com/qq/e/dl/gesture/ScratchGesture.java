/*
 * Implements a scratch-off surface: touches cut circles out of the background drawing and mark
 * cells of a coarse grid, and the gesture succeeds once the marked share of cells reaches a
 * percentage. The grid is built on the first down from the view's size, using square cells as wide
 * as the brush diameter. Success is checked on release, on moves when the config asks for it, or
 * when a delayed restart activates the gesture. A configured reset clears the erased path and
 * zeroes the column count, so the next down rebuilds an empty grid. The class is its own
 * StrokeDrawer, clipping the background so erased areas are not drawn.
 */
package com.qq.e.dl.gesture;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.stroke.StrokeDrawer;
import com.qq.e.lib.grid.CellGrid;

import org.json.JSONObject;

public class ScratchGesture implements Gesture, StrokeDrawer {
    private final ItemConfig config;
    private final Path erasePath = new Path();
    private final int cellSize;
    private final int brushRadius;
    private final int percentThreshold;
    private final boolean completeOnThreshold;
    private final int resetOnSuccess;
    private final int resetOnFailure;
    private final int delayMs;
    private int viewWidth;
    private int viewHeight;
    private int rowCount;
    private int columnCount;
    /**
     * Null until the first onTouchDown, which every threshold check relies on having happened.
     */
    private CellGrid revealMask;
    /**
     * False while a delay is configured, until onTouchRestart sets it; success checks need it
     * true.
     */
    private boolean active;

    ScratchGesture(ItemConfig config) {
        this.config = config;
        JSONObject json = config.json;
        // With no config, all sizes are zero, so the grid collapses to a single cell and the brush
        // radius is zero.
        if (json == null || json.length() <= 0) {
            completeOnThreshold = false;
            percentThreshold = 0;
            brushRadius = cellSize = resetOnSuccess = resetOnFailure = delayMs = 0;
            active = !hasDelay();
        } else {
            completeOnThreshold = json.optInt(decrypt_string.decrypt(new int[]{0x655e, 0x3a, 0x33})) == 1;
            delayMs = json.optInt(decrypt_string.decrypt(new int[]{0xb091, 0xf8, 0xfc, 0xff, 0xf5}), 0);
            active = !hasDelay();
            percentThreshold = json.optInt(decrypt_string.decrypt(new int[]{0x1fc3, 0xa6, 0xb7}));
            brushRadius = ExprParser.toConstant(json.opt(decrypt_string.decrypt(new int[]{0x6a45, 0x20, 0x37}))).asInt(new JSONObject[0]);
            // The cell edge equals the brush diameter; for example, radius 15 gives 30 px cells.
            cellSize = brushRadius * 2;
            resetOnSuccess = json.optInt(decrypt_string.decrypt(new int[]{0x370, 0x15, 0x2, 0x3}), 0);
            resetOnFailure = json.optInt(decrypt_string.decrypt(new int[]{0x61ba, 0xdf, 0xc8, 0xdc}), 0);
        }
    }

    // Marks the grid cell under the point; cells are stored column by column.
    private void revealCellAt(float x, float y) {
        // Example: width 100 and cellSize 30 give 4 columns; x 95 maps to column 3, and x 100 or
        // more is clamped to column 3. The index is column-major: col * rowCount + row.
        int col = cellSize <= 0 || x <= 0 ? 0 : (x >= viewWidth ? columnCount - 1 : (int) x / cellSize);
        int row = cellSize <= 0 || y <= 0 ? 0 : (y >= viewHeight ? rowCount - 1 : (int) y / cellSize);
        revealMask.set(col * rowCount + row, true);
    }

    private boolean resetOnResult(boolean result, View view) {
        if ((result ? resetOnSuccess : resetOnFailure) == 1) {
            erasePath.reset();
            view.invalidate();
            // A zero column count makes the next onTouchDown build a fresh grid, which discards
            // the marked cells.
            columnCount = 0;
            return true;
        }
        return false;
    }

    private boolean reachedThreshold() {
        // Integer division truncates. For example, 7 of 12 cells gives 700 / 12 = 58, so a
        // threshold of 60 is not met.
        return revealMask.getRevealedCount() * 100 / revealMask.getTotal() >= percentThreshold;
    }

    @Override
    public Boolean onTouchDown(View view, MotionEvent event, PointF startPoint) {
        float x = event.getX();
        float y = event.getY();
        // Runs on the first down and again after a reset.
        if (columnCount <= 0) {
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
            // Ceiling division counts partial edge cells; for example, 100 / 30 gives 4 columns.
            columnCount = cellSize <= 0 ? 1 : (int) Math.ceil((viewWidth * 1.0) / cellSize);
            rowCount = cellSize <= 0 ? 1 : (int) Math.ceil((viewHeight * 1.0) / cellSize);
            revealMask = new CellGrid(columnCount * rowCount);
        }
        revealCellAt(x, y);
        erasePath.addCircle(x, y, brushRadius, Path.Direction.CW);
        view.invalidate();
        return null;
    }

    @Override
    public Boolean onTouchUp(View view, MotionEvent event, PointF startPoint, PointF endPoint) {
        boolean result = active && reachedThreshold();
        // The reset is chosen by outcome, so a failed release can also clear the surface when the
        // failure flag is 1.
        resetOnResult(result, view);
        // A miss returns null rather than FALSE, and TouchDispatcher.updateState records null as
        // STATE_SUCCESS without asking canDispatch.
        return result ? Boolean.TRUE : null;
    }

    @Override
    public void drawBackground(Canvas canvas, int width, int height) {
        if (!erasePath.isEmpty()) {
            // DIFFERENCE removes the erased circles from the clip, so background drawing skips
            // them.
            canvas.clipPath(erasePath, Region.Op.DIFFERENCE);
        }
    }

    @Override
    public boolean wantsMove() {
        return true;
    }

    @Override
    public Boolean onTouchMove(View view, MotionEvent event, PointF startPoint, PointF currentPoint) {
        float x = event.getX();
        float y = event.getY();
        // Bounds come from the last grid build; points outside the view neither mark cells nor
        // erase.
        if (x < 0 || x > viewWidth || y < 0 || y > viewHeight) {
            return null;
        }
        revealCellAt(x, y);
        boolean result = completeOnThreshold && active && reachedThreshold();
        // resetOnResult is only evaluated when the result is true. If it clears the path, the
        // circle is not added back, so the surface stays reset.
        if (!result || !resetOnResult(true, view)) {
            erasePath.addCircle(x, y, brushRadius, Path.Direction.CW);
            view.invalidate();
        }
        return result ? Boolean.TRUE : null;
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {

    }

    @Override
    public StrokeDrawer getDelegate() {
        return this;
    }

    @Override
    public boolean hasDelay() {
        return delayMs > 0;
    }

    @Override
    public void resetActive() {
        // Called after each up or cancel, so a delayed gesture starts every sequence inactive
        // again.
        active = !hasDelay();
    }

    @Override
    public int getDelay() {
        return delayMs <= 0 ? 0 : delayMs;
    }

    @Override
    public Boolean onTouchRestart(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        boolean result = false;
        // Only the first restart after becoming inactive does anything; it checks completion
        // against the cells already marked.
        if (!active) {
            active = true;
            result = completeOnThreshold && reachedThreshold();
            resetOnResult(result, view);
        }
        return result ? Boolean.TRUE : null;
    }

    @Override
    public ItemConfig getConfig() {
        return config;
    }
}
