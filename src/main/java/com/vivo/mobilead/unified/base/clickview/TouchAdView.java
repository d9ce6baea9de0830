/*
 * A frame layout built on TouchFrameLayout that also implements S9View and holds three string
 * fields, each filled from decrypt_string when the object is created. The constructor passes the
 * context to the parent layout.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.TouchFrameLayout;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class TouchAdView extends TouchFrameLayout implements S9View {

    private String type = decrypt_string.decrypt(new int[]{39738, 8});
    private String secondaryText = decrypt_string.decrypt(new int[]{33027, 55});
    private String tertiaryText = decrypt_string.decrypt(new int[]{24469, 160});
    public TouchAdView(Context context) {
        super(context);
        new TouchInfo();
    }
}
