/*
 * A plain BaseFrameView marked as S8View, with the three standard view constructors so it can be
 * created in code or inflated from a layout.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.base.BaseFrameView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdFrameView extends BaseFrameView implements S8View {
    private String primaryText = decrypt_string.decrypt(new int[]{56517, 244});
    private String secondaryText = decrypt_string.decrypt(new int[]{12276, 199});
    private String extraText = decrypt_string.decrypt(new int[]{40677, 208});

    /**
     * Code-created instances pass through the chain with null attributes and defStyleAttr 0.
     * Layout inflation enters at the two-argument form and still ends at the three-argument one.
     */
    public AdFrameView(Context context) {
        this(context, null);
    }

    public AdFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

}
