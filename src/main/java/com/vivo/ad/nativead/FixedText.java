package com.vivo.ad.nativead;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A one-line text view of a native ad whose size and color the media sets before it is drawn; its
 * clickable parts are CustomClickableSpans.
 */
public class FixedText extends View {
    public int size;
    public int color;

    public FixedText(Context context) {
        super(context);
    }

    public abstract static class CustomClickableSpan extends ClickableSpan {
    }
}
