/*
 * A BaseFrameView marked as S8View with a single code-only constructor, adding only three
 * decrypt_string values assigned after the superclass constructor returns.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.BaseFrameView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdSimpleFrameView extends BaseFrameView implements S8View {
    private String primaryText = decrypt_string.decrypt(new int[]{12599, 6});
    private String secondaryText = decrypt_string.decrypt(new int[]{25308, 239});
    private String extraText = decrypt_string.decrypt(new int[]{59496, 93});

    public AdSimpleFrameView(Context context) {
        super(context);
    }
}
