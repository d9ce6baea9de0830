/*
 * Maintains an offscreen scratch layer for a HostView: a bitmap filled with a color or with the
 * host's image, plus a zero-alpha round stroke paint with a configurable transfer mode that
 * callers draw on it with. Calling scheduleCheck counts transparent pixels on a private worker
 * thread and publishes the cleared percentage to the variable store under the label. Reaching the
 * threshold marks the view finished. parseAttributes and setHost must come before initialize, and
 * recycle frees the bitmap and stops the worker.
 */
package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;

import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_util.XfermodeHelper;

import org.xmlpull.v1.XmlPullParser;

public class ScratchView implements Expression.ExpressionListener {
    public Paint paint;
    protected SceneEngine context;
    private HostView host;
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean bitmapLoaded;
    private boolean recycled;
    private String label;
    private Expression strokeExpr;
    private Expression thresholdExpr;
    private int color;
    private String xferMode;
    private volatile boolean finished = false;
    private Handler workerHandler;
    private HandlerThread workerThread;

    public ScratchView(SceneEngine viewContext) {
        context = viewContext;
        context.disposables.add(this);

        workerThread = new HandlerThread(decrypt_string.decrypt(new int[]{47590, 132, 148, 147, 149, 142, 185, 150, 135, 143, 136, 146}));
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Runs on the worker thread. The pixels are copied under the instance lock, which recycle also
     * takes, so they are never read from a bitmap recycled mid-check; counting then works on the
     * copy without the lock.
     */
    private Runnable progressCheck = new Runnable() {
        @Override
        public void run() {
            if (bitmap != null && !bitmap.isRecycled() && host != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                int pixelCount = w * h;
                float total = pixelCount;
                float transparent = 0;
                Bitmap bm = bitmap;
                int[] pixels = new int[pixelCount];
                synchronized (ScratchView.this) {
                    if (bm.isRecycled()) {
                        return;
                    }
                    bm.getPixels(pixels, 0, w, 0, 0, w, h);
                }

                for (int x = 0; x < w; x++) {
                    for (int y = 0; y < h; y++) {
                        // Only fully transparent pixels (value 0) count as scratched; partly
                        // transparent ones do not.
                        if (pixels[(y * w) + x] == Color.TRANSPARENT) {
                            transparent++;
                        }
                    }
                }

                // Nothing is reported until at least one pixel is clear. A 200 by 100 bitmap with
                // 12,500 clear pixels gives 1,250,000 / 20,000 = 62 percent, which meets a
                // threshold of 60: the view is marked finished, the host is redrawn from this
                // thread, and 100 is reported after 62.
                if (transparent > 0 && total > 0) {
                    int percent = (int) ((transparent * 100) / total);
                    reportProgress(percent);

                    if (percent >= thresholdExpr.getValue()) {
                        finished = true;
                        host.postInvalidate();

                        reportProgress(100);
                    }
                }
            }
        }
    };

    private void reportProgress(int percent) {
        // Progress is published only when a label was given, under the label plus a fixed suffix.
        if (!TextUtils.isEmpty(label)) {
            context.variableStore.postValue(label + decrypt_string.decrypt(new int[]{49552, 190, 231, 249, 224, 245}), decrypt_string.decrypt(new int[]{53312}) + percent);
        }
    }

    public void scheduleCheck() {
        // Clearing pending work first debounces the check, so of calls arriving within 50 ms of
        // each other only the last one runs.
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler.postDelayed(progressCheck, 50);
    }

    public void setHost(HostView host) {
        this.host = host;
    }

    @Override
    public void onValueChanged(String expName, float value) {
        if (expName == null) {
            return;
        }

        if (expName.equals(decrypt_string.decrypt(new int[]{53319, 48, 34, 46, 32, 47, 51})) && strokeExpr != null) {
            paint.setStrokeWidth(value);
        }
    }

    public boolean parseAttributes(XmlPullParser parser) {
        try {
            label = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{23223, 217, 214, 218, 210}));

            String strokeWidth = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15373, 122, 104, 100, 106, 101, 121}));
            strokeExpr = new Expression(context, decrypt_string.decrypt(new int[]{12222, 201, 219, 215, 217, 214, 202}), strokeWidth, 0, this, true);

            String threshold = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{42686, 221, 210, 219, 223, 204, 225, 206, 219, 204, 221, 219, 208, 202}));
            thresholdExpr = new Expression(context, decrypt_string.decrypt(new int[]{56554, 137, 134, 143, 139, 152, 181, 154, 143, 152, 137, 143, 132, 158}), threshold, 60, this, false);

            String colorVal = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{16401, 114, 126, 125, 126, 99}));
            String xferModeVal = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{46847, 135, 153, 154, 141, 146, 144, 155, 154}));

            // A failed parse throws and is caught below, which skips the threshold clamp and the
            // transfer mode; a parsed value of 0 is treated by initialize as no color.
            if (!TextUtils.isEmpty(colorVal)) {
                color = Color.parseColor(colorVal);
            }

            if (thresholdExpr.getValue() > 100) {
                // 检测达到多少百分比标记删除。最多为100%。
                thresholdExpr.setValue(100);
            } else if (thresholdExpr.getValue() == 0) {
                // 未设置表达式的话，默认60%
                thresholdExpr.setValue(60);
            }

            if (!TextUtils.isEmpty(xferModeVal)) {
                xferMode = xferModeVal;
            }
        } catch (Exception e) {
            // Failures are only logged and true is still returned.
            e.printStackTrace();
        }

        return true;
    }

    public boolean isFinished() {
        return finished;
    }

    public Bitmap getBitmap() {
        if (!bitmapLoaded) {
            Bitmap hostBitmap = host.adBitmap.getBitmap();

            if (hostBitmap != null) {
                canvas.drawBitmap(hostBitmap, 0, 0, null);

                bitmapLoaded = true;
            }
        }

        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * The layer is ARGB_8888 at the host image's size, so every pixel carries the alpha that the
     * progress check counts.
     */
    public void initialize() {
        paint = new Paint();
        paint.setAntiAlias(true);

        paint.setAlpha(0);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeExpr.getValue());
        paint.setXfermode(XfermodeHelper.getXfermode(xferMode));

        AdBitmap adBitmap = host.adBitmap;

        if (adBitmap != null) {
            bitmap = Bitmap.createBitmap(adBitmap.getWidth(), host.adBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            canvas = new Canvas(bitmap);

            // 优先使用颜色
            if (color != 0) {
                // A set color fills the layer and counts as loaded, so getBitmap never draws the
                // host image over it.
                canvas.drawColor(color);
                bitmapLoaded = true;
            } else {
                // 没有颜色时，使用原始的背景图填充。
                Bitmap hostBitmap = host.adBitmap.getBitmap();

                if (hostBitmap != null) {
                    canvas.drawBitmap(hostBitmap, 0, 0, null);
                    bitmapLoaded = true;
                }
            }
        }

        host.invalidate();
    }

    public void recycle() {
        if (recycled) {
            return;
        }

        // This takes the same lock as the pixel copy, so a running check either finishes copying
        // first or sees the bitmap recycled and returns.
        synchronized (this) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        canvas = null;
        recycled = true;
        workerThread.quit();
    }

}
