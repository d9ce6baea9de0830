package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.component.image.ImageCallback;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.openadsdk.core.component.splash.countdown.CountdownView;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.image.ImageLoader;

import org.json.JSONObject;

/**
 * The splash ad's screen: the ad's image (or its express view), the video area with its sound
 * switch, the countdown that doubles as the skip button, the "AD" logo, the dislike button, the
 * compliance bar with the app's name, the click bar, and a layer for playable overlays.
 */
public class TsView extends FrameLayout {

    /** Hears the screen attach to and detach from the window. */
    public interface AttachListener {
        void onViewAttached();

        void onViewDetached();
    }

    private final FrameLayout contentLayout;
    private final ImageView imageView;
    private final FrameLayout videoLayout;
    private final ImageView voiceView;
    private final CountdownView countdownView;
    private final TextView adLogoView;
    private final TextView dislikeView;
    private final TextView complianceBar;
    private final SplashClickBarBtn clickBar;
    private final FrameLayout easyPlayableLayout;
    private AttachListener attachListener;
    private View.OnTouchListener slideUpListener;
    private boolean showSuccess;

    public TsView(Context context, String codeId, AdModel ad) {
        super(context);
        setBackgroundColor(Color.BLACK);
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        contentLayout.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoLayout = new FrameLayout(context);
        videoLayout.setVisibility(View.GONE);
        addView(videoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        voiceView = new ImageView(context);
        videoLayout.addView(voiceView, new LayoutParams(96, 96, Gravity.TOP | Gravity.START));
        easyPlayableLayout = new FrameLayout(context);
        addView(easyPlayableLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        clickBar = new SplashClickBarBtn(context);
        LayoutParams barLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        barLp.setMargins(96, 0, 96, 240);
        addView(clickBar, barLp);
        complianceBar = label(context, 0x66000000);
        addView(complianceBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adLogoView = label(context, 0x66000000);
        adLogoView.setText("AD");
        LayoutParams logoLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        logoLp.setMargins(24, 0, 0, 96);
        addView(adLogoView, logoLp);
        dislikeView = label(context, 0x66000000);
        dislikeView.setText("\u00d7");
        LayoutParams dislikeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        dislikeLp.setMargins(0, 0, 24, 96);
        addView(dislikeView, dislikeLp);
        countdownView = new CountdownView(context);
        addView(countdownView.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private static TextView label(Context context, int background) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        view.setBackgroundColor(background);
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    public void setAttachedToWindowListener(AttachListener listener) {
        this.attachListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachListener != null) {
            attachListener.onViewAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachListener != null) {
            attachListener.onViewDetached();
        }
    }

    /** The countdown sits at the top corner, below the status bar when the ad shows full screen. */
    public void setCountDownViewPosition(AdModel ad) {
        LayoutParams lp = (LayoutParams) countdownView.getView().getLayoutParams();
        lp.setMargins(0, ad != null && ad.getOrientation() == 1 ? 96 : 24, 24, 0);
        countdownView.getView().setLayoutParams(lp);
    }

    public void setCountDownTime(int seconds) {
        countdownView.setCountDownTime(seconds);
    }

    public CountdownView getCountDownView() {
        return countdownView;
    }

    public void setSkipListener(View.OnClickListener listener) {
        countdownView.getView().setOnClickListener(listener);
    }

    public void setSkipIconVisibility(int visibility) {
        countdownView.getView().setVisibility(visibility);
    }

    public void setAdlogoViewVisibility(int visibility) {
        adLogoView.setVisibility(visibility);
    }

    public void setVideoViewVisibility(int visibility) {
        videoLayout.setVisibility(visibility);
    }

    public void setVoiceViewListener(View.OnClickListener listener) {
        voiceView.setOnClickListener(listener);
    }

    public void setVoiceViewImageDrawable(Drawable drawable) {
        voiceView.setImageDrawable(drawable);
    }

    public void setComplianceBarVisibility(int visibility) {
        complianceBar.setVisibility(visibility);
    }

    public View getDislikeView() {
        return dislikeView;
    }

    public ViewGroup getEasyPlayableLayout() {
        return easyPlayableLayout;
    }

    /** Shows the ad's image and, in the compliance bar, its app's name and version. */
    public void bindMaterial(AdModel ad) {
        if (ad == null) {
            return;
        }
        String app = ad.getAppName();
        if (TextUtils.isEmpty(app)) {
            complianceBar.setVisibility(View.GONE);
        } else {
            complianceBar.setText(ad.getAppVersion() > 0 ? app + " " + ad.getAppVersion() : app);
        }
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            ImageLoader.load(ad.getImageUrl()).intoCallback(new ImageCallback() {
                @Override
                public void onSuccess(ImageResult result) {
                    if (result != null && result.getResult() instanceof android.graphics.Bitmap) {
                        imageView.setImageBitmap((android.graphics.Bitmap) result.getResult());
                    }
                }
            });
        }
    }

    /** Shows the click bar with the ad's call to action; a tap goes to the click handler. */
    public void bindClickBar(JSONObject info, View.OnClickListener clickHandler) {
        clickBar.bind(info);
        clickBar.setOnClickListener(clickHandler);
    }

    /** The rendered express view takes the image's place. */
    public void setExpressView(View expressView) {
        if (expressView == null) {
            return;
        }
        if (expressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }
        contentLayout.removeAllViews();
        contentLayout.addView(expressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Slide-up gestures are handed on once the ad has shown. */
    public void setSlideUpTouchListener(View.OnTouchListener listener) {
        this.slideUpListener = listener;
    }

    public void setIsShowSuccess(boolean showSuccess) {
        this.showSuccess = showSuccess;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (showSuccess && slideUpListener != null) {
            slideUpListener.onTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
