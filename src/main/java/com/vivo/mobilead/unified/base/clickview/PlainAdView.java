package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.click.BaseCardView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

/**
 * Adds no behaviour of its own. It is a BaseCardView that also implements S1View.
 */
public class PlainAdView extends BaseCardView implements S1View {
    private String primaryText = decrypt_string.decrypt(new int[]{62771, 2});
    private String secondaryText = decrypt_string.decrypt(new int[]{2218, 152});
    private String extraText = decrypt_string.decrypt(new int[]{52282, 14});

    public PlainAdView(Context context) {
        super(context);
    }

}
