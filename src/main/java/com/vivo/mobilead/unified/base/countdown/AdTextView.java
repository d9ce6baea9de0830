package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small label of an ad view (ad mark, tag, progress): text with an optional icon before it, on
 * a rounded background.
 */
public class AdTextView extends TextView {
    public AdTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
    }

    /** A rounded background of the colour, with the corner radii (x, y per corner). */
    public void setBackgroundStyle(int arg0, float[] arg1) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(arg0);
        drawable.setCornerRadii(arg1);
        setBackground(drawable);
    }

    /** Text size (dp) and colour. */
    public void setTextStyle(int arg0, int arg1) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, arg0);
        setTextColor(arg1);
    }

    /** The icon and the text (the URL names where the icon came from). */
    public void setData(Bitmap bitmap, String arg1, String arg2) {
        setContent(bitmap, arg1, arg2, false);
    }

    public void setRoundBackground(int arg0, float[] arg1) {
        setBackgroundStyle(arg0, arg1);
    }

    public void setTextSizeAndColor(int arg0, int arg1) {
        setTextStyle(arg0, arg1);
    }

    /** The icon before the text (when there is one) and the text; hidden when both are missing. */
    public void setContent(Bitmap bitmap, String arg1, String arg2, boolean arg3) {
        if (bitmap != null) {
            BitmapDrawable icon = new BitmapDrawable(getResources(), bitmap);
            int size = (int) getTextSize();
            icon.setBounds(0, 0, size, size);
            setCompoundDrawables(icon, null, null, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
        setText(arg2);
        setVisibility(bitmap == null && TextUtils.isEmpty(arg2) ? GONE : VISIBLE);
    }
}
