/*
 * A TouchLinearLayout marked as an S1View that adds only three decoded text fields. Its
 * constructors chain from one argument to two to three, so every path reaches the superclass with
 * a null attribute set and style 0 by default.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.base.TouchLinearLayout;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdContainerView extends TouchLinearLayout implements S1View {
    /**
     * Each of the three text fields is filled by decrypt_string.decrypt when the instance is
     * created, before the constructor body runs.
     */
    private String primaryText = decrypt_string.decrypt(new int[]{30712, 201});
    private String secondaryText = decrypt_string.decrypt(new int[]{25373, 47});
    private String extraText = decrypt_string.decrypt(new int[]{49892, 208});

    public AdContainerView(Context context) {
        this(context, null);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
