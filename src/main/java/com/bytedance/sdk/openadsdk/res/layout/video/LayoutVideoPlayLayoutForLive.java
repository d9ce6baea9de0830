package com.bytedance.sdk.openadsdk.res.layout.video;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.gromore.R;
import com.bytedance.sdk.openadsdk.res.layout.LayoutProvider;

/**
 * The ad video's play layout: the render area, a cover, the loading spinner, a replay button,
 * the progress bar with the time, the mobile-network tip and a top bar, each under its id.
 */
public class LayoutVideoPlayLayoutForLive implements LayoutProvider {
    public static final int ID_ROOT = 2114388001;
    public static final int ID_RENDER_CONTAINER = 2114388002;
    public static final int ID_COVER = 2114388003;
    public static final int ID_LOADING = 2114388004;
    public static final int ID_REPLAY = 2114388005;
    public static final int ID_PROGRESS = 2114388006;
    public static final int ID_TIME = 2114388007;
    public static final int ID_NETWORK_TIP = 2114388008;
    public static final int ID_NETWORK_TEXT = 2114388009;
    public static final int ID_NETWORK_CONTINUE = 2114388010;
    public static final int ID_TOP_BAR = 2114388011;

    private final Context context;

    public LayoutVideoPlayLayoutForLive(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public View createView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setId(ID_ROOT);
        root.setBackgroundColor(Color.BLACK);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The controller's layout passes give the render view RelativeLayout params, centred here.
        RelativeLayout renderContainer = new RelativeLayout(context);
        renderContainer.setId(ID_RENDER_CONTAINER);
        RelativeLayout.LayoutParams renderParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        renderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(renderContainer, renderParams);

        ImageView cover = new ImageView(context);
        cover.setId(ID_COVER);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setVisibility(View.GONE);
        root.addView(cover, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar loading = new ProgressBar(context);
        loading.setId(ID_LOADING);
        loading.setVisibility(View.GONE);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(dp(context, 40), dp(context, 40));
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(loading, loadingParams);

        TextView replay = new TextView(context);
        replay.setId(ID_REPLAY);
        replay.setText(R.string.bd_video_replay);
        replay.setTextColor(Color.WHITE);
        replay.setBackgroundColor(0x99000000);
        replay.setPadding(dp(context, 12), dp(context, 6), dp(context, 12), dp(context, 6));
        replay.setVisibility(View.GONE);
        RelativeLayout.LayoutParams replayParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        replayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(replay, replayParams);

        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setId(ID_PROGRESS);
        progress.setMax(100);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 3));
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(progress, progressParams);

        TextView time = new TextView(context);
        time.setId(ID_TIME);
        time.setTextColor(Color.WHITE);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeParams.bottomMargin = dp(context, 6);
        timeParams.rightMargin = dp(context, 8);
        root.addView(time, timeParams);

        LinearLayout tip = new LinearLayout(context);
        tip.setId(ID_NETWORK_TIP);
        tip.setOrientation(LinearLayout.VERTICAL);
        tip.setGravity(Gravity.CENTER);
        tip.setBackgroundColor(0xCC000000);
        tip.setVisibility(View.GONE);
        TextView tipText = new TextView(context);
        tipText.setId(ID_NETWORK_TEXT);
        tipText.setTextColor(Color.WHITE);
        tipText.setGravity(Gravity.CENTER);
        tip.addView(tipText);
        Button tipContinue = new Button(context);
        tipContinue.setId(ID_NETWORK_CONTINUE);
        tipContinue.setText(R.string.bd_video_network_continue);
        tip.addView(tipContinue);
        root.addView(tip, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout topBar = new FrameLayout(context);
        topBar.setId(ID_TOP_BAR);
        topBar.setBackgroundColor(0x66000000);
        topBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44));
        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(topBar, topParams);
        return root;
    }
}
