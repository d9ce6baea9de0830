/*
 * Shows a popup at the bottom of an Activity with an app icon, a title, a countdown line and a
 * skip button, and closes it when the count runs out. PromotePopup owns the PopupWindow and a
 * seconds counter. A SafeRunnable posted through TaskExecutor every 1000 ms lowers the counter and
 * redraws it in the nested CountdownView; at zero it calls AdPermissionChecker.handleCountdownEnd
 * and dismisses. Through CountdownListener, CountdownView resumes the ticks when it becomes really
 * visible, and stops them and reports with code 2 when it is hidden while time remains. The skip
 * button stops the ticks, reports with code 2 and dismisses.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.view.DrawableUtils;
import com.vivo.ad.click.BaseAttrView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.ActivityValidator;
import com.vivo.mobilead.util.AdPermissionChecker;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PopupShower;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

public class PromotePopup {

    /**
     * Must be an Activity: show3 casts it, and both dismiss and show3 check it with
     * ActivityValidator.
     */
    private Context context;
    private CountdownView contentView;
    private PopupWindow popupWindow;
    private AdInfo adModel;
    private String positionId;
    private boolean reportEnabled;

    /**
     * Seconds left. It stays 5 unless the constructor gets a positive value. Skip sets it to 0 so
     * later visibility callbacks neither restart the ticks nor report again.
     */
    private int countdown = 5;

    // Ticks once per second; at zero the popup is closed.
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // Example with countdown 3: the first run after 1s leaves 2 and shows it, the next
            // leaves 1, and the third reaches 0, removes itself, calls handleCountdownEnd and
            // dismisses.
            countdown--;
            if (countdown <= 0) {
                // countdown is already 0 here, so if dismissing hides the view, onFinish sends no
                // code-2 report.
                TaskExecutor.remove(countdownTask);
                AdPermissionChecker.handleCountdownEnd(positionId, adModel, reportEnabled);
                dismiss();
            } else {
                contentView.updateCountdown(countdown);
                TaskExecutor.postDelayed(countdownTask, 1000L);
            }
        }
    };

    public PromotePopup(Context context, String iconUrl, String appName, String positionId,
                        int countdown, AdInfo adModel, boolean reportEnabled) {
        this.context = context;
        this.positionId = positionId;
        this.reportEnabled = reportEnabled;
        this.adModel = adModel;
        // A non-positive count keeps the default 5; CountdownView applies the same rule to the
        // first number it shows.
        if (countdown > 0) {
            this.countdown = countdown;
        }

        popupWindow = new PopupWindow(context);
        // The window background is transparent; the visible shape comes from the rounded container
        // inside CountdownView.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(bgDrawable);

        // Portrait fills the screen width; otherwise the width is the pixel value from
        // DensityUtils.getScreenHeight.
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = new CountdownView(context, iconUrl, appName, countdown);
        popupWindow.setContentView(contentView);

        // Visibility drives the timer. Becoming fully visible resumes ticking while time remains.
        // Losing visibility stops it and, while time remains, reports with code 2.
        contentView.setListener(new CountdownListener() {
            @Override
            public void show() {
                // Posts only while time remains, so a view shown again after skip or after the end
                // does not restart the ticks.
                if (PromotePopup.this.countdown > 0) {
                    TaskExecutor.postDelayed(countdownTask, 1000L);
                }
            }

            @Override
            public void onFinish() {
                // Removing the pending tick pauses the count at its current value; show posts it
                // again when the view comes back.
                TaskExecutor.remove(countdownTask);
                if (PromotePopup.this.countdown > 0) {
                    ReportUtil.reportPromoteActivation(PromotePopup.this.adModel,
                            PromotePopup.this.reportEnabled, 2);
                }
            }
        });

        contentView.setSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskExecutor.remove(countdownTask);
                ReportUtil.reportPromoteActivation(PromotePopup.this.adModel,
                        PromotePopup.this.reportEnabled, 2);
                // Zeroing comes after the report and before dismiss, so an onFinish caused by
                // hiding the view sends no second report.
                PromotePopup.this.countdown = 0;
                dismiss();
            }
        });
    }

    /**
     * Does nothing if ActivityValidator rejects the context. The pending tick is not removed here.
     */
    public void dismiss() {
        if (popupWindow != null && ActivityValidator.isValid(context)) {
            popupWindow.dismiss();
        }
    }

    public void show3() {
        // Shows only when not already showing and only for a valid Activity, anchored at the
        // bottom with no offset, then posts the first tick 1s later.
        if (popupWindow != null && !popupWindow.isShowing() && ActivityValidator.isValid(context)) {
            PopupShower.showAtLocation((Activity) context, popupWindow, null, Gravity.BOTTOM, 0, 0);
            TaskExecutor.postDelayed(countdownTask, 1000L);
        }
    }

    /**
     * Content of the popup. It keeps two flags: shown, copied from isShown() before draws, and
     * visible, from window visibility. isReallyVisible is their AND, and each change in it calls
     * listener.show or listener.onFinish.
     */
    private static class CountdownView extends FrameLayout {

        private LinearLayout container;

        private String imageUrl;
        private String title;

        /**
         * First count shown, as text; it is 5 when the given count is not positive.
         */
        private String countText;
        private TextView countdownText;
        private TextView skipButton;

        private CountdownListener listener;
        private boolean shown = false;
        private boolean visible = false;

        /**
         * Runs before each draw while attached. When isShown() no longer matches isReallyVisible,
         * it copies isShown() into shown and notifies. Returning true lets the draw go ahead.
         */
        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (isReallyVisible() != isShown()) {
                    shown = isShown();
                    notifyVisibility();
                }
                return true;
            }
        };

        public CountdownView(Context context) {
            this(context, null, 0);
        }

        public CountdownView(Context context, String imageUrl,
                             String title, int countdown) {
            this(context);
            // A null or empty title uses fixed text; otherwise the title is put into a format
            // string with String.format.
            if (TextUtils.isEmpty(title)) {
                this.title = decrypt_string.decrypt(new int[]{65096,106208,107450,107969,95885});
            } else {
                Object[] values = {title};
                this.title = String.format(decrypt_string.decrypt(new int[]{34920,125120,120218,119777,65709,74,77,27,74}), values);
            }
            if (countdown > 0) {
                this.countText = String.valueOf(countdown);
            } else {
                this.countText = String.valueOf(5);
            }
            this.imageUrl = imageUrl;
            initViews(context);
            // Both flags become true after the views are built. The first window-visible callback
            // then changes nothing, so it does not post a tick next to the one show3 posts.
            this.shown = true;
            this.visible = true;
        }

        public CountdownView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Rebuilds the countdown line on each tick. The first countStr.length()+1 characters get
         * one color and the rest another; for 10, that is the first 3 characters. Returns early if
         * the text view was never created.
         */
        public void updateCountdown(int countdown) {
            if (countdownText == null) {
                return;
            }
            String countStr = String.valueOf(countdown);
            Object[] values = {countStr};
            String text = String.format(decrypt_string.decrypt(new int[]{64484,193,151,151,110570,112094,105292,96782,108876,104887,107748}), values);
            int length = text.length();
            SpannableStringBuilder sp = new SpannableStringBuilder(text);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{63961,250,159,237,237,234,235,238}))),
                    0, countStr.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{5200,115,22,21,22,22,22,22}))),
                    countStr.length() + 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(sp);
        }

        public boolean isReallyVisible() {
            return shown && visible;
        }

        public void setListener(CountdownListener listener) {
            this.listener = listener;
        }

        public void setSkipClickListener(OnClickListener listener) {
            if (skipButton != null && listener != null) {
                skipButton.setOnClickListener(listener);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The pre-draw listener is added on attach and removed on detach, so it runs only
            // while the view is in a window.
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        @Override
        protected void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            boolean newVisible = visibility == VISIBLE;
            // Only a real change in window visibility notifies, so repeated identical callbacks do
            // nothing.
            if (newVisible != visible) {
                visible = newVisible;
                notifyVisibility();
            }
        }

        private void initViews(Context context) {
            setBackgroundColor(Color.TRANSPARENT);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            // Rounded container, inset 16dp on the left, right and bottom and padded 15dp inside.
            container.setBackground(DrawableUtils.getRoundedDrawable(
                    context, 16, decrypt_string.decrypt(new int[]{46382,13,109,109,30,30,30,30,30,30})));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int cornerOffset = DensityUtils.dip2px(context, 16);
            lp.leftMargin = cornerOffset;
            lp.rightMargin = cornerOffset;
            lp.bottomMargin = cornerOffset;
            container.setLayoutParams(lp);
            int popupPadding = DensityUtils.dip2px(context, 15);
            container.setPadding(popupPadding, popupPadding, popupPadding, popupPadding);
            addView(container);

            ImageView iconView = new BaseAttrView(context, DensityUtils.dip2px(context, 12));
            int iconSize = DensityUtils.dip2px(context, 46);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconView.setLayoutParams(iconLp);

            // Uses the cached bitmap for imageUrl when ResourceCache has one; otherwise it uses a
            // drawable loaded by name through ResourceUtils. No download starts here.
            Bitmap iconBitmap = ResourceCache.getInstance().getBitmap(imageUrl);
            if (iconBitmap != null) {
                iconView.setImageBitmap(iconBitmap);
            } else {
                iconView.setImageDrawable(ResourceUtils.loadDrawable(context,
                        decrypt_string.decrypt(new int[]{51828,2,29,2,27,43,25,27,16,1,24,17,43,29,23,27,26,43,16,17,18,21,1,24,0,90,4,26,19})));
            }
            container.addView(iconView);

            LinearLayout textContainer = new LinearLayout(context);
            LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the text column take the width left between the 46dp icon and the skip
            // button, with 11dp on each side.
            containerLp.weight = 1;
            containerLp.leftMargin = containerLp.rightMargin = DensityUtils.dip2px(context, 11);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            container.addView(textContainer, containerLp);

            TextView titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{5314,225,129,242,129,242,129,242})));
            titleView.setIncludeFontPadding(false);
            titleView.setText(title);
            titleView.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
            // The title wraps to at most two lines and is ellipsized at the end.
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            textContainer.addView(titleView);

            countdownText = new TextView(context);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            countdownText.setIncludeFontPadding(false);
            // Uses the same two-color split as updateCountdown, built from countText.
            Object[] values = {countText};
            String text = String.format(decrypt_string.decrypt(new int[]{53779,54,96,96,99869,105513,111291,87033,98491,110656,101651}), values);
            int length = text.length();
            SpannableStringBuilder sp = new SpannableStringBuilder(text);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{43842,97,4,118,118,113,112,117}))), 0, countText.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{38379,200,173,174,173,173,173,173}))), countText.length() + 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            countdownText.setText(sp);
            textContainer.addView(countdownText);

            skipButton = new TextView(context);
            // Pads the skip text 6.5dp vertically and 14dp horizontally.
            int paddingV = DensityUtils.dip2px(context, 6.5f);
            int paddingH = DensityUtils.dip2px(context, 14);
            skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            skipButton.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{34220,143,234,234,234,234,234,234})));
            skipButton.setIncludeFontPadding(false);
            skipButton.setText(decrypt_string.decrypt(new int[]{21239,65825,81791}));
            skipButton.setPadding(paddingH, paddingV, paddingH, paddingV);
            skipButton.setBackground(DrawableUtils.getRoundedDrawable(context, 13, decrypt_string.decrypt(new int[]{23890,113,103,17,106,99,20,20})));
            // The skip button has no click listener until setSkipClickListener runs.
            container.addView(skipButton);
        }

        /**
         * Does nothing before setListener. Otherwise it reports the combined state: show when both
         * flags are true, onFinish when either is false.
         */
        private void notifyVisibility() {
            if (listener != null) {
                if (isReallyVisible()) {
                    listener.show();
                } else {
                    listener.onFinish();
                }
            }
        }
    }

    /**
     * Receives CountdownView visibility changes. show can follow onFinish again when the view
     * returns, so a receiver must handle repeated calls.
     */
    public interface CountdownListener {
        void show();
        void onFinish();
    }
}
