/*
 * Builds a vertical dialog body for an app download prompt with three sections: an app header row,
 * a block of link text and detail rows, and a pill-shaped action button with optional skip text
 * beneath it. The constructor turns every size from dp into pixels and lays out the sections in
 * order. It may then subscribe to download status for the package; those callbacks rewrite the
 * button text, or close the dialog at 100 percent. With skip shown, onShown starts a countdown
 * whose ticks rewrite the button text and whose end fires the action click. Background moves and
 * onLaunched pause the countdown, dismiss resumes it, and onDismissed or a skip tap ends it.
 */
package com.qq.e.comm.plugin.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdInfo;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.image.CachingImageLoader;
import com.qq.e.comm.plugin.ui.RoundImageView;
import com.qq.ads.comm.plugin.util.ForegroundTracker;
import com.qq.ads.comm.plugin.util.CountDownUtil;
import com.qq.ads.comm.plugin.util.DensityUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import java.util.Locale;

/**
 * Passed as the callback to PopupHelper.launchAdActivity, and registered with ApkManager as the
 * status listener for packageName when autoRegister is set.
 */
public class AppInfoView extends BaseDialogView implements AdActionView.ActionCallback, ApkStatusListener {

    private static final String TAG = "h";

    private final int smallGap;
    private final int mediumGap;
    private final int largeGap;
    private final int extraGap;
    private final Context context;
    private final AdInfo appInfo;
    private final String packageName;
    private final int extraSize2;
    /**
     * Decides both whether skip text is built and whether a countdown runs; skipBtn stays null
     * when this is false.
     */
    private final boolean showSkip;
    /**
     * Countdown length in seconds; it is turned into milliseconds only when the timer is built.
     */
    private final int countdown;
    private final int lineHeight;
    private final int textHeight;
    private final int extraSize1;
    private final int extraSize5;
    private final int extraSize3;
    private final AdData adData;
    private final int actionButtonHeight;
    private final int extraSize4;
    private final boolean autoRegister;
    /**
     * Set only between startCountdown and onDismissed, and kept so that the same instance can be
     * removed from ForegroundTracker.
     */
    private ForegroundTracker.Listener lifecycleListener;
    /**
     * The same listener given to setClickListener, kept here so onFinish can fire it as if the
     * action button were tapped.
     */
    private View.OnClickListener clickListener2;
    /**
     * Null until onShown starts a countdown, and reset to null by onDismissed; code outside
     * startCountdown checks for null before using it.
     */
    private CountDownUtil countDownTimer;
    /**
     * Set by onLaunched and cleared by dismiss, so foreground events do not resume a timer that is
     * held after a launch.
     */
    private boolean paused = false;
    private TextView titleView;
    private TextView skipBtn;

    public AppInfoView(Context context, ConfirmDialog confirmDialog, AdData adData, boolean showSkip, int countdown, int flags) {
        super(context, confirmDialog);
        this.context = context;
        this.adData = adData;
        // Both values come from the same extra loader of adData; packageName is also the key for
        // registering and unregistering the status listener.
        appInfo = adData.getExtraLoader().getInfo();
        packageName = adData.getExtraLoader().getPackageName();
        this.showSkip = showSkip;
        this.countdown = countdown;
        autoRegister = DialogModeChecker.needsListener(flags);

        // Keeps dividers at least one pixel thick: at density 1.5, 0.5dp is 0.75px, which
        // truncates to 0 and is raised to 1.
        lineHeight = Math.max(1, (int) DensityUtil.dp2pxFloat(context, 0.5F));
        smallGap = DensityUtil.dp2px(context, 4);
        mediumGap = DensityUtil.dp2px(context, 12);
        largeGap = DensityUtil.dp2px(context, 16);
        extraGap = DensityUtil.dp2px(context, 20);
        // A 21dp row height shared by the privacy rows and the skip text.
        textHeight = DensityUtil.dp2px(context, 21);
        actionButtonHeight = DensityUtil.dp2px(context, 48);
        extraSize1 = DensityUtil.dp2px(context, 64); // skip text margin top
        extraSize2 = DensityUtil.dp2px(context, 85); // button area height with skip text

        extraSize3 = DensityUtil.dp2px(context, 88); // icon width and height
        extraSize4 = DensityUtil.dp2px(context, 104); // label left margin
        extraSize5 = DensityUtil.dp2px(context, 146); // content height
        // All sizes must be assigned before this call, because every layout helper reads them.
        initLayout();

        // 注册监听
        if (autoRegister) {
            // Registration comes after initLayout so no download callback can reach setActionText
            // before actionButton exists. onDismissed unregisters under the same autoRegister flag,
            // so the two calls stay paired.
            ApkManager.getInstance().registerListener(packageName, this);
        }
    }

