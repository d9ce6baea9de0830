/*
 * A TouchFrameLayout marked as S8View, offering the three standard view constructors so it works
 * both in code and from layout inflation.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.base.TouchFrameLayout;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdTouchView extends TouchFrameLayout implements S8View {
    private String primaryText = decrypt_string.decrypt(new int[]{9068, 93});
    private String secondaryText = decrypt_string.decrypt(new int[]{58287, 156});
    private String extraText = decrypt_string.decrypt(new int[]{45324, 57});

    /**
     * One- and two-argument creation delegates with null attributes and style 0, so the superclass
     * is entered only from the three-argument form.
     */
    public AdTouchView(Context context) {
        this(context, null);
    }

    public AdTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new TouchInfo();
    }

}
