/*
 * A BaseSimpleView marked as S9View that adds only three strings from decrypt_string.decrypt,
 * assigned after its one-argument superclass constructor returns.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.BaseSimpleView;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class AdSimpleView extends BaseSimpleView implements S9View {
    private String primaryText = decrypt_string.decrypt(new int[]{7910, 212});
    private String secondaryText = decrypt_string.decrypt(new int[]{20944, 228});
    private String extraText = decrypt_string.decrypt(new int[]{24587, 62});

    public AdSimpleView(Context context) {
        super(context);
    }
}
