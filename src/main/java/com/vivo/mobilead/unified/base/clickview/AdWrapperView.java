/*
 * A BaseFrameView marked as an S1View that holds three strings from decrypt_string.decrypt, set
 * when the instance is created. Its one constructor passes the context straight to BaseFrameView.
 */
package com.vivo.mobilead.unified.base.clickview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.base.BaseFrameView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class AdWrapperView extends BaseFrameView implements S1View {
    private String primaryText = decrypt_string.decrypt(new int[]{46233, 168});
    private String secondaryText = decrypt_string.decrypt(new int[]{23473, 131});
    private String extraText = decrypt_string.decrypt(new int[]{13789, 233});

    public AdWrapperView(Context context) {
        super(context);
    }

}
