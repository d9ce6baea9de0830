package com.zk.adengine.lk_view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zk.adengine.lk_interfaces.AdBitmap;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_util.XfermodeHelper;

import org.xmlpull.v1.XmlPullParser;

/**
 * A sprite: an image of the scene's folder (its source, which source animations change) drawn over
 * the element's size, or an image the host sets. With no size given it takes its image's size. An
 * xfermode blends it with what is drawn below.
 */
public class HostView extends LkBaseView {
    public AdBitmap adBitmap;
    private Bitmap hostBitmap;
    private String xfermode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect drawRect = new Rect();

    public HostView(SceneEngine engine) {
        super(engine);
    }

    public boolean parseElement(XmlPullParser parser, String endTag) {
        parseAttributes(parser);
        xfermode = parser.getAttributeValue(null, "xfermode");
        if (xfermode != null) {
            paint.setXfermode(XfermodeHelper.getXfermode(xfermode));
        }
        String source = parser.getAttributeValue(null, "src");
        if (source != null) {
            setSource(source);
        }
        return parseUntilTag(parser, endTag);
    }

    public String getXfermode() {
        return xfermode;
    }

    @Override
    public void setSource(String source) {
        adBitmap = engine.addViewTask(source, this, 0);
        if (adBitmap != null && (getWidthValue() == 0.0F || getHeightValue() == 0.0F)) {
            setSize(adBitmap.getWidth(), adBitmap.getHeight());
        }
        postInvalidate();
    }

    /** An image from the host replaces the source image until the view is set to another. */
    public void setBitmap(Bitmap bitmap) {
        hostBitmap = bitmap;
        invalidate();
    }

    public Bitmap getBitmap() {
        if (hostBitmap != null && !hostBitmap.isRecycled()) {
            return hostBitmap;
        }
        return adBitmap != null ? adBitmap.getBitmap() : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            drawRect.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, drawRect, paint);
        }
    }
}
