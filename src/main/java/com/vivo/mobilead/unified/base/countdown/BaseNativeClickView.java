package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;

/**
 * Base of the SDK's click views: keeps where the last touch was released (view and screen
 * coordinates) for the click report, and the listeners that the subclass's onClick tells.
 */
public class BaseNativeClickView extends TextView implements View.OnClickListener {
    protected int touchX;
    protected int touchY;
    protected int rawTouchX;
    protected int rawTouchY;
    protected AdWidgetClickListener adClickListener;
    protected AdWidgetClickListener clickListener;
    protected int scene;
    /** Clicks seen so far, and the state of the last one (0 none, 1 clicked). */
    protected int clickInfo;
    protected int clickState;
    protected boolean scrollClickEnabled = true;

    public BaseNativeClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public BaseNativeClickView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        this.clickListener = this.adClickListener = listener;
    }

    /** Shows the ad's button text (its own, or the title when it has none). */
    public void setText(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String text = adInfo.getButtonText();
        setText(TextUtils.isEmpty(text) ? adInfo.getAdTitle() : text);
    }

    public void bindAd(AdInfo adInfo, int scene) {
        this.scene = scene;
        setText(adInfo);
    }

    /** Shows the install/download state text (e.g. a progress percentage). */
    public void setInstallText(String text) {
        setText(text);
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        this.clickListener = this.adClickListener = listener;
    }

    public void initStyle() {
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void applyStyle() {
        initStyle();
    }

    public void refreshStyle() {
        initStyle();
    }

    public void updateStyle() {
        initStyle();
    }

    public void useLandscapeStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public void usePortraitStyle() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    public void setScrollClcikEnable(boolean enable) {
        this.scrollClickEnabled = enable;
    }

    public void resetState() {
        setEnabled(true);
        setPressed(false);
    }

    public void release() {
        setOnClickListener(null);
        clickListener = null;
        adClickListener = null;
    }

    protected void updateClickInfo(int count) {
        clickInfo = count + 1;
    }

    protected void updateClickState(int state) {
        clickState = 1;
    }
}
