/*
 * A BaseBooleanView subtype marked as S5View. Its constructor hands the boolean flag straight to
 * the superclass, and its three decrypt_string values are assigned only after that call returns.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.BaseBooleanView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class AdBooleanView extends BaseBooleanView implements S5View {
    private String primaryText = decrypt_string.decrypt(new int[]{49199, 29});
    private String secondaryText = decrypt_string.decrypt(new int[]{17938, 38});
    private String extraText = decrypt_string.decrypt(new int[]{17708, 25});

    public AdBooleanView(Context context, boolean temp) {
        super(context, temp);

    }
}
