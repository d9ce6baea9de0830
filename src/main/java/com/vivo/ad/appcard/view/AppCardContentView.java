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

    public AppCardContentView(Context arg0) {
        super(arg0);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(arg0);
        int iconSize = (int) (64 * getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = addText(arg0, this);
        descView = addText(arg0, this);
        scoreLayout = addRow(arg0);
        scoreView = addText(arg0, scoreLayout);
        scoreLabelView = addText(arg0, scoreLayout);
        downloadLayout = addRow(arg0);
        downloadCountView = addText(arg0, downloadLayout);
        appSizeView = addText(arg0, downloadLayout);
        btnLayout = addRow(arg0);
        installView = new AdInstallView(arg0);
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

    public void setTitleTextSize(int arg0) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg0);
    }

    public void setTitleTextColor(String arg0) {
        setColor(titleView, arg0);
    }

    public void setTitleTop(int arg0) {
        setTop(titleView, arg0);
    }

    public void setDescTextSize(int arg0) {
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg0);
    }

    public void setDescTextColor(String arg0) {
        setColor(descView, arg0);
    }

    public void setDownloadCountTextSize(int arg0) {
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg0);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg0);
    }

    public void setDownloadTextColor(String arg0) {
        setColor(downloadCountView, arg0);
    }

    public void setAppSizeTextColor(String arg0) {
        setColor(appSizeView, arg0);
    }

    /** The icon before the download count (its bounds already set). */
    public void setDownloadIcon(Drawable arg0) {
        downloadCountView.setCompoundDrawables(arg0, null, null, null);
    }

    /** The score's own size and its label's size. */
    public void setScoreTextSizes(int arg0, int arg1) {
        scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg0);
        scoreLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg1);
    }

    public void setIcon(Bitmap arg0) {
        iconView.setImageBitmap(arg0);
    }

    public void setTitle(String arg0) {
        titleView.setText(arg0);
    }

    public void setDesc(String arg0) {
        descView.setText(arg0);
    }

    public void setDownloadCount(String arg0) {
        downloadCountView.setText(arg0);
    }

    /** The app's size in bytes, shown in MB. */
    public void setAppSize(long arg0) {
        appSizeView.setText(String.format(java.util.Locale.US, "%.1fMB", arg0 / 1024f / 1024f));
    }

    public void setScore(float arg0) {
        scoreView.setText(String.valueOf(arg0));
    }

    public void setLlScoreState(boolean arg0) {
        scoreLayout.setVisibility(arg0 ? VISIBLE : GONE);
    }

    public LinearLayout getEndingCardBtnLayout() {
        return btnLayout;
    }

    public AdInstallView getAdInstallView() {
        return installView;
    }

    public void setBtnText(AdInfo arg0) {
        installView.setText(arg0 == null ? null : arg0.getButtonText());
    }

    public void setBtnClick(final AdClickListener arg0) {
        installView.setOnClickListener(click(arg0));
    }

    public void setIconClick(AdClickListener arg0) {
        iconView.setOnClickListener(click(arg0));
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
    public void setIconData(byte[] arg0, File arg1) {
        Bitmap bitmap = null;
        if (arg0 != null) {
            bitmap = BitmapFactory.decodeByteArray(arg0, 0, arg0.length);
        } else if (arg1 != null) {
            bitmap = BitmapFactory.decodeFile(arg1.getAbsolutePath());
        }
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        }
    }

    /** The ad's title, description and button text. */
    public void setAdInfo(AdInfo arg0, String arg1, boolean arg2) {
        if (arg0 == null) {
            return;
        }
        setTitle(arg0.getAdTitle());
        setDesc(arg0.getDescription());
        setBtnText(arg0);
    }

    public void setDescTop(int arg0) {
        setTop(descView, arg0);
    }

    public void setScoreTop(int arg0) {
        setTop(scoreLayout, arg0);
    }

    public void setInstallTop(int arg0) {
        setTop(btnLayout, arg0);
    }

    public void setInstallSize(int arg0, int arg1) {
        LayoutParams params = (LayoutParams) installView.getLayoutParams();
        params.width = arg0;
        params.height = arg1;
        installView.setLayoutParams(params);
    }
}
