/*
 * A TouchFrameLayout that recognises a vertical slide. It records Y on ACTION_DOWN; on ACTION_UP,
 * once ad data has been set through setData, it asks TouchUtils.handleSlide whether the movement
 * between the two Y values counts, and consumes the event if so. All other cases fall through to
 * TouchFrameLayout's handling, including every event before setData is called.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.base.TouchFrameLayout;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.card.TouchUtils;

public class SlideAdView extends TouchFrameLayout implements S1View {
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; it is 0 until the first down arrives.
     */
    private float downY;

    private String primaryText = decrypt_string.decrypt(new int[]{12748, 253});
    private String secondaryText = decrypt_string.decrypt(new int[]{42705, 227});
    private String extraText = decrypt_string.decrypt(new int[]{43454, 138});

    public SlideAdView(Context context) {
        this(context, null);
    }

    public SlideAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Ad data passed to handleSlide. While it is null, slide detection is skipped entirely.
     */
    private AdInfo adData;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP are inspected. Moves and every other action go straight to the
        // superclass.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved so the matching ACTION_UP can compare its own Y against this starting
                // point.
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (adData != null) {
                    // Example: a down at y=600 and an up at y=200 pass 200 and 600 here. Whatever
                    // handleSlide returns decides whether the up is consumed.
                    if (TouchUtils.handleSlide(getContext(), adData, event.getY(), downY)) {
                        // Returning true consumes the up, so the superclass never sees it.
                        return true;
                    }
                }
                break;
        }
        // Reached when the event is not an up, when there is no data, or when handleSlide returns
        // false.
        return super.onTouchEvent(event);
    }

    /**
     * Enables slide detection on later ups; passing null turns it back off.
     */
    public void setData(AdInfo data) {
        this.adData = data;
    }
}
