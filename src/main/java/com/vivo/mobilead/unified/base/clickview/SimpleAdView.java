package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.BaseSimpleView;
import com.vivo.mobilead.nnative.viewcallback.S2View;

/**
 * Adds no behaviour of its own. It is a BaseSimpleView that also implements S2View.
 */
public class SimpleAdView extends BaseSimpleView implements S2View {
    private String primaryText = decrypt_string.decrypt(new int[]{23629, 124});
    private String secondaryText = decrypt_string.decrypt(new int[]{21687, 131});
    private String extraText = decrypt_string.decrypt(new int[]{54891, 94});

    public SimpleAdView(Context context) {
        super(context);
    }

}
