/*
 * Shows a floating card with an icon, a countdown line of text and a cancel button, and reports
 * cancel clicks and countdown completion through two listener interfaces. The countdown starts on
 * the first draw after the view is attached. A CountdownTimer ticks once per second and its ticks
 * rewrite the two-colour text. The host can pause and resume with setPaused and stop the timer
 * with cancelCountdown. The timer field is created lazily and is shared by all of these paths.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.view.DrawableUtils;
import com.vivo.ad.click.BaseAttrView;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.CountdownTimer;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

public class CountdownView extends FrameLayout {
    /**
     * Always positive, because the constructor replaces zero or negative input with 5.
     */
    private final int countdownSeconds;
    private final String appName;
    private final String imageUrl;
    private TextView countdownText;
    private CountdownTimer countdownTimer;
    private OnCancelClickListener cancelClickListener;
    private OnCountdownFinishListener countdownFinishListener;
    /**
     * Starts true so that the first setPaused(true) call takes effect.
     */
    private boolean timerRunning = true;

    /**
     * Fires once per attach because it unregisters itself before starting the countdown, so later
     * frames do not restart the timer.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            CountdownView.this.getViewTreeObserver().removeOnPreDrawListener(this);
            startCountdown();
            return true;
        }
    };

    public CountdownView(Context context, String iconUrl, String appName, int countdownTime) {
        super(context);
        this.imageUrl = iconUrl;
        this.appName = appName;
        // For example, 0 or -3 becomes 5 seconds, while 10 stays 10.
        this.countdownSeconds = countdownTime > 0 ? countdownTime : 5;
        initViews(context);
    }

    /**
     * Builds the hint by formatting the seconds into the decrypted template, which uses one of two
     * variants depending on whether appName is empty. It is a no-op until initViews has created
     * countdownText.
     */
    private void setCountdownTimeHint(int time) {
        if (countdownText != null) {
            String format = decrypt_string.decrypt(new int[]{52514, 7, 70, 81, 104748, 99096, 109962, 85192, 106378,
                    110449, 102946})
                    + (TextUtils.isEmpty(appName)
                    ? decrypt_string.decrypt(new int[]{12901, 92572, 93425, 109072, 107783})
                    : decrypt_string.decrypt(new int[]{48390, 12, 36}) + appName
                    + decrypt_string.decrypt(new int[]{12268, 206}));
            format = String.format(format, time);
            SpannableStringBuilder span = new SpannableStringBuilder(format);
            // The first colour span covers the digits of time plus one more character, for example
            // 12 gives end 3. The rest of the string gets the second colour.
            int end = String.valueOf(time).length() + 1;
            span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{55924, 87, 50, 64,
                    64, 71, 70, 67}))), 0, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{23703, 180, 161,
                    161, 161, 161, 161, 161}))), end, format.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(span);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here defers the countdown start until the view is about to draw for the
        // first time.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener in case the view is detached before it ever drew, so a stale
        // listener cannot start the timer.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        cancelClickListener = listener;
    }

    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        countdownFinishListener = listener;
    }

    /**
     * Forwards the pause state to the timer. It does nothing while no timer exists, that is before
     * the first draw or after cancelCountdown.
     */
    private void setTimerPaused(boolean paused) {
        if (paused) {
            if (countdownTimer != null) countdownTimer.pause();
        } else {
            if (countdownTimer != null) countdownTimer.start();
        }
    }

    private void initViews(Context context) {
        this.setBackgroundColor(Color.TRANSPARENT);

        // 创建根布局
        LinearLayout layout = new LinearLayout(context);
        layout.setElevation(DensityUtils.dip2px(context, 8f));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        String bgColor = decrypt_string.decrypt(new int[]{54434, 129, 228, 228, 228, 228, 228, 228});
        // The same colour string is reused later as the cancel button's text colour.
        layout.setBackground(DrawableUtils.createRoundDrawable(context, 16f, bgColor));

        // 布局参数：距边缘 16dp
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );

        int margin = DensityUtils.dip2px(context, 16f);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.bottomMargin = margin;
        layout.setLayoutParams(params);

        // 内边距 15dp
        int padding = DensityUtils.dip2px(context, 15f);
        layout.setPadding(padding, padding, padding, padding);

        addView(layout);

        // 左侧图标
        ImageView icon = new BaseAttrView(context, DensityUtils.dip2px(context, 12f));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 46f),
                DensityUtils.dip2px(context, 46f)
        );
        icon.setLayoutParams(iconParams);
        // Uses the cached bitmap for imageUrl when one exists, and otherwise falls back to a
        // bundled asset drawable.
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(imageUrl);
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
        } else {
            icon.setImageDrawable(ResourceUtils.loadAssetDrawable(context,
                    decrypt_string.decrypt(new int[]{17889, 151, 136, 151, 142, 190, 140, 142, 133, 148, 141, 132, 190,
                    136, 130, 142, 143, 190, 133, 132, 135, 128, 148, 141, 149, 207, 145, 143, 134})));
        }
        layout.addView(icon);

        // 中间文字区域
        LinearLayout textLayout = new LinearLayout(context);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // Weight 1 lets the text column take the width left between the fixed 46dp icon and the
        // cancel button.
        textParams.weight = 1;
        int textMargin = DensityUtils.dip2px(context, 11f);
        textParams.leftMargin = textMargin;
        textParams.rightMargin = textMargin;
        textLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textLayout, textParams);

        // 倒计时文字
        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setIncludeFontPadding(false);
        countdownText.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4f));
        countdownText.setMaxLines(2);
        countdownText.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(countdownText);
        // Shows the starting value, for example 5, before any tick arrives.
        setCountdownTimeHint(countdownSeconds);

        // 右侧取消按钮
        TextView cancelText = new TextView(context);
        int verticalPadding = DensityUtils.dip2px(context, 6.5f);
        int horizontalPadding = DensityUtils.dip2px(context, 14f);

        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        cancelText.setTextColor(Color.parseColor(bgColor));
        cancelText.setIncludeFontPadding(false);
        cancelText.setText(decrypt_string.decrypt(new int[]{56691, 102053, 110843}));
        cancelText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        cancelText.setBackground(DrawableUtils.createRoundDrawable(context, 13f,
                decrypt_string.decrypt(new int[]{38026, 169, 191, 201, 178, 187, 204, 204})));
        cancelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped when no listener is set.
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick();
                }
            }
        });
        layout.addView(cancelText);
    }

    private void startCountdown() {
        // Reuses an existing timer, so a second attach only calls start again. After
        // cancelCountdown a fresh timer runs the full duration.
        if (countdownTimer == null) {
            // The 1000L literal keeps the multiplication in long arithmetic.
            countdownTimer = new CountdownTimer(countdownSeconds * 1000L, 1000L, new CountdownTimer.CountdownTickListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds to the nearest second so the display does not drop early. For
                    // example, 4999 ms becomes (4999+500)/1000 = 5, and 4400 ms becomes 4.
                    int seconds = (int) ((millisUntilFinished + 500) / 1000);
                    setCountdownTimeHint(seconds);
                }

                @Override
                public void onFinish() {
                    if (countdownFinishListener != null) {
                        countdownFinishListener.onCountdownFinish();
                    }
                }
            });
        }

        countdownTimer.start();  // 主动启动
    }

    public void setPaused(boolean paused) {
        // Acts only when the requested state differs from the current one. For example, with
        // timerRunning true, setPaused(true) sets it to false and pauses, and a repeated
        // setPaused(true) does nothing.
        if (paused == timerRunning) {
            timerRunning = !paused;
            setTimerPaused(paused);
        }
    }

    /**
     * Nulling the field makes the next startCountdown build a new timer.
     */
    public void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Receives a callback each time the cancel button is clicked.
     */
    public interface OnCancelClickListener {
        void onCancelClick();
    }

    /**
     * Receives a callback from the timer's onFinish when the countdown runs out.
     */
    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }
}
