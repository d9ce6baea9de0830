/*
 * A fixed 60dp square floating ad widget: an image fills it, a title bar runs along the bottom
 * edge and a close button sits in the top-right corner, all built once in the constructor. Touches
 * that move past the system touch slop are taken from the children by onInterceptTouchEvent and
 * turned into incremental drag offsets for a DragListener, while short taps still reach the
 * image's click listener set through bindAdClick. While attached, a pre-draw listener reports
 * exposure to the ExposureListener whenever the view is shown. setAdImage fills the image and
 * title bar, and shrinks the title text when the text is long.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.clickview.AdImageView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

public final class DraggableAdView extends FrameLayout {
    private AdImageView adImage;
    private RelativeLayout closeButton;
    private com.vivo.mobilead.unified.base.countdown.AdTextView titleBar;
    /**
     * Scaled system touch slop in pixels; movement along either axis must reach it before a
     * gesture counts as a drag.
     */
    private float touchSlop;
    /**
     * Raw screen coordinates of the current anchor point: the down position at first, then the
     * position at the last reported drag step.
     */
    private float downX, downY;
    /**
     * True from the first move past the slop until ACTION_UP; while set, onTouchEvent consumes
     * events instead of passing them to default handling.
     */
    private boolean dragging = false;
    private DragListener dragListener;
    private boolean exposureEnabled = true;
    private com.vivo.mobilead.unified.base.listener.ExposureListener exposureListener;

    public DraggableAdView(Context context) {
        this(context, null, 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and removed in onDetachedFromWindow, so the listener lives only while
        // the view is in a window and is not left on the tree observer after detach.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw() {
                    // Runs on every pre-draw pass, so the listener may be called more than once;
                    // isShown is true only when this view and all its ancestors are visible and
                    // attached to a window.
                    if (exposureEnabled && isShown()) {
                        if(exposureListener != null){
                            exposureListener.onExposure();
                        }
                    }
                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting only movement past the slop means a tap still reaches the image's click
        // listener, while a drag is redirected to onTouchEvent below.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not depend on this view's own position.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getRawX() - downX;
                float offsetY = event.getRawY() - downY;
                if (Math.abs(offsetX) >= touchSlop || Math.abs(offsetY) >= touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is forced to a 60dp square whatever the parent's spec, matching the
        // image's layout size in initViews.
        int size = DensityUtils.dip2px(getContext(), 60);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the last anchor. For example, with a down at (100,100)
                // and a slop of 8px, a move to (105,100) reports nothing. A move to (110,100) then
                // reports onDrag(10, 0) and makes (110,100) the new anchor, so each report is a
                // delta since the previous one.
                float offsetX = event.getRawX() - downX;
                float offsetY = event.getRawY() - downY;
                if (Math.abs(offsetX) >= touchSlop || Math.abs(offsetY) >= touchSlop) {
                    dragging = true;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (dragListener != null) {
                        dragListener.onDrag(offsetX, offsetY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the drag so the next gesture starts as a possible tap.
                dragging = false;
                break;
        }
        // Consumes the event while dragging; otherwise default FrameLayout handling decides.
        return dragging ? true : super.onTouchEvent(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setCloseListener(View.OnClickListener listener) {
        // closeButton is created in the constructor, so this can be called right after
        // construction.
        closeButton.setOnClickListener(listener);
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void setExposureListener(com.vivo.mobilead.unified.base.listener.ExposureListener exposureListener){
        this.exposureListener = exposureListener;
    }

    public DraggableAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Both touch handlers compare movement against this value.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initViews();
    }

    private void initViews() {
        // 8dp is used for the widget's outer corners, 1dp for the close button's remaining
        // corners.
        int cornerSize = DensityUtils.dp2px(getContext(), 8);
        int buttonCornerSize = DensityUtils.dp2px(getContext(), 1);
        int size = DensityUtils.dip2px(getContext(), 60);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerSize);
        setBackground(drawable);
        setContentDescription(decrypt_string.decrypt(new int[]{28345, 208, 218, 214, 215, 250, 214, 215, 205, 216, 208, 215, 220, 203}));
        //创建图片
        adImage = new AdImageView(getContext(), cornerSize);
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setContentDescription(decrypt_string.decrypt(new int[]{33886, 55, 61, 49, 48, 23, 51, 63, 57, 59}));
        // Same 60dp as onMeasure and centred, so the image covers the whole widget.
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        addView(adImage, layoutParams);
        //创建标题栏
        titleBar = new com.vivo.mobilead.unified.base.countdown.AdTextView(getContext());
        // This one color is shared by the title bar background and the close button background.
        String color = decrypt_string.decrypt(new int[]{36955, 120, 109, 109, 107, 107, 107, 107, 107, 107});
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // two bottom corners are rounded, following the widget's bottom edge.
        titleBar.setBackgroundStyle(Color.parseColor(color), new float[]{0, 0, 0, 0, cornerSize, cornerSize, cornerSize, cornerSize});
        titleBar.setTextStyle(10, Color.WHITE);
        // Full widget width with wrap-content height, pinned to the bottom-left.
        layoutParams = new LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        addView(titleBar, layoutParams);
        //创建右上角关闭按钮
        GradientDrawable buttonDrawable = new GradientDrawable();
        // Only the top-right corner gets the 8dp radius, matching the widget corner the button
        // sits in; the other three use 1dp.
        buttonDrawable.setCornerRadii(new float[]{buttonCornerSize, buttonCornerSize, cornerSize,
                cornerSize, buttonCornerSize, buttonCornerSize, buttonCornerSize, buttonCornerSize});
        buttonDrawable.setColor(Color.parseColor(color));
        int buttonSize = DensityUtils.dp2px(getContext(), (float) 4.33);
        int iconSize = DensityUtils.dp2px(getContext(), (float) 6.67);
        //角标
        closeButton = new RelativeLayout(getContext());
        // 4.33dp of padding on each side around a 6.67dp icon makes the button about 15.33dp
        // square.
        closeButton.setPadding(buttonSize, buttonSize, buttonSize, buttonSize);
        closeButton.setBackground(buttonDrawable);
        closeButton.setContentDescription(decrypt_string.decrypt(new int[]{32447, 220, 211, 208, 204, 218, 252, 208, 209, 203, 222, 214, 209, 218, 205}));
        //关闭按钮
        ImageView close = new ImageView(getContext());
        close.setContentDescription(decrypt_string.decrypt(new int[]{13757, 222, 209, 210, 206, 216, 244, 208, 220, 218, 216}));
        close.setImageDrawable(com.vivo.mobilead.util.ResourceUtils.loadDrawable(getContext(), decrypt_string.decrypt(new int[]{44211, 197, 218, 197, 220, 236, 222, 220, 215, 198, 223, 214, 236, 213, 223, 220, 210, 199, 218, 208, 220, 221, 236, 208, 223, 220, 192, 214, 157, 195, 221, 212})));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        closeButton.addView(close, params);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(closeButton, layoutParams);
    }

    public void bindAdClick(AdWidgetClickListener listener, AdInfo adInfo) {
        // Chooses the click route by tip text length. A value of 19 or more characters wraps the
        // listener so that AdClickUtils.handleClick receives the ad info and the original
        // listener. A missing context, null info, empty text or 18 characters or fewer pass the
        // listener straight to the image.
        if (getContext() != null && adInfo != null && adInfo.getTipInfo() != null && !TextUtils.isEmpty(adInfo.getTipInfo().value) && adInfo.getTipInfo().value.length() > 18) {
            this.adImage.setOnADWidgetClickListener(new AdWidgetClickListener()
            {
                @Override
                public void onAdClick(View view, AdModel adModel) {
                    // The clicked view and model are not used; adInfo and listener are the ones
                    // captured from bindAdClick.
                    com.vivo.mobilead.util.AdClickUtils.handleClick(DraggableAdView.this.getContext(), adInfo, listener);
                }
            });
        }
        else {
            this.adImage.setOnADWidgetClickListener(listener);
        }
    }

    public void setAdImage(Bitmap bitmap, byte[] gifBytes, File file, String icon, String title, String src) {
        //绑定图片
        if (gifBytes == null && file == null) {
            adImage.setImageBitmap(bitmap);
        } else {
            adImage.setImageData(gifBytes, file);
        }

        // len is the combined character count of src and title, with null counting as zero.
        int len = (src != null ? src.length() : 0) + (title != null ? title.length() : 0);
        int srcLen = src != null ? src.length() : 0;
        //绑定标题栏
        Bitmap iconBitmap = ResourceCache.getInstance().getBitmap(icon);
        titleBar.setData(iconBitmap, title, src);
        // The text drops from size 10 to 7 when src alone exceeds 6 characters, or when there is
        // no cached icon and src plus title exceed 6. For example, a src of 4 and a title of 3
        // with no icon give 7 > 6 and shrink, but with an icon the size stays 10.
        if (srcLen > 6 || (iconBitmap == null && len > 6)) {
            titleBar.setTextStyle(7, Color.WHITE);
        }
    }

    /**
     * Receives each drag step as pixel deltas since the previous step, as computed in
     * onTouchEvent.
     */
    public interface DragListener {

        void onDrag(float offsetX, float offsetY);
    }
}
