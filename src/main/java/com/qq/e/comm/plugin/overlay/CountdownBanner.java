/*
 * Builds a rounded banner from a horizontal row: a column with the countdown text above a hint,
 * and a close button beside it. All timing is handed to a CloseCountdown presenter created in the
 * constructor. Callers bind an ad with bindAd, and the presenter then either marks the banner
 * shown or destroys it. The banner starts GONE and refuses VISIBLE until markShown runs. Once it
 * is visible, window visibility changes are forwarded so the presenter can start, pause or resume
 * its timer, and destroy removes the view through a posted runnable.
 */
package com.qq.e.comm.plugin.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ViewUtil;

public class CountdownBanner extends LinearLayout implements BannerView {

    private static final String TAG = "d";
    private TextView countdownText;
    private final CountdownListener presenter;
    /**
     * Set only by markShown and never cleared; setVisibility rejects VISIBLE while it is false.
     */
    private boolean shown;

    public CountdownBanner(Context context) {
        super(context);

        // Runs while presenter is still null, so setVisibility hides the view without notifying
        // the presenter.
        setVisibility(GONE);
        // Setting a click listener makes the whole banner clickable, so taps on it are consumed
        // here and only logged, and they do not reach views behind it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug(TAG, decrypt_string.decrypt(new int[] { 32651, 228, 229, 200, 231, 226, 232, 224 }));
            }
        });

        GradientDrawable background = new GradientDrawable();

        background.setCornerRadius(DensityUtil.dpToPx(context, 20));
        background.setColor(Color.parseColor(
            decrypt_string.decrypt(new int[] { 52908, 143, 149, 237, 156, 156, 156, 156, 156, 156 })));

        setBackgroundDrawable(background);

        addInfoRow();
        addCloseButton();

        this.presenter = new CloseCountdown(this);
    }

    /**
     * Clicking the close button takes the same path as timer expiry: the presenter's onFinish,
     * which finishes the countdown and sends the report.
     */
    private void addCloseButton() {
        TextView closeButton = new TextView(getContext());

        closeButton.setText(decrypt_string.decrypt(new int[] { 40149, 119512, 125437, 119379 }));
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        closeButton.setGravity(Gravity.CENTER);
        closeButton
            .setTextColor(Color.parseColor(decrypt_string.decrypt(new int[] { 37072, 243, 147, 147, 150, 150, 150, 150, 150, 150 })));

        GradientDrawable background = new GradientDrawable();

        background.setStroke(1,
            Color.parseColor(decrypt_string.decrypt(new int[] { 41865, 170, 177, 185, 207, 207, 207, 207, 207, 207 })));
        background.setCornerRadius(DensityUtil.dpToPx(getContext(), 20));

        closeButton.setBackgroundDrawable(background);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });

        // Fixed at 60 by 25 dp so the button keeps its size while the info column takes the rest
        // of the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 60), DensityUtil.dpToPx(getContext(), 25));

        params.topMargin = DensityUtil.dpToPx(getContext(), 15);
        params.rightMargin = DensityUtil.dpToPx(getContext(), 12);
        params.leftMargin = DensityUtil.dpToPx(getContext(), 12);

        addView(closeButton, params);
    }

    private void addInfoRow() {
        LinearLayout linearLayout = new LinearLayout(getContext());

        // Vertical: the countdown text sits above the hint.
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // A width of 0 with weight 1 lets the column fill whatever horizontal space the close
        // button leaves in the parent row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(getContext(), 80));

        layoutParams.leftMargin = DensityUtil.dpToPx(getContext(), 16);
        layoutParams.topMargin = DensityUtil.dpToPx(getContext(), 10);
        layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), 4);
        layoutParams.weight = 1.0F;

        addView(linearLayout, layoutParams);

        this.countdownText = new TextView(getContext());

        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.countdownText.setTextColor(-1);
        this.countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        // Kept to one line with an end ellipsis, because the countdown text includes the ad's
        // headline, which can be any length.
        this.countdownText.setMaxLines(1);
        this.countdownText.setEllipsize(TextUtils.TruncateAt.END);

        linearLayout.addView(this.countdownText);

        TextView hintView = new TextView(getContext());

        hintView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[] { 5630, 221, 199, 199, 184, 184, 184, 184, 184, 184 })));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        hintView.setText(decrypt_string.decrypt(new int[] { 41217, 127726, 74422, 127703, 116725, 129051, 122303, 130664, 127108, 129720 }));
        hintView.setMaxLines(1);
        hintView.setEllipsize(TextUtils.TruncateAt.END);

        linearLayout.addView(hintView);
    }

    private void onCloseClicked() {
        Logger.debug(TAG, decrypt_string.decrypt(new int[] { 25041, 190, 191, 146, 176, 191, 178, 180, 189, 146, 189, 184, 178, 186, 180, 181 }));
        this.presenter.onFinish();
    }

    @Override
    public void markShown() {
        this.shown = true;
    }

    /**
     * The entry point after construction. A null ad is ignored by setAd, which leaves the banner
     * hidden and not shown.
     */
    public void bindAd(AdData ad) {
        this.presenter.setAd(ad);
    }

    @Override
    public void setCountdownText(String text) {
        this.countdownText.setText(text);
    }

    @Override
    public void destroy() {
        // Posting defers the removal to the view's message queue, so it runs after the current
        // call, such as the presenter's finish, has returned.
        post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.removeFromParent(CountdownBanner.this);
            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        int currentVisibility = getVisibility();
        String prefix = decrypt_string.decrypt(
            new int[] { 610, 13, 12, 53, 11, 12, 6, 13, 21, 52, 11, 17, 11, 0, 11, 14, 11, 22, 27, 33, 10, 3, 12, 5, 7, 6, 88, 66 });

        // Forwards only while the view itself is VISIBLE (0). A window visibility of 0 sends true
        // and starts or resumes the timer; any other value sends false and pauses it.
        if (currentVisibility != 0) {
            Logger.debug(TAG,
                prefix +
                    visibility + decrypt_string.decrypt(
                        new int[] { 63292, 16, 28, 112762, 108655, 107889, 28, 106, 85, 89, 75, 28, 112945, 107731, 98045 }));

            return;
        }

        Logger.debug(TAG, prefix + visibility);

        this.presenter.onVisibilityChanged(visibility == 0);
    }

    @Override
    public void setVisibility(int visibility) {
        // Until the presenter has accepted an ad and called markShown, a request for VISIBLE is
        // logged and dropped. Any other visibility goes through.
        if ((visibility == 0) && (!this.shown)) {
            Logger.warn(TAG,
                decrypt_string.decrypt(new int[] { 47900, 77986, 115826, 60, 74, 117, 121, 107, 60, 125171, 78557, 123437, 79417, 82960, 125171, 80865, 122163, 78554, 74637, 122602, 77411, 123446, 118001, 82960, 121098, 128273, 122163, 124296, 118324, 116583, 124259, 126806, 82960, 121098, 123983, 125265, 124296, 118324, 118911, 126004, 128279, 78945, 128305 }));

            return;
        }

        super.setVisibility(visibility);

        Logger.debug(TAG, decrypt_string.decrypt(new int[] { 28957, 110, 120, 105, 75, 116, 110, 116, 127, 116, 113, 116, 105, 100, 39, 61 }) + visibility);

        // Called from the superclass constructor before the presenter exists
        if ((this.presenter != null) && (visibility == 0))
            this.presenter.onVisibilityChanged(visibility == 0);
    }
}