    /**
     * Gray 14dp text for the privacy title and detail rows. It takes a CharSequence so the
     * underline spans built in initPrivacyInfo are kept.
     */
    private TextView createTextView(CharSequence text) {
        TextView textView = new TextView(context);
        // font color & size
        textView.setText(text);
        textView.setTextColor(0xff999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        return textView;
    }

    /**
     * Adds a full-width divider, lineHeight pixels tall, at a top offset in dp; at 65 it sits
     * between the title row at 20 and the first detail row at 75.
     */
    private void addLine(FrameLayout container, float top) {
        View view = new View(context);
        view.setBackgroundColor(0xffe6e6e7);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, lineHeight);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.setMargins(0, (int) DensityUtil.dp2pxFloat(context, top), 0, 0);
        container.addView(view, layoutParams);
    }

    /**
     * Places a wrap-width row, textHeight tall, at a dp offset from the container top; rows at 75
     * and 100 are 25dp apart, which leaves 4dp between two 21dp rows.
     */
    private void addTextRow(FrameLayout container, TextView textView, float top) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, textHeight);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.setMargins(0, (int) DensityUtil.dp2pxFloat(context, top), 0, 0);
        container.addView(textView, layoutParams);
    }

    /**
     * Builds the last child of this layout: the action button pinned to the top of a FrameLayout,
     * and, with showSkip, the skip text below it.
     */
    private void initButtons() {
        // action button
        FrameLayout moreLayout = new FrameLayout(context);
        actionButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        actionButton.setAllCaps(false);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        actionButton.setTextColor(0xffffffff);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        actionButton.setPadding(0, 0, 0, 0);
        actionButton.setGravity(Gravity.CENTER);
        GradientDrawable btnBg = new GradientDrawable();
        // A corner radius of half the height gives a pill shape: a 48dp button gets a 24dp radius.
        btnBg.setCornerRadius(actionButtonHeight / 2.0F);
        btnBg.setColor(0xff3185fc);
        actionButton.setBackgroundDrawable(btnBg);
        FrameLayout.LayoutParams frLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , actionButtonHeight);
        frLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        moreLayout.addView(actionButton, frLayoutParams);

        // skipBtn is created only here, so without showSkip it stays null; setClickListener guards
        // on the same flag before using it.
        if (showSkip) {
            skipBtn = new TextView(context);
            skipBtn.setText(decrypt_string.decrypt(new int[]{23667, 69541, 78331, 122265, 69339, 70264, 119566}));
            skipBtn.setTextColor(0xff999999);
            skipBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            frLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, textHeight);
            frLayoutParams.gravity = Gravity.TOP | Gravity.CENTER;
            frLayoutParams.setMargins(0, extraSize1, 0, 0);
            moreLayout.addView(skipBtn, frLayoutParams);
        }

        // With skip text the area is the 64dp margin plus the 21dp row, which is the 85dp of
        // extraSize2; without it the area is just the 48dp button.
        int height = showSkip ? extraSize2 : actionButtonHeight;
        LayoutParams llLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // Weight 0 keeps this section at its fixed height, so only the privacy block takes
        // leftover space.
        llLayoutParams.weight = 0;
        this.addView(moreLayout, llLayoutParams);
    }

    /**
     * Builds the 88dp header row: a rounded icon at the left, a text column beside it, a label
     * line along the bottom, and a small image at the top-right that is stored in icon.
     */
    private void initAppInfo() {
        FrameLayout frameLayout = new FrameLayout(context);
        RoundImageView imageView = new RoundImageView(context);

        // The icon corners use the 12dp medium gap as their radius.
        int side = mediumGap;
        imageView.setCornerRadius(side);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(extraSize3, extraSize3));
        // Loading is handed to the shared CachingImageLoader, using the value from
        // adData.getGroupName() and the rounded view as target.
        CachingImageLoader.getInstance().load(adData.getGroupName(), imageView);

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        // The title allows two lines and then ellipsizes at the end.
        textView.setText(appInfo.getUrl());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(0xff333333);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llLayoutParams.setMargins(largeGap, 0, largeGap, 0);
        llLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        ll.addView(textView, llLayoutParams);

        textView = new TextView(context);
        textView.setText(appInfo.getText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(0xff999999);
        // A single-line subtitle with a fixed 16dp height, placed 4dp below the title.
        llLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, largeGap);
        llLayoutParams.setMargins(largeGap, smallGap, largeGap, 0);
        llLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        ll.addView(textView, llLayoutParams);

        FrameLayout.LayoutParams frLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 88dp left margin clears the icon, and with the 16dp inner margins the text starts at
        // 104dp, the same offset extraSize4 gives the bottom label.
        frLayoutParams.setMargins(extraSize3, 0, largeGap, 0);
        frLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout.addView(ll, frLayoutParams);

        textView = new TextView(context);
        // The label is formatted with the default locale and pinned to the bottom of a frame as
        // tall as the icon, so it lines up with the icon's lower edge.
        textView.setText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{64362, 100642, 105542, 108701, 74, 74, 79, 25}), appInfo.getLabel()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(0xff999999);

        FrameLayout.LayoutParams frLayoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, largeGap);
        frLayoutParams2.setMargins(extraSize4, 0, largeGap, 0);
        frLayoutParams2.gravity = Gravity.BOTTOM | Gravity.LEFT;
        frameLayout.addView(textView, frLayoutParams2);

        icon = new ImageView(context);
        // ResourceUtil.decodeBase64Bitmap decodes the bitmap from a constant string; it is shown
        // 16dp square in the top-right corner.
        Bitmap bitmap = ResourceUtil.decodeBase64Bitmap(decrypt_string.decrypt(new int[]{46063, 134, 185, 173, 160, 189, 152, 223, 164,
                168, 136, 128, 174, 174, 174, 174, 161, 188, 186, 135, 170, 186, 136, 174, 174, 174, 172, 174, 174, 174,
                174, 174, 136, 172, 174, 182, 174, 174, 174, 173, 149, 138, 129, 157, 223, 174, 174, 174, 174, 174, 183,
                161, 188, 189, 223, 166, 174, 157, 156, 219, 140, 217, 190, 174, 174, 174, 184, 185, 165, 189, 170, 169,
                186, 184, 170, 137, 161, 222, 214, 169, 155, 136, 149, 174, 190, 173, 130, 174, 137, 172, 216, 186, 188,
                130, 160, 139, 221, 136, 221, 149, 188, 181, 136, 165, 136, 136, 130, 188, 187, 158, 135, 160, 223, 149,
                214, 135, 166, 130, 140, 135, 183, 170, 187, 132, 166, 167, 173, 153, 137, 221, 181, 182, 128, 133, 149,
                133, 150, 192, 221, 169, 150, 191, 136, 191, 134, 219, 174, 156, 160, 149, 135, 137, 192, 172, 149, 172,
                160, 219, 221, 155, 185, 185, 189, 223, 174, 220, 160, 158, 217, 167, 132, 158, 154, 133, 155, 141, 217,
                190, 152, 135, 151, 162, 156, 142, 140, 221, 216, 142, 214, 191, 138, 141, 138, 157, 166, 171, 184, 196,
                132, 140, 166, 215, 187, 182, 191, 174, 132, 173, 137, 172, 133, 169, 161, 186, 219, 138, 166, 192, 187,
                152, 153, 166, 129, 218, 163, 164, 186, 214, 138, 136, 169, 163, 158, 170, 152, 174, 154, 150, 221, 174,
                173, 151, 171, 157, 140, 174, 136, 182, 159, 218, 189, 222, 149, 137, 222, 173, 220, 130, 181, 185, 188,
                191, 190, 173, 223, 165, 189, 172, 151, 140, 172, 214, 136, 153, 131, 132, 172, 190, 190, 132, 191, 174,
                129, 166, 189, 222, 191, 173, 139, 190, 172, 158, 172, 170, 151, 219, 169, 140, 173, 167, 140, 140, 173,
                164, 174, 134, 132, 136, 165, 165, 152, 161, 134, 134, 161, 189, 152, 169, 134, 172, 170, 156, 163, 184,
                214, 222, 171, 186, 134, 141, 154, 128, 215, 155, 159, 154, 150, 138, 219, 169, 141, 128, 154, 156, 174,
                141, 133, 135, 216, 173, 189, 218, 135, 191, 132, 189, 164, 138, 171, 163, 174, 137, 138, 140, 218, 153,
                182, 191, 214, 172, 129, 149, 135, 160, 139, 156, 221, 172, 196, 171, 216, 155, 214, 154, 129, 187, 196,
                219, 139, 181, 162, 173, 138, 158, 138, 183, 223, 171, 135, 164, 174, 186, 154, 138, 159, 134, 172, 134,
                174, 170, 135, 217, 158, 171, 156, 158, 135, 181, 135, 137, 174, 172, 186, 214, 169, 173, 174, 170, 159,
                219, 188, 132, 166, 163, 150, 174, 129, 129, 166, 155, 219, 174, 159, 190, 166, 218, 150, 174, 221, 136,
                165, 163, 135, 166, 190, 190, 134, 129, 158, 184, 186, 222, 221, 183, 149, 184, 133, 140, 187, 157, 137,
                183, 183, 137, 167, 142, 220, 167, 182, 216, 185, 222, 137, 142, 217, 129, 131, 160, 134, 153, 223, 220,
                187, 153, 167, 156, 173, 214, 156, 191, 132, 182, 156, 192, 154, 134, 149, 163, 184, 186, 134, 129, 133,
                169, 153, 169, 134, 133, 173, 130, 172, 167, 150, 142, 186, 134, 186, 157, 192, 165, 157, 128, 189, 131,
                190, 218, 223, 218, 149, 156, 140, 215, 174, 139, 161, 158, 129, 186, 152, 132, 140, 156, 218, 171, 190,
                174, 174, 174, 174, 173, 165, 189, 186, 218, 170, 157, 132, 165, 136, 136, 136, 210, 210}));
        icon.setImageBitmap(bitmap);
        frLayoutParams = new FrameLayout.LayoutParams(largeGap, largeGap);
        frLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        frameLayout.addView(icon, frLayoutParams);
        // The header is as tall as the icon side, with a 20dp gap before the privacy block.
        llLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, extraSize3);
        llLayoutParams.bottomMargin = extraGap;
        llLayoutParams.weight = 0;
        addView(frameLayout, llLayoutParams);
    }

    /**
     * Builds the middle block: a clickable title row made of three link texts, a divider, and two
     * detail rows filled from appInfo.
     */
    private void initPrivacyInfo() {
        FrameLayout container = new FrameLayout(context);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int version = Build.VERSION.SDK_INT;
        String thirdLinkText = decrypt_string.decrypt(new int[]{1525,87914,99592,84798,97080});
        String secondLinkText = decrypt_string.decrypt(new int[]{56667,113176,84747,87741,114078});
        String firstLinkText = decrypt_string.decrypt(new int[]{52807,88279,112518,105736,83433});
        // SpannableStringBuilder.append with a span argument exists only from API 21. Older
        // systems get the three texts joined by a format string, without underlines.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            builder.append(firstLinkText, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(decrypt_string.decrypt(new int[]{19697,209,209,209,209}));
            builder.append(secondLinkText, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(decrypt_string.decrypt(new int[]{19697,209,209,209,209}));
            builder.append(thirdLinkText, new UnderlineSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.append(String.format(decrypt_string.decrypt(new int[]{38521,92,10,89,71,89,89,89,92,10,89,71,89,89,89,92,10,89,71}), firstLinkText, secondLinkText, thirdLinkText));
        }
        // titleView is kept in a field because setClickListener attaches to it and
        // handleOtherClick identifies it by reference.
        titleView = createTextView(builder);
        addTextRow(container, titleView, 20);
        addLine(container, 65);
        String firstInfoRaw = appInfo.getText();
        // TextUtils.isEmpty treats both null and "" as empty, and either case falls back to a
        // constant, so the row is never formatted with a missing value.
        String firstInfo = TextUtils.isEmpty(firstInfoRaw) ? decrypt_string.decrypt(new int[]{54924,111014,102283,114372}) : firstInfoRaw;
        addTextRow(container, createTextView(String.format(decrypt_string.decrypt(new int[]{28820,76179,71900,74595,102286,177,231}), firstInfo)), 75);
        addTextRow(container, createTextView(String.format(decrypt_string.decrypt(new int[]{44564,81430,121660,127072,78224,86286,49,103}), appInfo.getLabel())), 100);
        LayoutParams llLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, extraSize5);
        llLayoutParams.bottomMargin = extraGap;
        // Weight 1 makes this the only section that stretches into leftover height, starting from
        // a 146dp base.
        llLayoutParams.weight = 1;
        addView(container, llLayoutParams);
    }

    private void startCountdown() {
        // Writes the full count to the button at once, so the text is right before the first tick
        // arrives.
        setActionText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{53299, 109304, 99136, 106040, 89934, 77627, 22, 87, 64, 19, 99389,
                86489, 98971, 106040, 89934, 77626}), countdown));
        // Foreground events resume the timer only if onLaunched has not held it; background events
        // always pause it.
        lifecycleListener = new ForegroundTracker.Listener() {
            @Override
            public boolean isDoneOnForeground() {
                if (countDownTimer != null && !paused) {
                    countDownTimer.resume();
                }
                return false;
            }

            @Override
            public boolean isDoneOnBackground() {
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
                return false;
            }
        };
        ForegroundTracker.getInstance().addListener(lifecycleListener);
        // Seconds are multiplied as a long, so large counts do not overflow int; the interval is
        // one second.
        countDownTimer = new CountDownUtil(countdown * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up shows whole seconds left: 4300ms becomes 4.3 and is shown as 5, and
                // 1ms still shows as 1.
                int ceil = (int) Math.ceil(millisUntilFinished / 1000.0f);
                Logger.debug(TAG, String.format(decrypt_string.decrypt(new int[]{21968, 72516, 121937, 76016, 68329, 77639, 67010,
                        122481, 77862, 240, 245, 163, 163, 252, 240, 245, 163, 189, 163}), ceil, millisUntilFinished));
                setActionText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{12120, 87443, 97323, 90451, 106533, 118864, 125, 60, 43, 120,
                        97110, 110258, 97776, 90451, 106533, 118865}), ceil));
            }

            @Override
            public void onFinish() {
                Logger.debug(TAG, decrypt_string.decrypt(new int[]{63024, 112804, 98225, 101136, 108809, 101543, 108066, 97681,
                        103366, 100579, 102767, 67900, 108848, 110587, 96747, 108373, 112699, 96589}));
                // Reports the timeout event, then, if clickListener reports it is showing, fires
                // the stored click listener on actionButton as though the user tapped it.
                ReportManager.report(1100927, ReportTarget.from(adData));
                if (clickListener != null && clickListener.isShowing()) {
                    clickListener2.onClick(actionButton);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    void setClickListener(View.OnClickListener clickListener) {
        super.setClickListener(clickListener);
        this.clickListener2 = clickListener;

        titleView.setOnClickListener(clickListener);
        if (showSkip) {
            skipBtn.setOnClickListener(clickListener);
        }
    }

    @Override
    void handleOtherClick(View view) {
        // A title tap opens the ad activity through PopupHelper with this view as the callback.
        if (view == titleView) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{20577, 73461, 121312, 77121,69464,76534,68660,76123,73461,121312,77121,121735,77988,116756}));
            PopupHelper.launchAdActivity(this.adData, this);
        } else if (view == skipBtn) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{55737, 104237, 86072, 107673, 99968, 107310, 100975, 111665,88147,101137, 104370, 87748}));
            // onDismissed stops the timer, removes the foreground listener and, with autoRegister,
            // the status listener. After that, no tick or download update can overwrite the fixed
            // text set next.
            onDismissed();
            skipBtn.setVisibility(View.GONE);
            setActionText(decrypt_string.decrypt(new int[]{46242, 118377, 124881, 129705, 80863}));
            // The skip event is reported after the view is already torn down.
            ReportManager.report(1100928, ReportTarget.from(adData));
        }
    }

    @Override
    public void onStatusChanged(String packageName, int status, int percent, long speed) {
        if (percent == 100) {
            try {
                if (clickListener.isShowing()) {
                    clickListener.dismiss();
                }
            } catch (Exception ignored) {
            }
        } else {
            String text;
            if (DialogModeChecker.isNonProgressStatus(status)) {
                text = decrypt_string.decrypt(new int[]{15670,82897,82907,95037,111179});
            } else {
                text = String.format(decrypt_string.decrypt(new int[]{50391,101084,84906,101114,255,242,179,242,242,254}), percent);
            }

            setActionText(text);
        }
    }

    @Override
    public void dismiss() {
        if (countDownTimer != null) {
            paused = false;
            countDownTimer.resume();
        }
    }

    @Override
    void onShown() {
        if (showSkip) {
            startCountdown();
        }
    }

    @Override
    public void onLaunched() {
        // paused stays true until dismiss(), so isDoneOnForeground leaves the timer held after this.
        if (countDownTimer != null) {
            paused = true;
            countDownTimer.pause();
        }
    }

    @Override
    void onDismissed() {
        // 倒计时还活
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // 生命周期监听没死
        if (lifecycleListener != null) {
            ForegroundTracker.getInstance().removeListener(lifecycleListener);
            lifecycleListener = null;
        }

        // 需要注销监听
        if (autoRegister) {
            ApkManager.getInstance().unregisterListener(packageName, this);
        }
    }

    /**
     * Padding is 20dp on three sides and 16dp at the bottom. The call order fixes the vertical
     * order of the header, privacy block and buttons, and actionButton exists only once
     * initButtons has run.
     */
    void initLayout() {
        int padding = extraGap;
        this.setPadding(padding, padding, padding, largeGap);
        this.setOrientation(LinearLayout.VERTICAL);

        initAppInfo();
        initPrivacyInfo();
        initButtons();
    }
}
