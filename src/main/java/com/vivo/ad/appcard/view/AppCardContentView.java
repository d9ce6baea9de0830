package com.vivo.ad.appcard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.countdown.AdInstallView;
import com.vivo.mobilead.unified.base.listener.AdClickListener;
import java.io.File;

/**
 * The app card's content, top to bottom: the app's icon, title and description, its score, its
 * download count and size, and the row with the install button.
 */
public class AppCardContentView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final LinearLayout scoreLayout;
    private final TextView scoreView;
    private final TextView scoreLabelView;
    private final LinearLayout downloadLayout;
    private final TextView downloadCountView;
    private final TextView appSizeView;
    private final LinearLayout btnLayout;
    private final AdInstallView installView;

    public AppCardContentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        int iconSize = (int) (64 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = addText(context, this);
        descView = addText(context, this);
        scoreLayout = addRow(context);
        scoreView = addText(context, scoreLayout);
        scoreLabelView = addText(context, scoreLayout);
        downloadLayout = addRow(context);
        downloadCountView = addText(context, downloadLayout);
        appSizeView = addText(context, downloadLayout);
        btnLayout = addRow(context);
        installView = new AdInstallView(context);
        btnLayout.addView(installView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout addRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private static TextView addText(Context context, LinearLayout parent) {
        TextView text = new TextView(context);
        parent.addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    private static void setColor(TextView view, String color) {
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (Exception ignored) {
            // not a colour: the text keeps its colour
        }
    }

    private static void setTop(View view, int top) {
        ((LayoutParams) view.getLayoutParams()).topMargin = top;
        view.requestLayout();
    }

    public void setTitleTextSize(int titleTextSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
    }

    public void setTitleTextColor(String titleTextColor) {
        setColor(titleView, titleTextColor);
    }

    public void setTitleTop(int titleTop) {
        setTop(titleView, titleTop);
    }

    public void setDescTextSize(int descTextSize) {
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descTextSize);
    }

    public void setDescTextColor(String descTextColor) {
        setColor(descView, descTextColor);
    }

    public void setDownloadCountTextSize(int downloadCountTextSize) {
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, downloadCountTextSize);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, downloadCountTextSize);
    }

    public void setDownloadTextColor(String downloadTextColor) {
        setColor(downloadCountView, downloadTextColor);
    }

    public void setAppSizeTextColor(String appSizeTextColor) {
        setColor(appSizeView, appSizeTextColor);
    }

    /** The icon before the download count (its bounds already set). */
    public void setDownloadIcon(Drawable downloadIcon) {
        downloadCountView.setCompoundDrawables(downloadIcon, null, null, null);
    }

    /** The score's own size and its label's size. */
    public void setScoreTextSizes(int arg0, int arg1) {
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg0);
        scoreLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg1);
    }

    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    /** The app's size in bytes, shown in MB. */
    public void setAppSize(long appSize) {
        appSizeView.setText(String.format(java.util.Locale.US, "%.1fMB", appSize / 1024f / 1024f));
    }

    public void setScore(float score) {
        scoreView.setText(String.valueOf(score));
    }

    public void setLlScoreState(boolean llScoreState) {
        scoreLayout.setVisibility(llScoreState ? VISIBLE : GONE);
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public AdInstallView getAdInstallView() {
        return installView;
    }

    public void setBtnText(AdInfo btnText) {
        installView.setText(btnText == null ? null : btnText.getButtonText());
    }

    public void setBtnClick(final AdClickListener btnClick) {
        installView.setOnClickListener(click(btnClick));
    }

    public void setIconClick(AdClickListener iconClick) {
        iconView.setOnClickListener(click(iconClick));
    }

    private static View.OnClickListener click(final AdClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, new AdModel());
                }
            }
        };
    }

    /** The reward end card shows the app without its score and download rows. */
    public void applyRewardLayout() {
        scoreLayout.setVisibility(GONE);
        downloadLayout.setVisibility(GONE);
    }

    /** The icon from its cached image bytes (the file is not read when bytes are given). */
    public void setIconData(byte[] arg0, File file) {
        Bitmap bitmap = null;
        if (arg0 != null) {
            bitmap = BitmapFactory.decodeByteArray(arg0, 0, arg0.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
    }

    /** The ad's title, description and button text. */
    public void setAdInfo(AdInfo adInfo, String arg1, boolean arg2) {
        if (adInfo == null) {
            return;
        }
        setTitle(adInfo.getAdTitle());
        setDesc(adInfo.getDescription());
        setBtnText(adInfo);
    }

    public void setDescTop(int descTop) {
        setTop(descView, descTop);
    }

    public void setScoreTop(int scoreTop) {
        setTop(scoreLayout, scoreTop);
    }

    public void setInstallTop(int installTop) {
        setTop(btnLayout, installTop);
    }

    public void setInstallSize(int arg0, int arg1) {
        LayoutParams params = (LayoutParams) installView.getLayoutParams();
        params.width = arg0;
        params.height = arg1;
        installView.setLayoutParams(params);
    }
}
