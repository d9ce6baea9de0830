/*
 * A frame view built on BaseFrameView and typed as S7View that adds no behavior of its own. Each
 * instance holds three strings. Each one is produced by decrypt_string.decrypt when the fields
 * initialize, which happens after the superclass constructor returns.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;
import android.util.AttributeSet;

import com.common.decrypt_string;
import com.vivo.mobilead.base.BaseFrameView;
import com.vivo.mobilead.nnative.viewcallback.S7View;

public class AdAttrView extends BaseFrameView implements S7View {
    private String primaryText = decrypt_string.decrypt(new int[]{27784, 185});
    private String secondaryText = decrypt_string.decrypt(new int[]{16770, 182});
    private String extraText = decrypt_string.decrypt(new int[]{19589, 176});

    /**
     * The constructors chain from one argument to two to three, passing null attributes and then
     * style 0, so only the three-argument form calls the superclass.
     */
    public AdAttrView(Context context) {
        this(context, null);
    }

    public AdAttrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdAttrView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
