package com.vivo.mobilead.base;

import android.content.Context;
import android.widget.ImageView;

/**
 * A plain icon (close, back) that an ad view shows with its drawable as background.
 */
public class IconView extends ImageView {
    public IconView(Context context) {
        super(context);
    }
}
