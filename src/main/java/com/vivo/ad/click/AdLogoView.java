package com.vivo.ad.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * Base of the SDK's click views: keeps where the last touch was released (view and screen
 * coordinates) for the click report, and the listeners that the subclass's onClick tells.
 */
public class AdLogoView extends ImageView implements View.OnClickListener {
    protected int touchX;
    protected int touchY;
    protected int rawTouchX;
    protected int rawTouchY;
    protected AdWidgetClickListener clickListener;

    public AdLogoView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AdLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            rawTouchX = (int) ev.getRawX();
            rawTouchY = (int) ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Subclasses build the click's model and tell their listener. */
    @Override
    public void onClick(View v) {
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the config's logo image (from its URL) at the config's size and opacity. */
    public void setDataToView(com.vivo.ad.config.AdLayoutConfig config) {
        if (config == null) {
            return;
        }
        setLayoutParams(new android.view.ViewGroup.LayoutParams(config.getMinWidthPx(getContext()), config.getMinHeightPx(getContext())));
        if (config.getOpacity() > 0) {
            setAlpha(config.getOpacity());
        }
        if (!android.text.TextUtils.isEmpty(config.getUrl())) {
            com.vivo.mobilead.util.loader.LoadManager.getInstance().loadWithListener(config.getUrl(),
                    new com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback() {
                        @Override
                        public void onBitmapLoaded(String url, android.graphics.Bitmap bitmap) {
                            setImageBitmap(bitmap);
                        }
                    });
        }
    }
}
